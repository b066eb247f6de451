package unnamed;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Queries {
	public static int check() { return 1; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static int abs(int value) { return Math.abs(value); }
	/** Material amount per upgrade level (third item group). */
	public static int[] amounts = new int[16];
	public static int[] amountTable() { return amounts; }
	public static void clearTasks() { TaskRunner.clear(); }
	public static int currentMap() { return GameState.map; }
	public static GameState gameState() { return GameState.zones; }
	public static int slotOf(Card p) { return p.slot; }
	public static boolean inSecondGroup(Card p) { return p.type.categoryB == 1; }
	public static ItemList mobTargets() { return GameState.monsterTargets; }
	public static long now() { return System.currentTimeMillis(); }
	public static int yOf(Block2 b) { return b.y; }
	public static int itemY(Sprite3 g) { return g.y; }
	public static int typeOf(Sprite3 g) { return g.type; }
	public static long cooldownOf(CooldownIcon s) { return s.duration; }
	public static int effectIndex(Owner skill) { return skill.id; }
	public static void playEffect(Block2 b, int kind, int repeat) { ScheduledAction.scheduleTarget(kind, b, repeat); }
	public static AnimatedSprite2 findNpc(int id) { return GameState.findNpc(id); }
	public static void sendBuy(PacketWriter w, int shop, int item, int count) { w.sendBuy(shop, item, count); }
}
