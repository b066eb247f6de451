package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

/**
 * Task that hunts where the player stands at its reset (that map and position), fighting the
 * monster nearest to the player.
 */
public final class RegionUpdater extends BaseTask {
    @Override
    protected final FrameAnimator nextFrame(Block2 _current, int _index, int _option, Block2 _nextState, boolean _done) throws InterruptedException {
        FrameAnimator frame;
        // Both branches build the same frame; the option is only applied in addition when the spot
        // option is taken and the spot item is in the bag.
        if (Counter.takesSpotOption() && ScreenUtil.countFor(ArrayUtil.getSpotItem()) > 0) {
            applyWithFlag(this, _option, _done);
            frame = createFrame(LayoutState.xOf(_current), StringPool.getY(_current));
        } else {
            frame = createFrame(LayoutState.xOf(_current), StringPool.getY(_current));
        }
        return frame;
    }

    @Override
    public final void reset() {
        // Base reset runs first so the fields set below are not overwritten.
        super.reset();
        mapId = StringPool.currentMap();
        zoneId = ActionSender.currentZone();
        x = LayoutState.xOf(LayoutState.getPlayer());
        y = StringPool.getY(LayoutState.getPlayer());
    }

    @Override
    public final void tick() throws InterruptedException {
        if (super.isStopped()) {
            if (ScreenUtil.isVisible()) {
                setFlag(true);
            }
            return;
        }
        if (!LayoutState.keepsHunting() && LayoutState.isBagFull(LayoutState.getPlayer())) {
            // A full bag ends the task, unless the task keeps hunting with a full bag.
            stopTask(this);
            return;
        }
        if (ActionSender.mapOf(this) == StringPool.currentMap() && (ArrayUtil.isAnyZone(this) || ArrayUtil.zoneOf(this) == ActionSender.currentZone())) {
            // At its spot it clears the wanted item and hunts any monster (-1).
            if (StringPool.poolCount() >= 0) {
                wantItem(-1);
            }
            if (GameUtil.gameStatus() > 0) {
                hunt(-1, -1);
            }
            return;
        }
        // Travels to the task's map, zone and position while the screen is visible.
        if (ScreenUtil.isVisible()) {
            travelTo(this, ActionSender.mapOf(this), ArrayUtil.zoneOf(this), Counter.slotOf(this), GameUtil.countOf(this));
        }
    }

    @Override
    public final String toString() {
        short[] table = getEncodedShorts();
        int keySeed = intOf(ScreenUtil.keyE());
        int offsetSeed = intOf(LayoutState.layoutC());
        int lengthSeed = intOf(LayoutState.layoutD());

        return decodeRange(table, 0x1ac94a ^ offsetSeed, 0x1ab2a5 ^ lengthSeed, 0x1aa0dd ^ keySeed);
    }

    public static int intOf(Object _obj) {
        return GameUtil.gameStatus() >= 0 ? GameUtil.toInt(_obj) : 0;
    }

    public static void huntFor(Object _obj, int _monster, int _arg) throws InterruptedException {
        if (GameUtil.gameStatus() > 0) {
            ((BaseTask) _obj).hunt(_monster, _arg);
        }
    }

    public static void setWantedItem(Object _obj, int _item) {
        if (StringPool.poolCount() >= 0) {
            ((BaseTask) _obj).wantItem(_item);
        }
    }

    public static short[] getEncodedShorts() {
        if (GameUtil.gameStatus() < 0) {
            return null;
        }
        return encodedShorts;
    }

    public static String decodeRange(Object _enc, int _state, int _seed, int _scramble) {
        return (ArrayUtil.arrayCount() > 0) ? null : GameUtil.decodeRange((short[]) _enc, _state, _seed, _scramble);
    }

    public static FrameAnimator createFrame(int _x, int _y) {
        return (ScreenUtil.displayState() >= 0) ? BaseTask.nearestMonster(_x, _y) : null;
    }

    public static void stopTask(Object _obj) throws InterruptedException {
        if (StringDecoder.decodeState() <= 0) {
            ((BaseTask) _obj).stop();
        }
    }

    public static void applyWithFlag(Object _obj, int _a, boolean _b) throws InterruptedException {
        if (StringDecoder.decodeState() < 0) {
            ((BaseTask) _obj).setOption(_a, _b);
        }
    }

    public static void travelTo(Object _obj, int _a, int _b, int _c, int _d) throws InterruptedException {
        if (StringDecoder.decodeState() < 0) {
            ((BaseTask) _obj).travel(_a, _b, _c, _d);
        }
    }

    public static void setFlag(boolean _flag) {
        if (ScreenUtil.displayState() > 0) {
            BaseTask.setPaused(_flag);
        }
    }

    // Encoded constants
    private static final short[] encodedShorts = {2679, 5330, 2563, 2866, 2754, 2637, 2635};
}
