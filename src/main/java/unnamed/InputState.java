package unnamed;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class InputState {
	public static String backLabel() { return "\uFFFD"; }
	public static boolean[] keys() { return main.GameCanvas.keyDown; }
	public static ActionHandler getHandler(Sprite2 command) { return command.handler; }
	public static boolean isPointerReleased() { return main.GameCanvas.pointerReleased; }
	public static int pointerX() { return main.GameCanvas.pointerX; }
	public static void markSeen(Menu catalog, String name) { catalog.removeItem(name); }
	public static boolean isUnseen(Menu catalog, String name) { return catalog.contains(name); }
	public static String[] getLines(Sprite2 command) { return command.lines; }
}
