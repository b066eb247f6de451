package unnamed;

public final class Counter {
	public static int check() { return -1; }
	public static int checkValue() { return -1; }
	public static int constant142() { return -1; }
	public static int counterCheck() { return -1; }
	public static int counterGuard() { return -1; }
	public static int gateE() { return -1; }
	public static int getExitState() { return -1; }
	public static int getGuard() { return -1; }
	public static int getModeF() { return -1; }
	public static int getSeedF() { return -1; }
	public static int getStatus() { return -1; }
	public static int getVisibleState() { return -1; }
	public static int guard() { return -1; }
	public static int guardMode() { return -1; }
	public static int guardValue() { return -1; }
	public static int isEnabled() { return -1; }
	public static int probe() { return -1; }
	public static int state() { return -1; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeBytes(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeFull(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String buildText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String sliceD(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSliceAlt(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShort(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeStringB(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShortTable(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String copyText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object altSuffixLengthKey() { return null; }
	public static Object buttonPrefixStart() { return null; }
	public static Object configNameLength() { return null; }
	public static Object configNameMask() { return null; }
	public static Object constant127() { return null; }
	public static Object constant26() { return null; }
	public static Object constant39() { return null; }
	public static Object constant54() { return null; }
	public static Object constant56() { return null; }
	public static Object constant71() { return null; }
	public static Object constant87() { return null; }
	public static Object constant89() { return null; }
	public static Object constant95() { return null; }
	public static Object countdownPrefixStart() { return null; }
	public static Object daysKey() { return null; }
	public static Object daysLongHoursLeadStart() { return null; }
	public static Object daysLongHoursTailKey() { return null; }
	public static Object daysShortHoursTailLength() { return null; }
	public static Object descriptionLengthSeed() { return null; }
	public static Object entry141Length() { return null; }
	public static Object entry143Start() { return null; }
	public static Object entry15Length() { return null; }
	public static Object entry24Start() { return null; }
	public static Object entry36Length() { return null; }
	public static Object entry36Start() { return null; }
	public static Object entry54Length() { return null; }
	public static Object firstLengthSeed() { return null; }
	public static Object getKeyB() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getSeedA() { return null; }
	public static Object getSeedAG() { return null; }
	public static Object getSeedAK() { return null; }
	public static Object getSeedAN() { return null; }
	public static Object getSeedAO() { return null; }
	public static Object getSeedAP() { return null; }
	public static Object getSeedAU() { return null; }
	public static Object getSeedBN() { return null; }
	public static Object getSeedE() { return null; }
	public static Object getSeedG() { return null; }
	public static Object getSeedH() { return null; }
	public static Object getSeedI() { return null; }
	public static Object getSeedJ() { return null; }
	public static Object getSeedL() { return null; }
	public static Object getSeedR() { return null; }
	public static Object getSeedW() { return null; }
	public static Object getSource() { return null; }
	public static Object getSourceD() { return null; }
	public static Object getSourceF() { return null; }
	public static Object index() { return null; }
	public static Object key() { return null; }
	public static Object key1() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object key4() { return null; }
	public static Object key5() { return null; }
	public static Object keyA() { return null; }
	public static Object keyB() { return null; }
	public static Object keyJ() { return null; }
	public static Object keyObject() { return null; }
	public static Object longSecondsLength() { return null; }
	public static Object mapNoticeKeySeed() { return null; }
	public static Object minutesLongSecondsTailLength() { return null; }
	public static Object minutesShortSecondsLeadKey() { return null; }
	public static Object minutesShortSecondsLeadStart() { return null; }
	public static Object okLengthKey() { return null; }
	public static Object okMaskKey() { return null; }
	public static Object pathPrefixMask() { return null; }
	public static Object plainTokenOffsetSeed() { return null; }
	public static Object prefixKey() { return null; }
	public static Object propertyValueStart() { return null; }
	public static Object repeatLabelKey() { return null; }
	public static Object secondStartSeed() { return null; }
	public static Object seedValue() { return null; }
	public static Object separatorLength() { return null; }
	public static Object separatorStart() { return null; }
	public static Object shortSecondsLeadStart() { return null; }
	public static Object shortSecondsTailLength() { return null; }
	public static Object shortSecondsTailStart() { return null; }
	public static Object span10MidKeySeed() { return null; }
	public static Object span10TailOffsetSeed() { return null; }
	public static Object span10TokenOffsetSeed() { return null; }
	public static Object span3MidKeySeed() { return null; }
	public static Object span3TailKeySeed() { return null; }
	public static Object span3TailLengthSeed() { return null; }
	public static Object span3TokenLengthSeed() { return null; }
	public static Object span50MidKeySeed() { return null; }
	public static Object span50MidLengthSeed() { return null; }
	public static Object span50TailLengthSeed() { return null; }
	public static Object span5TokenLengthSeed() { return null; }
	public static Object suffixStart() { return null; }
	public static Object thirdLengthSeed() { return null; }
	public static Object thirdStartSeed() { return null; }
	public static Object tilePrefixLength() { return null; }
	public static Object titleOffsetKey() { return null; }
	public static Object wideHoursLongMinutesLeadStart() { return null; }
	public static Object wideHoursShortMinutesLeadKey() { return null; }
	public static Object wideHoursShortMinutesLeadStart() { return null; }
	public static Object wideHoursStart() { return null; }
	public static Object wideMinutesLongSecondsTailLength() { return null; }
	public static Object wideMinutesShortSecondsLeadStart() { return null; }
}
