package unnamed;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Actions {
	public static int check() { return -1; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object alertOffset() { return null; }
	public static Object messageOffset() { return null; }
	public static Object nameLength() { return null; }
	public static Object noticeOffset() { return null; }
	public static int abs(int value) { return Math.abs(value); }
	public static void add(ItemList list, Object o) { list.addElement(o); }
	public static void clear(ItemList list) { list.removeAllElements(); }
	/** Material amount per upgrade level (first item group), also the value of material ids 0-3. */
	public static int[] amounts = new int[16];
	public static int[] amountTable() { return amounts; }
	public static Card[] currentSlots() { return GameState.itemSlots; }
	public static int[] effects() { return GameState.effectKinds; }
	public static int hpOf(Block2 b) { return b.hp; }
	public static int levelOf(Block2 b) { return b.level; }
	public static ItemList members() { return GameState.party; }
	public static boolean inThirdGroup(Card p) { return p.type.categoryB == 2; }
	public static void resumeTasks() { BaseTask.setPaused(false); }
	public static void sleep(long ms) throws InterruptedException { Thread.sleep(ms); }
	public static int itemX(Sprite3 g) { return g.x; }
	public static long lastUseOf(CooldownIcon s) { return s.startTime; }
	public static int freeSlots() { return GameState.freeSlots(GameState.player); }
	public static void sendOption(PacketWriter w, int option, int arg) { w.sendOption(option, arg); }
	public static void waitDone() { PacketConnection.sleepSafely(1000L); }
	public static void waitReply() { PacketConnection.sleepSafely(1000L); }
	public static void walkTo(int x, int y) { Counter.setPosition(x, y); }
}
