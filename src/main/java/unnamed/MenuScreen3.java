/*
 * Runs a menu canvas that draws three or four boxed entries and moves a highlight with keys or the
 * pointer. The highlighted row becomes a command object, which hands its integer code to onAction.
 * The static block fills the two labels when the class loads. initialize() must run before
 * update(), paint() or updateState(), because it creates the commands, commandGrid and menuItems
 * that those methods index. onAction sends login packets through the shared writer, opens confirm
 * dialogs, builds a selection list whose entries carry codes 20001-20006, 200041 and 200042, and
 * stores the chosen slot index. Each decoded string comes from packedTable, using an offset,
 * length and key that are each a constant XORed with keyOf of some runtime value.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Canvas subclass that is also its own ActionHandler, so every command object built with this as
 * handler sends its code back to onAction.
 */
public final class MenuScreen3 extends GameCanvas implements ActionHandler {

    /**
     * Set when the class loads from the value GameUtil.getValueOf returns for a decoded name. It
     * becomes the empty string when there is no stored name, and actions 1003 and 10001 overwrite
     * it with the user name.
     */
    public static String primaryLabel;
    /**
     * Decoded when the class loads, but reset to the empty string when StringPool.getSecondary()
     * is null. Actions 1003 and 10001 replace it with LayoutState.getSecret().
     */
    public static String secondaryLabel;
    /**
     * Both texts start as the empty string, and within this class they are only reset to it again,
     * in actions 1003 and 10001.
     */
    public static String infoText;
    public static String detailText;
    /**
     * Rebuilt on every initialize(): three entries when neither a stored nor a user name is set,
     * four otherwise. paint() and updateState() use its length to draw rows and to wrap the
     * selection.
     */
    private static String[] menuItems;
    /**
     * The four commands are static, so every instance shares them. They are created on the first
     * initialize() that finds getPlayCommand() null, with codes 1000, 1001, 1002 and 1003 in
     * declaration order.
     */
    private static Sprite2 playCommand;
    private static Sprite2 loadCommand;
    private static Sprite2 exitCommand;
    private static Sprite2 creditsCommand;
    /**
     * Two rows, one of three commands and one of four. selectedIndex indexes whichever row the
     * name checks choose, and update() and updateState() skip any index outside that row.
     */
    private static Sprite2[][] commandGrid;

    // Must be declared before the static block, which reads it.
    private static final short[] packedTable = {
            2048, 2050, 2050, 863, 846, 860, 860, 3083, 3084, 3078, 3121, 3079, 3088, 3092, 3079, 3088, 1128, 1137, 1132, 1129,
            1135, 1134, 744, 756, 918, 917, 916, 915, 914, 2462, 2433, 2457, 2433, 2456, 261, 262, 266, 264, 261, 361, 381, 381,
            1307, 1308, 1302, 1313, 1303, 1280, 1284, 1303, 1280, 2236, 2235, 2225, 2182, 2224, 2215, 2211, 2224, 2215, 2724,
            2727, 2731, 2729, 2724, 2760, 2780, 2782, 2356, 2358, 2358, 2235, 2218, 2232, 2232, 632, 615, 639, 615, 638, 631,
            619, 789, 790, 791, 784, 785, 2630, 2649, 2625, 2649, 2624, 1846, 1844, 1844, 2091, 2106, 2088, 2088, 771, 772, 782,
            825, 783, 792, 796, 783, 792, 1449, 1454, 1444, 1427, 1445, 1458, 1462, 1445, 1458, 2349, 2346, 2336, 2327, 2337, 2358,
            2354, 2337, 2358, 3160, 3167, 3157, 3170, 3156, 3139, 3143, 3156, 3139, 2930, 2933, 2943, 2888, 2942, 2921, 2925, 2942,
            2921, 3141, 3138, 3144, 3199, 3145, 3166, 3162, 3145, 3166, 754, 757, 767, 712, 766, 745, 749, 766, 745, 1845, 1842, 1848,
            1807, 1849, 1838, 1834, 1849, 1838, 2078, 2052, 1529, 1504, 1533, 1528, 1534, 1535, 3006, 2980, 793, 778, 773, 783, 772,
            774, 2272, 2291, 2300, 2294, 2301, 2303, 1102, 1097, 1091, 1140, 1090, 1109, 1105, 1090, 1109
    };

    /**
     * Set in initialize() to 170 by 175, or to 126 by 160 on a screen 128 wide or at most 208
     * high.
     */
    private int menuWidth;
    private int menuHeight;
    /**
     * Both values centre the menu. For example, a 240 by 320 screen with a 170 by 175 menu gives
     * left 240/2 - 85 = 35 and top 160 - 87 = 73.
     */
    private int menuLeft;
    private int menuTop;
    /**
     * -1 means no row is highlighted. initialize() sets 0 on non-touch screens and leaves -1 on
     * touch screens.
     */
    private int selectedIndex = -1;

    static {
        infoText = StringPool.getEmptyString();
        detailText = StringPool.getEmptyString();
        playCommand = null;
        loadCommand = null;
        exitCommand = null;
        creditsCommand = null;
        commandGrid = null;
        // Each decode takes the table plus three integers, each XORed with a keyOf result, so the
        // effective offset, length and key exist only at run time.
        short[] table = getPackedTable();
        int mask = keyOf(ScreenUtil.getPending());
        primaryLabel = GameUtil.getValueOf(decodeShort(table, 0x1aa764 ^ keyOf(GameUtil.getSeedO()), 0x1ab6fc ^ keyOf(ArrayUtil.getSeedU()), 0x1ab2ff ^ mask));
        short[] table2 = getPackedTable();
        int mask2 = keyOf(Tables.getTickCounter());
        secondaryLabel = GameUtil.getValueOf(decodeText(table2, 0x1aae84 ^ keyOf(LayoutState.getCursor()), 0x1aba44 ^ keyOf(GameUtil.getMode()), 0x1ac111 ^ mask2));
        // These checks run after both decodes, so a missing stored name or a null secondary value
        // overrides what was decoded.
        if(GameUtil.getStoredName() == null) {
            primaryLabel = StringPool.getEmptyString();
        }
        if(StringPool.getSecondary() == null) {
            secondaryLabel = StringPool.getEmptyString();
        }
    }

    /**
     * Chooses the pending scroll-menu index and title. Slot 6 of the index table is the default,
     * and the loop replaces both with the first index-table entry equal to the integer read under
     * a decoded key.
     */
    public MenuScreen3() {
        ArrayUtil.getScrollMenu().selectedIndex = GameUtil.getIndexTable()[6];
        GameMidlet.currentText = LayoutState.getDefaultTitle();
        for (int i = 0; i < GameUtil.getIndexTable().length; i++) {
            short[] table = getPackedTable();
            int mask = keyOf(LayoutState.getHeader());
            // Index i serves both the index table and StringPool.getMenuItems(), so a match at
            // slot i needs the menu item array to have at least i + 1 entries.
            if(LayoutState.readInt(decodeName(table, 0x1ab287 ^ keyOf(Tables.getSeed()), 0x1ab60a ^ keyOf(StringPool.getSeedB()), 0x1ac9c5 ^ mask)) == GameUtil.getIndexTable()[i]) {
                ArrayUtil.getScrollMenu().selectedIndex = GameUtil.getIndexTable()[i];
                GameMidlet.currentText = StringPool.getMenuItems()[i];
                break;
            }
        }
    }

    /**
     * Returns true when a stored name exists and either matches the decoded prefix or is empty.
     */
    public static boolean isLoggedIn() {
        // A null stored name returns false before anything is decoded. LayoutState.same is only
        // reached when the prefix test fails.
        if(GameUtil.getStoredName() != null) {
            String storedName = GameUtil.getStoredName();
            short[] table = getPackedTable();
            int mask = keyOf(Counter.getSeedC());
            if(GameUtil.matchesPrefix(storedName, decodeValue(table, 0x1ac199 ^ keyOf(LayoutState.getSeedD()), 0x1aaf86 ^ keyOf(Counter.getSeedE()), 0x1ab727 ^ mask))
                    || LayoutState.same(GameUtil.getStoredName(), StringPool.getEmptyString())) {
                return true;
            }
        }
        return false;
    }

    /** Builds a string of 12 random digits. */
    public static String randomToken() {
        // Each pass copies the token into a new StringBuffer, appends one character from
        // randomChar and converts the result back. The token therefore grows by one character per
        // pass.
        String token = StringPool.getEmptyString();
        for(int j = 0; j < 12; j++) {
            String s = ScreenUtil.randomChar(ScreenUtil.randomBetween(0, 9));
            token = Counter.getFullText(ScreenUtil.appendString(new StringBuffer(Tables.copyString(token)), s));
        }
        return token;
    }

    /**
     * Resets the Tables cache only when ScreenUtil's cache is non-empty, then always clears
     * ScreenUtil's cache. It is reached only through ensureReadyIfActive, which the login actions
     * call before sending.
     */
    private static void ensureReady() {
        if(!ArrayUtil.isEmpty(ScreenUtil.getCache())) {
            Tables.resetCache();
        }
        ScreenUtil.clearCache();
    }

    /**
     * This accessor and those below return the field or delegate only when a global state check
     * passes, and return null, 0 or nothing otherwise. Here the check is a level of 0 or more.
     */
    public static Sprite2 getExitCommand() {
        return GameUtil.getLevel() >= 0 ? exitCommand : null;
    }

    /**
     * The receiver is cast to MenuScreen3, so when the check passes any other object type throws
     * ClassCastException.
     */
    public static int getMenuWidth(Object receiver) {
        return Counter.getSeedF() < 0 ? ((MenuScreen3) receiver).menuWidth : 0;
    }

    /**
     * Each decode wrapper forwards the same four arguments to a different decoder and casts table
     * to short[]. The caller picks which decoder runs, and each wrapper returns null when its own
     * guard fails.
     */
    public static String decodeText(Object table, int offset, int length, int key) {
        return Counter.getSeedF() < 0 ? Counter.decodeBytes((short[]) table, offset, length, key) : null;
    }

    public static String decodeShort(Object table, int offset, int length, int key) {
        return GameUtil.getLevel() >= 0 ? StringPool.decodeShorts((short[]) table, offset, length, key) : null;
    }

    public static int getImageWidth(Object img) {
        return Counter.getSeedF() < 0 ? Graphics2.getImageWidth((Image) img) : 0;
    }

    public static int getSelectedIndex(Object receiver) {
        return StringDecoder.getFlag() < 0 ? ((MenuScreen3) receiver).selectedIndex : 0;
    }

    public static Sprite2 getCreditsCommand() {
        return Counter.getSeedF() < 0 ? creditsCommand : null;
    }

    public static Sprite2[][] getCommandGrid() {
        return ArrayUtil.getDepth() <= 0 ? commandGrid : null;
    }

    public static int getMenuLeft(Object receiver) {
        return GameUtil.getLevel() >= 0 ? ((MenuScreen3) receiver).menuLeft : 0;
    }

    /**
     * Unlike decodeShort, this needs a level strictly above 0. At level 0 it returns null while
     * decodeShort still decodes.
     */
    public static String decodeValue(Object table, int offset, int length, int key) {
        return GameUtil.getLevel() > 0 ? StringDecoder.decodeChars((short[]) table, offset, length, key) : null;
    }

    public static int getMenuTop(Object receiver) {
        return ScreenUtil.getScreenState() > 0 ? ((MenuScreen3) receiver).menuTop : 0;
    }

    /**
     * Every decode call site fetches the table through here, so when the screen state is 0 or less
     * each call passes null to its decoder.
     */
    public static short[] getPackedTable() {
        return ScreenUtil.getScreenState() > 0 ? packedTable : null;
    }

    public static int getMenuHeight(Object receiver) {
        return GameUtil.getLevel() >= 0 ? ((MenuScreen3) receiver).menuHeight : 0;
    }

    public static String decodeWith(Object table, int offset, int length, int key) {
        return Counter.getSeedF() < 0 ? GameUtil.decodeWith((short[]) table, offset, length, key) : null;
    }

    /**
     * When the seed check fails nothing is drawn, and the caller gets no signal.
     */
    public static void drawImageAt(Object g, Object img, int x, int y, int anchor) {
        if (Counter.getSeedF() < 0) {
            ((Graphics2) g).drawImage((Image) img, x, y, anchor);
        }
    }

    public static Sprite2 getLoadCommand() {
        return ArrayUtil.getDepth() < 0 ? loadCommand : null;
    }

    public static Sprite2 getPlayCommand() {
        return ScreenUtil.getScreenState() > 0 ? playCommand : null;
    }

    public static String decodeName(Object table, int offset, int length, int key) {
        return Counter.getSeedF() < 0 ? ScreenUtil.decodeName((short[]) table, offset, length, key) : null;
    }

    /**
     * Uses the same level guard as getExitCommand, so at a negative level the login actions send
     * without resetting the caches.
     */
    public static void ensureReadyIfActive() {
        if (GameUtil.getLevel() >= 0) {
            ensureReady();
        }
    }

    public static int getImageHeight(Object img) {
        return GameUtil.getLevel() >= 0 ? Graphics2.getImageHeight((Image) img) : 0;
    }

    public static String decodeLabel(Object table, int offset, int length, int key) {
        return ArrayUtil.getDepth() < 0 ? ArrayUtil.decodeLabel((short[]) table, offset, length, key) : null;
    }

    public static String decodeSeq(Object table, int offset, int length, int key) {
        return StringDecoder.getFlag() <= 0 ? LayoutState.decodeSeq((short[]) table, offset, length, key) : null;
    }

    /**
     * paint() and updateState() read the item count through this, so they need both the flag check
     * and an earlier initialize().
     */
    public static String[] getMenuItems() {
        return StringDecoder.getFlag() < 0 ? menuItems : null;
    }

    /** Derives a decoding key from the given object. */
    public static int keyOf(Object keyChars) {
        // A result of 0 leaves every XOR in the decode calls unchanged, because x ^ 0 is x.
        return StringPool.getKeyState() >= 0 ? GameUtil.toInt(keyChars) : 0;
    }

    @Override
    public final void update() {
        // Row 0 applies only when both the stored name and the user name equal the empty string,
        // otherwise row 1 does. An index of -1 or past the row's length leaves leftSoftKey as it
        // was.
        if(LayoutState.same(GameUtil.getStoredName(), StringPool.getEmptyString()) && LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString())) {
            if(getSelectedIndex(this) >= 0 && getSelectedIndex(this) < getCommandGrid()[0].length) {
                leftSoftKey = getCommandGrid()[0][getSelectedIndex(this)];
            }
        } else if(getSelectedIndex(this) >= 0 && getSelectedIndex(this) < getCommandGrid()[1].length) {
            leftSoftKey = getCommandGrid()[1][getSelectedIndex(this)];
        }
        // frame is ArrayUtil's counter plus one and is written to backgroundScroll on every
        // update, so the scroll follows the counter until the cap below applies.
        int frame = ArrayUtil.getFrame() + 1;
        Board.backgroundScroll = frame;
        // Once the frame count passes three screen widths plus 100, backgroundScroll is pinned to 100. For
        // a 240 pixel wide screen the limit is 820, so frame 821 sets backgroundScroll to 100.
        if(frame > Counter.getWidth() * 3 + 100) {
            Board.backgroundScroll = 100;
        }
        // The base update runs after leftSoftKey and backgroundScroll are set, so it works with
        // this frame's values.
        super.update();
    }

    @Override
    public final void onAction(int action, Object data) {
        // Codes 1000-1003 come from commandGrid, 10001 and 10004 from the confirm dialogs below,
        // and 20001-20006, 200041 and 200042 from the list built in case 1002. Any other code does
        // nothing.
        switch (action) {
            case 1000: {
                // When connected with a non-empty stored name the login waits. The dialog's OK
                // entry sends 10001 back here, and its cancel entry sends 8882 to the main
                // handler.
                if(GameUtil.isConnected() && !LayoutState.same(GameUtil.getStoredName(), StringPool.getEmptyString())) {
                    ArrayUtil.showConfirmDialog(StringPool.getNotice(), new Sprite2(Counter.getOkLabel(), this, 10001, null), new Sprite2(ArrayUtil.getCancelText(), Counter.mainHandler(), 8882, null));
                    break;
                }
                // In every other case the caches are reset and a login packet goes out at once.
                // All three of its strings are decoded from packedTable, and none depends on the
                // stored name.
                ensureReadyIfActive();
                PacketWriter writer = GameUtil.getWriter();
                short[] table = getPackedTable();
                int mask = keyOf(LayoutState.getSeedH());
                String first = decodeValue(table, 0x1abdbf ^ keyOf(ScreenUtil.getSeedI()), 0x1ab2a0 ^ keyOf(LayoutState.getSeedJ()), 0xdea4 ^ mask);
                short[] table2 = getPackedTable();
                int mask2 = keyOf(StringPool.getSeedK());
                String second = decodeSeq(table2, 0x1ab33c ^ keyOf(LayoutState.getSeedL()), 0x1ab2bb ^ keyOf(ScreenUtil.getSeedM()), 0x1ab085 ^ mask2);
                short[] table3 = getPackedTable();
                int mask3 = keyOf(LayoutState.getSeedN());
                Counter.sendLogin(writer, first, second, decodeLabel(table3, 0x1aaedc ^ keyOf(LayoutState.getSeedO()), 0x1ac5cd ^ keyOf(ArrayUtil.getSeedP()), 0x1ab78f ^ mask3));
                break;
            }
            case 1001:
                // The exit confirmation appears only when connected, with a stored name and no
                // user name. Choosing it yields 10004. Otherwise the close message shows directly.
                if(GameUtil.isConnected() && !LayoutState.same(GameUtil.getStoredName(), StringPool.getEmptyString()) && LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString())) {
                    ArrayUtil.showConfirmDialog(StringPool.getNotice(), new Sprite2(ArrayUtil.getExitLabel(), this, 10004, null), new Sprite2(ArrayUtil.getCancelText(), Counter.mainHandler(), 8882, null));
                    break;
                }
                StringPool.showMessage(ArrayUtil.getCloseText());
                break;
            case 1002: {
                // The list gets zero or one extra entry first, then 20006, then 20001 to 20005 in
                // order, so it holds six or seven entries.
                ItemList creditsMenu = new ItemList();
                // Action type 1 adds an entry for 200041 and type 2 one for 200042. Any other type
                // adds neither; the 20006 entry and the 20001-20005 entries are always added.
                if(ArrayUtil.getActionType() == 1) {
                    short[] table = getPackedTable();
                    int mask = keyOf(StringPool.getSeedQ());
                    Counter.writeItem(creditsMenu, new Sprite2(decodeShort(table, 0xdc9d ^ keyOf(Counter.getSeedR()), 0xdbe8 ^ keyOf(StringPool.getSeedS()), 0x1abb2f ^ mask), this, 200041, null));
                } else if(ArrayUtil.getActionType() == 2) {
                    short[] table = getPackedTable();
                    int mask = keyOf(GameUtil.getSlotCount());
                    Counter.writeItem(creditsMenu, new Sprite2(decodeLabel(table, 0x1ab9d4 ^ keyOf(ArrayUtil.getSeedT()), 0xdc8c ^ keyOf(GameUtil.getSeedU()), 0x1ab0ee ^ mask), this, 200042, null));
                }
                // The 20006 label is the label at index-table slot 6, followed by the empty
                // string, the separator and the empty string again.
                Counter.writeItem(creditsMenu, new Sprite2(Counter.getFullText(ScreenUtil.appendString(ScreenUtil.appendString(ScreenUtil.appendString(new StringBuffer(Tables.copyString(ArrayUtil.getLabels()[GameUtil.getIndexTable()[6]])), StringPool.getEmptyString()), StringPool.getSeparator()), StringPool.getEmptyString())), this, 20006, null));
                // Slots 1 to 5 follow, so a saved slot index selects its own entry.
                for (int k = 1; k <= 5; k++) {
                    Counter.writeItem(creditsMenu, new Sprite2(ArrayUtil.getLabels()[GameUtil.getIndexTable()[k]], this, 20000 + k, null));
                }
                // The list is installed into the shared scroll menu before its selection is
                // adjusted below.
                GameUtil.setMenu(ArrayUtil.getScrollMenu(), creditsMenu);
                short[] table = getPackedTable();
                int mask = keyOf(Tables.getSeedW());
                // The pending index is changed only when readInt does not return -1 and the
                // screen is not a touch screen.
                if(LayoutState.readInt(decodeValue(table, 0x1ab669 ^ keyOf(StringPool.getSeedX()), 0xdcc8 ^ keyOf(StringPool.getSeedY()), 0x1aaa72 ^ mask)) != -1 && !ScreenUtil.isTouchScreen()) {
                    ScrollMenu scrollMenu = ArrayUtil.getScrollMenu();
                    short[] table2 = getPackedTable();
                    int mask2 = keyOf(LayoutState.getSeedZ());
                    // The same decoded key is read twice: once for the test above and once for the
                    // value stored here.
                    scrollMenu.selectedIndex = LayoutState.readInt(decodeValue(table2, 0x1ab9ff ^ keyOf(Tables.getSeedA()), 0xdcd7 ^ keyOf(Counter.getSeedB()), 0x1aced1 ^ mask2));
                }
                break;
            }
            case 1003: {
                ensureReadyIfActive();
                // With a user name set, that name and the secret replace the labels, the texts are
                // cleared, and the stored name and secondary value are saved under two decoded
                // keys.
                if(!LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString())) {
                    primaryLabel = ArrayUtil.getUserName();
                    secondaryLabel = LayoutState.getSecret();
                    infoText = StringPool.getEmptyString();
                    detailText = StringPool.getEmptyString();
                    short[] nameTable = getPackedTable();
                    int nameMask = keyOf(Tables.getSeedF());
                    ScreenUtil.setValue(decodeLabel(nameTable, 0x1ac205 ^ keyOf(GameUtil.getSeedD()), 0x1abdea ^ keyOf(Counter.getSeedG()), 0x1ab357 ^ nameMask), GameUtil.getStoredName());
                    short[] secretTable = getPackedTable();
                    int secretMask = keyOf(Tables.getSeedG());
                    ScreenUtil.setValue(decodeSeq(secretTable, 0x1aaf26 ^ keyOf(LayoutState.getSeedG()), 0x1aab07 ^ keyOf(StringPool.getSeedH()), 0x1aa22d ^ secretMask), StringPool.getSecondary());
                }
                // The login always uses the stored name and secondary value, read after the
                // optional saves above, with a decoded third argument.
                PacketWriter writer = GameUtil.getWriter();
                String name = GameUtil.getStoredName();
                String secret = StringPool.getSecondary();
                short[] table = getPackedTable();
                int mask = keyOf(Tables.getSeedI());
                Counter.sendLogin(writer, name, secret, decodeShort(table, 0x1ab66f ^ keyOf(Counter.getSeedJ()), 0x1aba7a ^ keyOf(GameUtil.getSeedK()), 0x1ab4b4 ^ mask));
                break;
            }
            // Reached from the confirm dialog of case 1000. The packet goes out first with three
            // decoded strings, and only then are labels and stored values updated from a user
            // name, the reverse of the order in 1003.
            case 10001: {
                ensureReadyIfActive();
                PacketWriter writer = GameUtil.getWriter();
                short[] table = getPackedTable();
                int mask = keyOf(Counter.getSeedL());
                String first = decodeName(table, 0x1aaf6d ^ keyOf(GameUtil.getSeedM()), 0x1aa783 ^ keyOf(StringPool.getSeedN()), 0x1ab87f ^ mask);
                short[] table2 = getPackedTable();
                int mask2 = keyOf(ScreenUtil.getSeedO());
                String second = decodeWith(table2, 0x1ab373 ^ keyOf(ScreenUtil.getSeedP()), 0x1aba07 ^ keyOf(Tables.getSeedF()), 0x1ab160 ^ mask2);
                short[] table3 = getPackedTable();
                int mask3 = keyOf(ScreenUtil.getSeedR());
                Counter.sendLogin(writer, first, second, decodeName(table3, 0x1aba92 ^ keyOf(GameUtil.getSeedS()), 0x1ac8cc ^ keyOf(GameUtil.getSeedT()), 0x1ab0d4 ^ mask3));
                if(!LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString())) {
                    primaryLabel = ArrayUtil.getUserName();
                    secondaryLabel = LayoutState.getSecret();
                    infoText = StringPool.getEmptyString();
                    detailText = StringPool.getEmptyString();
                    short[] nameTable = getPackedTable();
                    int nameMask = keyOf(Tables.getSeedU());
                    ScreenUtil.setValue(decodeWith(nameTable, 0x1ab6dd ^ keyOf(Tables.getSeedV()), 0x1ac627 ^ keyOf(Counter.getSeedW()), 0xdb34 ^ nameMask), GameUtil.getStoredName());
                    short[] secretTable = getPackedTable();
                    int secretMask = keyOf(LayoutState.getSeedX());
                    ScreenUtil.setValue(decodeLabel(secretTable, 0x1ab2fc ^ keyOf(LayoutState.getSeedY()), 0x1ac246 ^ keyOf(ArrayUtil.getSeedZ()), 0x1abefa ^ secretMask), StringPool.getSecondary());
                }
                break;
            }
            case 10004:
                // Reached only from the exit confirmation built in case 1001. The shared writer
                // field is cleared before the close message shows.
                GameUtil.writer = null;
                StringPool.showMessage(ArrayUtil.getCloseText());
                break;
            case 20001: {
                // Cases 20001 to 20006 share one pattern. Each turns off the scroll menu, copies
                // slot k's title, count and flag into GameMidlet, and writes index-table slot k
                // under a decoded key. They differ only in the slot and the decoder.
                ArrayUtil.getScrollMenu().active = false;
                GameMidlet.currentText = StringPool.getMenuItems()[1];
                GameMidlet.defaultValue = Tables.getCounts()[1];
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[1];
                int index = GameUtil.getIndexTable()[1];
                short[] table = getPackedTable();
                int mask = keyOf(GameUtil.getSeedA());
                GameUtil.writeInt(decodeShort(table, 0x1abefe ^ keyOf(ScreenUtil.getSeedAA()), 0x1aaf68 ^ keyOf(LayoutState.getSeedG()), 0x1acba6 ^ mask), index);
                break;
            }
            case 20002: {
                ArrayUtil.getScrollMenu().active = false;
                GameMidlet.currentText = StringPool.getMenuItems()[2];
                GameMidlet.defaultValue = Tables.getCounts()[2];
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[2];
                int index = GameUtil.getIndexTable()[2];
                short[] table = getPackedTable();
                int mask = keyOf(LayoutState.getSeedAC());
                GameUtil.writeInt(decodeSeq(table, 0x1aaee5 ^ keyOf(Tables.getSeedE()), 0x1ab2a9 ^ keyOf(GameUtil.getSeedB()), 0x1aab3e ^ mask), index);
                break;
            }
            case 20003: {
                ArrayUtil.getScrollMenu().active = false;
                GameMidlet.currentText = StringPool.getMenuItems()[3];
                GameMidlet.defaultValue = Tables.getCounts()[3];
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[3];
                int index = GameUtil.getIndexTable()[3];
                short[] table = getPackedTable();
                int mask = keyOf(ArrayUtil.getSeedAF());
                GameUtil.writeInt(decodeShort(table, 0x1aab71 ^ keyOf(Counter.getSeedAG()), 0xdce9 ^ keyOf(ArrayUtil.getSeedAH()), 0x1ac0c1 ^ mask), index);
                break;
            }
            case 20004: {
                ArrayUtil.getScrollMenu().active = false;
                GameMidlet.currentText = StringPool.getMenuItems()[4];
                GameMidlet.defaultValue = Tables.getCounts()[4];
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[4];
                int index = GameUtil.getIndexTable()[4];
                short[] table = getPackedTable();
                int mask = keyOf(Tables.getSeedV());
                GameUtil.writeInt(decodeText(table, 0x1abdf5 ^ keyOf(LayoutState.getSeedAJ()), 0x1ab648 ^ keyOf(Counter.getSeedAK()), 0x1abab0 ^ mask), index);
                break;
            }
            case 20005: {
                ArrayUtil.getScrollMenu().active = false;
                GameMidlet.currentText = StringPool.getMenuItems()[5];
                GameMidlet.defaultValue = Tables.getCounts()[5];
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[5];
                int index = GameUtil.getIndexTable()[5];
                short[] table = getPackedTable();
                int mask = keyOf(LayoutState.getSeedAL());
                GameUtil.writeInt(decodeLabel(table, 0x1aabe6 ^ keyOf(LayoutState.getSeedAM()), 0x1aaeae ^ keyOf(Counter.getSeedAN()), 0x1ac91f ^ mask), index);
                break;
            }
            case 20006: {
                ArrayUtil.getScrollMenu().active = false;
                // Slot 6 takes its title from getDefaultTitle(), not from the menu item array,
                // which matches the default chosen in initialize() and the constructor.
                GameMidlet.currentText = LayoutState.getDefaultTitle();
                GameMidlet.defaultValue = Tables.getCounts()[6];
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[6];
                int index = GameUtil.getIndexTable()[6];
                short[] table = getPackedTable();
                int mask = keyOf(Counter.getSeedAO());
                GameUtil.writeInt(decodeWith(table, 0x1aabaf ^ keyOf(Counter.getSeedAP()), 0x1ac209 ^ keyOf(ScreenUtil.getSeedAQ()), 0x1ab5c9 ^ mask), index);
                break;
            }
            case 200041: {
                ArrayUtil.getScrollMenu().active = false;
                GameMidlet.currentText = StringPool.getMenuItems()[6];
                // 200041 and 200042 reuse slot 6's title, flag and index but set the fixed
                // defaults 14444 and 14446 instead of the counts table.
                GameMidlet.defaultValue = 14444;
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[6];
                int index = GameUtil.getIndexTable()[6];
                short[] table = getPackedTable();
                int mask = keyOf(LayoutState.getSeedAR());
                GameUtil.writeInt(decodeText(table, 0x1ac5df ^ keyOf(GameUtil.getSeedAS()), 0x1ab716 ^ keyOf(StringPool.getSeedAT()), 0x1ab4b9 ^ mask), index);
                break;
            }
            case 200042: {
                ArrayUtil.getScrollMenu().active = false;
                GameMidlet.currentText = StringPool.getMenuItems()[6];
                GameMidlet.defaultValue = 14446;
                GameMidlet.defaultFlag = (byte) ScreenUtil.getFlags()[6];
                int index = GameUtil.getIndexTable()[6];
                short[] table = getPackedTable();
                int mask = keyOf(Counter.getSeedAU());
                GameUtil.writeInt(decodeShort(table, 0x1ac14a ^ keyOf(ArrayUtil.getSeedAV()), 0x1aab0a ^ keyOf(StringPool.getSeedH()), 0x1aa078 ^ mask), index);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void paint(Graphics2 g) {
        // Clears the whole screen to colour 0, then draws the background and icon. One box 28
        // pixels high follows per menu item, every 35 pixels, starting 50 below menuTop.
        ArrayUtil.setColor(g, 0);
        StringPool.fillRect(g, 0, 0, Counter.getWidth(), LayoutState.getHeight());
        Counter.drawBackground(g);

        // Half the icon's width and height are subtracted from the centre point. For example, a 40
        // by 20 icon with centre x 120 and menuTop 73 is placed at 100, 73.
        drawImageAt(g, Counter.getIcon(), Tables.getCenterX() - getImageWidth(Counter.getIcon()) / 2, getMenuTop(this) + 10 - getImageHeight(Counter.getIcon()) / 2, 0);

        // An unset index is forced to 0 because the rows below index the label array with it, and
        // -1 would throw ArrayIndexOutOfBoundsException.
        if(ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()) == -1) ArrayUtil.getScrollMenu().selectedIndex = 0;
        // With menuTop 73, yStart is 123, so the row 2 box starts at 123 + 70 = 193 and its text
        // at 201.
        int yStart = getMenuTop(this) + 50;
        for (int i = 0; i < getMenuItems().length; i++) {
            ArrayUtil.setColor(g, ArrayUtil.getItemColor());
            StringPool.fillRect(g, getMenuLeft(this) + 10, (i * 35) + yStart, getMenuWidth(this) - 20, 28);
            // Each fill is outlined. The selected row is then filled and outlined again in the
            // highlight colour, over the normal one.
            ArrayUtil.drawBox(getMenuLeft(this) + 10, (i * 35) + yStart, getMenuWidth(this) - 20, 28, g);
            // Highlight selected
            if(i == getSelectedIndex(this)) {
                ArrayUtil.setColor(g, Counter.getHighlightColor());
                StringPool.fillRect(g, getMenuLeft(this) + 10, (i * 35) + yStart, getMenuWidth(this) - 20, 28);
                ArrayUtil.drawBox(getMenuLeft(this) + 10, (i * 35) + yStart, getMenuWidth(this) - 20, 28, g);
            }
            // Menu text
            if(i < getMenuItems().length) {
                // With neither name set (three items), row 2 gets the current slot label appended.
                // Otherwise (four items), row 0 gets a name suffix and row 3 the slot label, so in
                // both layouts the slot label follows the getTitleD() entry.
                if(LayoutState.same(GameUtil.getStoredName(), StringPool.getEmptyString()) && LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString())) {
                    if(i == 2) {
                        BitmapFont font = Counter.getFont();
                        String text = Counter.getFullText(ScreenUtil.appendString(new StringBuffer(Tables.copyString(getMenuItems()[i])), ArrayUtil.getLabels()[ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu())]));
                        int left = getMenuLeft(this);
                        // x is the menu's horizontal middle. For example, left 35 plus 170 / 2
                        // gives 120.
                        LayoutState.drawText(font, g, text, getMenuWidth(this) / 2 + left, (i * 35) + yStart + 8, 2);
                    } else {
                        BitmapFont font = Counter.getFont();
                        String text = getMenuItems()[i];
                        int left = getMenuLeft(this);
                        LayoutState.drawText(font, g, text, getMenuWidth(this) / 2 + left, (i * 35) + yStart + 8, 2);
                    }
                } else if(i == 0) {
                    BitmapFont font = Counter.getFont();
                    StringBuffer buffer = new StringBuffer(Tables.copyString(getMenuItems()[i]));
                    String suffix;
                    // A user name gives a decoded prefix plus that name. Otherwise a stored name
                    // matching the decoded prefix gives no suffix, and any other stored name gives
                    // a decoded prefix plus the stored name.
                    if(!LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString())) {
                        short[] table = getPackedTable();
                        int mask = keyOf(LayoutState.getSeedAD());
                        suffix = Counter.getFullText(ScreenUtil.appendString(new StringBuffer(decodeWith(table, 0xdcad ^ keyOf(ArrayUtil.getSeedR()), 0x1aaf3f ^ keyOf(GameUtil.getSeedM()), 0x1ab2e7 ^ mask)), ArrayUtil.getUserName()));
                    } else {
                        String storedName = GameUtil.getStoredName();
                        short[] table = getPackedTable();
                        int mask = keyOf(ScreenUtil.getSeedT());
                        if(GameUtil.matchesPrefix(storedName, decodeLabel(table, 0x1aab32 ^ keyOf(GameUtil.getSeedN()), 0xdbe1 ^ keyOf(LayoutState.getSeedAY()), 0x1aa277 ^ mask))) {
                            suffix = StringPool.getEmptyString();
                        } else {
                            short[] table2 = getPackedTable();
                            int mask2 = keyOf(StringPool.getSeedP());
                            suffix = Counter.getFullText(ScreenUtil.appendString(new StringBuffer(decodeName(table2, 0x1ac530 ^ keyOf(ScreenUtil.getSeedU()), 0x1ac968 ^ keyOf(ArrayUtil.getSeedS()), 0x1ab900 ^ mask2)), GameUtil.getStoredName()));
                        }
                    }
                    String text = Counter.getFullText(ScreenUtil.appendString(buffer, suffix));
                    int left = getMenuLeft(this);
                    LayoutState.drawText(font, g, text, getMenuWidth(this) / 2 + left, (i * 35) + yStart + 8, 2);
                } else if(i == 3) {
                    BitmapFont font = Counter.getFont();
                    String text = Counter.getFullText(ScreenUtil.appendString(new StringBuffer(Tables.copyString(getMenuItems()[i])), ArrayUtil.getLabels()[ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu())]));
                    int left = getMenuLeft(this);
                    LayoutState.drawText(font, g, text, getMenuWidth(this) / 2 + left, (i * 35) + yStart + 8, 2);
                } else {
                    BitmapFont font = Counter.getFont();
                    String text = getMenuItems()[i];
                    int left = getMenuLeft(this);
                    LayoutState.drawText(font, g, text, getMenuWidth(this) / 2 + left, (i * 35) + yStart + 8, 2);
                }
            }
        }
        // Soft key labels are skipped while a dialog is present. super.paint() runs after
        // everything drawn here.
        if(Tables.getDialog() == null) {
            ArrayUtil.drawText(g, Tables.getLeftSoftKey(this), Counter.centerKeyOf(this), GameUtil.rightSoftKeyOf(this));
        }
        super.paint(g);
    }

    @Override
    public final void updateState() {
        // Keys 2 and 4 move up and keys 8 and 6 move down, wrapping at both ends. With four items,
        // up from 0 gives 3 and down from 3 gives 0. Up is checked first, so pressing both moves
        // up, and from -1 up gives the last row.
        if(Tables.getKeys()[2] || Tables.getKeys()[4]) {
            selectedIndex = getSelectedIndex(this) - 1;
            if(getSelectedIndex(this) < 0) selectedIndex = getMenuItems().length - 1;
        } else if(Tables.getKeys()[8] || Tables.getKeys()[6]) {
            selectedIndex = getSelectedIndex(this) + 1;
            if(getSelectedIndex(this) > getMenuItems().length - 1) selectedIndex = 0;
        }
        // On a pointer release in the menu area, a drag first recomputes the row as (pointerY -
        // (menuTop + 45)) / 35. For example, menuTop 73 and y 190 give 72 / 35 = 2.
        if(Tables.isPointerReleased() && ScreenUtil.isInArea(getMenuLeft(this) + 10, getMenuTop(this) + 45, getMenuWidth(this) - 10, 140)) {
            if(ScreenUtil.isPointerDragged()) {
                selectedIndex = (GameUtil.getPointerY() - (getMenuTop(this) + 45)) / 35;
            }
            // The row is chosen as in update(). The bounds check ignores row 3 in the three-item
            // layout, which a tap near the bottom of the area can select.
            if(LayoutState.same(GameUtil.getStoredName(), StringPool.getEmptyString()) && LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString())) {
                if(getSelectedIndex(this) >= 0 && getSelectedIndex(this) < getCommandGrid()[0].length) ScreenUtil.runCommand(getCommandGrid()[0][getSelectedIndex(this)]);
            } else if(getSelectedIndex(this) >= 0 && getSelectedIndex(this) < getCommandGrid()[1].length) {
                ScreenUtil.runCommand(getCommandGrid()[1][getSelectedIndex(this)]);
            }
        }
        // The base state update and the global tick run after selection handling, in that order.
        super.updateState();
        ArrayUtil.tickAll();
    }

    @Override
    public final void initialize() {
        // Called each time the screen is set up. It lays out the menu, builds commands and items,
        // and picks the pending slot.
        Board.viewHeight = LayoutState.getHeight();
        if(Counter.getPhase() == 2) {
            // Unless the phase is 2 it is read once more; the key flags are cleared either way.
            ArrayUtil.clearKeyFlags();
        } else {
            Counter.getPhase();
            ArrayUtil.clearKeyFlags();
        }
        super.initialize();
        // This runs after super.initialize(), so an overlay left from before is cleared here.
        if(Tables.getOverlay() != null) {
            Board.overlay = null;
        }
        // For a non-negative time seed the remainder is 0 to 8. For example, a seed of 23 gives 5,
        // which the check below turns into 4.
        byte cellFlags = (byte) (StringPool.getTimeSeed() % 9L);
        TileMap.cellFlagsB = cellFlags;
        // Either condition forces the value to 4.
        if(cellFlags == 5 || Counter.getPhase() == 6) {
            TileMap.cellFlagsB = (byte) 4;
        }
        LayoutState.setReady(true);
        // The scroll starts at 100, the same value update() pins it to past its limit.
        Board.backgroundScroll = 100;
        menuWidth = 170;
        menuHeight = 175;
        // A 240 by 320 screen keeps 170 by 175, while a 176 by 208 screen switches to 126 by 160.
        if(Counter.getWidth() == 128 || LayoutState.getHeight() <= 208) {
            menuWidth = 126;
            menuHeight = 160;
        }
        // Centring reads width and height back through the accessors. A height of 250 or less then
        // moves the menu 10 pixels up, for example top 73 becomes 63.
        menuLeft = Counter.getWidth() / 2 - getMenuWidth(this) / 2;
        menuTop = LayoutState.getHeight() / 2 - getMenuHeight(this) / 2;
        if(LayoutState.getHeight() <= 250) menuTop = getMenuTop(this) - 10;
        // The right soft key uses command code 8885.
        rightSoftKey = new Sprite2(StringPool.getCenterText(), Counter.mainHandler(), 8885, null);
        this.selectedIndex = -1;
        if(!ScreenUtil.isTouchScreen()) { this.selectedIndex = 0; }
        if(ScreenUtil.isTouchScreen() && Counter.getWidth() >= 320) {
            // On touch screens at least 320 wide, the right soft key moves 88 pixels right of
            // centre, for example x 248 on a 320-wide screen.
            GameUtil.rightSoftKeyOf(this).x = Counter.getWidth() / 2 + 88;
        }
        // Guarded by getPlayCommand(), so the commands and grid are built once and reused by later
        // instances. Touch screens get empty command labels.
        if(getPlayCommand() == null) {
            playCommand = new Sprite2(ScreenUtil.isTouchScreen() ? StringPool.getEmptyString() : Counter.getLabelText(), this, 1000, null);
            loadCommand = new Sprite2(ScreenUtil.isTouchScreen() ? StringPool.getEmptyString() : Counter.getLabelText(), this, 1001, null);
            creditsCommand = new Sprite2(ScreenUtil.isTouchScreen() ? StringPool.getEmptyString() : Counter.getLabelText(), this, 1002, null);
            exitCommand = new Sprite2(ScreenUtil.isTouchScreen() ? StringPool.getEmptyString() : Counter.getLabelText(), this, 1003, null);

            // Row 0 is used when no name is stored, row 1 otherwise.
            Sprite2 first = getPlayCommand();
            Sprite2 second = getLoadCommand();
            Sprite2 third = getCreditsCommand();
            // Row 1 has exit (1003) first, then play, load and credits.
            Sprite2[] loggedInRow = {getExitCommand(), getPlayCommand(), getLoadCommand(), getCreditsCommand()};
            // When the three-item list pairs with row 0 and the four-item list with row 1, the
            // getTitleB, getTitleC and getTitleD entries map to 1000, 1001 and 1002 in both, and
            // the extra first item maps to 1003.
            commandGrid = new Sprite2[][]{{first, second, third}, loggedInRow};
        }
        // A null stored name counts as empty here, as long as the user name is also empty.
        if((GameUtil.getStoredName() == null || LayoutState.same(GameUtil.getStoredName(), StringPool.getEmptyString())) && LayoutState.same(ArrayUtil.getUserName(), StringPool.getEmptyString()))
            menuItems = new String[]{LayoutState.getTitleB(), ScreenUtil.getTitleC(), StringPool.getTitleD()};
        else
            menuItems = new String[]{Counter.getOkLabel(), LayoutState.getTitleB(), ScreenUtil.getTitleC(), StringPool.getTitleD()};
        ArrayUtil.getScrollMenu().selectedIndex = GameUtil.getIndexTable()[6];
        GameMidlet.currentText = LayoutState.getDefaultTitle();
        // The first index-table slot equal to the readInt result sets the pending index and
        // title. If none match, the slot 6 defaults set just above stay.
        for (int i = 0; i < GameUtil.getIndexTable().length; i++) {
            short[] table = getPackedTable();
            int mask = keyOf(ArrayUtil.getSeedBH());
            if(LayoutState.readInt(decodeName(table, 0x1ac58a ^ keyOf(ScreenUtil.getSeedBI()), 0x1ab354 ^ keyOf(GameUtil.getSeedBJ()), 0x1ab2e2 ^ mask)) == GameUtil.getIndexTable()[i]) {
                ArrayUtil.getScrollMenu().selectedIndex = GameUtil.getIndexTable()[i];
                GameMidlet.currentText = StringPool.getMenuItems()[i];
                break;
            }
        }
        short[] table = getPackedTable();
        int mask = keyOf(Counter.getSeedW());
        // When no value is found under one decoded key, ScreenUtil.getDefaultValue() is saved
        // under a second decoded key.
        if(GameUtil.getValueOf(decodeShort(table, 0x1ac156 ^ keyOf(Tables.getSeedBL()), 0x1ac603 ^ keyOf(Tables.getSeedBM()), 0x1ac54f ^ mask)) == null) {
            short[] table2 = getPackedTable();
            int mask2 = keyOf(Counter.getSeedBN());
            ScreenUtil.setValue(decodeShort(table2, 0x1aa738 ^ keyOf(StringPool.getSeedBO()), 0x1ab319 ^ keyOf(ArrayUtil.getSeedBP()), 0xd46c ^ mask2), ScreenUtil.getDefaultValue());
        }
    }
}
