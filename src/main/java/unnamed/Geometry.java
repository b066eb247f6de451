package unnamed;

public final class Geometry {
	public static int checkState() { return -1; }
	public static int flowGuard() { return -1; }
	public static int getCount() { return -1; }
	public static int getGuard() { return -1; }
	public static int getGuardValue() { return -1; }
	public static int guard() { return -1; }
	public static int peekState() { return -1; }
	public static int sign() { return -1; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object afterDayStart() { return null; }
	public static Object afterHourLength() { return null; }
	public static Object afterMinuteKey() { return null; }
	public static Object afterMinuteLength() { return null; }
	public static Object afterYearKey() { return null; }
	public static Object daysAgoLength() { return null; }
	public static Object frameKeyB() { return null; }
	public static Object getKeyA() { return null; }
	public static Object getKeyAd() { return null; }
	public static Object getKeyAh() { return null; }
	public static Object getKeyAj() { return null; }
	public static Object getKeyAk() { return null; }
	public static Object getKeyAp() { return null; }
	public static Object getKeyB() { return null; }
	public static Object getKeyBe() { return null; }
	public static Object getKeyBl() { return null; }
	public static Object getKeyBq() { return null; }
	public static Object getKeyBu() { return null; }
	public static Object getKeyF() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyH() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyK() { return null; }
	public static Object getKeyN() { return null; }
	public static Object getMark() { return null; }
	public static Object getSuffix() { return null; }
	public static Object logoKeyC() { return null; }
	public static Object monthsAgoLength() { return null; }
	public static Object monthsAgoStart() { return null; }
	public static Object weeksAgoKey() { return null; }
}
