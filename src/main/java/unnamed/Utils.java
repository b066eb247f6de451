package unnamed;

public final class Utils {
	public static int getGuardValue() { return -1; }
	public static int polarity() { return -1; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object afterDayLength() { return null; }
	public static Object afterYearLength() { return null; }
	public static Object hoursAgoStart() { return null; }
	public static Object keySeed() { return null; }
}
