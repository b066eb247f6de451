/*
 * Records the player's level when constructed and treats a state as terminal once that state's
 * level exceeds the recorded value. toString builds its text from a short table and three seeds
 * through ScreenUtil.decodeArray.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class SlotCounter extends StateMachine {
    private int slot;

    public SlotCounter() {
        // Read once here, so later changes to the player's level do not move the threshold.
        slot = ScreenUtil.levelOf(LayoutState.getPlayer());
    }

    @Override
    public final boolean isTerminal(Block2 _state) {
        // Terminal only when the rank is strictly greater than the slot, so an equal rank
        // continues.
        return ScreenUtil.levelOf(_state) > slotValue(this);
    }

    @Override
    public final void handleCommand(Block2 _cmd, byte _c, byte _d) {
    }

    @Override
    public final String toString() {

        short[] table = getEncodedShortsB();
        int keySeed = intOfB(LayoutState.layoutB());
        int offsetSeed = intOfB(ScreenUtil.keyC());
        int lengthSeed = intOfB(ScreenUtil.keyD());
        // Each seed is XORed into a fixed constant to form one of the three decode arguments.
        return decodeArrayText(table, 0x1ac260 ^ offsetSeed, 0x1aa810 ^ lengthSeed, 0x1abfd7 ^ keySeed);

    }

    public static int intOfB(Object _obj) {
        // Yields 0 instead of the converted value when layoutMode is positive, which changes the
        // XOR results in toString.
        return LayoutState.layoutMode() <= 0 ? GameUtil.toInt(_obj) : 0;
    }

    public static short[] getEncodedShortsB() {
        if (ScreenUtil.displayState() < 0) {
            return null;
        }
        return encodedShortsB;
    }

    public static String decodeArrayText(Object _enc, int _state, int _seed, int _scramble) {
        return (ScreenUtil.displayState() >= 0) ? ScreenUtil.decodeArray((short[]) _enc, _state, _seed, _scramble) : null;
    }

    public static int slotValue(Object _obj) {
        // Falls back to 0 when poolCount is not positive, so isTerminal then holds for any state
        // whose level is above 0.
        return StringPool.poolCount() > 0 ? ((SlotCounter) _obj).slot : 0;
    }

    // Encoded constants
    private static final short[] encodedShortsB = {516, 546, 7411, 624, 542, 518};
}
