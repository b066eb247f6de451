package unnamed;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Requests {
	/** Material amount per upgrade level (second item group). */
	public static int[] amounts = new int[16];
	public static int[] amountTable() { return amounts; }
	/** Upgrade price per level (third item group). */
	public static int[] prices = new int[16];
	public static int[] priceTable() { return prices; }
	public static int defaultIndex() { return -1; }
	public static Card[] equipped(Block2 b) { return b.equip; }
	public static int genderOf(Block2 b) { return b.gender; }
	public static int itemY(Sprite3 g) { return g.y; }
	public static boolean hasItem(int id) { return GameState.findItem(id) != null; }
	public static int materials() { return GameState.materials(); }
	public static void useSlot(PacketWriter w, int slot) { w.sendUseItem(slot); }
}
