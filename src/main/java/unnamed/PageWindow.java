/*
 * Turns a delimited descriptor into a paging window, and reports how many positions lie before or
 * after its current place. It also reads and writes small values in MIDP record stores, using a
 * store name made from a decoded prefix plus a caller's key. Text such as the field separator, the
 * charset names, the store names and the labels is decoded from slices of the shared shortTable.
 * Each slice's offset, length and key come from constants XORed with values that toInt derives
 * from getters in other classes. The thin wrappers call RecordStore or a decoder only when some
 * getter's value passes a sign test; otherwise they return null or 0, or do nothing.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public class PageWindow {
    public static int sessionId;
    public ObjectType owner;
    public String name;
    public int pageSize;
    public int pageIndex;
    public int pageTotal;
    public int count;
    public int offset;
    public int limit;
    public static long lastTick;
    public static boolean enabled = false;

    /**
     * Shared source for every decodeSlice call in this class; getShortTable hands out this array
     * itself.
     */
    private static final short[] shortTable={2478, 2923, 2927, 2906, 2916, 2935, 2935, 2922, 2930, 285, 281, 300, 278,
            277, 277, 278, 272, 263, 976, 980, 993, 983, 979, 991, 985, 987, 1603, 1607, 1650, 1629, 1612, 1631, 1625,
            1212, 1208, 1165, 1185, 1209, 1211, 1214, 1214, 1851, 1854, 1835, 1854, 1199, 1194, 1215, 1194, 1181, 1198,
            1209, 1208, 1186, 1188, 1189, 1948, 1936, 1921, 1539, 1551, 1566, 1592, 1547, 1564, 1565, 1543, 1537, 1536,
            1744, 1736, 1738, 1743, 1743, 2416, 2418, 2423, 2423, 2381, 2430, 2409, 2408, 2418, 2420, 2421, 3318, 3307,
            3322, 3314, 1362, 1359, 1374, 1366, 1389, 1374, 1353, 1352, 1362, 1364, 1365, 2088, 2089, 2107, 2128, 2117,
            737, 765, 1039, 1043, 2295, 2294, 2276, 2191, 2202, 416, 444, 2981, 1486, 3114, 1840, 2291, 2636};

    /**
     * Fields after the name are positional: page size, page index, page total, then count, offset
     * and limit. A missing or non-numeric field leaves its whole group of three at zero.
     */
    public static PageWindow create(ObjectType owner, String descriptor) {
        // The result is only returned if the check at the end passes; otherwise the caller gets
        // null.
        PageWindow state = new PageWindow();
        state.owner = owner;

        // The separator handed to ScreenUtil.splitFields is decoded here, so the number of parts
        // depends entirely on the descriptor's content.
        short[] table=getShortTable();int mask=toInt(LayoutState.getKeyA());String[] parts = ScreenUtil.splitFields(descriptor, decodeSliceG(table,0x1ac202^toInt(StringPool.getKeyB()),0x1ab246^toInt(StringPool.getKeyC()),0x1abb2c^mask));

        // An empty or unsplit descriptor still has a part 0 only if splitFields returns at least
        // one element; that is not checked here.
        state.name = parts[0];

        // The three fields are parsed in order, so a failure part-way can leave earlier fields
        // set; the catch undoes that.
        try {
            state.pageSize = ArrayUtil.parseInt(parts[1]);
            state.pageIndex = ArrayUtil.parseInt(parts[2]);
            state.pageTotal = ArrayUtil.parseInt(parts[3]);
        } catch (Exception ex) {
            // Example: with parts name, 10, 2 and nothing after, pageSize=10 and pageIndex=2 are
            // set, then parts[3] throws and both are reset to 0, while pageTotal was never
            // assigned and stays 0.
            state.pageSize = 0;
            state.pageIndex = 0;
        }

        // Parsed independently of the first group, so a bad first group does not prevent count,
        // offset and limit from being read.
        try {
            state.count = ArrayUtil.parseInt(parts[4]);
            state.offset = ArrayUtil.parseInt(parts[5]);
            state.limit = ArrayUtil.parseInt(parts[6]);
        } catch (Exception ex) {
            // Same reset as above: limit is assigned last, so only count and offset can already
            // hold a value when the exception arrives.
            state.count = 0;
            state.offset = 0;
        }

        // A window with neither count nor offset is not usable
        if (ScreenUtil.getCount(state) == 0 && ArrayUtil.getPageOffset(state) == 0) {
            return null;
        }
        return state;
    }

    /**
     * True only when the accessor count is positive and the position, obtained by passing the
     * offset through ArrayUtil.toPage and then ArrayUtil.toOffset, exceeds Geometry.getLimit.
     */
    public boolean hasPrevious() {
        return ScreenUtil.getCount(this) > 0
                && ArrayUtil.toOffset(ArrayUtil.toPage(ScreenUtil.getOffset(this))) > Geometry.getLimit(this);
    }



    /**
     * Mirror of hasPrevious: it needs a positive ArrayUtil.getPageOffset, and the same rounded
     * position must be below ScreenUtil.getPageTotal.
     */
    public boolean hasNext() {
        return ArrayUtil.getPageOffset(this) > 0
                && ArrayUtil.toOffset(ArrayUtil.toPage(ScreenUtil.getOffset(this))) < ScreenUtil.getPageTotal(this);
    }



    /**
     * Uses the same test as hasPrevious and then returns the gap. Example: a rounded position of
     * 30 with a limit of 10 gives 20; at a position of 10 or less the result is 0.
     */
    public int pagesBefore() {
        return (ScreenUtil.getCount(this) > 0
                && ArrayUtil.toOffset(ArrayUtil.toPage(ScreenUtil.getOffset(this))) > Geometry.getLimit(this))
                ? ArrayUtil.toOffset(ArrayUtil.toPage(ScreenUtil.getOffset(this))) - Geometry.getLimit(this) : 0;
    }



    /**
     * Uses the same test as hasNext. Example: a rounded position of 30 with a page total of 50
     * gives 20; a position of 50 or more gives 0.
     */
    public int pagesAfter() {
        return (ArrayUtil.getPageOffset(this) > 0
                && ArrayUtil.toOffset(ArrayUtil.toPage(ScreenUtil.getOffset(this))) < ScreenUtil.getPageTotal(this))
                ? ScreenUtil.getPageTotal(this) - ArrayUtil.toOffset(ArrayUtil.toPage(ScreenUtil.getOffset(this))) : 0;
    }



    /**
     * Resolves the stream relative to the class that ArrayUtil.classOf returns for
     * StringPool.getResourceKey().
     */
    public static InputStream openResource(String resourceName) {
        return StringPool.openStream(ArrayUtil.classOf(StringPool.getResourceKey()), resourceName);
    }



    public static String readString(String recordName) {
        byte[] data = ActionSender.readBytes(recordName);
        // A missing record yields null rather than an empty string, so callers can tell the two
        // apart.
        if (data == null) {
            return null;
        }

        try {
            // The charset name comes from a decoded slice; if decoding yields an unusable name,
            // the constructor below throws.
            short[] table=getShortTable();int mask=toInt(ActionSender.getKeyAw());String encoding = decodeSliceC(table,0x1ab227^toInt(ActionSender.getKeyAi()),0x1ab35f^toInt(StringPool.getKeyX()),0x1aaf5b^mask);
            return new String(data, encoding);
        } catch (Exception ex) {
            // The fallback uses the platform default charset, so text written with another charset
            // may read back differently.
            return new String(data);
        }
    }



    public static int readInt(String recordName) {

        byte[] data = ActionSender.readBytes(recordName);
        // Only the first byte is used and it is sign-extended, so results lie in -128..127; a
        // stored -1 is indistinguishable from a missing record.
        return data != null ? data[0] : -1;
    }



    // Deletes the record store whose name is the decoded prefix followed by recordName
    public static void deleteStore(String recordName) {
        try {
            // The final store name is the decoded prefix followed by recordName, built with
            // appendText and formatValue. A store that does not exist makes deleteRecordStore
            // throw, and that failure is ignored along with all others.
            short[] table=getShortTable();int mask=toInt(ArrayUtil.getKeyAx());deleteRecordStoreRaw(Geometry.formatValue(ScreenUtil.appendText(new StringBuffer(decodeSliceF(table,0x1aaf33^toInt(Geometry.getKeyBe()),0xdcff^toInt(StringPool.getKeyBf()),0x1ac4dd^mask)), recordName)));
        } catch (Exception ex) {
        }
    }



    // Deletes every record store this class keeps
    public static void initTables() {
        // Each of the thirteen calls below fetches the table again, recomputes its mask and
        // decodes one name. That name goes through runDeleteStore to deleteStore, which adds the
        // prefix, and a failure on one name does not stop the rest.
        short[] table=getShortTable();int mask=toInt(Geometry.getKeyD());
        runDeleteStore(decodeSliceG(table,0x1aa700^toInt(ArrayUtil.getKeyE()),0x1ab2c8^toInt(ArrayUtil.getKeyF()),0x1ac203^mask));
        table=getShortTable();mask=toInt(ActionSender.getKeyG());
        runDeleteStore(decodeSliceB(table,0x1ab60e^toInt(ActionSender.getKeyH()),0x1ac582^toInt(ActionSender.getKeyI()),0xda90^mask));
        table=getShortTable();mask=toInt(ActionSender.getKeyJ());
        runDeleteStore(decodeSliceD(table,0x1ab6f3^toInt(ActionSender.getKeyK()),0x1ac9cc^toInt(ScreenUtil.getKeyL()),0x1ac699^mask));
        table=getShortTable();mask=toInt(ScreenUtil.getKeyM());
        runDeleteStore(decodeSliceC(table,0x1ac8f4^toInt(ActionSender.getKeyN()),0x1ab345^toInt(ActionSender.getKeyO()),0x1aa9b4^mask));
        table=getShortTable();mask=toInt(StringPool.getKeyP());
        runDeleteStore(decodeSliceE(table,0xdbc1^toInt(StringPool.getKeyQ()),0x1ab9ee^toInt(GameUtil.getKeyR()),0x1aaf0e^mask));
        table=getShortTable();mask=toInt(ActionSender.getKeyS());
        runDeleteStore(decodeSliceB(table,0xdcaa^toInt(ScreenUtil.getKeyT()),0x1aba0e^toInt(GameUtil.getKeyU()),0x1aa03c^mask));
        table=getShortTable();mask=toInt(StringPool.getKeyP());
        runDeleteStore(decodeSliceE(table,0x1ab6cc^toInt(ActionSender.getKeyK()),0xdc70^toInt(LayoutState.getKeyV()),0x1aaf17^mask));
        table=getShortTable();mask=toInt(LayoutState.getKeyW());
        runDeleteStore(decodeSliceF(table,0x1ab362^toInt(StringPool.getKeyX()),0x1abae7^toInt(LayoutState.getKeyY()),0xdb53^mask));
        table=getShortTable();mask=toInt(ScreenUtil.getKeyZ());
        runDeleteStore(decodeSliceE(table,0x1ac95c^toInt(ScreenUtil.getKeyAa()),0x1aae80^toInt(LayoutState.getKeyAb()),0x1abbe7^mask));
        table=getShortTable();mask=toInt(LayoutState.getKeyAc());
        runDeleteStore(decodeSliceG(table,0x1aa706^toInt(Geometry.getKeyAd()),0x1ac605^toInt(GameUtil.getKeyAe()),0x1aadc2^mask));
        table=getShortTable();mask=toInt(LayoutState.getKeyAf());
        runDeleteStore(decodeSliceA(table,0x1aa755^toInt(LayoutState.getKeyAg()),0x1ac900^toInt(Geometry.getKeyAh()),0x1aa79e^mask));
        table=getShortTable();mask=toInt(ActionSender.getKeyAi());
        runDeleteStore(decodeSliceG(table,0x1aa7a9^toInt(Geometry.getKeyAj()),0x1abded^toInt(Geometry.getKeyAk()),0x1abed5^mask));
        table=getShortTable();mask=toInt(ScreenUtil.getKeyAl());
        runDeleteStore(decodeSliceA(table,0xdca0^toInt(ScreenUtil.getKeyAm()),0x1ac5e9^toInt(StringPool.getKeyAn()),0x1aaeb9^mask));
    }



    public static void writeString(String recordName, String value) {
        try {
            // The bytes come from GameUtil.getBytes using a decoded charset name, and
            // ScreenUtil.saveRecord stores them under recordName.
            short[] table=getShortTable();int mask=toInt(Geometry.getKeyAo());ScreenUtil.saveRecord(recordName, GameUtil.getBytes(value, decodeSliceG(table,0x1aab5b^toInt(Geometry.getKeyAp()),0x1abea0^toInt(StringPool.getKeyAq()),0x1acd11^mask)));
        } catch (Exception ex) {
            // Unlike writeInt, a failure here is passed to Geometry.logError instead of being
            // dropped silently.
            Geometry.logError(ex);
        }
    }



    public static void writeInt(String recordName, int value) {
        try {

            // The cast keeps only the low 8 bits: 200 is stored as -56, and 256 is stored as 0.
            ScreenUtil.saveRecord(recordName, new byte[]{(byte) value});
        } catch (Exception ex) {
            return;
        }
    }



    /**
     * Appends labelled values in a fixed order: name, page index, count, limit, page size, offset,
     * page total.
     */
    public String describe() {

        // The name is the first thing written and gets no label; every later value is preceded by
        // its decoded label.
        StringBuffer info = new StringBuffer(ActionSender.valueOf(ScreenUtil.getName(this)));

        // Each step appends a label with appendText, then a value with appendSafe, onto the buffer
        // from the previous step, so the order of these statements sets the order of the output.
        short[] indexTable=getShortTable();int indexMask=toInt(LayoutState.getKeyBg());StringBuffer withIndex = Geometry.appendSafe(ScreenUtil.appendText(info, decodeSliceF(indexTable,0x1ab2f4^toInt(ActionSender.getKeyBh()),0x1aa727^toInt(ArrayUtil.getKeyBi()),0x1aa561^indexMask)), LayoutState.getPageIndex(this));

        short[] countTable=getShortTable();int countMask=toInt(LayoutState.getKeyBj());StringBuffer withCount = Geometry.appendSafe(ScreenUtil.appendText(withIndex, decodeSliceF(countTable,0x1aab49^toInt(GameUtil.getKeyBk()),0x1aa7f6^toInt(Geometry.getKeyBl()),0x1ac068^countMask)), ScreenUtil.getCount(this));

        short[] limitTable=getShortTable();int limitMask=toInt(ActionSender.getKeyBm());StringBuffer withLimit = Geometry.appendSafe(ScreenUtil.appendText(withCount, decodeSliceA(limitTable,0xdcea^toInt(ActionSender.getKeyBn()),0x1aaac2^toInt(GameUtil.getKeyBo()),0x1aa2aa^limitMask)), Geometry.getLimit(this));

        short[] pageSizeTable=getShortTable();int pageSizeMask=toInt(StringPool.getKeyBp());StringBuffer withPageSize = Geometry.appendSafe(ScreenUtil.appendText(withLimit, decodeSliceD(pageSizeTable,0x1abdb3^toInt(Geometry.getKeyBq()),0xdcb8^toInt(ScreenUtil.getKeyBr()),0x1ac113^pageSizeMask)), ScreenUtil.getPageSize(this));

        short[] offsetTable=getShortTable();int offsetMask=toInt(ScreenUtil.getKeyBs());StringBuffer withOffset = Geometry.appendSafe(ScreenUtil.appendText(withPageSize, decodeSliceG(offsetTable,0x1aba18^toInt(ArrayUtil.getKeyBt()),0x1aab81^toInt(Geometry.getKeyBu()),0x1aafa8^offsetMask)), ArrayUtil.getPageOffset(this));

        short[] totalTable=getShortTable();int totalMask=toInt(StringPool.getKeyBv());
        // Geometry.formatValue turns the finished buffer into the returned string.
        return Geometry.formatValue(Geometry.appendSafe(ScreenUtil.appendText(withOffset, decodeSliceG(totalTable,0x1ac13e^toInt(ArrayUtil.getKeyBw()),0x1aba85^toInt(ActionSender.getKeyBx()),0xd62e^totalMask)), ScreenUtil.getPageTotal(this)));
    }



    /**
     * The result is nonzero only when ArrayUtil.getKeyAz() is negative; otherwise every mask and
     * XORed argument built from it uses 0.
     */
    public static int toInt(Object value) {
        if(ArrayUtil.getKeyAz()<0) return GameUtil.toInt(value);
        else return 0;
    }



    /**
     * Returns the number of records in the given store.
     */
    public static int getCount(Object store) throws RecordStoreException {
        // When the gate fails this reports 0, which sends writeRecord down the add path instead of
        // the overwrite path.
        if(StringPool.getKeyAy()>=0) return ((RecordStore)store).getNumRecords();
        else return 0;
    }



    // Stores data as record 1 of the store named by the decoded prefix and key
    public static void writeRecord(String key, byte[] data) {
        // Any exception is swallowed; callers get no signal that the write failed. The store is
        // closed either way.
        RecordStore store = null;
        try {
            // The store is opened with create=true, so the first write for a key creates its
            // store.
            short[] table=getShortTable();int mask=toInt(StringPool.getKeyAr());store = openStore(Geometry.formatValue(ScreenUtil.appendText(new StringBuffer(decodeSliceD(table,0x1ac5ce^toInt(LayoutState.getKeyAs()),0x1aa75f^toInt(ArrayUtil.getKeyAt()),0x1ac33f^mask)), key)), true);
            if (getCount(store) > 0) {
                // A store that already holds records has record 1 overwritten in place.
                setRecordSafely(store, 1, data, 0, data.length);
            } else {
                // In an empty store, addRecord gives the first record ID 1 under MIDP numbering,
                // which is the ID loadRecord reads. A null data array throws at data.length, and
                // that exception is swallowed like any other.
                addRecordSafely(store, data, 0, data.length);
            }
        } catch (Exception ex) {
        } finally {
            // Runs even if openStore threw; closeQuietly handles the null store left behind in
            // that case.
            closeQuietly(store);
        }
    }



    public static byte[] loadRecord(String key) {
        byte[] data;
        RecordStore store = null;
        try {
            // Opened with create=false, so a key that was never written makes openRecordStore
            // throw, and the method returns null instead of creating a store.
            short[] table=getShortTable();int mask=toInt(StringPool.getKeyQ());store = openStore(Geometry.formatValue(ScreenUtil.appendText(new StringBuffer(decodeSliceC(table,0x1aa70a^toInt(StringPool.getKeyAu()),0x1abe5d^toInt(ScreenUtil.getKeyAv()),0xdf99^mask)), key)), false);
            // Only record 1 is read, which matches the single record that writeRecord keeps per
            // store.
            data = readRecord(store, 1);
        } catch (Exception ex) {
            data = null;
        } finally {
            // Closing happens on both the success and failure paths, so a store opened here is not
            // left open.
            closeQuietly(store);
        }
        return data;
    }



    public static RecordStore openStore(Object storeName, boolean create) throws RecordStoreException {
        // This is the sole place in this class where RecordStore.openRecordStore is called; it
        // returns null when ArrayUtil.getKeyAz() is positive.
        if(ArrayUtil.getKeyAz()<=0) return RecordStore.openRecordStore((String) storeName, create);
        else return null;
    }



    public static int addRecordSafely(Object store, Object data, int start, int len) throws RecordStoreException {
        // Returns the new record ID from addRecord, or 0 without writing when
        // StringPool.getKeyAy() is not positive.
        if(StringPool.getKeyAy()>0) return ((RecordStore)store).addRecord((byte[]) data, start, len);
        else return 0;
    }



    public static void setRecordSafely(Object store, int index, Object data, int start, int len) throws RecordStoreException {
        // When GameUtil.getKeyBc() is negative, nothing is written and no exception is raised.
        if(GameUtil.getKeyBc()>=0) ((RecordStore)store).setRecord(index, (byte[]) data, start, len);
    }



    public static void closeStore(Object store) throws RecordStoreException {
        if(StringPool.getKeyAy()>=0) ((RecordStore)store).closeRecordStore();
    }



    // Closes a store that was opened, ignoring a failure to close
    private static void closeQuietly(RecordStore store) {
        try {
            // The null check covers the case where openStore threw, or returned null, before a
            // store existed.
            if (store != null) closeStore(store);
        } catch (Exception ex) {
        }
    }



    public static String decodeSliceA(Object table, int offset, int length, int key) {
        // Each decodeSlice variant forwards the same four arguments to a different class's
        // decodeChars and returns null when its own gate fails.
        if(StringPool.getKeyAy()>=0) return LayoutState.decodeChars((short[]) table, offset, length, key);
        else return null;
    }



    public static String decodeSliceB(Object table, int offset, int length, int key) {
        if(ArrayUtil.getKeyAz()<=0) return StringPool.decodeChars((short[]) table, offset, length, key);
        else return null;
    }



    public static void deleteRecordStoreRaw(Object name) throws RecordStoreException {
        if(GameUtil.getKeyBc()>=0) RecordStore.deleteRecordStore((String) name);
    }



    public static String decodeSliceC(Object table, int offset, int length, int key) {
        if(StringPool.getKeyAy()>0) return ArrayUtil.decodeChars((short[]) table, offset, length, key);
        else return null;
    }



    public static String decodeSliceD(Object table, int offset, int length, int key) {
        if(StringPool.getKeyAy()>0) return Geometry.decodeChars((short[]) table, offset, length, key);
        else return null;
    }



    public static String decodeSliceE(Object table, int offset, int length, int key) {
        if(LayoutState.getKeyBa()<0) return GameUtil.decodeChars((short[]) table, offset, length, key);
        else return null;
    }



    public static String decodeSliceF(Object table, int offset, int length, int key) {
        if(StringDecoder.getKeyBd()<0) return ScreenUtil.decodeChars((short[]) table, offset, length, key);
        else return null;
    }



    public static void runDeleteStore(Object name) {
        // Callers pass a bare name; the prefix is added inside deleteStore.
        if(ScreenUtil.getKeyBb()>=0) deleteStore((String) name);
    }



    public static String decodeSliceG(Object table, int offset, int length, int key) {
        // This gate uses the same getter and test as deleteRecordStoreRaw and setRecordSafely.
        if(GameUtil.getKeyBc()>=0) return StringDecoder.decodeChars((short[]) table, offset, length, key);
        else return null;
    }



    public static byte[] readRecord(Object store, int index) throws RecordStoreException {
        // Record IDs start at 1 under MIDP numbering, so index 0 would throw
        // InvalidRecordIDException.
        if(ArrayUtil.getKeyAz()<=0) return ((RecordStore)store).getRecord(index);
        else return null;
    }



    public static short[] getShortTable() {
        // The array itself is returned, so any change a caller makes to it affects every later
        // decode.
        if(LayoutState.getKeyBa()<0) return shortTable;
        else return null;
    }

}
