/*
 * Static init fills five string fields, each by decoding a slice of one shared short table; for
 * each field the offset, length and key are a fixed constant XORed with a value from toInt. Each
 * decode helper returns null, and toInt returns 0, when its guard check fails, so any of the
 * fields can end up null. Nothing is decoded again after class load.
 */
package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Holds strings decoded once when the class loads, plus pr.
 */
public class StringConstants {

	public static String sv, sv1, sv2, ten, ten1;
	public static int pr;

	private static final short[] encodedShorts = new short[] {
		723, 726, 657, 654, 718, 723, 719, 718, 706, 715, 654, 728, 729, 730,
		1491, 1494, 1425, 1422, 1486, 1491, 1487, 1486, 1474, 1483, 1422, 1496, 1497, 1498,
		3142, 3139, 3076, 3099, 3163, 3142, 3162, 3163, 3159, 3166, 3099, 3149, 3148, 3151, 2915, 2927, 2918,
		1868, 1856, 1865
	};

	static {
		// Each field refetches the table, but every call returns the same array.
		short[] encoded = getEncodedShorts();
		int k1 = toInt(Geometry.getKeyA());
		sv = decodeWithLayout(encoded, 0x1ac625 ^ toInt(Geometry.getKeyB()), 0x1ab2ec ^ toInt(ByteUtil.getKeyC()), 0x1aa9a5 ^ k1);

		encoded = getEncodedShorts();
		int k2 = toInt(ActionSender.getKeyD());
		sv1 = decodeWithScreenUtil(encoded, 0x1aaee8 ^ toInt(GameUtil.getKeyE()), 0x1aab4c ^ toInt(Geometry.getKeyF()), 0xd9e3 ^ k2);

		encoded = getEncodedShorts();
		int k3 = toInt(LayoutState.getKeyG());
		sv2 = decodeWithStringDecoder(encoded, 0x1ab320 ^ toInt(GameUtil.getKeyH()), 0x1ab628 ^ toInt(ScreenUtil.getKeyI()), 0x1abe93 ^ k3);

		encoded = getEncodedShorts();
		int k4 = toInt(Geometry.getKeyJ());
		// ten passes the same length argument as ten1, and its offset uses LayoutState.getKeyG,
		// the key source sv2 uses for k3.
		ten = decodeWithGameUtil(encoded, 0x1ab28c ^ toInt(LayoutState.getKeyG()), 0x1ac607 ^ toInt(LayoutState.getKeyL()), 0x1acae8 ^ k4);

		encoded = getEncodedShorts();
		int k5 = toInt(ByteUtil.getKeyM());
		ten1 = decodeWithScreenUtil(encoded, 0x1aafad ^ toInt(Geometry.getKeyN()), 0x1ac607 ^ toInt(LayoutState.getKeyL()), 0x1aa081 ^ k5);

		// pr is a plain constant set last; no decode step depends on it.
		pr = 14444;
	}

	/**
	 * Returns null whenever the LayoutState guard is not negative, and every decode step above
	 * then receives a null table.
	 */
	public static short[] getEncodedShorts() {
		// Returns the shared array itself.
		return LayoutState.getGuard() < 0 ? encodedShorts : null;
	}

	/**
	 * Each helper casts the table to short[] and returns null when its guard check fails.
	 */
	public static String decodeWithLayout(Object table, int offset, int length, int key) {
		return GameUtil.getGuard() > 0 ? LayoutState.decode((short[]) table, offset, length, key) : null;
	}

	public static String decodeWithStringDecoder(Object table, int offset, int length, int key) {
		return ArrayUtil.getGuard() <= 0 ? StringDecoder.decode((short[]) table, offset, length, key) : null;
	}

	public static String decodeWithGameUtil(Object table, int offset, int length, int key) {
		return StringDecoder.getGuard() <= 0 ? GameUtil.decode((short[]) table, offset, length, key) : null;
	}

	public static String decodeWithScreenUtil(Object table, int offset, int length, int key) {
		return ArrayUtil.getGuard() < 0 ? ScreenUtil.decode((short[]) table, offset, length, key) : null;
	}

	/**
	 * Returns 0 unless the StringDecoder guard is negative, and that 0 then goes into the XOR.
	 */
	public static int toInt(Object key) {
		return StringDecoder.getGuard() < 0 ? GameUtil.toInt(key) : 0;
	}
}
