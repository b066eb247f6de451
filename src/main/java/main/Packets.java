package main;

import unnamed.*;

public final class Packets {
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object nextValue() { return null; }
	public static Object keyA() { return null; }
	public static Object keyB() { return null; }
	public static Block2 nextPacket() { return GameState.player; }
	public static Definition commandArg(Block2 b) { return b.questStep; }
	public static boolean matches(String a, String b) { return a.equals(b); }
	public static void select(int npc) { ((PacketWriter) GameUtil.getSession()).sendOpen(npc); }
}
