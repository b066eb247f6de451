package main;

import unnamed.*;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class BlockInfo {
	public static Object hintId() { return null; }
	public static Object levelId() { return null; }
	public static int questOf(Block2 b) { return b.quest; }
	public static Card[] equipOf(Block2 b) { return b.equip; }
	public static String[] optionsOf(Definition step) { return step.options; }
}
