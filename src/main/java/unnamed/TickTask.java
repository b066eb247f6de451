/*
 * A GameCanvas whose onFrame counts frames and, once the count read is high enough, runs start-up
 * work. It stores the count read from StringPool.tickCountValue() plus one in tickCount. When the
 * value read exceeds 5, it decodes a string from a short table and looks it up with
 * LayoutState.findIndex. If found, game objects are set up and resources load into the main
 * canvas. If not, game objects are set up and the mode menu is shown.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.StringDecoder;

public final class TickTask extends GameCanvas {

	public static int tickCount;
	/**
	 * Encoded data for LayoutState.decodeShorts; its offset, length and key are worked out at run
	 * time.
	 */
	private static final short strings[] = { 2457, 2462, 2452, 2492, 2449, 2462, 2455, 2437, 2449, 2455, 2453 };

	@Override
	public final void onFrame() {
		int previous = StringPool.tickCountValue();
		tickCount = previous + 1;
		// Example: a value of 6 stores 7 in tickCount and runs the start-up work; a value of 5 or
		// less only updates the count.
		if (previous > 5) {
			short[] table = TickTask.getTable();
			int key = TickTask.hashValue(ActionSender.keySeed());
			// The offset and length are each a constant XORed with a seed's hash, so the text
			// decoded depends on those seeds.
			if (LayoutState.findIndex(TickTask.decodeString(table,
												0x1aba43 ^ TickTask.hashValue(GameUtil.startSeed()),
												0x1aae82 ^ TickTask.hashValue(ActionSender.countSeed()),
												0xd5b5 ^ key)) >= 0) {
				ActionSender.initGameObjects();
				ActionSender.initResources(StringPool.mainCanvas());
			} else {
				ActionSender.initGameObjects();
				// Only this branch shows the mode menu, after the same initGameObjects call as the
				// other branch.
				ArrayUtil.show(ActionSender.getModeMenu());

			}
		}
	}


	public static String decodeString(Object table, int offset,
			int length, int key) {
		if (StringDecoder.flowGuard() < 0)
		return LayoutState.decodeShorts((short[]) table, offset, length, key);
		else return null;
	}

	public static int hashValue(Object value) {
		if (Geometry.flowGuard() <= 0) {
			return GameUtil.hashOf(value);
		} else
			return 0;
	}

	public static short[] getTable() {
		if (ArrayUtil.flowGuard() < 0)
		return strings;
		else return null;
	}
}
