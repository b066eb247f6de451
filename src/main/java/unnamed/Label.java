package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * Text for an item type and value, built on first use and then cached.
 */
public final class Label {

    private String text;

    public int index;

    public ItemType font;

    private static final short keyTable[] = {
        1561, 2683
    };

    /**
     * Returns 0 unless the guard check passes.
     */
    public static int getIndex(Object label) {
        int i = 0;
        if(StringPool.guard() > 0)
            i = GameUtil.hashOf(label);
        return i;
    }

    public static String decodeKey(Object table, int i, int j, int k) {
        String s = null;
        if(ScreenUtil.guard() > 0)
            s = ArrayUtil.decode((short[])table, i, j, k);
        return s;
    }

    public static String decodeText(Object table, int i, int j, int k) {
        String s = null;
        if(StringPool.guard() > 0)
            s = Counter.decode((short[])table, i, j, k);
        return s;
    }

    public static String getText(Object label) {
        String s = null;
        if(StringPool.guard() >= 0)
            s = ((Label)label).text;
        return s;
    }

    public static short[] getKeyTable() {
        short s[] = null;
        if(ArrayUtil.guard() < 0)
            s = keyTable;
        return s;
    }

    /**
     * The text is built only on the first call and reused after that. If the build leaves it null,
     * the next call builds it again.
     */
    public final String resolveText() {
        if(getText(this) == null) {
            // these types show their value in seconds
            if(ScreenUtil.getTypeId(ScreenUtil.getType(this)) == 62 || ScreenUtil.getTypeId(ScreenUtil.getType(this)) == 64 || ScreenUtil.getTypeId(ScreenUtil.getType(this)) == 70) {
                // Float division keeps the fraction, so a value of 2500 becomes 2.5.
                float seconds = LayoutState.getValue(this) / 1000.0F;
                // The middle piece goes between the type name and the value. Each of its three
                // arguments is a hash XORed with a fixed constant.
                text = StringPool.concat(Counter.getName(ScreenUtil.getType(this)), decodeKey(getKeyTable(), getIndex(GameUtil.offsetSeed()) ^ 0x1ab9e7, getIndex(GameUtil.lengthSeed()) ^ 0x1aaae2, getIndex(Counter.keySeed()) ^ 0x1ac370), StringPool.toText(seconds));
            } else {
                text = StringPool.concat(Counter.getName(ScreenUtil.getType(this)), decodeText(getKeyTable(), getIndex(Counter.offsetSeed()) ^ 0xdc08, getIndex(LayoutState.lengthSeed()) ^ 0x1aba66, getIndex(ScreenUtil.keySeed()) ^ 0x1aa906), ScreenUtil.toText(LayoutState.getValue(this)));
            }
        }
        return getText(this);
    }
}
