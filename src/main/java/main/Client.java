package main;

import unnamed.*;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Client {
	public static int offset() { return 0; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object sourceKey() { return null; }
	public static int codeOf(Object value) { return value == null ? 0 : value.hashCode(); }
	public static PacketWriter writer() { return GameUtil.getWriter(); }
	public static void flush() { GameUtil.getWriter().flush(); }
}
