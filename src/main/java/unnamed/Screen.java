package unnamed;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Screen {
	public static int guardValue() { return -1; }
	public static int width() { return main.GameCanvas.viewWidth; }
	public static boolean isActive(ScrollMenu menu) { return menu.active; }
	public static void dispatch(ActionHandler handler, int action, Object param) { handler.onAction(action, param); }
	public static Menu catalog() { return Menu.getInstance(); }
	public static String getLabel(Sprite2 command) { return command.title; }
	public static void clear(ItemList list) { list.removeAllElements(); }
	public static void add(ItemList list, Object item) { list.addElement(item); }
	public static void handleError(Exception ex) { ex.printStackTrace(); }
}
