package main;

import unnamed.*;

public final class BlockInfo {
	public static Object hintId() { return null; }
	public static Object levelId() { return null; }
	public static int kindOf(Block2 b) { return b.quest; }
	public static Card[] payloadOf(Block2 b) { return b.equip; }
	public static String[] optionsOf(Definition step) { return step.options; }
}
