package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * Task that hunts at a chosen map and zone, bound to a slot; init must run before the first tick.
 */
public final class TimedTask extends BaseTask {
    public int slot;

    public final void init(int _slot, int _mapId, int _zoneId) {
        // Resets the base state first so the assignments below are not cleared afterwards.
        super.reset();

        mapId = _mapId;
        zoneId = _zoneId;
        targetIndex = GameUtil.targetOnMap(_mapId);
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
        // A full bag ends the tick and the task, unless the task keeps hunting with a full bag.
        if (!LayoutState.keepsHunting() && LayoutState.isBagFull(LayoutState.getPlayer())) {
            if (ArrayUtil.arrayCount() < 0) {
                // Stop the task
                stop();
            }
            return;
        }
        // At the task's map and zone: hunt the task's monster, unless the bag check
        // below holds back.
        if (ActionSender.mapOf(this) == StringPool.currentMap() && (ArrayUtil.isAnyZone(this) || ArrayUtil.zoneOf(this) == ActionSender.currentZone())) {
            // With the option on and ready, fewer than 5 free bag slots and a map that is no town,
            // all tasks stop and nothing is sent.
            if (GameUtil.isOptionOn() && GameUtil.isOptionReady() && Counter.countA() < 5 && !StringPool.isTownMap(StringPool.currentMap())) {
                if (Counter.levelA() < 0) {
                    BaseTask.stopAll();
                }
                return;
            }
            huntFor(this, ActionSender.taskIndex(this), ArrayUtil.pickTarget(this, GameUtil.getRange(), StringPool.getRadius(), GameUtil.getLimit(), false));
            if (LayoutState.layoutMode() < 0) {
                wantItem(-1);
            }
            return;
        }
        // Any other state travels to the task's map, zone and position.
        travelTo(this, ActionSender.mapOf(this), ArrayUtil.zoneOf(this), Counter.slotOf(this), GameUtil.countOf(this));
    }

    @Override
    public final String toString() {
        String itemName;
        // Bounds check before indexing itemTable; an out-of-range index falls back to the fixed
        // text in the else branch.
        if (ActionSender.taskIndex(this) >= 0 && ActionSender.taskIndex(this) < GameUtil.getTargets().length) {
            short[] table = getEncodedShorts();
            int keySeed = intOf(LayoutState.keyG());
            int offsetSeed = intOf(Counter.keyJ());
            int lengthSeed = intOf(GameUtil.keyA());
            StringBuffer label = new StringBuffer(decodeChars(table, 0xdbe9 ^ offsetSeed, 0x1ab9cf ^ lengthSeed, 0x1aa728 ^ keySeed));
            itemName = Counter.toText(ScreenUtil.concat(label, GameUtil.itemName(GameUtil.getTargets()[ActionSender.taskIndex(this)])));
        } else {
            short[] table = getEncodedShorts();
            int keySeed = intOf(LayoutState.altLayout());
            int offsetSeed = intOf(ActionSender.keyI());
            int lengthSeed = intOf(LayoutState.keyF());
            itemName = decodeText(table, 0x1aaba9 ^ offsetSeed, 0xdc06 ^ lengthSeed, 0x1ac4a9 ^ keySeed);
        }

        return itemName;
    }

    public static int intOf(Object _obj) {
        return StringPool.poolCount() > 0 ? GameUtil.toInt(_obj) : 0;
    }

    public static void setWantedItem(Object _obj, int _item) {
        if (LayoutState.layoutMode() < 0) {
            ((BaseTask) _obj).wantItem(_item);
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

    public static void travelTo(Object _obj, int _a, int _b, int _c, int _d) throws InterruptedException {
        if (GameUtil.gameStatus() > 0) {
            ((BaseTask) _obj).travel(_a, _b, _c, _d);
        }
    }

    public static void huntFor(Object _obj, int _monster, int _arg) throws InterruptedException {
        if (ScreenUtil.displayState() > 0) {
            ((BaseTask) _obj).hunt(_monster, _arg);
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
