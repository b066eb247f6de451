/*
 * Drives a repeating task: while the current block's amount is positive it keeps the player on map
 * 74, hunting and using items by type when mp or amount run low, and otherwise pauses all tasks.
 * The static helpers wrap calls on a BaseTask or other classes, and each runs only when some
 * checkValue() result has a given sign. tick() calls them on this instance, and toString() builds
 * its text from the shared short array.
 */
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
     * Returns null instead of decoded text when Counter.checkValue() is zero or positive; table
     * must be a short[] or the cast throws.
     */
    public static String decode(Object table, int offset, int length, int key) {
        String text;
        if (Counter.checkValue() < 0) {
            text = ScreenUtil.decode((short[]) table, offset, length, key);
        } else {
            text = null;
        }
        return text;
    }

    /**
     * Gives 0 instead of a hash when LayoutState.checkValue() is not negative, which leaves
     * toString() passing its bare constants.
     */
    public static int hashValueOf(Object value) {
        int hash;
        if (LayoutState.checkValue() < 0) {
            hash = GameUtil.hashValue(value);
        } else {
            hash = 0;
        }
        return hash;
    }

    /**
     * Travels only when StringPool.checkValue() is positive; task must be a BaseTask.
     */
    public static void dispatchTo(Object task, int map, int zone, int x, int y) throws InterruptedException {
        if (StringPool.checkValue() > 0) {
            ((BaseTask) task).travel(map, zone, x, y);
        }
    }

    public static void startTask(Object task, int item) {
        if (StringDecoder.checkValue() < 0) {
            ((BaseTask) task).wantItem(item);
        }
    }

    public static void setPaused(boolean paused) {
        if (StringPool.checkValue() >= 0) {
            BaseTask.setPaused(paused);
        }
    }

    /**
     * Hands out the shared static array itself, so callers must not modify it.
     */
    public static short[] getEncodedData() {
        // Callers get null, not the array, when ArrayUtil.checkValue() is positive.
        short[] data;
        if (ArrayUtil.checkValue() <= 0) {
            data = encodedData;
        } else {
            data = null;
        }
        return data;
    }

    public static void executeTask(Object task, int monster, int arg) throws InterruptedException {
        if (LayoutState.checkValue() < 0) {
            ((BaseTask) task).hunt(monster, arg);
        }
    }

    @Override
    protected final void tick() throws InterruptedException {
        Block2 block = LayoutState.currentBlock();
        if (Counter.amountOf(block) > 0) {
            // The run ends when the block's type is not 20 or its group's command code has reached
            // the last options index; with 5 options, code 4 or more ends it.
            if (ScreenUtil.typeOf(block) != 20 || ArrayUtil.commandCode(LayoutState.groupOf(block)) >= ScreenUtil.optionsOf(LayoutState.groupOf(block)).length - 1) {
                Counter.resumeTasks();
                StringPool.finish();
            } else {
                // Off map 74 the task travels there first, and hunting starts on a later tick.
                if (StringPool.currentMap() == 74) {
                    executeTask(this, 69, -1);
                    startTask(this, 221);
                    // Integer division: with max mp 101 the threshold is 50, so a type-17 item is
                    // used at mp 49 or less.
                    if (LayoutState.mpOf(LayoutState.currentBlock()) < GameUtil.maxMpOf(LayoutState.currentBlock()) / 2) {
                        GameUtil.useByType(LayoutState.currentBlock(), 17);
                    }
                    // Multiplying before dividing keeps precision: max hp 10 gives 30 / 4 = 7.
                    if (Counter.amountOf(LayoutState.currentBlock()) < ArrayUtil.maxHpOf(LayoutState.currentBlock()) * 3 / 4) {
                        int nowSeconds = (int) (StringPool.nowMillis() / 1000);
                        int i = 0;
                        do {
                            // Reaching the end of the effects without a qualifying one uses a
                            // type-16 item.
                            if (i >= ScreenUtil.countOf(ScreenUtil.effectsOf(LayoutState.currentBlock()))) {
                                GameUtil.useByType(LayoutState.currentBlock(), 16);
                                return;
                            }
                            FrameSlot frameSlot = (FrameSlot) ArrayUtil.get(ScreenUtil.effectsOf(LayoutState.currentBlock()), i);
                            // A kind-21 effect with at least 2 left stops the scan with no item
                            // used; count 10, nowSeconds 100 and delay 95 leave 5.
                            if (Counter.kindOf(ScreenUtil.frameOf(frameSlot)) == 21 && StringPool.symbolCountOf(frameSlot) - (nowSeconds - GameUtil.delayOf(frameSlot)) >= 2) {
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
            // The player is down (no hp left): the tasks hold until the player is up again.
            setPaused(true);
        }
    }

    @Override
    public final String toString() {
        // The name is stored encoded and decoded on demand
        short[] data = getEncodedData();
        // Each decode argument is a constant XORed with a hash.
        int seed = hashValueOf(Counter.keyObject());
        // Each decode argument XORs a constant with a hash, so the offset, length and key all
        // depend on the three key objects.
        return decode(data, 0x1aaf5c ^ hashValueOf(LayoutState.keyObject()),
                0x1ac20e ^ hashValueOf(KeyProvider.keyObject()), 0x1aa67b ^ seed);
    }
}
