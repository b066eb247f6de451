/*
 * Maps numeric image ids to pictures for drawing. An id with a row in the tile table that passes
 * its bounds check is drawn as a region of one of five shared sheet images loaded by loadImages.
 * Any other id is looked up in a keyed cache of CachedImage entries, filled from saved bytes or by
 * asking the client for the image, which later arrives through storeImage. drawTile and isReady
 * share the same lookup and re-request steps, and evictStale prunes entries by their last draw
 * time; init reads the table, and loadImages must run before any id inside the table is used.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class ImageTable {

    /**
     * Narrows each bound to a short, so values outside -32768..32767 wrap; for example 40000 is
     * stored as -25536.
     */
    public ImageTable(int left, int top, int right, int bottom) {
        this.left = (short) left;
        this.top = (short) top;
        this.right = (short) right;
        this.bottom = (short) bottom;
    }

    // Drops cached images that have not been drawn for three minutes.
    public static void evictStale() {
        // Any exception during the pass is swallowed, and the remaining keys are left unexamined.
        try {
            Enumeration keys = GameUtil.keysOf(getCache());
            while (StringPool.hasMore(keys)) {
                String key = (String) Counter.nextOf(keys);
                CachedImage entry = (CachedImage) ArrayUtil.lookup(getCache(), key);
                // drawTile refreshes lastUsed on every draw of the id, so only entries left
                // undrawn for longer than this are removed.
                if (StringPool.now() - ScreenUtil.lastUsedOf(entry) > 180000L) {
                    GameUtil.removeFrom(getCache(), key);
                }
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Reuses the id's cache entry or creates one, so a pending entry made by drawTile or isReady
     * gets its image in place. Unless save mode is 1, the bytes are saved under the same key that
     * drawTile and isReady later pass to ActionSender.loadBytes.
     */
    public static void storeImage(int id, byte[] data) {
        CachedImage found = (CachedImage) ArrayUtil.lookup(getCache(), ScreenUtil.keyFor(id));
        CachedImage entry = found;
        if (found == null) {
            entry = new CachedImage();
            LayoutState.putInto(getCache(), ScreenUtil.keyFor(id), entry);
        }

        entry.image = toImage(data);
        if (ActionSender.getSaveMode() != 1) {
            ScreenUtil.saveRecord(ScreenUtil.keyFor(id), data);
        }
    }

    public static void drawTile(Graphics2 graphics, int id, int x, int y, int transform, int anchor) {
        // Table path: the id must be inside the table, columns 1 and 3 must be below the sheet's
        // width, and columns 2 and 4 below its height. Columns 1 to 4 are then used as source x,
        // y, width and height on the sheet named by column 0; for example row {2, 16, 0, 16, 16}
        // draws a 16 by 16 region at x 16 of sheet 2.
        if (id < Counter.getTileTable().length
                && Counter.getTileTable()[id][1] < widthOf(getImages()[Counter.getTileTable()[id][0]])
                && Counter.getTileTable()[id][3] < widthOf(getImages()[Counter.getTileTable()[id][0]])
                && Counter.getTileTable()[id][2] < heightOf(getImages()[Counter.getTileTable()[id][0]])
                && Counter.getTileTable()[id][4] < heightOf(getImages()[Counter.getTileTable()[id][0]])) {
            drawChecked(graphics, getImages()[Counter.getTileTable()[id][0]], Counter.getTileTable()[id][1],
                    Counter.getTileTable()[id][2], Counter.getTileTable()[id][3], Counter.getTileTable()[id][4],
                    transform, x, y, anchor);
        } else {
            // Fallback for ids outside the table or whose row fails the bounds check: the id's own
            // image from the cache.
            CachedImage entry = (CachedImage) ArrayUtil.lookup(getCache(), ScreenUtil.keyFor(id));
            if (entry == null) {
                entry = new CachedImage();
                LayoutState.putInto(getCache(), ScreenUtil.keyFor(id), entry);
                entry.image = toImage(ActionSender.loadBytes(ScreenUtil.keyFor(id)));
                if (ActionSender.imageOf(entry) == null) {
                    // requestTime holds the time of the last request and limits repeat requests.
                    entry.requestTime = StringPool.now();
                    StringPool.requestImage(GameUtil.getClient(), id);
                }
            } else if (ActionSender.imageOf(entry) == null && StringPool.now() - ActionSender.requestTimeOf(entry) > 60000L) {
                entry.requestTime = StringPool.now();
                StringPool.requestImage(GameUtil.getClient(), id);
            }

            if (entry != null) {
                if (ActionSender.imageOf(entry) != null) {
                    drawChecked(graphics, ActionSender.imageOf(entry), 0, 0, widthOf(ActionSender.imageOf(entry)),
                            heightOf(ActionSender.imageOf(entry)), transform, x, y, anchor);
                }

                // Stamped even when nothing was drawn, so an entry still waiting for its image is
                // not evicted while it keeps being drawn.
                entry.lastUsed = StringPool.now();
            }
        }
    }

    /**
     * Same lookup as drawTile, but without drawing: true for a row that passes the bounds check or
     * for a cached entry that has its image. A miss creates the entry and starts loading or
     * requesting it as drawTile does, so callers can poll until this turns true; unlike drawTile,
     * it does not stamp lastUsed.
     */
    public static boolean isReady(int id) {
        if (id < Counter.getTileTable().length
                && Counter.getTileTable()[id][1] < widthOf(getImages()[Counter.getTileTable()[id][0]])
                && Counter.getTileTable()[id][3] < widthOf(getImages()[Counter.getTileTable()[id][0]])
                && Counter.getTileTable()[id][2] < heightOf(getImages()[Counter.getTileTable()[id][0]])
                && Counter.getTileTable()[id][4] < heightOf(getImages()[Counter.getTileTable()[id][0]])) {
            return true;
        } else {
            CachedImage entry = (CachedImage) ArrayUtil.lookup(getCache(), ScreenUtil.keyFor(id));
            if (entry == null) {
                CachedImage created = new CachedImage();
                LayoutState.putInto(getCache(), ScreenUtil.keyFor(id), created);
                created.image = toImage(ActionSender.loadBytes(ScreenUtil.keyFor(id)));
                if (ActionSender.imageOf(created) == null) {
                    created.requestTime = StringPool.now();
                    StringPool.requestImage(GameUtil.getClient(), id);
                }

                return false;
            } else if (ActionSender.imageOf(entry) != null) {
                return true;
            } else if (ActionSender.imageOf(entry) == null && StringPool.now() - ActionSender.requestTimeOf(entry) > 60000L) {
                entry.requestTime = StringPool.now();
                StringPool.requestImage(GameUtil.getClient(), id);
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns column 4 of the id's row, the value drawTile passes as source height; there is no
     * bounds check, so an id outside the table throws an index exception.
     */
    public static int getFlag(int id) {
        return Counter.getTileTable()[id][4];
    }

    /**
     * Drops the sheet array and asks for garbage collection; loadImages must run again before any
     * id inside the table is used.
     */
    public static void reset() {
        images = null;
        LayoutState.collectGarbage();
    }

    /**
     * Each sheet path is decoded from a slice of the shared encoded array. Its start, length and
     * key are each a constant XOR a hashed seed, and the path is then loaded as an image. The
     * array order gives the sheet index that column 0 of a tile row refers to. The old array is
     * released and collected first, so two sets of sheets are not held at once.
     */
    public static void loadImages() {
        images = null;
        LayoutState.collectGarbage();
        short[] firstData = getEncodedData();
        int firstKey = intOf(GameUtil.firstKeySeed());
        Image first = loadImageFrom(decodeD(firstData, 0x1ab300 ^ intOf(LayoutState.firstStartSeed()),
                0x1aab09 ^ intOf(Counter.firstLengthSeed()), 0x1abde3 ^ firstKey));
        short[] secondData = getEncodedData();
        int secondKey = intOf(ScreenUtil.secondKeySeed());
        Image second = loadImageFrom(decodeA(secondData, 0x1ac60f ^ intOf(Counter.secondStartSeed()),
                0x1ac5ee ^ intOf(LayoutState.secondLengthSeed()), 0x1ac895 ^ secondKey));
        short[] thirdData = getEncodedData();
        int thirdKey = intOf(GameUtil.thirdKeySeed());
        Image third = loadImageFrom(decodeD(thirdData, 0x1ac1f8 ^ intOf(Counter.thirdStartSeed()),
                0x1ab9e8 ^ intOf(Counter.thirdLengthSeed()), 0x1aca34 ^ thirdKey));
        short[] fourthData = getEncodedData();
        int fourthKey = intOf(ArrayUtil.fourthKeySeed());
        Image fourth = loadImageFrom(decodeC(fourthData, 0x1aa704 ^ intOf(LayoutState.fourthStartSeed()),
                0x1ac541 ^ intOf(StringPool.fourthLengthSeed()), 0x1aacb4 ^ fourthKey));
        short[] fifthData = getEncodedData();
        int fifthKey = intOf(LayoutState.fifthKeySeed());
        images = new Image[]{first, second, third, fourth,
                loadImageFrom(decodeB(fifthData, 0x1ab25e ^ intOf(ScreenUtil.fifthStartSeed()),
                        0x1ac96a ^ intOf(ScreenUtil.fifthLengthSeed()), 0x1ac582 ^ fifthKey))};
        createRgbImage(new int[]{0x88000000}, 1, 1, true);
    }

    /**
     * Creating an instance runs ensureTable through the no-argument constructor.
     */
    public static void init() {
        new ImageTable();
    }

    // Reads the tile table: a count, then per entry an image index and four coordinates.
    private static void loadTable() {
        // A failure is only logged, and any rows already read are kept.
        try {
            short[] data = getEncodedData();
            int key = intOf(LayoutState.tableKeySeed());
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(ActionSender.loadBytes(decodeA(data,
                    0x1aab43 ^ intOf(LayoutState.tableStartSeed()),
                    0x1aae8b ^ intOf(ScreenUtil.tableLengthSeed()), 0x1ab8a1 ^ key))));
            // The count is a signed short, so the table can hold at most 32767 rows.
            short count = StringPool.readShortFrom(stream);
            tileTable = (int[][]) ScreenUtil.newArray(GameUtil.intType(), new int[]{count, 5});
            for (int i = 0; i < count; ++i) {
                // The sheet index comes first, then four shorts in the column order that drawTile
                // and isReady expect.
                Counter.getTileTable()[i][0] = GameUtil.readByteFrom(stream);
                Counter.getTileTable()[i][1] = StringPool.readShortFrom(stream);
                Counter.getTileTable()[i][2] = StringPool.readShortFrom(stream);
                Counter.getTileTable()[i][3] = StringPool.readShortFrom(stream);
                Counter.getTileTable()[i][4] = StringPool.readShortFrom(stream);
            }
            return;
        } catch (Exception e) {
            Counter.logError(e);
        }
    }

    /**
     * Returns the text decoded from a slice of the short array, or null when the guard check
     * fails; decodeB, decodeC and decodeD have the same shape with other decoders.
     */
    public static String decodeA(Object data, int start, int length, int key) {
        return GameUtil.gameCheck() >= 0 ? ArrayUtil.decodeShorts((short[]) data, start, length, key) : null;
    }

    public static String decodeB(Object data, int start, int length, int key) {
        return LayoutState.layoutCheck() <= 0 ? Counter.decodeText((short[]) data, start, length, key) : null;
    }

    public static String decodeC(Object data, int start, int length, int key) {
        return ArrayUtil.arrayCheck() <= 0 ? StringDecoder.decode((short[]) data, start, length, key) : null;
    }

    public static String decodeD(Object data, int start, int length, int key) {
        return ScreenUtil.screenCheck() >= 0 ? LayoutState.decodeString((short[]) data, start, length, key) : null;
    }

    /**
     * Decodes raw bytes into an image, or null when the guard fails; a null image is what makes
     * drawTile and isReady request the id from the client.
     */
    public static Image toImage(Object data) {
        return Counter.counterCheck() <= 0 ? ImageLoader.createImage((byte[]) data) : null;
    }

    /**
     * Returns the image width, or 0 when the guard fails; a width of 0 fails the bounds check for
     * any non-negative column, which sends the id to the cache path.
     */
    public static int widthOf(Object image) {
        return LayoutState.layoutCheck() < 0 ? ((Image) image).getWidth() : 0;
    }

    public static void ensureTable() {
        if (StringPool.poolCheck() >= 0) {
            loadTable();
        }
    }

    /**
     * Hashes a seed object for the XOR'd decode parameters, or returns 0 when the guard fails.
     */
    public static int intOf(Object value) {
        return GameUtil.gameCheck() >= 0 ? GameUtil.hashOf(value) : 0;
    }

    public ImageTable() {
        ensureTable();
    }

    /**
     * The five sheet paths and the table path are all slices of this one array.
     */
    public static short[] getEncodedData() {
        return StringPool.poolCheck() >= 0 ? encodedData : null;
    }

    public static Image[] getImages() {
        return StringPool.poolCheck() > 0 ? images : null;
    }

    public static Registry getCache() {
        return Counter.counterCheck() <= 0 ? cache : null;
    }

    public static int heightOf(Object image) {
        return Counter.counterCheck() < 0 ? ((Image) image).getHeight() : 0;
    }

    public static Image createRgbImage(Object rgb, int width, int height, boolean alpha) {
        return ScreenUtil.screenCheck() >= 0 ? Image.createRGBImage((int[]) rgb, width, height, alpha) : null;
    }

    public static Image loadImageFrom(Object path) {
        return ScreenUtil.screenCheck() >= 0 ? GameCanvas.loadImage((String) path) : null;
    }

    /**
     * Draws only when the guard passes; otherwise the call does nothing.
     */
    public static void drawChecked(Object graphics, Object image, int srcX, int srcY, int srcW, int srcH, int transform, int x, int y, int anchor) {
        if (LayoutState.layoutCheck() <= 0) {
            ((Graphics2) graphics).drawRegion((Image) image, srcX, srcY, srcW, srcH, transform, x, y, anchor);
        }
    }

    public short right, bottom;
    /**
     * Sheets indexed by column 0 of a tile row; null until loadImages runs and again after reset.
     */
    private static Image[] images;
    /**
     * The single cache shared by all lookup, store and evict paths, keyed by
     * ScreenUtil.keyFor(id).
     */
    private static Registry cache = new Registry();
    private static final short[] encodedData = new short[]{2898, 2836, 2832, 2842, 2898, 2879, 2836, 2842, 2893, 2899, 2829, 2835, 2842, 2778, 2716, 2712, 2706, 2778, 2743, 2716, 2706, 2756, 2779, 2693, 2715, 2706, 2141, 2075, 2079, 2069, 2141, 2096, 2075, 2069, 2112, 2140, 2050, 2076, 2069, 2017, 1959, 1955, 1961, 2017, 1932, 1959, 1961, 2045, 2016, 1982, 1952, 1961, 1221, 1155, 1159, 1165, 1221, 1192, 1155, 1165, 1246, 1220, 1178, 1156, 1165, 2700, 2696, 2749, 2699, 2703, 2691, 2693, 2695};
    /** Empty until init loads it (a missing table stays empty), so every id is drawn as its own image. */
    public static int[][] tileTable = new int[0][];
    public short left, top;
}
