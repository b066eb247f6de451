/*
 * Builds the display text for an item type and value on first request and keeps it in text, so
 * later calls return the stored string. The text joins the type's name, a piece decoded from
 * keyTable, and the value, which is shown in seconds for three type ids. Each static helper reads
 * a field or calls a decoder only when its guard check passes.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * Text for an item type and value, built on first use and then cached.
 */
public final class Label {

    private String text;

    public int value;

    public ItemType type;

    private static final short keyTable[] = {
        1561, 2683
    };

    public static int keyOf(Object seed) {
        int key = 0;
        if(StringPool.guard() > 0)
            key = GameUtil.hashOf(seed);
        return key;
    }

    /**
     * decodeKey and decodeText pass the same arguments to two different decoders, each behind its
     * own guard.
     */
    public static String decodeKey(Object table, int offset, int length, int key) {
        String text = null;
        if(ScreenUtil.guard() > 0)
            text = ArrayUtil.decode((short[])table, offset, length, key);
        return text;
    }

    public static String decodeText(Object table, int offset, int length, int key) {
        String text = null;
        if(StringPool.guard() > 0)
            text = Counter.decode((short[])table, offset, length, key);
        return text;
    }

    public static String getText(Object label) {
        String text = null;
        if(StringPool.guard() >= 0)
            text = ((Label)label).text;
        return text;
    }

    public static short[] getKeyTable() {
        short table[] = null;
        if(ArrayUtil.guard() < 0)
            table = keyTable;
        return table;
    }

    public final String resolveText() {
        // A null text means the text has not been built yet. Nothing in this class clears it
        // again.
        if(getText(this) == null) {
            // these types show their value in seconds
            if(ScreenUtil.getTypeId(ScreenUtil.getType(this)) == 62 || ScreenUtil.getTypeId(ScreenUtil.getType(this)) == 64 || ScreenUtil.getTypeId(ScreenUtil.getType(this)) == 70) {
                // The value is divided by 1000, so 2500 becomes 2.5.
                float seconds = LayoutState.getValue(this) / 1000.0F;
                // The decode offset, length and key are each worked out at runtime by hashing a
                // seed and XOR-ing a constant.
                text = StringPool.concat(Counter.getName(ScreenUtil.getType(this)), decodeKey(getKeyTable(), keyOf(GameUtil.offsetSeed()) ^ 0x1ab9e7, keyOf(GameUtil.lengthSeed()) ^ 0x1aaae2, keyOf(Counter.keySeed()) ^ 0x1ac370), StringPool.toText(seconds));
            } else {
                text = StringPool.concat(Counter.getName(ScreenUtil.getType(this)), decodeText(getKeyTable(), keyOf(Counter.offsetSeed()) ^ 0xdc08, keyOf(LayoutState.lengthSeed()) ^ 0x1aba66, keyOf(ScreenUtil.keySeed()) ^ 0x1aa906), ScreenUtil.toText(LayoutState.getValue(this)));
            }
        }
        // The result is returned through the guarded getter, not the field directly.
        return getText(this);
    }
}
