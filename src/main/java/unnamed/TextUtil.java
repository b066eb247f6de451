/*
 * Collects small text and platform helpers used by the game: thousands grouping, plain substring
 * replacement and splitting, duration formatting, length-prefixed byte reads, random numbers, and
 * building a messaging address for a purchase entry. Fixed text pieces such as separators and unit
 * labels are not literal strings; they are decoded at call time from the shared short table. Each
 * decode call gets an offset, length and key, and each of these is a constant XORed with a key
 * value converted by toInt. Every platform or decoder call goes through a thin wrapper that acts
 * only when a guard or probe value passes, and otherwise returns null, 0 or false.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class TextUtil
{
    /**
     * One shared generator serves randomOffset and randomBelow through getRandom.
     */
    private static Random random;
    /**
     * Encoded source for every decoded text piece in the class; getTable hands it to the decode
     * wrappers.
     */
    private static final short[] table;
    
    static {
        TextUtil.random = new Random();
        table = new short[] { 2012, 2139, 655, 657, 655, 710, 723, 723, 2002, 1300, 2124, 2612, 1198, 2566, 1351 };
    }
    
    public static int randomOffset() {
        // Subtracts 7 from a draw with bound 14, so a draw of 0..13 gives -7..6, centred just
        // below zero.
        return Counter.nextInt(getRandom(), 14) - 7;
    }
    
    public static int randomBelow(final int max) {
        return Counter.nextInt(getRandom(), max);
    }
    
    public static String groupDigits(final String value) {
        String text = value;
        String grouped = StringPool.empty();
        String sign = StringPool.empty();
        // Empty input skips all work and returns the empty grouped string.
        if (!LayoutState.equalsText(text, StringPool.empty())) {
            String substring = text;
            // A leading '-' is removed so it is not counted as a digit. The decoded prefix in
            // sign is put back in front at the end.
            if (GameUtil.charAt(text, 0) == '-') {
                final short[] table = getTable();
                final int mask = toInt(LayoutState.key1());
                // The sign text is decoded from the table rather than taken from the input, so the
                // output's leading sign need not be the input's '-' character.
                sign = decodeB(table, 0x1abde4 ^ toInt(ActionSender.key1()), 0x1ac8ea ^ toInt(ArrayUtil.key2()), 0x1ac298 ^ mask);
                // For input "-" alone the rest is empty, the loop does nothing, and only the sign
                // is returned.
                substring = LayoutState.substringFrom(text, 1);
            }
            // insert a separator before every third digit, counted from the right
            for (int i = StringPool.length(substring) - 1; i >= 0; --i) {
                // Counting k = length-1-i from the right, the separator goes after the digit at k
                // = 3, 6, 9 and so on, never at k = 0. For "1234567", k = 3 is '4' and k = 6 is
                // '1', giving 1, sep, 234, sep, 567.
                if ((StringPool.length(substring) - 1 - i) % 3 == 0 && StringPool.length(substring) - 1 - i > 0) {
                    final StringBuffer append = new StringBuffer(GameUtil.valueOf(GameUtil.charAt(substring, i)));
                    final short[] table2 = getTable();
                    final int mask2 = toInt(Counter.key2());
                    // The digit and then the separator are put in front of what has been built so
                    // far, because the loop walks right to left.
                    grouped = Counter.toStr(ScreenUtil.concat(ScreenUtil.concat(append,
                            decodeA(table2, 0x1aabd9 ^ toInt(Counter.key1()), 0x1aaf98 ^ toInt(ScreenUtil.key3()), 0x1aa3d7 ^ mask2)), grouped));
                }
                else {
                    grouped = Counter.toStr(ScreenUtil.concat(new StringBuffer(GameUtil.valueOf(GameUtil.charAt(substring, i))), grouped));
                }
            }
            return Counter.toStr(ScreenUtil.concat(new StringBuffer(ActionSender.copyOf(sign)), grouped));
        }
        return grouped;
    }
    
    /**
     * Returns text with every occurrence of target replaced by replacement; an empty target leaves
     * text as it is.
     */
    public static String replaceAll(final String text, final String target, final String replacement) {
        final StringBuffer buf = new StringBuffer();
        String substring = text;
        while (true) {
            final int index = Counter.indexOf(substring, target);
            // An empty search string matches everywhere and would never advance.
            if (index == -1 || StringPool.length(target) == 0) {
                break;
            }
            // Copies the part before the match and then the replacement; the matched target itself
            // is dropped.
            ScreenUtil.concat(buf, Counter.toStr(ScreenUtil.concat(new StringBuffer(ActionSender.copyOf(Counter.substring(substring, 0, index))), replacement)));
            // Scanning resumes after the match, so text inserted as a replacement is never
            // searched again; "aXbX" with X to YY gives "aYYbYY".
            substring = LayoutState.substringFrom(substring, index + StringPool.length(target));
        }
        // Whatever is left after the last match, or the whole text if there was none, closes the
        // result.
        ScreenUtil.concat(buf, substring);
        return Counter.toStr(buf);
    }
    
    public static void writeLabel(final String value, final short n) {
        final short[] table = getTable();
        final int int1 = toInt(GameUtil.key1());
        final int n2 = 0x1abe23 ^ toInt(GameUtil.key2());
        final int value2 = 0x1aab39 ^ toInt(Counter.key3());
        final int n3 = 0x1ac357 ^ int1;
        // Default address prefix, decoded from the table.
        String prefix = decodeD(table, n2, value2, n3);
        // The setting game.sms (the address's prefix, such as sms://) points the purchase at a
        // messaging service of the user's choosing; without it the game keeps its own prefix.
        final String setting = System.getProperty("game.sms");
        if (setting != null && setting.length() > 0) {
            prefix = setting;
        }
        final StringBuffer append = Counter.append(new StringBuffer(prefix), n);
        final String string = Counter.toStr(append);
        // Registers value with the built address and two Sprite2 objects that have empty text and
        // ids 88827 and 88828.
        Counter.addEntry(value, string, new Sprite2(StringPool.empty(), ArrayUtil.key1(), 88827, null), new Sprite2(StringPool.empty(), ArrayUtil.key1(), 88828, null));
    }
    
    public static byte[] readBytes(final DataStreams dataStreams) {
        try {
            // Reads a length first and then fills exactly that many bytes. A negative length or a
            // short stream throws, which is logged and turned into null, so callers must check for
            // null.
            final byte[] array = new byte[ScreenUtil.readLength(GameUtil.inputOf(dataStreams))];
            ArrayUtil.readFully(GameUtil.inputOf(dataStreams), array);
            return array;
        }
        catch (Exception x) {
            Counter.logError(x);
            return null;
        }
    }
    
    public static byte[] readBytes(final DataInputStream dataInputStream) {
        try {
            // Same length-then-bytes layout as the DataStreams overload, but reads straight from
            // the given stream.
            final byte[] array = new byte[ScreenUtil.readLength(dataInputStream)];
            ArrayUtil.readFully(dataInputStream, array);
            return array;
        }
        catch (Exception x) {
            Counter.logError(x);
            return null;
        }
    }
    
    public static String[] split(final String text, final String separator) {
        final ItemList list = new ItemList();
        String rest = text;
        // Each piece between separators becomes one element. Adjacent separators give an empty
        // element, and text with no separator gives a one-element array of the whole text.
        int index = Counter.indexOf(rest, separator);
        while (index >= 0) {
            Counter.addItem(list, Counter.substring(rest, 0, index));
            rest = LayoutState.substringFrom(rest, index + StringPool.length(separator));
            index = Counter.indexOf(rest, separator);
        }
        // The tail after the last separator is always added, so a trailing separator yields a
        // final empty element.
        Counter.addItem(list, rest);
        final String[] array = new String[ScreenUtil.size(list)];
        if (ScreenUtil.size(list) > 0) {
            for (int i = 0; i < ScreenUtil.size(list); ++i) {
                array[i] = (String) ArrayUtil.itemAt(list, i);
            }
        }
        return array;
    }
    
    public static String formatDuration(int seconds) {
        int days = 0;
        int minutes;
        int secs;
        // Input under 60 is kept whole as seconds; a negative input also lands here with minutes
        // 0.
        if (seconds >= 60) {
            minutes = seconds / 60;
            secs = seconds % 60;
        }
        else {
            minutes = 0;
            secs = seconds;
        }
        int hours;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        else {
            hours = 0;
        }
        // hoursLeft stays equal to hours unless a full day is split off.
        int hoursLeft = hours;
        if (hours >= 24) {
            days = hours / 24;
            hoursLeft = hours % 24;
        }
        final String empty = StringPool.empty();
        String result;
        // Trace for 93784 s: minutes 1563 and secs 4, then hours 26 and minutes 3, then days 1 and
        // hoursLeft 2. The day branch prints only days and hours, so minutes and seconds are
        // dropped.
        if (days > 0) {
            final StringBuffer buffer = new StringBuffer(ActionSender.copyOf(Counter.toStr(Counter.append(new StringBuffer(ActionSender.copyOf(empty)), days))));
            final short[] table = getTable();
            final int mask = toInt(LayoutState.key2());
            final StringBuffer buffer2 = Counter.append(new StringBuffer(ActionSender.copyOf(Counter.toStr(ScreenUtil.concat(buffer,
                    decodeD(table, 0x1aa7f2 ^ toInt(ScreenUtil.key1()), 0x1aba65 ^ toInt(ScreenUtil.key2()), 0x1ac2d0 ^ mask))))), hoursLeft);
            final short[] table2 = getTable();
            final int mask2 = toInt(LayoutState.key3());
            result = Counter.toStr(ScreenUtil.concat(buffer2,
                    decodeC(table2, 0xdc29 ^ toInt(ArrayUtil.key3()), 0x1aab24 ^ toInt(LayoutState.key4()), 0x1ac0fa ^ mask2)));
        }
        else if (hoursLeft > 0) {
            final StringBuffer buffer = new StringBuffer(ActionSender.copyOf(Counter.toStr(Counter.append(new StringBuffer(ActionSender.copyOf(empty)), hoursLeft))));
            final short[] table = getTable();
            final int mask = toInt(ScreenUtil.key4());
            final StringBuffer buffer2 = Counter.append(new StringBuffer(ActionSender.copyOf(Counter.toStr(ScreenUtil.concat(buffer,
                    decodeC(table, 0x1ab9c2 ^ toInt(ActionSender.key3()), 0x1ab687 ^ toInt(StringPool.key1()), 0x1ab58d ^ mask))))), minutes);
            final short[] table2 = getTable();
            final int mask2 = toInt(LayoutState.key5());
            result = Counter.toStr(ScreenUtil.concat(buffer2,
                    decodeB(table2, 0x1aaf56 ^ toInt(LayoutState.key6()), 0x1ab280 ^ toInt(Counter.key4()), 0x1aa0db ^ mask2)));
        }
        else {
            String string;
            // Under one hour, minutes below 10 get a decoded prefix in front, so both fields keep
            // the same form.
            if (minutes > 9) {
                string = Counter.toStr(Counter.append(new StringBuffer(ActionSender.copyOf(empty)), minutes));
            }
            else {
                final StringBuffer buffer = new StringBuffer(ActionSender.copyOf(empty));
                final short[] table = getTable();
                final int mask = toInt(ActionSender.key2());
                string = Counter.toStr(Counter.append(ScreenUtil.concat(buffer,
                        decodeD(table, 0x1abdef ^ toInt(ActionSender.key6()), 0x1ac5ab ^ toInt(LayoutState.key7()), 0x1ac355 ^ mask)), minutes));
            }
            final StringBuffer buffer = new StringBuffer(ActionSender.copyOf(string));
            final short[] table = getTable();
            final int mask = toInt(ActionSender.key4());
            final String string2 = Counter.toStr(ScreenUtil.concat(buffer,
                    decodeA(table, 0x1aaeec ^ toInt(GameUtil.key3()), 0x1aaea4 ^ toInt(Counter.key5()), 0x1aaa57 ^ mask)));
            // Seconds get the same below-10 prefix treatment as minutes; a negative input such as
            // -5 also takes the prefixed path.
            if (secs > 9) {
                result = Counter.toStr(Counter.append(new StringBuffer(ActionSender.copyOf(string2)), secs));
            }
            else {
                final StringBuffer buffer2 = new StringBuffer(ActionSender.copyOf(string2));
                final short[] table2 = getTable();
                final int mask2 = toInt(ActionSender.key5());
                result = Counter.toStr(Counter.append(ScreenUtil.concat(buffer2,
                        decodeC(table2, 0x1aaf73 ^ toInt(GameUtil.key5()), 0x1ac52c ^ toInt(GameUtil.key4()), 0x1ac49e ^ mask2)), secs));
            }
        }
        return result;
    }
    
    /**
     * Hands url to the platform and then always ends the application.
     */
    public static void openUrl(final String url) {
        try {
            // The inner catch logs a failed request, and the outer finally still reaches
            // notifyDestroyed whether the request succeeded, failed or threw.
            try {
                platformRequest(GameUtil.getClient(), url);
            }
            catch (Exception x) {
                Counter.logError(x);
            }
        }
        finally {
            notifyDestroyed(GameUtil.getClient());
        }
    }
    
    /**
     * Same steps and null-on-error behaviour as readBytes(DataStreams).
     */
    public static byte[] readBytes2(final DataStreams dataStreams) {
        try {
            final byte[] array = new byte[ScreenUtil.readLength(GameUtil.inputOf(dataStreams))];
            ArrayUtil.readFully(GameUtil.inputOf(dataStreams), array);
            return array;
        }
        catch (Exception x) {
            Counter.logError(x);
            return null;
        }
    }
    
    public static Random getRandom() {
        // Returns null when the guard is positive, so randomOffset and randomBelow depend on this
        // guard holding.
        if (LayoutState.guard() <= 0) {
            return TextUtil.random;
        }
        return null;
    }
    
    public static boolean platformRequest(final Object midlet, final Object url) throws ConnectionNotFoundException {
        boolean opened = false;
        if (ArrayUtil.guard() < 0) {
            // When the guard does not pass, nothing is requested and false is returned.
            opened = ((MIDlet)midlet).platformRequest((String)url);
        }
        return opened;
    }
    
    public static String decodeC(final Object table, final int offset, final int length, final int key) {
        String text = null;
        if (LayoutState.guard() < 0) {
            // Each decode wrapper takes the table as Object and casts it, so passing anything
            // other than a short array fails with ClassCastException.
            text = ScreenUtil.decodeRange((short[])table, offset, length, key);
        }
        return text;
    }
    
    public static String decodeA(final Object table, final int offset, final int length, final int key) {
        String text = null;
        if (ScreenUtil.guard() >= 0) {
            text = StringDecoder.decodeRange((short[])table, offset, length, key);
        }
        return text;
    }
    
    public static String decodeB(final Object table, final int offset, final int length, final int key) {
        String text = null;
        if (StringPool.probe() > 0) {
            text = LayoutState.decodeRange((short[])table, offset, length, key);
        }
        return text;
    }
    
    public static int toInt(final Object key) {
        int value = 0;
        if (ArrayUtil.guard() < 0) {
            // When the guard fails this returns 0, which leaves each XOR-built offset, length and
            // key equal to its bare constant.
            value = GameUtil.toInt(key);
        }
        return value;
    }
    
    public static String decodeD(final Object table, final int offset, final int length, final int key) {
        String text = null;
        if (StringDecoder.guard() <= 0) {
            text = GameUtil.decodeRange((short[])table, offset, length, key);
        }
        return text;
    }
    
    public static short[] getTable() {
        // A negative probe makes this return null, which then reaches the decode wrappers as their
        // table.
        if (StringPool.probe() >= 0) {
            return TextUtil.table;
        }
        return null;
    }
    
    public static void notifyDestroyed(final Object midlet) {
        // The application is asked to end only when this guard is negative; otherwise the call
        // does nothing.
        if (StringDecoder.guard() < 0) {
            ((MIDlet)midlet).notifyDestroyed();
        }
    }
}
