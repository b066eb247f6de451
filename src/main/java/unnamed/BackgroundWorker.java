package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class BackgroundWorker extends BaseTask {

    private static final short[] encodedData = {73, 440, 311, 305, 377, 273, 316, 310};

    public BackgroundWorker() {
        super.reset();
    }

    /**
     * Returns null unless Counter.checkValue() is negative; only then are the array and three ints
     * passed to ScreenUtil.decode.
     */
    public static String decode(Object o, int i, int i1, int i2) {
        String s;
        if (Counter.checkValue() < 0) {
            s = ScreenUtil.decode((short[]) o, i, i1, i2);
        } else {
            s = null;
        }
        return s;
    }

    public static int hashValueOf(Object o) {
        int i;
        if (LayoutState.checkValue() < 0) {
            i = GameUtil.hashValue(o);
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * Each wrapper acts only when its own check passes and otherwise does nothing; the cast throws
     * ClassCastException if o is not a BaseTask.
     */
    public static void dispatchTo(Object o, int i, int i1, int i2, int i3) throws InterruptedException {
        if (StringPool.checkValue() > 0) {
            ((BaseTask) o).travel(i, i1, i2, i3);
        }
    }

    public static void startTask(Object o, int i) {
        if (StringDecoder.checkValue() < 0) {
            ((BaseTask) o).wantItem(i);
        }
    }

    public static void setEnabled(boolean z) {
        if (StringPool.checkValue() >= 0) {
            BaseTask.setPaused(z);
        }
    }

    /**
     * Hands out the shared static array itself, so callers must not modify it; null when
     * ArrayUtil.checkValue() is positive.
     */
    public static short[] getEncodedData() {
        short[] data;
        if (ArrayUtil.checkValue() <= 0) {
            data = BackgroundWorker.encodedData;
        } else {
            data = null;
        }
        return data;
    }

    public static void executeTask(Object o, int i, int i1) throws InterruptedException {
        if (LayoutState.checkValue() < 0) {
            ((BaseTask) o).hunt(i, i1);
        }
    }

    @Override
    protected final void tick() throws InterruptedException {
        Block2 block2 = LayoutState.currentBlock();
        if (Counter.amountOf(block2) > 0) {
            // An empty frame list also takes this branch, because any index is at least length - 1
            // = -1.
            if (ScreenUtil.typeOf(block2) != 20 || ArrayUtil.commandCode(LayoutState.groupOf(block2)) >= ScreenUtil.optionsOf(LayoutState.groupOf(block2)).length - 1) {
                Counter.resumeTasks();
                StringPool.finish();
            } else {
                if (StringPool.currentMap() == 74) {
                    executeTask(this, 69, -1);
                    startTask(this, 221);
                    if (LayoutState.mpOf(LayoutState.currentBlock()) < GameUtil.maxMpOf(LayoutState.currentBlock()) / 2) {
                        GameUtil.useByType(LayoutState.currentBlock(), 17);
                    }
                    // Integer math: a size of 10 gives 10 * 3 / 4 = 7, so amounts 0 to 6 qualify.
                    if (Counter.amountOf(LayoutState.currentBlock()) < ArrayUtil.maxHpOf(LayoutState.currentBlock()) * 3 / 4) {
                        int delay = (int) (StringPool.nowMillis() / 1000);
                        int i = 0;
                        // Frames are scanned in order; the first match returns without effect 16,
                        // which is applied only when none match, including when the list is empty.
                        do {
                            if (i >= ScreenUtil.countOf(ScreenUtil.effectsOf(LayoutState.currentBlock()))) {
                                GameUtil.useByType(LayoutState.currentBlock(), 16);
                                return;
                            }
                            FrameSlot frameSlot = (FrameSlot) ArrayUtil.get(ScreenUtil.effectsOf(LayoutState.currentBlock()), i);
                            if (Counter.kindOf(ScreenUtil.frameOf(frameSlot)) == 21 && StringPool.symbolCountOf(frameSlot) - (delay - GameUtil.delayOf(frameSlot)) >= 2) {
                                return;
                            }
                            i++;
                        } while (true);
                    }
                } else {
                    dispatchTo(this, 74, -2, -1, -1);
                }
            }
        } else {
            // A non-positive amount enables running, but only when StringPool.checkValue() is not
            // negative.
            setEnabled(true);
        }
    }

    @Override
    public final String toString() {
        // The name is stored encoded and decoded on demand
        short[] data = getEncodedData();
        // Each decode argument is a constant XORed with a hash, so a hash of 0 passes the constant
        // unchanged.
        int seed = hashValueOf(Counter.keyObject());
        return decode(data, 0x1aaf5c ^ hashValueOf(LayoutState.keyObject()),
                0x1ac20e ^ hashValueOf(KeyProvider.keyObject()), 0x1aa67b ^ seed);
    }
}
