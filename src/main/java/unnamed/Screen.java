package unnamed;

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
