package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Image;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class TileMap {
    public static boolean dirty;
    private static Image backImage;
    private static Image iconImage;
    public static int frameIndex;
    public static int cameraX;
    public static char[] charTable;
    public static int[] intTable;
    public static Image background;
    public static byte mapVersion;
    public static String currentName;
    public static String currentPath;

    // Returns 1000 for cells that lie outside the table.
    private static int charAt(int position1, int position2) {
        // The catch covers both negative and too-large indexes. Only the flat index is checked, so
        // a column past the width wraps into the next row instead of giving 1000. With width 20,
        // (25, 0) reads index 25, which is cell (5, 1).
        int num = 1000;

        try {
            num = ScreenUtil.charData()[Counter.getWidth() * position2 + position1];
        } catch (Exception e) {}

        return num;
    }

    public static void tickAnimation() {
        if (LayoutState.getTick() % 700 == 0
                && StringPool.currentIndex() != 0
                && StringPool.currentIndex() > 4
                && (StringPool.currentIndex() < 16 || StringPool.currentIndex() > 18)
                && (StringPool.currentIndex() < 24
                || StringPool.currentIndex() > 27)
                && StringPool.currentIndex() != 22
                && StringPool.currentIndex() != 33
                && StringPool.currentIndex() != 34
                && StringPool.currentIndex() != 38
                && StringPool.currentIndex() != 57
                && StringPool.currentIndex() != 58
                && StringPool.currentIndex() != 60
                && StringPool.currentIndex() != 68
                && (StringPool.currentIndex() < 70 || StringPool.currentIndex() > 75)
                && StringPool.currentIndex() != 81
                && (StringPool.currentIndex() < 39 || StringPool.currentIndex() > 44)
                && (StringPool.currentIndex() < 46 || StringPool.currentIndex() > 48)
                && StringPool.currentIndex() != 56
                && (StringPool.currentIndex() < 62 || StringPool.currentIndex() > 65)
                && StringPool.currentIndex() != 29
                && StringPool.currentIndex() != 35
                && StringPool.currentIndex() != 50
                && StringPool.currentIndex() != 51
                && StringPool.currentIndex() != 52
                && StringPool.currentIndex() == 64
                && ScreenUtil.randomRange(0, 8) % 2 == 0) {}
    }

    public static boolean isValidState(int state) {
        return state == 1 || state == 27 || state == 72;
    }

    // Returns 1000 for cells that lie outside the table.
    private static int intAt(int position1, int position2) {
        // The flat index is built the same way as in charAt, so an over-wide column wraps into the
        // next row here too.
        int num = 1000;

        try {
            num = ArrayUtil.getIntData()[Counter.getWidth() * position2 + position1];
        } catch (Exception e) {}

        return num;
    }

    public static void pause() {
        // dirty is set before the wait and stays true until resume clears it.
        dirty = true;

        synchronized (lockObject()) {
            try {
                // An interrupt ends the wait silently, and pause returns as normal.
                Counter.waitOn(lockObject(), 10000L);
            } catch (InterruptedException e) {}

        }
    }

    /**
     * These are exactly the ids that nextFrame and previousFrame know about.
     */
    public static boolean isFlippable(int id) {
        return id == 91
                || id == 92
                || id == 93
                || id == 94
                || id == 95
                || id == 96
                || id == 97
                || id == 105
                || id == 106
                || id == 107
                || id == 108
                || id == 109
                || id == 114
                || id == 115
                || id == 116
                || id == 125
                || id == 126
                || id == 127
                || id == 128
                || id == 157
                || id == 158
                || id == 159;
    }

    /**
     * Two groups stop at their last frame and return -1: 91–93 and 94–97 are separate runs, as are
     * 105–109, 114–116 and 125–128. Only 157–159 loops back, 159 going to 157. Any id returns -1
     * when GameUtil.isCyclic rejects it.
     */
    public static int nextFrame(int id) {
        if (GameUtil.isCyclic(id)) {
            switch (id) {
                case 91:
                    return 92;
                case 92:
                    return 93;
                case 94:
                    return 95;
                case 95:
                    return 96;
                case 96:
                    return 97;
                case 105:
                    return 106;
                case 106:
                    return 107;
                case 107:
                    return 108;
                case 108:
                    return 109;
                case 114:
                    return 115;
                case 115:
                    return 116;
                case 125:
                    return 126;
                case 126:
                    return 127;
                case 127:
                    return 128;
                case 157:
                    return 158;
                case 158:
                    return 159;
                case 159:
                    return 157;
            }
        }

        return -1;
    }

    /**
     * This mirrors nextFrame, except that 157 has no step back to 159. The first frame of each run
     * (91, 94, 105, 114, 125, 157) and any id GameUtil.isCyclic rejects give -1.
     */
    public static int previousFrame(int id) {
        if (GameUtil.isCyclic(id)) {
            switch (id) {
                case 92:
                    return 91;
                case 93:
                    return 92;
                case 95:
                    return 94;
                case 96:
                    return 95;
                case 97:
                    return 96;
                case 106:
                    return 105;
                case 107:
                    return 106;
                case 108:
                    return 107;
                case 109:
                    return 108;
                case 115:
                    return 114;
                case 116:
                    return 115;
                case 126:
                    return 125;
                case 127:
                    return 126;
                case 128:
                    return 127;
                case 158:
                    return 157;
                case 159:
                    return 158;
            }
        }

        return -1;
    }

    public static void resume() {
        // When GameUtil.isReady() is false, dirty stays true and no wake-up is sent to the waiter
        // in pause.
        if (GameUtil.isReady()) {
            dirty = false;
            synchronized (lockObject()) {
                // This wakes on the same lock object that pause waits on.
                ActionSender.wakeUp(lockObject());
            }
        }
    }

    public static void loadTables() throws IOException {
        // The chunk is picked by StringPool.currentIndex(), so that index must be set before
        // loading. A chunk shorter than the reads below throws IOException.
        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(getChunks()[StringPool.currentIndex()]));

        // The reads must stay in this order: two chars, a length, then width × height chars.
        // Casting to char keeps both fields in 0..65535.
        frameIndex = (char) GameUtil.readChar(stream);
        cameraX = (char) GameUtil.readChar(stream);
        charTable = new char[StringPool.readLength(stream)];

        for(int index = 0; index < Counter.getWidth() * Counter.getHeight(); ++index) {
            ScreenUtil.charData()[index] = (char)GameUtil.readChar(stream);
        }

        // intTable is sized after the fill, so it matches the char data cell for cell.
        intTable = new int[ScreenUtil.charData().length];
    }

    // Each image is loaded by a name made of a decoded prefix, its index and a decoded suffix.
    public static void loadImageSets() {
        // Slot 0 is never filled, so both arrays keep their start value there. The alt array is
        // indexed by the same index, so it must be at least as long as the main one.
        for (int index = 1; index < getImages().length; index++) {
            Image[] images = getImages();
            short[] data = getShortData();
            int prefixKey = unmask(ArrayUtil.prefixCipherKey());
            StringBuffer name = Counter.appendIndex(new StringBuffer(decodePrefix(data,
                    0x1aabc4 ^ unmask(ArrayUtil.prefixOffsetKey()),
                    0x1ab6c2 ^ unmask(ArrayUtil.prefixLengthKey()), 0x1ab461 ^ prefixKey)), index);
            short[] suffixData = getShortData();
            int suffixKey = unmask(ActionSender.suffixCipherKey());
            images[index] = loadImage(Counter.toBytes(ScreenUtil.toName(name,
                    decodeSuffix(suffixData, 0x1aab2a ^ unmask(ActionSender.suffixOffsetKey()),
                    0x1abe82 ^ unmask(ActionSender.suffixLengthKey()), 0x1abfd8 ^ suffixKey))));
            Image[] altImages = getAltImages();
            short[] altData = getShortData();
            int altPrefixKey = unmask(LayoutState.altPrefixCipherKey());
            StringBuffer altName = Counter.appendIndex(new StringBuffer(decodeAltPrefix(altData,
                    0x1abaac ^ unmask(LayoutState.altPrefixOffsetKey()),
                    0x1ac269 ^ unmask(LayoutState.altPrefixLengthKey()), 0xd510 ^ altPrefixKey)), index);
            short[] altSuffixData = getShortData();
            int altSuffixKey = unmask(GameUtil.altSuffixCipherKey());
            altImages[index] = loadImage(Counter.toBytes(ScreenUtil.toName(altName,
                    decodeAltSuffix(altSuffixData, 0x1aa72d ^ unmask(ScreenUtil.altSuffixOffsetKey()),
                    0x1ab600 ^ unmask(Counter.altSuffixLengthKey()), 0x1abec3 ^ altSuffixKey))));
        }
    }

    public static void adjustPosition(int index) throws InterruptedException {
        Sprite target = (Sprite) ArrayUtil.getElement(Counter.getTileLayer(), index);
        int x = ArrayUtil.getTargetX(target);
        int y = StringPool.getTargetRow(target);
        // If no branch matches, the target's X and row are used unchanged. The lower-half branch
        // tests the row, not Y. For example, with row 0, X 40, target X 80 and Y in the upper
        // half, the result is (60, Y + 24).
        if(StringPool.getTargetRow(target) != 0 && LayoutState.getY(target) < LayoutState.getLimitY() - 24) {
            if(LayoutState.getX(target) <= GameUtil.getMidX() / 2) {
                x = LayoutState.getX(target) + 12;
                y = LayoutState.getY(target);
            } else if(ArrayUtil.getTargetX(target) >= GameUtil.getMidX() / 2) {
                x = ArrayUtil.getTargetX(target) - 12;
                y = LayoutState.getY(target);
            }
        } else if(LayoutState.getY(target) <= LayoutState.getLimitY() / 2) {
            x = (LayoutState.getX(target) + ArrayUtil.getTargetX(target)) / 2;
            y = LayoutState.getY(target) + 24;
        } else if(StringPool.getTargetRow(target) >= LayoutState.getLimitY() / 2) {
            x = (LayoutState.getX(target) + ArrayUtil.getTargetX(target)) / 2 + 24;
            y = LayoutState.getY(target) - 48;
        }

        // Ids 114–116 jump to the spot; every other id moves there.
        if(StringPool.currentIndex() == 114 || StringPool.currentIndex() == 115 || StringPool.currentIndex() == 116) {
            StringPool.jumpTo(x, y);
        } else {
            Counter.moveTo(x, y);
        }

        // The 10 ms pause comes before the delay is reset.
        Counter.sleepFor(10L);
        StringPool.setDelay(GameUtil.getDelay());
    }

    public static void loadIcons() {
        backImage = null;
        LayoutState.reset();
        // A slot of 0 gives whatever loadImageSets left there, since that slot is never loaded.
        backImage = getImages()[GameUtil.getSlot()];
        iconImage = getAltImages()[GameUtil.getSlot()];
    }
}
