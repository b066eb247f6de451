/*
 * Builds a menu of labelled lines and keeps a wrapping cursor over them. The constructor appends
 * four TextLine entries of kinds 0, 1, 3 and 4, looks each one up again by its label, and sets its
 * text from strings decoded out of encodedStrings. Offsets, lengths and keys for decoding are K_
 * constants XORed with hashOf values. getInstance caches a Menu in a static field and reset clears
 * it. Cursor moves wrap at both ends of the item list, and a separate string list supports
 * add-if-absent, membership tests and first-match removal.
 */
package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Holds an ordered list of TextLine items with a wrapping cursor index, plus a string list reached
 * through Counter.pendingOf that addIfAbsent keeps free of duplicates.
 */
public final class Menu {
    public static boolean paused = false;
    private static Menu instance;
    /**
     * Cursor into the item list. moveNext always leaves it at 0 or above, but movePrevious and
     * selectLast leave -1 on an empty list.
     */
    public int index = 0;
    public static boolean muted = false;
    public static boolean ready = false;
    public static boolean active = false;
    /**
     * Menu's own code never reads this field; its methods reach the item list through
     * ArrayUtil.getItems(this).
     */
    public ItemList items = new ItemList();
    /**
     * Menu's own code never reads this field; its methods go through Counter.pendingOf(this).
     */
    public ItemList pending = new ItemList();

    // Encoded string data
    private static final short[] encodedStrings = { 2639,  2580, 2208, 2299, 495,  436,  1796, 1887, 2951, 3036, 3284, 3215, 606,  527 };

    // XOR keys passed to the string decoders
    private static final int K_0 = 0x1AC982;
    private static final int K_1 = 0x1AB29D;
    private static final int K_2 = 0x1AA531;
    private static final int K_3 = 0x1ABD89;
    private static final int K_4 = 0x1AB33F;
    private static final int K_5 = 0x1AC121;
    private static final int K_6 = 0x1ABE63;
    private static final int K_7 = 0x1AC928;
    private static final int K_8 = 0xDD57;
    private static final int K_9 = 0x1AC148;
    private static final int K_10 = 0x1AA702;
    private static final int K_11 = 0x1ABD06;
    private static final int K_12 = 0x1AB26B;
    private static final int K_13 = 0x1AAF42;
    private static final int K_14 = 0x1AC9A5;
    private static final int K_15 = 0x1AC5EF;
    private static final int K_16 = 0x1AA722;
    private static final int K_17 = 0x1AB68C;
    private static final int K_18 = 0x1ABE9F;
    private static final int K_19 = 0x0D9DD;
    private static final int K_20 = 0xD014;

    /**
     * The four lines are appended first so that the later ScreenUtil.findItem lookups by the same
     * labels have entries to match.
     */
    public Menu() {
        TextLine line0 = new TextLine(ScreenUtil.getLabelsA()[0], 0);
        Counter.add(ArrayUtil.getItems(this), line0);
        TextLine line1 = new TextLine(ActionSender.getLabelsB()[0], 1);
        Counter.add(ArrayUtil.getItems(this), line1);
        TextLine line2 = new TextLine(GameUtil.getTexts()[0], 3);
        Counter.add(ArrayUtil.getItems(this), line2);
        TextLine line3 = new TextLine(ArrayUtil.getNames()[0], 4);
        Counter.add(ArrayUtil.getItems(this), line3);
        TextLine target = ScreenUtil.findItem(this, GameUtil.getTexts()[0]);
        short[] encoded = getEncodedStrings();
        // Each decode argument is a constant XORed with a hashOf value. When GameUtil.getModeC()
        // is not positive, hashOf returns 0, so the offset here is simply K_0.
        int seed = hashOf(ArrayUtil.getSeed());
        Counter.setText(target, Counter.trimText(ScreenUtil.toText(new StringBuffer(
            decodeE(encoded, K_0 ^ hashOf(ActionSender.getKeyA()), K_1 ^ hashOf(StringPool.getKeyB()), K_2 ^ seed)
        ), GameUtil.getTexts()[1])));
        // The table is fetched again before each decode. getEncodedStrings yields the field or
        // null, depending on LayoutState.getModeD().
        encoded = getEncodedStrings();
        seed = hashOf(Counter.getSeedB());
        // Second text for the same target line, again through decodeE but with different keys and
        // with suffix GameUtil.getTexts()[2].
        Counter.setText(target, Counter.trimText(ScreenUtil.toText(new StringBuffer(
            decodeE(encoded, K_3 ^ hashOf(LayoutState.getKeyC()), K_4 ^ hashOf(LayoutState.getKeyD()), K_5 ^ seed)
        ), GameUtil.getTexts()[2])));
        encoded = getEncodedStrings();
        seed = hashOf(Counter.getSeedC());
        // Third write to the same target line, this time through decodeB.
        Counter.setText(target, Counter.trimText(ScreenUtil.toText(new StringBuffer(
            decodeB(encoded, K_6 ^ hashOf(StringPool.getKeyE()), K_7 ^ hashOf(ActionSender.getKeyF()), K_8 ^ seed)
        ), GameUtil.getTexts()[3])));
        // From here on, each remaining label gets exactly one text.
        target = ScreenUtil.findItem(this, ActionSender.getLabelsB()[0]);
        encoded = getEncodedStrings();
        seed = hashOf(Counter.getSeedD());
        Counter.setText(target, Counter.trimText(ScreenUtil.toText(new StringBuffer(
            decodeA(encoded, K_9 ^ hashOf(GameUtil.getKeyG()), K_10 ^ hashOf(StringPool.getKeyH()), K_11 ^ seed)
        ), ActionSender.getLabelsB()[1])));
        target = ScreenUtil.findItem(this, ArrayUtil.getNames()[0]);
        encoded = getEncodedStrings();
        seed = hashOf(GameUtil.getKeyK());
        Counter.setText(target, Counter.trimText(ScreenUtil.toText(new StringBuffer(
            decodeD(encoded, K_12 ^ hashOf(LayoutState.getKeyI()), K_13 ^ hashOf(GameUtil.getKeyJ()), K_14 ^ seed)
        ), ArrayUtil.getNames()[1])));
        target = ScreenUtil.findItem(this, ScreenUtil.getLabelsA()[0]);
        encoded = getEncodedStrings();
        seed = hashOf(StringPool.getKeyN());
        Counter.setText(target, Counter.trimText(ScreenUtil.toText(new StringBuffer(
            decodeD(encoded, K_15 ^ hashOf(StringPool.getKeyL()), K_16 ^ hashOf(ActionSender.getKeyM()), K_20 ^ seed)
        ), ScreenUtil.getLabelsA()[1])));
    }

    /**
     * Builds a new Menu only when peekInstance returns null.
     */
    public static Menu getInstance() {
        // peekInstance yields null whenever ArrayUtil.getModeG() is not negative, so in that mode
        // every call builds and stores a fresh Menu.
        Menu menu;
        if (peekInstance() == null) {
            menu = new Menu();
            Menu.instance = menu;
        } else {
            menu = peekInstance();
        }
        return menu;
    }

    public static void reset() {
        // The next getInstance call then constructs a new Menu, which reruns all of the
        // constructor's appends and decodes.
        Menu.instance = null;
    }

    public final TextLine findItem(String targetText) {
        // Linear scan comparing each line's text with LayoutState.equalsText. Returns the first
        // match, or null when nothing matches or the list is empty.
        int i = 0;
        TextLine found;
        while (true) {
            if (i < ScreenUtil.sizeOf(ArrayUtil.getItems(this))) {
                TextLine line = (TextLine) ArrayUtil.get(ArrayUtil.getItems(this), i);
                if (LayoutState.equalsText(ScreenUtil.getTextOf(line), targetText)) {
                    found = line;
                    break;
                }
                i = i + 1;
            } else {
                found = null;
                break;
            }
        }
        return found;
    }

    /**
     * The table must be a short[] or the cast throws ClassCastException.
     */
    public static String decodeA(Object table, int offset, int length, int key) {
        String text;
        // Decodes only when StringDecoder.getModeA() is negative. decodeB also accepts zero, so at
        // mode 0 this returns null while decodeB decodes.
        if (StringDecoder.getModeA() < 0) {
            text = StringDecoder.decodeShorts((short[]) table, offset, length, key);
        } else {
            text = null;
        }
        return text;
    }

    public static String decodeB(Object table, int offset, int length, int key) {
        String text;
        if (StringDecoder.getModeA() <= 0) {
            text = GameUtil.decodeRange((short[]) table, offset, length, key);
        } else {
            text = null;
        }
        return text;
    }

    public static String decodeC(Object table, int offset, int length, int key) {
        String text;
        // Active only when GameUtil.getModeC() is positive, which is the same condition under
        // which hashOf returns a real hash.
        if (GameUtil.getModeC() > 0) {
            text = Counter.decodeShort((short[]) table, offset, length, key);
        } else {
            text = null;
        }
        return text;
    }

    /**
     * Returns the field's own array, not a copy, so writes to it change every later decode.
     */
    public static short[] getEncodedStrings() {
        short[] table;
        if (LayoutState.getModeD() <= 0) {
            table = encodedStrings;
        } else {
            table = null;
        }
        return table;
    }

    public final void moveNext() {
        // Wraps past the end: with four items, index 3 becomes 4, which exceeds the bound 3, so it
        // resets to 0. On an empty list the bound is -1, so index also ends at 0.
        index = GameUtil.getIndex(this) + 1;
        if (GameUtil.getIndex(this) > ScreenUtil.sizeOf(ArrayUtil.getItems(this)) - 1) {
            index = 0;
        }
    }

    /**
     * Returns 0 unless GameUtil.getModeC() is positive. When it returns 0, every K_ constant
     * reaches the decoders unchanged.
     */
    public static int hashOf(Object key) {
        int hash;
        if (GameUtil.getModeC() > 0) {
            hash = GameUtil.hashObject(key);
        } else {
            hash = 0;
        }
        return hash;
    }

    public static String decodeD(Object table, int offset, int length, int key) {
        String text;
        // Decodes when StringPool.getModeE() is zero or positive, handing the table to
        // ScreenUtil.decodeChars.
        if (StringPool.getModeE() >= 0) {
            text = ScreenUtil.decodeChars((short[]) table, offset, length, key);
        } else {
            text = null;
        }
        return text;
    }

    public static String decodeE(Object table, int offset, int length, int key) {
        String text;
        // Used for the constructor's first two texts. Returns null unless Counter.getModeF() is
        // negative.
        if (Counter.getModeF() < 0) {
            text = ArrayUtil.decodeString((short[]) table, offset, length, key);
        } else {
            text = null;
        }
        return text;
    }

    public final void setIndex(int newIndex) {
        // No range check is made here, and current() later reads whatever position is stored.
        index = newIndex;
    }

    public final void selectItem(TextLine item) {
        // Points the cursor at the position ActionSender.indexOf reports for item in the item
        // list.
        int idx = ActionSender.indexOf(ArrayUtil.getItems(this), item);
        index = idx;
    }

    public final void updateItem(String text, String title, String state) {
        // Reuses the line whose text matches, or otherwise creates one through
        // ArrayUtil.createItem. Title and state are then set on whichever line was chosen.
        TextLine item = ScreenUtil.findItem(this, text);
        TextLine line = item;
        if (item == null) {
            TextLine newItem = ArrayUtil.createItem(this, text);
            line = newItem;
        }
        ActionSender.setFields(line, title, state);
    }

    public static Menu peekInstance() {
        Menu menu;
        // Returns the cached instance only when ArrayUtil.getModeG() is negative. Otherwise it
        // returns null, and getInstance rebuilds.
        if (ArrayUtil.getModeG() < 0) {
            menu = instance;
        } else {
            menu = null;
        }
        return menu;
    }

    /**
     * Always appends the new kind-2 line and returns it. Its text is set only while
     * ScreenUtil.isLoading() is false. In that branch decodeC must not return null, or new
     * StringBuffer(null) throws NullPointerException.
     */
    public final TextLine addItem(String text) {
        TextLine newLine = new TextLine(text, 2);
        // While loading, the line keeps only its label but is still appended below.
        if (!ScreenUtil.isLoading()) {
            short[] encoded = getEncodedStrings();
            int seed = hashOf(StringPool.getSeedE());
            // Offset, length and key follow the constructor's pattern: a constant XORed with
            // hashOf of another class's value.
            int offset = K_17 ^ hashOf(ArrayUtil.getKeyO());
            int length = K_18 ^ hashOf(ScreenUtil.getKeyP());
            int key = K_19 ^ seed;
            StringBuffer buffer = new StringBuffer(decodeC(encoded, offset, length, key));
            buffer = ScreenUtil.toText(buffer, StringPool.getSuffix());
            String result = Counter.trimText(buffer);
            Counter.setText(newLine, result);
        }
        Counter.add(ArrayUtil.getItems(this), newLine);
        return newLine;
    }

    public final void movePrevious() {
        // Wraps before the start: from index 0 it first becomes -1 and then size - 1, which is 3
        // with four items. An empty list leaves -1.
        index = GameUtil.getIndex(this) - 1;
        if (GameUtil.getIndex(this) < 0) {
            index = ScreenUtil.sizeOf(ArrayUtil.getItems(this)) - 1;
        }
    }

    public final void selectLast() {
        // On an empty list this stores -1.
        index = ScreenUtil.sizeOf(ArrayUtil.getItems(this)) - 1;
    }

    /**
     * Appends value only when no equalsText-equal entry exists, so entries added here stay unique.
     * Each entry is cast to String, so the pending list must hold only strings.
     */
    public final void addIfAbsent(String value) {
        int i = 0;
        boolean found;
        while (true) {
            if (i < ScreenUtil.sizeOf(Counter.pendingOf(this))) {
                Object item = ArrayUtil.get(Counter.pendingOf(this), i);
                String str = (String) item;
                if (LayoutState.equalsText(str, value)) {
                    found = true;
                    break;
                }
                i = i + 1;
            } else {
                found = false;
                break;
            }
        }
        if (!found) {
            Counter.add(Counter.pendingOf(this), value);
        }
    }

    /**
     * Same scan as addIfAbsent but without changing the list. An empty list returns false.
     */
    public final boolean contains(String query) {
        int i = 0;
        boolean result;
        while (true) {
            if (i < ScreenUtil.sizeOf(Counter.pendingOf(this))) {
                Object item = ArrayUtil.get(Counter.pendingOf(this), i);
                String str = (String) item;
                if (LayoutState.equalsText(str, query)) {
                    result = true;
                    break;
                }
                i = i + 1;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    public final TextLine current() {
        // Reads the item at the stored index without checking it, so the index must lie within the
        // item list.
        Object item = ArrayUtil.get(ArrayUtil.getItems(this), GameUtil.getIndex(this));
        TextLine textLine = (TextLine) item;
        return textLine;
    }

    /**
     * Removes only the first matching entry and then stops. addIfAbsent never adds a second equal
     * entry, so this clears the value when every entry came through it.
     */
    public final void removeItem(String query) {
        int i = 0;
        while (true) {
            if (i < ScreenUtil.sizeOf(Counter.pendingOf(this))) {
                Object item = ArrayUtil.get(Counter.pendingOf(this), i);
                String str = (String) item;
                if (LayoutState.equalsText(str, query)) {
                    ArrayUtil.removeAt(Counter.pendingOf(this), i);
                    break;
                }
                i = i + 1;
            } else {
                break;
            }
        }
    }
}
