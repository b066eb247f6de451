package unnamed;

import main.GameCanvas;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class MenuUi {
	public static int guardValue() { return -1; }
	public static Object lengthSeed() { return null; }
	public static String confirmLabel() { return "\uFFFD"; }
	public static String optionsLabel() { return "\uFFFD"; }
	public static int getAction(Sprite2 command) { return command.action; }
	public static Object getParam(Sprite2 command) { return command.data; }
	public static Object elementAt(ItemList list, int i) { return list.elementAt(i); }
	public static ItemList getEntries(Menu menu) { return menu.items; }
	public static BitmapFont defaultFont() { return BitmapFont.defaultFont; }
	public static String truncate(BitmapFont font, String text, int width) { return font.splitLines(text, width)[0]; }
	public static void consumeKeys() { GameCanvas.clearKeyFlags(); }
	public static void consumePointer() { GameCanvas.resetPointers(); }
}
