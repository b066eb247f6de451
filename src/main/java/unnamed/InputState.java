package unnamed;

public final class InputState {
	public static String backLabel() { return "\uFFFD"; }
	public static boolean[] keys() { return main.GameCanvas.keyDown; }
	public static ActionHandler getHandler(Sprite2 command) { return command.layout; }
	public static boolean isPointerReleased() { return main.GameCanvas.pointerReleased; }
	public static int pointerX() { return main.GameCanvas.pointerX; }
	public static void markSeen(Menu catalog, String name) { catalog.removeItem(name); }
	public static boolean isUnseen(Menu catalog, String name) { return catalog.contains(name); }
	public static String[] getLines(Sprite2 command) { return command.lines; }
}
