package unnamed;

import main.GameCanvas;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Commands {
	public static int check() { return -1; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object messageLength() { return null; }
	public static int charIdOf(Block2 b) { return b.charId; }
	public static int[] countsOf(GameState state) { return state.counts; }
	public static CooldownIcon currentSkill() { return GameState.selectedSkill; }
	public static Object elementAt(ItemList list, int index) { return list.elementAt(index); }
	public static int getIndex(BaseTask task) { return task.index; }
	public static int goldOf(Block2 b) { return b.gold; }
	public static int idOf(ObjectType t) { return t.id; }
	public static int indexOf(int job) { return job; }
	public static int itemX(Sprite3 g) { return g.x; }
	public static int maxHpOf(Block2 b) { return b.maxHp; }
	public static int codeOf(Definition step) { return step.code; }
	/** Upgrade price per level (second item group). */
	public static int[] prices = new int[16];
	public static int[] priceTable() { return prices; }
	public static int rangeY(CooldownIcon s) { return s.owner.rangeY; }
	/** Radius within which items are picked up; negative for any distance. */
	public static int pickupRadius = -1;
	public static int pickupRadius() { return pickupRadius; }
	public static void showMessage(String text) { GameCanvas.showMessage(text); }
	public static ObjectType templateOf(Card p) { return p.type; }
	public static void selectMenu(int command, int row, int option) { main.GameUtil.getWriter().sendCommand(command, row, option); }
	public static void sync() { main.GameUtil.getWriter().flush(); }
	public static void sendUnequip(PacketWriter w, int type) { w.sendUnequip(type); }
	public static void moveItem(PacketWriter w, int from, int to) { w.sendMoveItem(from, to); }
}
