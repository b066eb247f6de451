package main;

public final class TextDecoder {
	public static int guard() { return -1; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
}
