/*
 * Keeps two caches keyed by short ids: ResourceData frames, requested on the first miss, and
 * TileImage entries that hold a decoded image or the second of the last load attempt. storeImage
 * fills the image cache from received bytes. loadImage returns a cached image or tries to load
 * one, first from bytes at a built path, then by name, then by a request, and stamps the time in
 * seconds so that retries wait more than 10 seconds. Small wrappers at the end gate each decode,
 * load and hash call on a status check and return null or 0 when it fails.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class ResourceCache {
    public static Cache primaryStore = new Cache();
    public static Cache secondaryStore = new Cache();
    /**
     * Shared encoded table passed to all three text decoders; each call mixes its seeds with
     * hashes of different keys.
     */
    private static final short[] encodedIds = new short[] { (short) 2287, (short) 2284, (short) 2284, (short) 2287, (short) 2281, (short) 2302, (short) 2218, (short) 1538, (short) 1608, (short) 1611, (short) 1611, (short) 1650, (short) 1612, (short) 1624, (short) 1625, (short) 1602, (short) 1538, (short) 2902, (short) 2824, (short) 2838, (short) 2847 };

    public static ResourceData getFrame(short frameId) {
        ResourceData entry = (ResourceData) ArrayUtil.getValue(ActionSender.getPrimaryCache(), ScreenUtil.toKey(frameId));
        // The empty entry is cached before the request, so later misses for the same id return it
        // without asking again.
        if (entry == null) {
            entry = new ResourceData();
            LayoutState.putValue(ActionSender.getPrimaryCache(), ScreenUtil.toKey(frameId), entry);
            LayoutState.requestFrame(GameUtil.getCacheIndex(), frameId);
        }
        return entry;
    }

    public static void storeImage(short entryId, byte[] payload) {
        try {
            TileImage existing = (TileImage) ArrayUtil.getValue(ActionSender.getSecondaryCache(), ScreenUtil.toKey(entryId));
            TileImage entry = existing != null ? existing : new TileImage();
            LayoutState.putValue(ActionSender.getSecondaryCache(), ScreenUtil.toKey(entryId), entry);
            // An empty payload stores no image but records the current second. Any exception,
            // including one from a null payload, is swallowed, possibly after the entry has
            // already been cached.
            if (payload.length > 0) {
                entry.image = createImage(payload, 0, payload.length);
            } else {
                entry.time = (int) (StringPool.currentTimeMs() / 1000L);
            }
            StringPool.currentTimeMs();
        } catch (Exception ignored) {
        }
    }

    public static TileImage loadImage(short entryId) {
        try {
            TileImage entry = (TileImage) ArrayUtil.getValue(ActionSender.getSecondaryCache(), ScreenUtil.toKey(entryId));
            // Only an entry with a non-null image is returned as is; a missing entry is created
            // and cached before any load is attempted.
            if (entry == null || StringPool.getImage(entry) == null) {
                TileImage result = entry != null ? entry : new TileImage();
                if (entry == null) {
                    LayoutState.putValue(ActionSender.getSecondaryCache(), ScreenUtil.toKey(entryId), result);
                }
                short[] ids = getEncodedIds();
                int idx = hashOf(ArrayUtil.getSeed());
                result.image = loadImageBytes(ActionSender.loadBytes(Counter.toText(Counter.appendId(new StringBuffer(decodeTextB(ids, 1754414 ^ hashOf(ScreenUtil.getKeyD()), 56452 ^ hashOf(ScreenUtil.getKeyC()), 1753359 ^ idx)), entryId))));
                if (StringPool.getImage(result) == null) {
                    // Fall back to loading by name at most once every 10 seconds
                    if (StringPool.currentTimeMs() / 1000L - ScreenUtil.getLoadTime(result) > 10L) {
                        result.time = (int) (StringPool.currentTimeMs() / 1000L);
                        // result.time is set before the attempts. If getLoadTime reports 100, a
                        // call at second 105 skips everything (5 is not over 10) and one at 111
                        // retries. Negative ids skip the by-name load.
                        if (entryId >= 0) {
                            short[] ids2 = getEncodedIds();
                            int idx2 = hashOf(ActionSender.getKeyH());
                            StringBuffer path = Counter.appendId(new StringBuffer(decodeTextC(ids2, 56485 ^ hashOf(LayoutState.getKeyA()), 1752686 ^ hashOf(Counter.getKeyB()), 1749164 ^ idx2)), entryId);
                            short[] ids3 = getEncodedIds();
                            int idx3 = hashOf(GameUtil.getKeyE());
                            StringBuffer suffix = ScreenUtil.concat(path, decodeTextA(ids3, 1747726 ^ hashOf(ArrayUtil.getKeyF()), 1748868 ^ hashOf(Counter.getKeyG()), 1745339 ^ idx3));
                            String nameStr = Counter.toText(suffix);
                            result.image = loadImageByName(nameStr);
                        }
                        // The request runs only when nothing has loaded and the connection flag is
                        // set, and it stamps the time again.
                        if (StringPool.getImage(result) == null && ArrayUtil.isSet(ScreenUtil.isConnected())) {
                            Counter.requestResource(GameUtil.getCacheIndex(), entryId);
                            result.time = (int) (StringPool.currentTimeMs() / 1000L);
                        }
                        StringPool.currentTimeMs();
                    }
                }
                return result;
            }
            return entry;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String decodeTextA(Object encodedBytes, int seedA, int seedB, int mode) {
        return Counter.getStatus() > 0 ? null : GameUtil.decodeString((short[]) encodedBytes, seedA, seedB, mode);
    }

    /**
     * Decodes the given byte range with the platform image decoder, but only when the status check
     * passes.
     */
    public static Image createImage(Object data, int offset, int length) {
        return GameUtil.getStatus() > 0 ? Image.createImage((byte[]) data, offset, length) : null;
    }

    public static String decodeTextB(Object encodedBytes, int seed, int salt, int mode) {
        return StringPool.getStatus() >= 0 ? Counter.decodeStringB((short[]) encodedBytes, seed, salt, mode) : null;
    }

    public static Image loadImageByName(Object location) {
        return Counter.getStatus() < 0 ? main.GameCanvas.loadImage((String) location) : null;
    }

    public static Image loadImageBytes(Object source) {
        return ArrayUtil.getStatus() < 0 ? ImageLoader.load((byte[]) source) : null;
    }

    public static String decodeTextC(Object encodedBytes, int seed, int token, int multiplier) {
        return GameUtil.getStatus() >= 0 ? ScreenUtil.decodeStringC((short[]) encodedBytes, seed, token, multiplier) : null;
    }

    public static short[] getEncodedIds() {
        return Counter.getStatus() <= 0 ? encodedIds : null;
    }

    public static int hashOf(Object raw) {
        return GameUtil.getStatus() >= 0 ? GameUtil.toHash(raw) : 0;
    }
}
