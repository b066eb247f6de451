package main;

import unnamed.*;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Packets {
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object nextValue() { return null; }
	public static Object keyA() { return null; }
	public static Object keyB() { return null; }
	public static Block2 player() { return GameState.player; }
	public static Definition questStepOf(Block2 b) { return b.questStep; }
	public static boolean matches(String a, String b) { return a.equals(b); }
	public static void sendOpen(int npc) { GameUtil.getWriter().sendOpen(npc); }
}
