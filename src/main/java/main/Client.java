package main;

import unnamed.*;

public final class Client {
	public static int offset() { return 0; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object sourceKey() { return null; }
	public static int codeOf(Object value) { return value == null ? 0 : value.hashCode(); }
	public static PacketWriter currentTarget() { return (PacketWriter) GameUtil.getSession(); }
	public static void flush() { ((PacketWriter) GameUtil.getSession()).flush(); }
}
