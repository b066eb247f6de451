package unnamed;

public final class Tables {
	public static Object afterHourKey() { return null; }
	public static Object afterHourStart() { return null; }
	public static Object afterMinuteStart() { return null; }
	public static Object getSeed() { return null; }
	public static Object getSeedA() { return null; }
	public static Object getSeedBL() { return null; }
	public static Object getSeedBM() { return null; }
	public static Object getSeedE() { return null; }
	public static Object getSeedF() { return null; }
	public static Object getSeedG() { return null; }
	public static Object getSeedI() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSeedV() { return null; }
	public static Object getSeedW() { return null; }
	public static Object getTickCounter() { return null; }
	public static Object hoursAgoLength() { return null; }
	public static Object keySeed() { return null; }
}
