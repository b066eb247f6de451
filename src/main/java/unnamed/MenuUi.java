package unnamed;

import main.GameCanvas;

public final class MenuUi {
	public static int guardValue() { return -1; }
	public static Object lengthSeed() { return null; }
	public static String confirmLabel() { return "\uFFFD"; }
	public static String optionsLabel() { return "\uFFFD"; }
	public static int getAction(Sprite2 command) { return command.kind; }
	public static Object getParam(Sprite2 command) { return command.data; }
	public static Object elementAt(ItemList list, int i) { return list.elementAt(i); }
	public static ItemList getEntries(Menu menu) { return menu.items; }
	public static BitmapFont defaultFont() { return BitmapFont.defaultFont; }
	public static String truncate(BitmapFont font, String text, int width) { return font.splitLines(text, width)[0]; }
	public static void consumeKeys() { GameCanvas.clearKeyFlags(); }
	public static void consumePointer() { GameCanvas.resetPointers(); }
}
