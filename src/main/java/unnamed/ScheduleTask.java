/*
 * Runs a daily routine for the player's character as a series of phases read through
 * LayoutState.phaseOf, with tick() doing one step of the current phase per call. start() sets the
 * target map, zone and mode flags and the day the run belongs to. refresh() sets state, timestamps
 * and snapshots according to the current phase. Within a phase, tick() travels, hunts, casts
 * support skills, buys items or sends commands, and calls LayoutState.advance(this) to move on.
 * process() matches incoming text against entries of the encodedStrings table and can replace the
 * current task with a ScheduleMessage. Each static accessor reads a field only when a check() call
 * passes, and returns a default value otherwise.
 */
package unnamed;

import java.util.Calendar;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

/**
 * Extends BaseTask and reuses its mapId, zoneId, armed and autoMode fields and its hunt, travel,
 * wantItem and stopAll operations. The static flags below are shared by every instance.
 */
public final class ScheduleTask extends BaseTask {
    public static boolean enabled;
    /**
     * Set to true in phase 2 when a level-90+ character hands over to StateMachineTask. Cleared by
     * refresh() in phase 0 and by the idle home-map request in phase 2.
     */
    public static boolean locked;
    /**
     * Cleared by refresh() in phase 0; nothing shown here sets it.
     */
    public static boolean active;
    /**
     * Cleared by refresh() in phase 2.
     */
    public static boolean resumed;
    /**
     * Holds the first argument of start() unchanged.
     */
    public int mode;
    /**
     * Set by start(). Together with flagged, it decides whether phase 0 hunts or runs the
     * support-skill branch, and which label toString() picks.
     */
    private boolean repeating;
    private boolean flagged;
    /**
     * start() sets it to true, and refresh() clears it in phases 0, 1, 3 and 4. While it is false,
     * phase 0 heads back to lastCode, phase 2 does its setup pass and phase 3 waits for
     * confirmation.
     */
    private boolean dirty;
    /**
     * A value of -1 from start() means no return map is recorded yet. Phase 0 stores the current
     * map here once, the first time the character stands on a special or home map. Phase 0 uses it
     * as a travel target, and process() uses it as a value.
     */
    private int lastCode;
    /**
     * The armed flag as captured by refresh() in phase 0. Phase 0 copies it back into armed once
     * it is back on the lastCode map.
     */
    private boolean ready;
    /**
     * The map id captured by refresh() in phase 0. Restored into mapId by tick().
     */
    private int stage;
    /**
     * The zone id captured by refresh() in phase 0. Restored into zoneId by tick().
     */
    private int level;
    /**
     * The day of the month this run counts for. Phase 0 compares it with today's day to decide
     * when to advance.
     */
    private int dayOfMonth;
    /**
     * The time item 38 was last used in phase 0. start() and resetStart() set it to 0, so the
     * 602000 ms test passes on the first eligible tick.
     */
    private long startTime;
    /**
     * Stamped by refresh() in phases 0, 1 and 2. Phase 1 only proceeds within 3600000 ms (1 hour)
     * of it, and phase 2 within 10800000 ms (3 hours).
     */
    private long lastUpdate;
    /**
     * refresh() sets it per phase: 2 for phase 0, 3 for phase 1, 1 for phase 2, and 0 for phases 3
     * and 4. start() also sets it to 0.
     */
    public int state;
    // Encoded text table, read through the decode* helpers below
    private static final short[] encodedStrings = {2446, 2482, 6013, 2484, 2554, 2478, 2482, 2336, 2554, 2251, 2361, 2554, 2466, 2479, 6015, 2478, 2554, 2482, 2483, 5917, 2484, 2554, 2478, 6011, 2483, 2764, 5503, 2995, 3068, 2964, 3001, 3006, 2997, 2102, 2079, 2064, 2073, 2142, 2099, 2075, 2071, 2060, 2065, 2243, 5754, 2303, 2294, 2225, 2266, 2288, 2273, 2273, 2288, 2911, 5606, 2915, 2922, 2861, 2892, 2914, 2918, 2916, 2922, 2924, 2917, 2924, 2943, 2924, 558, 665, 539, 528, 600, 534, 642, 529, 600, 561, 524, 535, 2392, 2540, 2431, 2358, 2391, 2424, 2412, 2419, 2424, 1868, 1904, 1901, 1910, 1919, 1848, 1908, 1649, 1910, 1919, 1848, 1868, 1913, 1905, 1898, 1913, 1251, 1111, 1220, 1165, 1250, 1219, 1241, 1228, 1222, 1224, 3377, 4840, 3151, 3145, 3073, 3182, 3146, 3136, 3148, 3136, 3314, 3281, 3276, 3225, 3496, 3160, 3225, 3496, 4726, 3225, 3320, 3282, 3288, 3280, 2904, 2684, 2940, 2869, 2909, 2938, 2939, 2928, 1570, 6651, 1884, 1882, 1810, 1915, 1873, 1882, 1883, 1878, 1875, 1883, 2738, 2715, 2708, 2717, 2778, 2708, 2560, 2707, 2778, 2737, 2703, 2696, 2715, 2707, 2156, 2117, 2262, 2123, 2050, 2355, 5859, 2124, 2050, 2157, 2128, 2125, 2113, 2122, 2123, 3483, 4696, 3301, 3308, 3243, 3264, 3298, 3320, 3310, 3298, 1190, 7031, 1496, 1430, 1534, 1495, 1476, 1475, 1499, 1497, 1474, 1497, 2578, 2600, 2607, 2601, 2657, 2581, 5292, 2657, 2570, 2600, 5248, 2612, 630, 777, 7623, 776, 838, 821, 711, 776, 2104, 2111, 2104, 2240, 2261, 2261, 2177, 2521, 2728, 3288, 3327, 3306, 3301, 3298, 3302, 3306, 3243, 3273, 3326, 3309, 3309, 3243, 3267, 3288, 2994, 2965, 2944, 2959, 2952, 2956, 2944, 3009, 2979, 2964, 2951, 2951, 2489, 2462, 2443, 2436, 2435, 2439, 2443, 2506, 2466, 2489, 1855, 1816, 1805, 1794, 1797, 1793, 1805, 1868, 2952, 2991, 3002, 2997, 2994, 2998, 3002};

    /**
     * Forwards to BaseTask.setPaused only when ScreenUtil.check() is non-negative; otherwise the
     * call has no effect.
     */
    public static void setPaused(boolean paused) {
        if (ScreenUtil.check() >= 0) {
            BaseTask.setPaused(paused);
        }

    }

    /**
     * The cast runs only when the check passes. inst must then be a ScheduleTask, or a
     * ClassCastException is thrown. Otherwise the method returns false without touching inst.
     */
    public static boolean isReady(Object inst) {
        return LayoutState.check() <= 0 ? ((ScheduleTask) inst).ready : false;
    }

    public static int getLevel(Object inst) {
        return ScreenUtil.check() >= 0 ? ((ScheduleTask) inst).level : 0;
    }

    public static boolean isDirty(Object inst) {
        return GameUtil.check() >= 0 ? ((ScheduleTask) inst).dirty : false;
    }

    public static long getStartTime(Object inst) {
        return StringDecoder.check() <= 0 ? ((ScheduleTask) inst).startTime : 0L;
    }

    /**
     * Decodes length entries of data starting at start with key, using ArrayUtil.decode. It
     * returns null when StringPool.check() is negative. The seven decode helpers differ only in
     * which class decodes and which check gates the call.
     */
    public static String decodeFirst(Object data, int start, int length, int key) {
        return StringPool.check() >= 0 ? ArrayUtil.decode((short[]) data, start, length, key) : null;
    }

    public static int getLastCode(Object inst) {
        return ArrayUtil.check() < 0 ? ((ScheduleTask) inst).lastCode : 0;
    }

    public static String decodeSecond(Object data, int start, int length, int key) {
        return ArrayUtil.check() < 0 ? ScreenUtil.decode((short[]) data, start, length, key) : null;
    }

    public static String decodeThird(Object data, int start, int length, int key) {
        return LayoutState.check() < 0 ? LayoutState.decode((short[]) data, start, length, key) : null;
    }

    /**
     * Starts BaseTask.hunt with the given target index and argument, but only while
     * StringDecoder.check() is negative.
     */
    public static void huntFor(Object inst, int monster, int arg) throws InterruptedException {
        if (StringDecoder.check() < 0) {
            ((BaseTask) inst).hunt(monster, arg);
        }

    }

    public static boolean isBusy(Object inst) {
        return Counter.check() <= 0 ? ((BaseTask) inst).isBusy() : false;
    }

    public static String decodeFourth(Object data, int start, int length, int key) {
        return ScreenUtil.check() >= 0 ? Counter.decode((short[]) data, start, length, key) : null;
    }

    public static int getDayOfMonth(Object inst) {
        return ArrayUtil.check() <= 0 ? ((ScheduleTask) inst).dayOfMonth : 0;
    }

    public static boolean isFlagged(Object inst) {
        return ScreenUtil.check() >= 0 ? ((ScheduleTask) inst).flagged : false;
    }

    /**
     * Supplies the hash values that are combined into the decode start, length and key arguments
     * throughout this class. It yields 0 when LayoutState.check() is positive.
     */
    public static int getHashOf(Object inst) {
        return LayoutState.check() <= 0 ? GameUtil.hashOf(inst) : 0;
    }

    public static long getLastUpdate(Object inst) {
        return Counter.check() <= 0 ? ((ScheduleTask) inst).lastUpdate : 0L;
    }

    public static void setWantedItem(Object inst, int item) {
        if (Counter.check() < 0) {
            ((BaseTask) inst).wantItem(item);
        }

    }

    public static String decodeFifth(Object data, int start, int length, int key) {
        return GameUtil.check() > 0 ? StringDecoder.decode((short[]) data, start, length, key) : null;
    }

    /**
     * Returns null unless GameUtil.check() is positive. In that case, every decode helper receives
     * a null array.
     */
    public static short[] getEncodedStrings() {
        return GameUtil.check() > 0 ? encodedStrings : null;
    }

    /**
     * Stops all tasks through BaseTask.stopAll. Phase 0 uses this when bag space runs low outside
     * a town.
     */
    public static void cancelAll() throws InterruptedException {
        if (ArrayUtil.check() < 0) {
            BaseTask.stopAll();
        }

    }

    public static int getStage(Object inst) {
        return StringPool.check() >= 0 ? ((ScheduleTask) inst).stage : 0;
    }

    public static String decodeHeader(Object data, int start, int length, int key) {
        return LayoutState.check() <= 0 ? GameUtil.decode((short[]) data, start, length, key) : null;
    }

    /**
     * Passes map, zone and coordinates to BaseTask.travel. Callers use -2 for the zone and -1 for
     * x and y when no exact spot is wanted.
     */
    public static void travelTo(Object inst, int mapId, int zoneId, int x, int y) throws InterruptedException {
        if (ScreenUtil.check() >= 0) {
            ((BaseTask) inst).travel(mapId, zoneId, x, y);
        }

    }

    public static boolean isRepeating(Object inst) {
        return ScreenUtil.check() > 0 ? ((ScheduleTask) inst).repeating : false;
    }

    public static String decodeSixth(Object data, int start, int length, int key) {
        return Counter.check() <= 0 ? StringPool.decode((short[]) data, start, length, key) : null;
    }

    /**
     * Calls super.reset() first, so the assignments that follow are the last writes before the
     * first tick. Setting dirty to true keeps phase 0 from heading to lastCode until refresh()
     * clears it.
     */
    public final void start(int userId, int page, int zone, boolean repeat, boolean flag) {
        super.reset();
        super.mapId = page;
        super.zoneId = zone;
        this.mode = userId;
        this.repeating = repeat;
        this.flagged = flag;
        this.state = 0;
        this.startTime = 0L;
        this.dirty = true;
        this.lastCode = -1;
        // Worked example: at 01:15 on the 10th, dayOfMonth becomes 9; at 02:00 on the 10th, it
        // becomes 10. On the 1st before 02:00 the result is 0, which never equals a real day.
        Calendar calendar = ActionSender.calendar();
        // Before 2 o'clock the previous day still counts
        this.dayOfMonth = ArrayUtil.calendarField(calendar, 11) < 2 ? ArrayUtil.calendarField(calendar, 5) - 1 : ArrayUtil.calendarField(calendar, 5);
    }

    /**
     * Acts only when a leader is set, this task's map is not a town map, and text starts with the
     * first decoded prefix. A non-leader always replaces the current task with a lastCode-only
     * ScheduleMessage. The leader collects matching entries into the parallel lists ids and
     * values, and replaces the task only if at least one entry matched.
     */
    public final void process(String text) {
        if (GameUtil.getLeader() != null && !StringPool.isTownMap(ActionSender.mapOf(this))) {
            short[] strings = getEncodedStrings();
            int key = getHashOf(StringPool.commonSeed());
            // Start, length and key for every decode call are each formed by XORing a constant
            // with a getHashOf result. They are therefore computed fresh before each lookup.
            if (GameUtil.startsWith(text, decodeFirst(strings, 0x1ac9a3 ^ getHashOf(LayoutState.commandStart()), 0x1abdfd ^ getHashOf(ActionSender.commandLength()), 0x1aa658 ^ key))) {
                if (LayoutState.isSame(ArrayUtil.nameOf(LayoutState.player()), GameUtil.getLeader())) {
                    int playerLevel = Counter.levelOf(LayoutState.player());
                    ItemList ids = new ItemList();
                    ItemList values = new ItemList();
                    // The level bands overlap, so several can apply at once. Level 60 checks the
                    // 40–60, 50–70 and 60–80 bands (7 + 2 + 4 = 13 entries). Level 95 checks the
                    // 70–100 and 90+ bands (3 + 2 = 5 entries).
                    if (playerLevel >= 40 && playerLevel <= 60) {
                        strings = getEncodedStrings();
                        key = getHashOf(StringPool.entry34Key());
                        // An entry counts only when Counter.indexOf returns a position greater
                        // than 0. Each hit appends an id to ids and its paired value to values at
                        // the same index.
                        if (Counter.indexOf(text, decodeHeader(strings, 0x1ab6fb ^ getHashOf(GameUtil.entry34Start()), 0x1ac505 ^ getHashOf(ArrayUtil.entry34Length()), 0x1ac999 ^ key)) > 0) {
                            Counter.add(ids, 34);
                            Counter.add(values, 32);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(LayoutState.entry35Key());
                        if (Counter.indexOf(text, decodeFourth(strings, 0x1aaac9 ^ getHashOf(ActionSender.entry35Start()), 0x1ac1eb ^ getHashOf(ScreenUtil.entry35Length()), 0x1ace59 ^ key)) > 0) {
                            Counter.add(ids, 35);
                            Counter.add(values, 32);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(ActionSender.entry52Key());
                        if (Counter.indexOf(text, decodeSixth(strings, 0x1aba2e ^ getHashOf(ArrayUtil.entry52Start()), 0x1aab49 ^ getHashOf(GameUtil.entry52Length()), 0xd379 ^ key)) > 0) {
                            Counter.add(ids, 52);
                            Counter.add(values, 48);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(GameUtil.entry14Key());
                        if (Counter.indexOf(text, decodeFifth(strings, 0xdc74 ^ getHashOf(ArrayUtil.entry14Start()), 0x1ac1e5 ^ getHashOf(StringPool.entry14Length()), 0x1aa470 ^ key)) > 0) {
                            Counter.add(ids, 14);
                            Counter.add(values, 10);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(LayoutState.entry15Key());
                        if (Counter.indexOf(text, decodeThird(strings, 0x1abdca ^ getHashOf(StringPool.entry15Start()), 0x1aa7b1 ^ getHashOf(Counter.entry15Length()), 0x1aaa65 ^ key)) > 0) {
                            Counter.add(ids, 15);
                            Counter.add(values, 10);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(GameUtil.entry68Key());
                        if (Counter.indexOf(text, decodeFifth(strings, 0x1ab9bb ^ getHashOf(LayoutState.entry68Start()), 0x1aba4d ^ getHashOf(ScreenUtil.entry68Length()), 0x1ab737 ^ key)) > 0) {
                            Counter.add(ids, 68);
                            Counter.add(values, 38);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(StringPool.entry16Key());
                        if (Counter.indexOf(text, decodeSecond(strings, 0x1abad9 ^ getHashOf(StringPool.entry16Start()), 0x1aaf92 ^ getHashOf(StringPool.commonSeed()), 0x1ac292 ^ key)) > 0) {
                            Counter.add(ids, 16);
                            Counter.add(values, 10);
                        }
                    }

                    if (playerLevel >= 50 && playerLevel <= 70) {
                        strings = getEncodedStrings();
                        key = getHashOf(ScreenUtil.entry67Key());
                        if (Counter.indexOf(text, decodeFourth(strings, 0x1ac229 ^ getHashOf(StringPool.entry67Start()), 0x1ab606 ^ getHashOf(StringPool.entry67Length()), 0x1aba92 ^ key)) > 0) {
                            Counter.add(ids, 67);
                            Counter.add(values, 38);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(ScreenUtil.entry44Key());
                        if (Counter.indexOf(text, decodeThird(strings, 0x1ac9bb ^ getHashOf(LayoutState.entry44Start()), 0x1ab6f5 ^ getHashOf(ArrayUtil.commonSeed()), 0x1aabfb ^ key)) > 0) {
                            Counter.add(ids, 44);
                            Counter.add(values, 43);
                        }
                    }

                    if (playerLevel >= 60 && playerLevel <= 80) {
                        strings = getEncodedStrings();
                        key = getHashOf(GameUtil.entry41Key());
                        if (Counter.indexOf(text, decodeThird(strings, 0xdc5a ^ getHashOf(StringPool.entry41Start()), 0x1aab6c ^ getHashOf(LayoutState.commonSeed()), 0x1aabbc ^ key)) > 0) {
                            Counter.add(ids, 41);
                            Counter.add(values, 43);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(Counter.entry59Key());
                        if (Counter.indexOf(text, decodeFifth(strings, 0x1ab3c9 ^ getHashOf(ActionSender.commonSeed()), 0x1ac141 ^ getHashOf(ScreenUtil.entry59Length()), 0xd7d5 ^ key)) > 0) {
                            Counter.add(ids, 59);
                            Counter.add(values, 38);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(ScreenUtil.entry24Key());
                        if (Counter.indexOf(text, decodeFourth(strings, 0xdc08 ^ getHashOf(Counter.entry24Start()), 0x1ac233 ^ getHashOf(ArrayUtil.entry24Length()), 0x1ab14d ^ key)) > 0) {
                            Counter.add(ids, 24);
                            Counter.add(values, 38);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(ActionSender.commonSeed());
                        if (Counter.indexOf(text, decodeFifth(strings, 0x1abe19 ^ getHashOf(ActionSender.entry45Start()), 0x1ab66e ^ getHashOf(ActionSender.entry45Length()), 0x1ab9b8 ^ key)) > 0) {
                            Counter.add(ids, 45);
                            Counter.add(values, 43);
                        }
                    }

                    if (playerLevel >= 70 && playerLevel <= 100) {
                        strings = getEncodedStrings();
                        key = getHashOf(Counter.entry19Key());
                        if (Counter.indexOf(text, decodeSixth(strings, 0x1ac863 ^ getHashOf(ScreenUtil.entry19Start()), 0x1ab26e ^ getHashOf(ActionSender.entry19Length()), 0x1acde7 ^ key)) > 0) {
                            Counter.add(ids, 19);
                            Counter.add(values, 17);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(ActionSender.entry36Key());
                        if (Counter.indexOf(text, decodeFifth(strings, 0x1aba99 ^ getHashOf(Counter.entry36Start()), 0x1ac58e ^ getHashOf(Counter.entry36Length()), 0x1abe74 ^ key)) > 0) {
                            Counter.add(ids, 36);
                            Counter.add(values, 38);
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(ScreenUtil.entry54Key());
                        if (Counter.indexOf(text, decodeFifth(strings, 0x1aaba4 ^ getHashOf(LayoutState.commonSeed()), 0x1ab609 ^ getHashOf(Counter.entry54Length()), 0xde53 ^ key)) > 0) {
                            Counter.add(ids, 54);
                            Counter.add(values, 43);
                        }
                    }

                    if (playerLevel >= 90) {
                        strings = getEncodedStrings();
                        key = getHashOf(Counter.entry143Key());
                        if (Counter.indexOf(text, decodeHeader(strings, 0x1aabae ^ getHashOf(Counter.entry143Start()), 0xdc6e ^ getHashOf(LayoutState.entry143Length()), 0x1abc82 ^ key)) > 0) {
                            Counter.add(ids, 143);
                            // Entries 143 and 141 pair their id with lastCode instead of a fixed
                            // value.
                            Counter.add(values, getLastCode(this));
                        }

                        strings = getEncodedStrings();
                        key = getHashOf(StringPool.entry141Key());
                        if (Counter.indexOf(text, decodeSixth(strings, 0x1abe5c ^ getHashOf(ActionSender.entry141Start()), 0x1aabb5 ^ getHashOf(Counter.entry141Length()), 0x1ab465 ^ key)) > 0) {
                            Counter.add(ids, 141);
                            Counter.add(values, getLastCode(this));
                        }
                    }

                    // Counter.popTask runs before StringPool.pushTask, so the message takes the
                    // place of the current task rather than sitting on top of it.
                    if (ScreenUtil.sizeOf(ids) > 0) {
                        Counter.popTask();
                        StringPool.pushTask(new ScheduleMessage(ids, values, getLastCode(this)));
                    }
                } else {
                    Counter.popTask();
                    StringPool.pushTask(new ScheduleMessage(getLastCode(this)));
                }

            }
        }
    }

    @Override
    public final void resetStart() {
        // Clearing startTime before the parent reset restarts the item-38 timer used in phase 0.
        this.startTime = 0L;
        super.resetStart();
    }

    @Override
    public final void tick() throws InterruptedException {
        // A stopped task only pauses and skips the phase logic on this tick.
        if (super.isStopped()) {
            setPaused(true);
        } else {
            Calendar calendar = ActionSender.calendar();
            int day = ArrayUtil.calendarField(calendar, 5);
            int hour = ArrayUtil.calendarField(calendar, 11);
            int minute = ArrayUtil.calendarField(calendar, 12);
            // Inside the switch, break falls through to LayoutState.advance(this) at the end,
            // while return keeps the same phase for the next tick. The default case returns
            // without advancing.
            switch (LayoutState.phaseOf(this)) {
                case 0:
                    // This branch only runs once refresh() has cleared dirty and a return map
                    // exists. On that map it sends command 5, and on confirmation restores the
                    // snapshot of map, zone and armed, turns autoMode off and sets dirty again.
                    // Otherwise it travels there with zone -2.
                    if (!isDirty(this) && getLastCode(this) > 0) {
                        if (StringPool.currentMap() == getLastCode(this)) {
                            ArrayUtil.sendCommand(5, 1, 0);
                            if (LayoutState.confirm()) {
                                this.dirty = true;
                                this.mapId = getStage(this);
                                this.zoneId = getLevel(this);
                                this.armed = isReady(this);
                                this.autoMode = false;
                            }
                        } else {
                            travelTo(this, getLastCode(this), -2, -1, -1);
                        }

                        return;
                    }

                    // lastCode is only negative until the first recording, so the first special or
                    // home map seen becomes the fixed return point.
                    if (getLastCode(this) < 0 && (ActionSender.isSpecialMap(StringPool.currentMap()) || StringPool.isHomeMap(StringPool.currentMap()))) {
                        this.lastCode = StringPool.currentMap();
                    }

                    // Phase 0 advances only on a new day from 02:30 on.
                    if (day != getDayOfMonth(this) && (hour > 2 || hour == 2 && minute >= 30)) {
                        break;
                    }

                    // Here && binds tighter than ||. The character travels if it is on the wrong
                    // map, or if the zone is restricted and differs from the current one.
                    if (ActionSender.mapOf(this) != StringPool.currentMap() || !ArrayUtil.isAnyZone(this) && ArrayUtil.zoneOf(this) != ActionSender.currentZone()) {
                        travelTo(this, ActionSender.mapOf(this), ArrayUtil.zoneOf(this), Counter.getTargetX(this), GameUtil.getTargetY(this));
                        return;
                    }

                    // With the option on and ready, fewer than 5 free slots outside a town stops
                    // all tasks for this tick.
                    if (GameUtil.isOptionOn() && GameUtil.isOptionReady() && Counter.freeSlots() < 5 && !StringPool.isTownMap(StringPool.currentMap())) {
                        cancelAll();
                        return;
                    }

                    // With neither flag set, the task hunts its configured target and clears the
                    // wanted item. Otherwise it runs the job-6 support branches below.
                    if (!isFlagged(this) && !isRepeating(this)) {
                        huntFor(this, LayoutState.targetIndexOf(this), ArrayUtil.pickTarget(this, GameUtil.getRange(), StringPool.getRadius(), GameUtil.getLimit(), false));
                        setWantedItem(this, -1);
                    } else {
                        // partner is the block of the first entry in the buff list, or null when
                        // that list is empty.
                        Block2 player = LayoutState.player();
                        Block2 partner;
                        if (ScreenUtil.sizeOf(StringPool.getBuffs()) > 0) {
                            partner = ScreenUtil.blockOf((Buff) LayoutState.first(StringPool.getBuffs()));
                        } else {
                            partner = null;
                        }

                        // Only the first skill of type 4 is considered: the break further down
                        // ends the scan whether or not it was cast. When ready, the first other
                        // member whose block has hp of 0 or less gets the skill. The player is
                        // moved to that member, the member is selected, and the cooldown is
                        // marked. After a 1 s pause the player is moved back.
                        if (isFlagged(this) && ScreenUtil.sizeOf(StringPool.getBuffs()) > 0 && ArrayUtil.jobOf(ScreenUtil.infoOf(player)) == 6) {
                            for (int index = 0; index < ScreenUtil.sizeOf(ActionSender.skillsOf(player)); ++index) {
                                CooldownIcon icon = (CooldownIcon) ArrayUtil.elementAt(ActionSender.skillsOf(player), index);
                                if (icon != null && ScreenUtil.typeOf(ScreenUtil.skillOf(icon)) == 4) {
                                    if (!ActionSender.isCooling(icon)) {
                                        for (int memberIndex = 0; memberIndex < ScreenUtil.sizeOf(StringPool.getBuffs()); ++memberIndex) {
                                            Buff member = (Buff) ArrayUtil.elementAt(StringPool.getBuffs(), memberIndex);
                                            if (ArrayUtil.idOf(member) != ActionSender.idOf(player) && ScreenUtil.blockOf(member) != null && Counter.hpOf(ScreenUtil.blockOf(member)) <= 0) {
                                                int oldX = LayoutState.xOf(player);
                                                int oldY = StringPool.yOf(player);
                                                Block2 memberBlock = ScreenUtil.blockOf(member);
                                                Counter.setPosition(LayoutState.xOf(memberBlock), StringPool.yOf(memberBlock));
                                                ActionSender.sendSelect(GameUtil.getWriter(), ArrayUtil.idOf(member));
                                                icon.startTime = StringPool.now();
                                                icon.visible = true;
                                                StringPool.useSkill(player, Counter.getSkillTemplates()[StringPool.idOf(ScreenUtil.skillOf(icon))], 0);
                                                Counter.sleep(1000L);
                                                Counter.setPosition(oldX, oldY);
                                                return;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        // Runs only while repeating, busy, with a partner, and for job 6. The
                        // first ready type-2 skill with an id outside 67–72 is cast at the
                        // partner's position. Skill 47 also requires the partner's hp to be below
                        // the threshold percentage. Worked example: max hp 1000 with threshold 50
                        // allows 47 at hp 499 but not at 500.
                        if (isRepeating(this) && isBusy(this) && partner != null && ArrayUtil.jobOf(ScreenUtil.infoOf(player)) == 6) {
                            for (int index = 0; index < ScreenUtil.sizeOf(ActionSender.skillsOf(player)); ++index) {
                                CooldownIcon icon = (CooldownIcon) ArrayUtil.elementAt(ActionSender.skillsOf(player), index);
                                if (icon != null && !ActionSender.isCooling(icon) && ScreenUtil.typeOf(ScreenUtil.skillOf(icon)) == 2 && (StringPool.idOf(ScreenUtil.skillOf(icon)) < 67 || StringPool.idOf(ScreenUtil.skillOf(icon)) > 72) && (StringPool.idOf(ScreenUtil.skillOf(icon)) != 47 || Counter.hpOf(partner) < ArrayUtil.maxHpOf(partner) * GameUtil.getHealThreshold() / 100)) {
                                    StringPool.now();
                                    int effectIndex = 0;

                                    while (true) {
                                        // The cast happens once effectIndex reaches the list size,
                                        // including at once when the partner has no effects. The
                                        // position is then restored and the loop is left.
                                        if (effectIndex >= ScreenUtil.sizeOf(ScreenUtil.effectsOf(partner))) {
                                            int oldX = LayoutState.xOf(player);
                                            int oldY = StringPool.yOf(player);
                                            Counter.setPosition(LayoutState.xOf(partner), StringPool.yOf(partner));
                                            ArrayUtil.sendSkill(GameUtil.getWriter(), StringPool.idOf(ScreenUtil.skillOf(icon)));
                                            GameUtil.commit(GameUtil.getWriter());
                                            icon.startTime = StringPool.now();
                                            icon.visible = true;
                                            StringPool.useSkill(player, Counter.getSkillTemplates()[StringPool.idOf(ScreenUtil.skillOf(icon))], 0);
                                            Counter.sleep(1000L);
                                            Counter.setPosition(oldX, oldY);
                                            break;
                                        }

                                        ArrayUtil.elementAt(ScreenUtil.effectsOf(partner), effectIndex);
                                        ++effectIndex;
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Worked example: 602000 ms is 10 min 2 s. After that long with more than one
                    // free slot, item 38 is used, startTime is restamped and this tick ends. If
                    // the item is missing, the tick ends anyway.
                    if (StringPool.now() - getStartTime(this) > 602000L && Counter.freeSlots() > 1) {
                        Card post = LayoutState.findItem(38);
                        if (post != null) {
                            ActionSender.sendUseItem(GameUtil.getWriter(), StringPool.slotOf(post));
                            this.startTime = StringPool.now();
                            return;
                        }
                    }
                    return;
                case 1:
                    // Phase 1 runs only with a leader and within an hour of lastUpdate; otherwise
                    // it advances. All of its work happens on map 1, zone 21, and elsewhere it
                    // travels there first.
                    if (GameUtil.getLeader() != null && StringPool.now() - getLastUpdate(this) < 3600000L) {
                        if (StringPool.currentMap() == 1 && ActionSender.currentZone() == 21) {
                            TaskState taskState = ArrayUtil.findState(1);
                            boolean isLeader = LayoutState.isSame(ArrayUtil.nameOf(LayoutState.player()), GameUtil.getLeader());
                            // A finished state seen by the leader advances the phase and announces
                            // it in chat with a decoded notice.
                            if (LayoutState.isFinished() && isLeader) {
                                LayoutState.advance(this);
                                PacketWriter writer = GameUtil.getWriter();
                                short[] strings = getEncodedStrings();
                                int key = getHashOf(LayoutState.noticeKey());
                                Counter.sendChat(writer, decodeHeader(strings, 0xdb02 ^ getHashOf(ActionSender.noticeStart()), 0x1ac9e7 ^ getHashOf(LayoutState.noticeLength()), 0xd3b4 ^ key));
                                return;
                            }

                            // Without a task state, the character moves to NPC 25 and waits up to
                            // 300000 ms. Only the leader then sends command 25 with the next
                            // count.
                            if (taskState == null) {
                                AnimatedSprite2 npc = StringPool.findNpc(25);
                                Counter.setPosition(LayoutState.xOf(npc), StringPool.yOf(npc));
                                LayoutState.waitFor(300000L);
                                if (isLeader) {
                                    ArrayUtil.sendCommand(25, LayoutState.getCount() + 1, 0);
                                    LayoutState.closeMenu();
                                    Counter.sleep(2000L);
                                }

                                return;
                            }

                            // When progress has reached the goal, command 25 is sent with argument
                            // 2 and the menu is cancelled, for leaders and non-leaders alike.
                            if (ActionSender.progressOf(taskState) >= GameUtil.goalOf(taskState)) {
                                ArrayUtil.sendCommand(25, LayoutState.getCount() + 1, 2);
                                LayoutState.cancelMenu();
                                Counter.sleep(2000L);
                                return;
                            }

                            // The leader replaces the current task with a fresh armed task. It
                            // then posts a chat line that joins a decoded prefix, the task's map,
                            // a decoded separator, its zone, a decoded suffix and its position.
                            if (isLeader) {
                                BaseTask task = ArrayUtil.newTask();
                                Counter.resetTask(task);
                                task.armed = true;
                                Counter.popTask();
                                StringPool.pushTask(task);
                                PacketWriter writer = GameUtil.getWriter();
                                short[] strings = getEncodedStrings();
                                int key = getHashOf(Counter.prefixKey());
                                StringBuffer buffer = Counter.append(new StringBuffer(decodeSixth(strings, 0x1abe6d ^ getHashOf(ArrayUtil.prefixStart()), 0xdc85 ^ getHashOf(ScreenUtil.prefixLength()), 0x1aa319 ^ key)), ActionSender.mapOf(task));
                                strings = getEncodedStrings();
                                key = getHashOf(StringPool.separatorKey());
                                StringBuffer buffer1 = Counter.append(ScreenUtil.append(buffer, decodeSecond(strings, 0x1ac6c9 ^ getHashOf(Counter.separatorStart()), 0x1ab6dd ^ getHashOf(Counter.separatorLength()), 0x1ab3d1 ^ key)), ArrayUtil.zoneOf(task));
                                strings = getEncodedStrings();
                                key = getHashOf(ActionSender.suffixKey());
                                Counter.sendChat(writer, Counter.toText(Counter.append(ScreenUtil.append(buffer1, decodeSixth(strings, 0x1aa733 ^ getHashOf(Counter.suffixStart()), 0x1aa747 ^ getHashOf(StringPool.suffixLength()), 0x1aa5a8 ^ key)), LayoutState.posOf(task))));
                            }

                            return;
                        }

                        travelTo(this, 1, 21, -1, -1);
                        return;
                    }

                    LayoutState.advance(this);
                    return;
                case 2:
                    // Phase 2 needs level 30 or more and must start within 3 hours of lastUpdate;
                    // otherwise it advances. While dirty is false, it makes one setup pass at map
                    // 1, zone 21.
                    if (Counter.levelOf(LayoutState.player()) >= 30 && StringPool.now() - getLastUpdate(this) < 10800000L) {
                        if (!isDirty(this)) {
                            if (StringPool.currentMap() != 1 || ActionSender.currentZone() != 21) {
                                travelTo(this, 1, 21, -1, -1);
                                return;
                            }

                            // Worked example: setting 30 picks item 26 (30 / 10 + 23), setting 45
                            // picks 27 by integer division, and 50 picks 29. With 1 owned, missing
                            // is 1, and the purchase tops up to 2. Settings above 50 skip buying.
                            if (GameUtil.getLevelSetting() <= 50) {
                                int itemId;
                                if (GameUtil.getLevelSetting() == 50) {
                                    itemId = 29;
                                } else {
                                    itemId = GameUtil.getLevelSetting() / 10 + 23;
                                }
                                int owned = ArrayUtil.countItem(itemId);
                                int missing;
                                if (owned >= 2) {
                                    missing = 0;
                                } else {
                                    missing = 2 - owned;
                                }

                                if (missing > 0) {
                                    ArrayUtil.sendCommand(4, 0, 0);
                                    if (GameUtil.getLevelSetting() == 50) {
                                        StringPool.sendBuy(GameUtil.getWriter(), 9, 7, missing);
                                    } else {
                                        StringPool.sendBuy(GameUtil.getWriter(), 9, GameUtil.getLevelSetting() / 10, missing);
                                    }

                                    ScreenUtil.flushSession();
                                }
                            }

                            // Command 24 is sent only when calendar field 7 reads 2.
                            if (ArrayUtil.calendarField(calendar, 7) == 2) {
                                ArrayUtil.sendCommand(24, 1, 0);
                                Counter.sleep(2000L);
                            }

                            // From here on, dirty stays true, so later ticks take the hunting path
                            // below instead of this setup.
                            this.dirty = true;
                            int playerLevel = Counter.levelOf(LayoutState.player());
                            // Level 90+ hands over to a StateMachineTask after a delay, and raises
                            // locked.
                            if (playerLevel >= 90) {
                                LayoutState.delay(300000L);
                                Counter.popTask();
                                StringPool.pushTask(new StateMachineTask());
                                locked = true;
                                return;
                            }

                            // Worked example: level 35 maps to 91, 45 to 94, 55 to 105, 65 to 114
                            // and 75 to 125.
                            this.mapId = playerLevel < 40 ? 91 :
                                    (playerLevel < 50 ? 94 :
                                            (playerLevel < 60 ? 105 :
                                                    (playerLevel < 70 ? 114 : 125)));
                            this.autoMode = true;
                            this.armed = false;
                            // Levels 60–69 stay in phase 2, sending a party packet when more than
                            // one buff entry exists. isStageTwo() reports exactly this case.
                            if (playerLevel >= 60 && playerLevel < 70) {
                                if (ScreenUtil.sizeOf(StringPool.getBuffs()) > 1) {
                                    ScreenUtil.sendParty(GameUtil.getWriter());
                                }

                                return;
                            }

                            // With a leader set, the task waits and stays in phase 2. Without one
                            // it advances.
                            if (GameUtil.getLeader() != null) {
                                LayoutState.delay(300000L);
                                return;
                            }

                            break;
                        }

                        // When idle on a home map, this sends the request and clears dirty and
                        // locked. It advances only if ActionSender.isConfirmed(); otherwise the next
                        // tick redoes the setup.
                        if (ArrayUtil.isIdle()) {
                            if (StringPool.isHomeMap(StringPool.currentMap())) {
                                ArrayUtil.sendCommand(0, 2, 0);
                                GameUtil.sendRequest(GameUtil.getWriter());
                                this.dirty = false;
                                locked = false;
                                if (ActionSender.isConfirmed()) {
                                    break;
                                }
                            }
                            return;
                        }

                        // On the chosen map, it hunts with no fixed target; otherwise it travels
                        // to that map with zone -2.
                        if (StringPool.currentMap() == ActionSender.mapOf(this)) {
                            huntFor(this, -1, -1);
                            setWantedItem(this, -1);
                            return;
                        }

                        travelTo(this, ActionSender.mapOf(this), -2, -1, -1);
                        return;
                    }

                    LayoutState.advance(this);
                    return;
                case 3:
                    // Phase 3 waits at map 1, zone 21 for confirmation of command 5, and may also
                    // send command 24 there. Setting dirty makes the next tick advance through the
                    // break.
                    if (!isDirty(this)) {
                        if (StringPool.currentMap() == 1 && ActionSender.currentZone() == 21) {
                            ArrayUtil.sendCommand(5, 1, 0);
                            if (LayoutState.confirm()) {
                                if (ArrayUtil.calendarField(calendar, 7) == 2) {
                                    ArrayUtil.sendCommand(24, 1, 0);
                                    Counter.sleep(2000L);
                                }

                                this.dirty = true;
                            }

                            return;
                        }

                        travelTo(this, 1, 21, -1, -1);
                        return;
                    }
                    break;
                default:
                    return;
            }

            LayoutState.advance(this);
        }
    }

    /**
     * Phase 0 stores today's actual day, without the 02:00 shift used in start(). Outside a town
     * map, it also snapshots map, zone and armed, and stamps lastUpdate. Phase 3 additionally pops
     * the current task and passes it to ActionSender.finish.
     */
    public final void refresh() {
        if (LayoutState.phaseOf(this) == 0) {
            this.dayOfMonth = ArrayUtil.calendarField(ActionSender.calendar(), 5);
            if (!StringPool.isTownMap(ActionSender.mapOf(this))) {
                this.state = 2;
                this.lastUpdate = StringPool.now();
                this.stage = ActionSender.mapOf(this);
                this.level = ArrayUtil.zoneOf(this);
                this.ready = ActionSender.isArmed(this);
                this.dirty = false;
                locked = false;
                active = false;
            }
        } else if (LayoutState.phaseOf(this) == 1) {
            this.state = 3;
            this.lastUpdate = StringPool.now();
            this.dirty = false;
        } else if (LayoutState.phaseOf(this) == 2) {
            this.state = 1;
            this.lastUpdate = StringPool.now();
            resumed = false;
        } else if (LayoutState.phaseOf(this) == 3) {
            this.state = 0;
            this.dirty = false;
            ActionSender.finish(Counter.popTask());
        } else if (LayoutState.phaseOf(this) == 4) {
            this.state = 0;
            this.dirty = false;
        }

    }

    /**
     * The instanceof test looks at the current task, which need not be this one. The level window
     * matches phase 2's branch that stays put for levels 60–69.
     */
    public final boolean isStageTwo() {
        return Counter.currentTask() instanceof ScheduleTask && LayoutState.phaseOf(this) == 2 && Counter.levelOf(LayoutState.player()) >= 60 && Counter.levelOf(LayoutState.player()) < 70;
    }

    @Override
    public final String toString() {
        String label;
        // Labels are chosen in priority order: both flags, repeating only, flagged only, a valid
        // target index with the target's name appended, and finally a default.
        if (isRepeating(this) && isFlagged(this)) {
            short[] strings = getEncodedStrings();
            int key = getHashOf(LayoutState.bothLabelKey());
            label = decodeFirst(strings, 0x1aa7c9 ^ getHashOf(ArrayUtil.bothLabelStart()), 0xdc29 ^ getHashOf(StringPool.bothLabelLength()), 0x1aab09 ^ key);
        } else if (isRepeating(this)) {
            short[] strings = getEncodedStrings();
            int key = getHashOf(Counter.repeatLabelKey());
            label = decodeFifth(strings, 0x1ac596 ^ getHashOf(StringPool.repeatLabelStart()), 0x1abae8 ^ getHashOf(LayoutState.repeatLabelLength()), 0x1ab1c3 ^ key);
        } else if (isFlagged(this)) {
            short[] strings = getEncodedStrings();
            int key = getHashOf(ArrayUtil.flagLabelKey());
            label = decodeFirst(strings, 0x1abcc2 ^ getHashOf(ScreenUtil.flagLabelStart()), 0x1aae80 ^ getHashOf(LayoutState.flagLabelLength()), 0x1abb16 ^ key);
        } else if (LayoutState.targetIndexOf(this) >= 0 && LayoutState.targetIndexOf(this) < GameUtil.getTargets().length) {
            short[] strings = getEncodedStrings();
            int key = getHashOf(ArrayUtil.commonSeed());
            label = Counter.toText(ScreenUtil.append(new StringBuffer(decodeFourth(strings, 0x1ac81e ^ getHashOf(ActionSender.targetLabelStart()), 0x1ab9c3 ^ getHashOf(GameUtil.targetLabelLength()), 0x1ab193 ^ key)), GameUtil.nameOf(GameUtil.getTargets()[LayoutState.targetIndexOf(this)])));
        } else {
            short[] strings = getEncodedStrings();
            int key = getHashOf(ScreenUtil.defaultLabelKey());
            label = decodeThird(strings, 0xddfd ^ getHashOf(GameUtil.defaultLabelStart()), 0x1aa706 ^ getHashOf(ArrayUtil.defaultLabelLength()), 0x1ace3d ^ key);
        }

        return label;
    }
}
