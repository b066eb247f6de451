/*
 * Builds display strings for a segment from a per-kind template held by its CodecTable. The
 * segment's codec is picked from ActionSender.codecs() by kind, and both builders read it back
 * through Counter.codecOf and read the position through ScreenUtil.offsetOf. Text pieces come from
 * the shared short table through a family of static wrappers. Each wrapper hands the table, an
 * offset, a length and a key to one helper's decode method, unless a guard check first makes it
 * return null. Every offset, length and key is a fixed constant XORed with a keyOf result, so each
 * piece depends on both the constant and the seed passed in.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class SegmentDecoder {
    /**
     * Position value for the segment; the constructor that takes a kind stores its offset argument
     * here.
     */
    public int offset;
    public byte kind;
    /**
     * Codec for this segment, chosen by kind in the two-argument constructor and left null by the
     * no-argument one.
     */
    public CodecTable codec;

    /**
     * Leaves offset, kind and codec at their Java default values.
     */
    public SegmentDecoder() {
    }

    /**
     * Uses kind as an index into ActionSender.codecs(), so it must be non-negative and below that
     * array's length or the lookup throws ArrayIndexOutOfBoundsException; a byte widens to int
     * with its sign, so -1 stays -1.
     */
    public SegmentDecoder(byte kind, int offset) {
        this.offset = offset;
        this.codec = ActionSender.codecs()[kind];
    }

    /**
     * Returns null whenever Counter.guard() is positive; otherwise it casts table to short[] and
     * passes all four arguments to LayoutState.decode, and the cast throws ClassCastException if
     * table is not a short[].
     */
    public static String decodeWithLayoutState(Object table, int offset, int length, int key) {
        return Counter.guard() > 0 ? null : LayoutState.decode((short[]) table, offset, length, key);
    }

    /**
     * Hands every caller the same static array unless Counter.guard() is positive, in which case
     * it returns null.
     */
    public static short[] encodedData() {
        return Counter.guard() > 0 ? null : encodedTable;
    }

    // Encoded text fragments, read through the decode wrappers.
    private static final short[] encodedTable = new short[]{
            1259, 977, 2237, 2229, 2299, 1664, 1282, 2609, 522, 514, 1410, 2327, 2112, 1410, 1418, 2116, 1013, 2314, 1991, 1999, 716, 3068
    };

    /**
     * Same shape as decodeWithLayoutState, but here the null result is tied to LayoutState.guard()
     * being positive, and the decoding goes to StringPool.decode.
     */
    public static String decodeWithStringPool(Object table, int offset, int length, int key) {
        return LayoutState.guard() > 0 ? null : StringPool.decode((short[]) table, offset, length, key);
    }

    /**
     * The test is inverted: null is returned while StringDecoder.guard() is zero or more, so
     * GameUtil.decode runs only for a negative guard value.
     */
    public static String decodeWithGameUtil(Object table, int offset, int length, int key) {
        return StringDecoder.guard() >= 0 ? null : GameUtil.decode((short[]) table, offset, length, key);
    }

    /**
     * Decodes through StringDecoder only when GameUtil.guard() is strictly positive; zero or below
     * gives null.
     */
    public static String decodeWithStringDecoder(Object table, int offset, int length, int key) {
        return GameUtil.guard() <= 0 ? null : StringDecoder.decode((short[]) table, offset, length, key);
    }

    /**
     * Decodes through Counter only when ScreenUtil.guard() is strictly positive.
     */
    public static String decodeWithCounter(Object table, int offset, int length, int key) {
        return ScreenUtil.guard() <= 0 ? null : Counter.decode((short[]) table, offset, length, key);
    }

    /**
     * Decodes through ScreenUtil only when Counter.guard() is negative.
     */
    public static String decodeWithScreenUtil(Object table, int offset, int length, int key) {
        return Counter.guard() >= 0 ? null : ScreenUtil.decode((short[]) table, offset, length, key);
    }

    /**
     * Decodes through ArrayUtil unless GameUtil.guard() is negative, so a guard of exactly zero
     * still decodes.
     */
    public static String decodeWithArrayUtil(Object table, int offset, int length, int key) {
        return GameUtil.guard() < 0 ? null : ArrayUtil.decode((short[]) table, offset, length, key);
    }

    /**
     * Produces the mask XORed into each offset, length and key constant. The mask is
     * GameUtil.hashOf(seed) while GameUtil.guard() is positive, and 0 otherwise.
     */
    public static int keyOf(Object seed) {
        return GameUtil.guard() > 0 ? GameUtil.hashOf(seed) : 0;
    }

    /**
     * Fills the codec's template by having StringPool.replace swap in the segment's offset,
     * rendered by ScreenUtil.stringOf, in place of a token decoded from the shared table.
     */
    public final String buildLabel() {
        String fmt = ActionSender.templateOf(Counter.codecOf(this));
        short[] data = encodedData();
        int key = keyOf(GameUtil.labelKeySeed());
        return StringPool.replace(
                fmt,
                decodeWithStringPool(data, 0x1AA816 ^ keyOf(ScreenUtil.labelOffsetSeed()),
                        0x1AC544 ^ keyOf(GameUtil.labelLengthSeed()), 0x1AAF55 ^ key),
                ScreenUtil.stringOf(ScreenUtil.offsetOf(this))
        );
    }

    // Each group of codec kinds fills the template, and most then append a range that ends at the offset.
    public final String buildDetail() {
        // Each test calls kindOf again, so the branch taken assumes kindOf returns the same value
        // on every call. Together the four groups cover every kind from 0 to 26; this group takes
        // 0, 1 and 21 through 26 and reports a span of 50 positions.
        if (LayoutState.kindOf(Counter.codecOf(this)) == 0 || LayoutState.kindOf(Counter.codecOf(this)) == 1
                || LayoutState.kindOf(Counter.codecOf(this)) == 21 || LayoutState.kindOf(Counter.codecOf(this)) == 22
                || LayoutState.kindOf(Counter.codecOf(this)) == 23 || LayoutState.kindOf(Counter.codecOf(this)) == 24
                || LayoutState.kindOf(Counter.codecOf(this)) == 25 || LayoutState.kindOf(Counter.codecOf(this)) == 26) {
            // The offset is read once here for the range start; the range end reads it again
            // through offsetOf.
            int offset = ScreenUtil.offsetOf(this);
            String fmt = ActionSender.templateOf(Counter.codecOf(this));
            short[] data = encodedData();
            int tokenKey = keyOf(StringPool.span50TokenKeySeed());
            // The filled template passes through ActionSender.textOf before it is wrapped, and
            // this StringBuffer is the builder that every later append extends.
            StringBuffer buffer = new StringBuffer(ActionSender.textOf(
                    StringPool.replace(
                            fmt,
                            decodeWithCounter(data, 0x1AC1F8 ^ keyOf(ActionSender.span50TokenOffsetSeed()),
                                    0x1AC564 ^ keyOf(ActionSender.span50TokenLengthSeed()), 0x1AC847 ^ tokenKey),
                            ScreenUtil.stringOf(ScreenUtil.offsetOf(this))
                    )
            ));
            short[] leadData = encodedData();
            int leadKey = keyOf(ScreenUtil.span50LeadKeySeed());
            // Appends a decoded lead piece and then the range start. For offset 100 the start is
            // 100 - 50 + 1 = 51, so the range 51 to 100 holds exactly 50 positions.
            StringBuffer withStart = Counter.append(
                    ScreenUtil.append(buffer, decodeWithLayoutState(leadData, 0x1AC635 ^ keyOf(LayoutState.span50LeadOffsetSeed()),
                            0x1AC149 ^ keyOf(GameUtil.span50LeadLengthSeed()), 0xDB5B ^ leadKey)),
                    offset - 50 + 1
            );
            short[] midData = encodedData();
            int midKey = keyOf(Counter.span50MidKeySeed());
            // Appends the mid piece and then the range end, which is the offset itself; this order
            // puts the start text before the end text.
            StringBuffer withEnd = Counter.append(
                    ScreenUtil.append(withStart, decodeWithGameUtil(midData, 0xDC4B ^ keyOf(ScreenUtil.span50MidOffsetSeed()),
                            0x1AAB7D ^ keyOf(Counter.span50MidLengthSeed()), 0x1AA5A2 ^ midKey)),
                    ScreenUtil.offsetOf(this)
            );
            short[] tailData = encodedData();
            int tailKey = keyOf(StringPool.span50TailKeySeed());
            // Closes the text with the tail piece, and Counter.asString turns the builder into the
            // returned String.
            return Counter.asString(ScreenUtil.append(
                    withEnd,
                    decodeWithStringPool(tailData, 0x1ABAC8 ^ keyOf(GameUtil.span50TailOffsetSeed()),
                            0xDBE8 ^ keyOf(Counter.span50TailLengthSeed()), 0x1AB896 ^ tailKey)
            ));
        }
        // Kinds 6 to 9 and 19 use a 10-position span with their own constants and decoders, but
        // keep the same token, lead, start, mid, end, tail order.
        if (LayoutState.kindOf(Counter.codecOf(this)) == 6 || LayoutState.kindOf(Counter.codecOf(this)) == 7
                || LayoutState.kindOf(Counter.codecOf(this)) == 8 || LayoutState.kindOf(Counter.codecOf(this)) == 9
                || LayoutState.kindOf(Counter.codecOf(this)) == 19) {
            int offset = ScreenUtil.offsetOf(this);
            String fmt = ActionSender.templateOf(Counter.codecOf(this));
            short[] data = encodedData();
            int tokenKey = keyOf(ActionSender.span10TokenKeySeed());
            StringBuffer buffer = new StringBuffer(ActionSender.textOf(
                    StringPool.replace(
                            fmt,
                            decodeWithCounter(data, 0x1AAF96 ^ keyOf(Counter.span10TokenOffsetSeed()),
                                    0x1AC9C0 ^ keyOf(StringPool.span10TokenLengthSeed()), 0x1AC08B ^ tokenKey),
                            ScreenUtil.stringOf(ScreenUtil.offsetOf(this))
                    )
            ));
            short[] leadData = encodedData();
            int leadKey = keyOf(GameUtil.span10LeadKeySeed());
            // For offset 100 the start is 100 - 10 + 1 = 91, giving the range 91 to 100.
            StringBuffer withStart = Counter.append(
                    ScreenUtil.append(buffer, decodeWithCounter(leadData, 0x1ABA72 ^ keyOf(GameUtil.span10LeadOffsetSeed()),
                            0x1AB9C9 ^ keyOf(GameUtil.span10LeadLengthSeed()), 0x1AC46A ^ leadKey)),
                    offset - 10 + 1
            );
            short[] midData = encodedData();
            int midKey = keyOf(Counter.span10MidKeySeed());
            StringBuffer withEnd = Counter.append(
                    ScreenUtil.append(withStart, decodeWithArrayUtil(midData, 0xDC4E ^ keyOf(ArrayUtil.span10MidOffsetSeed()),
                            0xDC7E ^ keyOf(ArrayUtil.span10MidLengthSeed()), 0x1AA3C9 ^ midKey)),
                    ScreenUtil.offsetOf(this)
            );
            short[] tailData = encodedData();
            int tailKey = keyOf(StringPool.span10TailKeySeed());
            return Counter.asString(ScreenUtil.append(
                    withEnd,
                    decodeWithStringPool(tailData, 0x1AB614 ^ keyOf(Counter.span10TailOffsetSeed()),
                            0x1AB360 ^ keyOf(GameUtil.span10TailLengthSeed()), 0xDFFA ^ tailKey)
            ));
        }
        // Kinds 2 to 5, 10 to 15, 17, 18 and 20 use a 5-position span.
        if (LayoutState.kindOf(Counter.codecOf(this)) == 2 || LayoutState.kindOf(Counter.codecOf(this)) == 3
                || LayoutState.kindOf(Counter.codecOf(this)) == 4 || LayoutState.kindOf(Counter.codecOf(this)) == 5
                || LayoutState.kindOf(Counter.codecOf(this)) == 10 || LayoutState.kindOf(Counter.codecOf(this)) == 11
                || LayoutState.kindOf(Counter.codecOf(this)) == 12 || LayoutState.kindOf(Counter.codecOf(this)) == 13
                || LayoutState.kindOf(Counter.codecOf(this)) == 14 || LayoutState.kindOf(Counter.codecOf(this)) == 15
                || LayoutState.kindOf(Counter.codecOf(this)) == 17 || LayoutState.kindOf(Counter.codecOf(this)) == 18
                || LayoutState.kindOf(Counter.codecOf(this)) == 20) {
            int offset = ScreenUtil.offsetOf(this);
            String fmt = ActionSender.templateOf(Counter.codecOf(this));
            short[] data = encodedData();
            int tokenKey = keyOf(ScreenUtil.span5TokenKeySeed());
            StringBuffer buffer = new StringBuffer(ActionSender.textOf(
                    StringPool.replace(
                            fmt,
                            decodeWithStringPool(data, 0x1AC1C5 ^ keyOf(LayoutState.span5TokenOffsetSeed()),
                                    0x1AAB3E ^ keyOf(Counter.span5TokenLengthSeed()), 0xD6EA ^ tokenKey),
                            ScreenUtil.stringOf(ScreenUtil.offsetOf(this))
                    )
            ));
            short[] leadData = encodedData();
            int leadKey = keyOf(GameUtil.span5LeadKeySeed());
            // For offset 100 the start is 96, so 96 to 100 covers five positions. An offset of 4
            // or less gives a start of zero or below, which is appended as is.
            StringBuffer withStart = Counter.append(
                    ScreenUtil.append(buffer, decodeWithStringPool(leadData, 0x1AC525 ^ keyOf(GameUtil.span5LeadOffsetSeed()),
                            0x1AAE87 ^ keyOf(LayoutState.span5LeadLengthSeed()), 0xDEAE ^ leadKey)),
                    offset - 5 + 1
            );
            short[] midData = encodedData();
            int midKey = keyOf(StringPool.span5MidKeySeed());
            StringBuffer withEnd = Counter.append(
                    ScreenUtil.append(withStart, decodeWithLayoutState(midData, 0x1AB62F ^ keyOf(GameUtil.span5MidOffsetSeed()),
                            0x1ABA02 ^ keyOf(ArrayUtil.span5MidLengthSeed()), 0x1AC025 ^ midKey)),
                    ScreenUtil.offsetOf(this)
            );
            short[] tailData = encodedData();
            int tailKey = keyOf(LayoutState.span5TailKeySeed());
            return Counter.asString(ScreenUtil.append(
                    withEnd,
                    decodeWithCounter(tailData, 0x1AA70E ^ keyOf(GameUtil.span5TailOffsetSeed()),
                            0x1AB2C7 ^ keyOf(ArrayUtil.span5TailLengthSeed()), 0x1AAEA4 ^ tailKey)
            ));
        }
        // Only kind 16 uses a 3-position span.
        if (LayoutState.kindOf(Counter.codecOf(this)) == 16) {
            int offset = ScreenUtil.offsetOf(this);
            String fmt = ActionSender.templateOf(Counter.codecOf(this));
            short[] data = encodedData();
            int tokenKey = keyOf(ScreenUtil.span3TokenKeySeed());
            StringBuffer buffer = new StringBuffer(ActionSender.textOf(
                    StringPool.replace(
                            fmt,
                            decodeWithScreenUtil(data, 0x1AC52B ^ keyOf(ArrayUtil.span3TokenOffsetSeed()),
                                    0x1AB31F ^ keyOf(Counter.span3TokenLengthSeed()), 0x1ACA79 ^ tokenKey),
                            ScreenUtil.stringOf(ScreenUtil.offsetOf(this))
                    )
            ));
            short[] leadData = encodedData();
            int leadKey = keyOf(GameUtil.span3LeadKeySeed());
            // For offset 100 the start is 100 - 3 + 1 = 98, giving the range 98 to 100.
            StringBuffer withStart = Counter.append(
                    ScreenUtil.append(buffer, decodeWithStringDecoder(leadData, 0x1AB9E5 ^ keyOf(StringPool.span3LeadOffsetSeed()),
                            0x1AC225 ^ keyOf(ScreenUtil.span3LeadLengthSeed()), 0x1AA7A0 ^ leadKey)),
                    offset - 3 + 1
            );
            short[] midData = encodedData();
            int midKey = keyOf(Counter.span3MidKeySeed());
            StringBuffer withEnd = Counter.append(
                    ScreenUtil.append(withStart, decodeWithGameUtil(midData, 0x1AB2E6 ^ keyOf(StringPool.span3MidOffsetSeed()),
                            0x1AB2BF ^ keyOf(ScreenUtil.span3MidLengthSeed()), 0xD428 ^ midKey)),
                    ScreenUtil.offsetOf(this)
            );
            short[] tailData = encodedData();
            int tailKey = keyOf(Counter.span3TailKeySeed());
            return Counter.asString(ScreenUtil.append(
                    withEnd,
                    decodeWithScreenUtil(tailData, 0x1AB307 ^ keyOf(StringPool.span3TailOffsetSeed()),
                            0x1AC14E ^ keyOf(Counter.span3TailLengthSeed()), 0x1AA9CA ^ tailKey)
            ));
        }
        // Reached only when kindOf returns a value outside 0 to 26. The text is then just the
        // filled template, as in buildLabel, with no textOf step and no range appended.
        String fmt = ActionSender.templateOf(Counter.codecOf(this));
        short[] data = encodedData();
        int tokenKey = keyOf(ScreenUtil.plainTokenKeySeed());
        return StringPool.replace(
                fmt,
                decodeWithScreenUtil(data, 0x1AAB62 ^ keyOf(Counter.plainTokenOffsetSeed()),
                        0x1AC147 ^ keyOf(GameUtil.plainTokenLengthSeed()), 0x1AC088 ^ tokenKey),
                ScreenUtil.stringOf(ScreenUtil.offsetOf(this))
        );
    }
}
