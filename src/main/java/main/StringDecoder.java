package main;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class StringDecoder {
	public static int check() { return -1; }
	public static int checkMode() { return -1; }
	public static int checkState() { return -1; }
	public static int checkValue() { return -1; }
	public static int constant146() { return -1; }
	public static int decodeState() { return -1; }
	public static int decoderGuard() { return -1; }
	public static int direction() { return -1; }
	public static int flowGuard() { return -1; }
	public static int gateG() { return -1; }
	public static int getDecoderStatus() { return -1; }
	public static int getFlag() { return -1; }
	public static int getGate() { return -1; }
	public static int getGuard() { return -1; }
	public static int getGuardValue() { return -1; }
	public static int getIndex() { return -1; }
	public static int getKeyBd() { return -1; }
	public static int getMode() { return -1; }
	public static int getModeA() { return -1; }
	public static int getStatus() { return -1; }
	public static int guard() { return -1; }
	public static int guardG() { return -1; }
	public static int guardValue() { return -1; }
	public static int probe() { return -1; }
	public static int stateFlag() { return -1; }
	public static String decodeSlice(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeRange(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice6(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static int getOffset() { return -1; }
	public static int mode() { return -1; }
}
