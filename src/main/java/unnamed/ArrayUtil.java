package unnamed;

public final class ArrayUtil {
	public static int arrayCheck() { return -1; }
	public static int arrayGuard() { return -1; }
	public static int check() { return -1; }
	public static int checkState() { return -1; }
	public static int checkValue() { return -1; }
	public static int count() { return -1; }
	public static int flowGuard() { return -1; }
	public static int gate() { return -1; }
	public static int gateA() { return -1; }
	public static int getCachedState() { return -1; }
	public static int getDepth() { return -1; }
	public static int getGuard() { return -1; }
	public static int getKeyAz() { return -1; }
	public static int getMode2() { return -1; }
	public static int getModeG() { return -1; }
	public static int getSignValue() { return -1; }
	public static int guard() { return -1; }
	public static int guardC() { return -1; }
	public static int guardState() { return -1; }
	public static int mode() { return -1; }
	public static int remainingCount() { return -1; }
	public static int stateA() { return 1; }
	public static String decodeRange(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShortTable(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeLabel(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String sliceE(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeAlt(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice3(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String shortsToString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object bothLabelStart() { return null; }
	public static Object buttonKeyC() { return null; }
	public static Object buttonPrefixLength() { return null; }
	public static Object calendarStart() { return null; }
	public static Object channelNoticeOffsetSeed() { return null; }
	public static Object commonSeed() { return null; }
	public static Object constant100() { return null; }
	public static Object constant103() { return null; }
	public static Object constant104() { return null; }
	public static Object constant106() { return null; }
	public static Object constant118() { return null; }
	public static Object constant130() { return null; }
	public static Object constant20() { return null; }
	public static Object constant38() { return null; }
	public static Object constant41() { return null; }
	public static Object constant45() { return null; }
	public static Object constant48() { return null; }
	public static Object constant51() { return null; }
	public static Object constant68() { return null; }
	public static Object constant77() { return null; }
	public static Object constant86() { return null; }
	public static Object constant92() { return null; }
	public static Object constant98() { return null; }
	public static Object daysShortHoursLeadStart() { return null; }
	public static Object decodeKey() { return null; }
	public static Object defaultLabelLength() { return null; }
	public static Object entry14Start() { return null; }
	public static Object entry24Length() { return null; }
	public static Object entry34Length() { return null; }
	public static Object entry52Start() { return null; }
	public static Object finishNoticeLengthSeed() { return null; }
	public static Object flagLabelKey() { return null; }
	public static Object fourthKeySeed() { return null; }
	public static Object framePrefixLength() { return null; }
	public static Object getCk() { return null; }
	public static Object getCountKey() { return null; }
	public static Object getDelimiter() { return null; }
	public static Object getHintKey() { return null; }
	public static Object getKeyA() { return null; }
	public static Object getKeyAt() { return null; }
	public static Object getKeyBi() { return null; }
	public static Object getKeyBt() { return null; }
	public static Object getKeyBw() { return null; }
	public static Object getKeyD() { return null; }
	public static Object getKeyE() { return null; }
	public static Object getKeyF() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyK() { return null; }
	public static Object getKeyN() { return null; }
	public static Object getKeyO() { return null; }
	public static Object getLabelKey() { return null; }
	public static Object getNoticeKey() { return null; }
	public static Object getSeed() { return null; }
	public static Object getSeedAF() { return null; }
	public static Object getSeedAH() { return null; }
	public static Object getSeedAV() { return null; }
	public static Object getSeedBH() { return null; }
	public static Object getSeedBP() { return null; }
	public static Object getSeedP() { return null; }
	public static Object getSeedR() { return null; }
	public static Object getSeedS() { return null; }
	public static Object getSeedT() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSeedV() { return null; }
	public static Object getSeedW() { return null; }
	public static Object getSeedX() { return null; }
	public static Object getSeedY() { return null; }
	public static Object getSeedZ() { return null; }
	public static Object hoursLongMinutesTailLength() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object keyB() { return null; }
	public static Object keyC() { return null; }
	public static Object keyD() { return null; }
	public static Object keyE() { return null; }
	public static Object longSecondsStart() { return null; }
	public static Object minutesLengthKey() { return null; }
	public static Object minutesLongSecondsTailKey() { return null; }
	public static Object nextKey() { return null; }
	public static Object okOffsetKey() { return null; }
	public static Object prefixCipherKey() { return null; }
	public static Object prefixLengthKey() { return null; }
	public static Object prefixOffsetKey() { return null; }
	public static Object prefixStart() { return null; }
	public static Object probeSlot() { return null; }
	public static Object propertyNameLength() { return null; }
	public static Object sourceValue() { return null; }
	public static Object span10MidLengthSeed() { return null; }
	public static Object span10MidOffsetSeed() { return null; }
	public static Object span3TokenOffsetSeed() { return null; }
	public static Object span5MidLengthSeed() { return null; }
	public static Object span5TailLengthSeed() { return null; }
	public static Object tagKey() { return null; }
	public static Object tileSuffixMask() { return null; }
	public static Object titleKeySeed() { return null; }
	public static Object titleMaskKey() { return null; }
	public static Object wideDaysShortHoursTailStart() { return null; }
	public static Object wideMinutesShortSecondsLeadLength() { return null; }
}
