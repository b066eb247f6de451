package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * Task bound to a slot and two timer values; init must run before the first tick.
 */
public final class TimedTask extends BaseTask {
    public int slot;

    public final void init(int _slot, int _timerA, int _timerB) {
        // Resets the base state first so the assignments below are not cleared afterwards.
        super.reset();

        mapId = _timerA;
        zoneId = _timerB;
        targetIndex = GameUtil.targetOnMap(_timerA);
        slot = _slot;

    }

    @Override
    public final void tick() throws InterruptedException {
        // While waiting, the only step allowed is setting the pause flag; the rest of the tick is
        // skipped.
        if (super.isStopped()) {
            // Wait
            if (ScreenUtil.isVisible()) {
                setFlag(true);
            }
            return;
        }
        // An unlocked, active layout always ends the tick; the task stops only when arrayCount is
        // negative.
        if (!LayoutState.keepsHunting() && LayoutState.isBagFull(LayoutState.getPlayer())) {
            if (ArrayUtil.arrayCount() < 0) {
                // Stop the task
                stop();
            }
            return;
        }
        // Idle and either flagged or owned by kindA: send one choice, unless the ready check below
        // holds back.
        if (ActionSender.mapOf(this) == StringPool.currentMap() && (ArrayUtil.isAnyZone(this) || ArrayUtil.zoneOf(this) == ActionSender.currentZone())) {
            // When ready, able to act, below 5 on countA and the idle state is not reserved,
            // nothing is sent this tick.
            if (GameUtil.isOptionOn() && GameUtil.isOptionReady() && Counter.countA() < 5 && !StringPool.isTownMap(StringPool.currentMap())) {
                if (Counter.levelA() < 0) {
                    BaseTask.stopAll();
                }
                return;
            }
            sendPair(this, ActionSender.taskIndex(this), ArrayUtil.pickTarget(this, GameUtil.getRange(), StringPool.getRadius(), GameUtil.getLimit(), false));
            if (LayoutState.layoutMode() < 0) {
                select(-1);
            }
            return;
        }
        // Any other state advances with four values, and only while gameStatus is positive.
        applyFour(this, ActionSender.mapOf(this), ArrayUtil.zoneOf(this), Counter.slotOf(this), GameUtil.countOf(this));
    }

    @Override
    public final String toString() {
        String dvValue;
        String itemName;
        // Bounds check before indexing itemTable; an out-of-range index falls back to the fixed
        // text in the else branch.
        if (ActionSender.taskIndex(this) >= 0 && ActionSender.taskIndex(this) < GameUtil.getTargets().length) {
            short[] dvName = getEncodedShorts();
            int dvLevel = intOf(LayoutState.keyG());
            int dvFlag = intOf(Counter.keyJ());
            int dvCount = intOf(GameUtil.keyA());
            StringBuffer dvBuild = new StringBuffer(decodeChars(dvName, 0xdbe9 ^ dvFlag, 0x1ab9cf ^ dvCount, 0x1aa728 ^ dvLevel));
            itemName = Counter.toText(ScreenUtil.concat(dvBuild, GameUtil.itemName(GameUtil.getTargets()[ActionSender.taskIndex(this)])));
        } else {
            short[] dvName = getEncodedShorts();
            int dvToken = intOf(LayoutState.altLayout());
            int dvPrefix = intOf(ActionSender.keyI());
            int dvType = intOf(LayoutState.keyF());
            itemName = decodeText(dvName, 0x1aaba9 ^ dvPrefix, 0xdc06 ^ dvType, 0x1ac4a9 ^ dvToken);
        }
        dvValue = itemName;

        return dvValue;
    }

    /**
     * Yields 0 instead of converting when poolCount is zero or negative.
     */
    public static int intOf(Object _obj) {
        return StringPool.poolCount() > 0 ? GameUtil.toInt(_obj) : 0;
    }

    public static void applyCount(Object _obj, int _value) {
        if (LayoutState.layoutMode() < 0) {
            ((BaseTask) _obj).select(_value);
        }
    }

    public static void stopTask(Object _obj) throws InterruptedException {
        if (ArrayUtil.arrayCount() < 0) {
            ((BaseTask) _obj).stop();
        }
    }

    public static void flush() throws InterruptedException {
        if (Counter.levelA() < 0) {
            BaseTask.stopAll();
        }
    }

    public static void applyFour(Object _obj, int _a, int _b, int _c, int _d) throws InterruptedException {
        if (GameUtil.gameStatus() > 0) {
            ((BaseTask) _obj).travel(_a, _b, _c, _d);
        }
    }

    public static void sendPair(Object _obj, int _a, int _b) throws InterruptedException {
        if (ScreenUtil.displayState() > 0) {
            ((BaseTask) _obj).choose(_a, _b);
        }
    }

    public static void setFlag(boolean _flag) {
        if (ArrayUtil.arrayCount() < 0) {
            BaseTask.setPaused(_flag);
        }
    }

    public static String decodeText(Object _enc, int _state, int _seed, int _scramble) {
        return (ScreenUtil.displayState() >= 0) ? LayoutState.decodeString((short[]) _enc, _state, _seed, _scramble) : null;
    }

    public static String decodeChars(Object _enc, int _state, int _seed, int _scramble) {
        // Returns null whenever levelA is positive, so toString can return null.
        return (Counter.levelA() > 0) ? null : Counter.decodeFull((short[]) _enc, _state, _seed, _scramble);
    }

    public static short[] getEncodedShorts() {
        if (Counter.levelA() > 0) {
            return null;
        }
        return encodedShorts;
    }

    // Encoded constants
    private static final short[] encodedShorts = {2555, 2383, 2497, 2447, 2524, 2382, 2523, 2447, 469, 353, 495, 417, 498, 352, 501};
}
