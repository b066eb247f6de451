package unnamed;

public final class ByteUtil {
	public static int checkState() { return 1; }
	public static int count() { return 1; }
	public static int getGuard() { return 0; }
	public static int getGuardValue() { return 0; }
	public static int getOffset() { return 1; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object afterDayKey() { return null; }
	public static Object getKeyC() { return null; }
	public static Object getKeyD() { return null; }
	public static Object getKeyE() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyM() { return null; }
	public static Object getPrefixKey() { return null; }
	public static Object minutesAgoKey() { return null; }
}
