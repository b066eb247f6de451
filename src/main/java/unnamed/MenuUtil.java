package unnamed;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class MenuUtil {
	public static int guardValue() { return 1; }
	public static Object offsetSeed() { return null; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static ActionHandler gameHandler() { return main.GameCanvas.instance; }
	/** Whether the catalog holds names not yet opened (Menu.addIfAbsent), which the strip highlights. */
	public static boolean hasNewItems() { return !Menu.getInstance().pending.isEmpty(); }
	public static int kindOf(TextLine item) { return item.kind; }
	public static void selectItem(ItemList entries, TextLine item) { Menu.getInstance().selectItem(item); }
	public static boolean isPointerDown() { return main.GameCanvas.pointerPressed; }
	public static int abs(int value) { return Math.abs(value); }
}
