package main;

public final class GameUtil {
	public static int check() { return 1; }
	public static int checkMode() { return 0; }
	public static int checkState() { return 1; }
	public static int constant144() { return 1; }
	public static int flowGuard() { return 1; }
	public static int gameCheck() { return 0; }
	public static int gameGuard() { return 1; }
	public static int gameStatus() { return 1; }
	public static int gate() { return 1; }
	public static int gateD() { return 1; }
	public static int getGameStatus() { return 0; }
	public static int getGuard() { return 1; }
	public static int getGuardValue() { return 0; }
	public static int getKeyBc() { return 0; }
	public static int getModeC() { return 1; }
	public static int getPaintFlag() { return 1; }
	public static int getStateCode() { return 1; }
	public static int getStatus() { return 1; }
	public static int guard() { return 1; }
	public static int guardCount() { return 0; }
	public static int guardD() { return 1; }
	public static int guardValue() { return 1; }
	public static int keyCount() { return 1; }
	public static int probe() { return 1; }
	public static int state() { return -1; }
	public static String decodeGame(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeWith(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeBlock(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeRange(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice4(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object afterMonthStart() { return null; }
	public static Object altSuffixCipherKey() { return null; }
	public static Object buttonKeyA() { return null; }
	public static Object channelNoticeLengthSeed() { return null; }
	public static Object constant101() { return null; }
	public static Object constant116() { return null; }
	public static Object constant12() { return null; }
	public static Object constant124() { return null; }
	public static Object constant135() { return null; }
	public static Object constant15() { return null; }
	public static Object constant3() { return null; }
	public static Object constant33() { return null; }
	public static Object constant35() { return null; }
	public static Object constant42() { return null; }
	public static Object constant44() { return null; }
	public static Object constant83() { return null; }
	public static Object countdownPrefixLength() { return null; }
	public static Object daysLengthKey() { return null; }
	public static Object daysLongHoursLeadLength() { return null; }
	public static Object daysMaskKey() { return null; }
	public static Object daysShortHoursLeadKey() { return null; }
	public static Object daysShortHoursTailStart() { return null; }
	public static Object daysStart() { return null; }
	public static Object decodeKey() { return null; }
	public static Object defaultLabelStart() { return null; }
	public static Object entry34Start() { return null; }
	public static Object entry52Length() { return null; }
	public static Object exitLengthKey() { return null; }
	public static Object firstKeySeed() { return null; }
	public static Object framePrefixMask() { return null; }
	public static Object getCk() { return null; }
	public static Object getKeyAe() { return null; }
	public static Object getKeyBk() { return null; }
	public static Object getKeyBo() { return null; }
	public static Object getKeyE() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyH() { return null; }
	public static Object getKeyI() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyR() { return null; }
	public static Object getKeyU() { return null; }
	public static Object getMode() { return null; }
	public static Object getPromptKey() { return null; }
	public static Object getSeedA() { return null; }
	public static Object getSeedAS() { return null; }
	public static Object getSeedB() { return null; }
	public static Object getSeedBJ() { return null; }
	public static Object getSeedD() { return null; }
	public static Object getSeedK() { return null; }
	public static Object getSeedL() { return null; }
	public static Object getSeedM() { return null; }
	public static Object getSeedN() { return null; }
	public static Object getSeedO() { return null; }
	public static Object getSeedS() { return null; }
	public static Object getSeedT() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSlotCount() { return null; }
	public static Object getSourceE() { return null; }
	public static Object getTail() { return null; }
	public static Object getTitleKey() { return null; }
	public static Object hoursKey() { return null; }
	public static Object hoursLength() { return null; }
	public static Object hoursLongMinutesLeadLength() { return null; }
	public static Object hoursMaskKey() { return null; }
	public static Object key1() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object key4() { return null; }
	public static Object key5() { return null; }
	public static Object keyA() { return null; }
	public static Object keyF() { return null; }
	public static Object keyTable() { return null; }
	public static Object labelKeySeed() { return null; }
	public static Object labelLengthSeed() { return null; }
	public static Object legacyNameMask() { return null; }
	public static Object logoKeyB() { return null; }
	public static Object nameKey() { return null; }
	public static Object pathPrefixLength() { return null; }
	public static Object plainTokenLengthSeed() { return null; }
	public static Object propertyValueLength() { return null; }
	public static Object span10LeadKeySeed() { return null; }
	public static Object span10LeadLengthSeed() { return null; }
	public static Object span10LeadOffsetSeed() { return null; }
	public static Object span10TailLengthSeed() { return null; }
	public static Object span3LeadKeySeed() { return null; }
	public static Object span50LeadLengthSeed() { return null; }
	public static Object span50TailOffsetSeed() { return null; }
	public static Object span5LeadKeySeed() { return null; }
	public static Object span5LeadOffsetSeed() { return null; }
	public static Object span5MidOffsetSeed() { return null; }
	public static Object span5TailOffsetSeed() { return null; }
	public static Object startSeed() { return null; }
	public static Object targetLabelLength() { return null; }
	public static Object thirdKeySeed() { return null; }
	public static Object weeksAgoLength() { return null; }
	public static Object wideDaysShortHoursLeadKey() { return null; }
	public static Object wideHoursShortMinutesTailKey() { return null; }
	public static Object wideHoursShortMinutesTailStart() { return null; }
	public static Object wideMinutesLongSecondsTailStart() { return null; }
	public static Object zoneLength() { return null; }
	public static int parseInt(Object value) { return value == null ? 0 : value.hashCode(); }
}
