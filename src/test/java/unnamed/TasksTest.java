/*
 * Tests for the scheduled and menu-driven tasks, the server messages that fill the game state, the
 * kept-items screen and card upgrades. Before each test, setUp resets the shared statics: player,
 * map, zone, party, monsters, task stack and a fresh send queue. Messages reach Session.handle
 * through send, and each request a task writes lands in the pump's queue, where sent looks it up
 * by kind. Tasks that run on the runner thread are checked with await, which polls instead of
 * ticking them directly. TestDevice.setUp runs once per class, before any message or screen code.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Calendar;

import main.GameUtil;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TasksTest {
    /**
     * Replaced in every setUp and wrapped by GameUtil.writer, so each test sees only the requests
     * it caused.
     */
    private EventPump pump;

    @BeforeClass
    public static void device() throws Exception {
        // The countdown form and the kept items' record store.
        TestDevice.setUp();
    }

    /** Hands a message to its entry as the dispatcher does, the values written by their types. */
    private static void send(int kind, Object... values) throws IOException {
        // Every value is encoded by its boxed type: a String is written with writeUTF, a byte[] as
        // its length followed by its bytes, and a plain int literal as a 4-byte int. The casts at
        // the call sites therefore pick each field's width, and a missing cast changes the payload
        // layout.
        new Session().handle((byte) kind, TestDevice.payload(values));
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, and stops early once the condition
        // holds. The final assert checks again, so a timeout fails the test instead of passing
        // quietly.
        for (int i = 0; i < 100 && !done.call(); i++) Thread.sleep(50);
        assertTrue(done.call());
    }

    private boolean sent(byte kind) {
        ItemList queue = EventPump.queueOf(pump);
        // Scans the queue in order and returns at the first request of that kind; an empty queue
        // gives false.
        for (int i = 0; i < queue.size(); i++) if (((DataStreams) queue.elementAt(i)).kind == kind) return true;
        return false;
    }

    private static void press(GameCanvas screen, int slot) {
        main.GameCanvas.keyDown[slot] = true;
        screen.updateState();
        // Clearing the flags after one updateState makes each call a single press, so the next
        // press does not see this key still held.
        main.GameCanvas.clearKeyFlags();
    }

    @Test
    public void aHuntPickedFromTheTaskListFightsUntilItsMonstersAreGone() throws Exception {
        GameState.zone = 29;
        // An NPC on the map, of the only template defined: the hunt's zone change looks for 13.
        Utils.frames = new Frame2[0];
        send(Session.NPC_TYPE, (short) 1, (byte) 1, (byte) 1, "talk");
        send(Session.NPCS, (byte) 1, (short) 1, 20, 30, (short) 1, new byte[5]);
        send(Session.PLAYER, 7, "hero", 0, 0, 45, 100, 100, 50, 50, 0, (byte) 1, (byte) 0, new byte[5]);
        send(Session.SKILLS, (byte) 1, (short) 3, (byte) 1, (short) 100, (short) 100, (byte) 2, 1000);
        // One message carries two monster entries that differ only in the fourth int (20 and 40).
        send(Session.MONSTERS, (byte) 2, (short) 9, (byte) 2, (byte) 0, 50, 50, 20, 0, (short) 9, (byte) 2, (byte) 0, 50, 50, 40, 0);
        TaskRunner.openMenu();
        ItemList entries = ScrollMenu.getModel(ArrayUtil.getScrollMenu());
        // Four daily routines, seven other tasks, the job setup for jobs 1 to 6, stop, kept items, countdown.
        assertEquals(20, entries.size());
        // Four daily routines take indices 0 to 3 and the seven other tasks 4 to 10. The job
        // setups are then 11 to 16 for jobs 1 to 6, so entry 16 holds mode 6, and stop, kept items
        // and countdown fill 17 to 19.
        assertEquals(6, TestDevice.field(((Sprite2) entries.elementAt(16)).data, "mode"));
        // Index 4 is the first entry after the four daily routines.
        Sprite2 hunt = (Sprite2) entries.elementAt(4);
        GameUtil.execute(hunt);
        // Running the entry sets the flag that lets the runner tick tasks, which the final assert
        // sees cleared again.
        assertTrue(ScheduleTask.enabled);
        // It finds the monsters in zone 29, posts map and zone, then walks, casts and attacks.
        await(() -> sent(PacketWriter.ATTACK));
        assertTrue(sent(PacketWriter.CHAT) && sent(PacketWriter.SKILL));
        send(Session.MONSTER, (byte) 0, 0, 20, 0);
        // Entries 0 and 1 are updated by index, so the hunt has no monster left to fight.
        send(Session.MONSTER, (byte) 1, 0, 40, 0);
        // Ten seconds without a fight and nothing to pick up end it and every task.
        ((BaseTask) hunt.data).lastActionTime -= 11000L;
        await(() -> TaskRunner.current() == null);
        assertTrue(((BaseTask) hunt.data).stopped);
        assertFalse(ScheduleTask.enabled);
    }

    @Test
    public void revivingAndSupportingRoutinesCastOnThePartyMemberOnTheMap() throws Exception {
        GameState.player.job = 6;
        send(Session.PARTY, "", (byte) 1, 8, (byte) 0, "friend", false);
        // The member comes onto the map after the party: its record finds it, down at hp 0.
        send(Session.CHARACTER, 8, "friend", 60, 20, 0, 100, new byte[5]);
        assertEquals(0, ((Buff) GameState.party.elementAt(0)).model.hp);
        // A reviving skill (type 4) and a supporting one (type 2).
        send(Session.SKILLS, (byte) 2, (short) 3, (byte) 4, (short) 100, (short) 100, (byte) 1, 1000, (short) 5, (byte) 2, (short) 100, (short) 100, (byte) 1, 1000);
        TaskRunner.openMenu();
        ItemList entries = ScrollMenu.getModel(ArrayUtil.getScrollMenu());
        // The reviving routine selects the member (and moves to it); the supporting one casts on it.
        GameUtil.execute((Sprite2) entries.elementAt(2));
        await(() -> sent(PacketWriter.SELECT));
        // Selecting the downed member queues SELECT but no SKILL.
        assertFalse(sent(PacketWriter.SKILL));
        // Clears the stack so that the next routine becomes the current task.
        TaskRunner.clear();
        // The same member back at hp 100, so the supporting routine has a living target.
        send(Session.CHARACTER, 8, "friend", 60, 20, 100, 100, new byte[5]);
        GameUtil.execute((Sprite2) entries.elementAt(1));
        await(() -> sent(PacketWriter.SKILL));
        TaskRunner.clear();
        // The runner ends the cast's one-second wait before the next test pushes a task.
        Thread.sleep(1200L);
    }

    @Test
    public void stateMessagesKeepTheCharacterAndReplaceTheirLists() throws Exception {
        // Kept so the next assert proves the PLAYER message updated this object in place.
        Block2 p = GameState.player;
        // charId 1 matches the player built in setUp.
        send(Session.PLAYER, 1, "lead", 3, 4, 46, 90, 100, 50, 50, 10, (byte) 2, (byte) 1, new byte[5]);
        assertSame(p, GameState.player);
        assertEquals(2, p.job);
        send(Session.ITEM_TYPE, (short) 5, (byte) 16, (byte) 0, "potion", "", (byte) 1, (short) 0, (short) 0, true);
        send(Session.ITEMS, (byte) 0, (byte) 3, (byte) 1, (byte) 2, (short) 5, (byte) 4);
        // The ITEMS message sized the bag at 3 slots, replacing the 20 from setUp.
        assertEquals(3, p.bag.length);
        assertEquals(5, p.bag[2].type.id);
        // One of the three slots is filled, leaving 2 free.
        assertEquals(2, GameState.freeSlots());
        // The upgrade's answer: all slots empty.
        GameState.itemSlots = new Card[] {p.bag[2]};
        send(Session.ITEMS, (byte) 2, (byte) 18, (byte) 0);
        assertNull(GameState.itemSlots[0]);
        // One party type: each member's record with its character as model.
        send(Session.PARTY, "lead", (byte) 1, 1, (byte) 0, "lead", false);
        assertEquals("lead", GameUtil.leader);
        assertSame(p, ((Buff) GameState.party.elementAt(0)).model);
        send(Session.PARTY, "", (byte) 0);
        assertNull(GameUtil.leader);
        assertTrue(GameState.party.isEmpty());
        send(Session.MAP_TARGETS, (byte) 1, (short) 91, (short) 9);
        // Map 91 maps to 9; map 92 has no pair, so the lookup gives -1.
        assertEquals(9, GameUtil.targetOnMap(91));
        assertEquals(-1, GameUtil.targetOnMap(92));
        // charId 2 differs from the current 1, and afterwards the player's bag has length 0.
        send(Session.PLAYER, 2, "other", 0, 0, 1, 1, 1, 1, 1, 0, (byte) 0, (byte) 0, new byte[5]);
        assertEquals(0, GameState.player.bag.length);
    }

    @Test
    public void keptItemsAreAddedOnTheirScreenAndReadBackAfterTheSave() throws Exception {
        // With every kept id at -1, no entry left by an earlier test can match.
        for (int i = 0; i < ItemManager.itembo.length; i++) ItemManager.itembo[i] = -1;
        Card kept = new Card();
        kept.type = new ObjectType((short) 12, (byte) 0, (byte) 0, "", "", (byte) 1, (short) 0, (short) 0, false);
        GameState.player.bag[3] = kept;
        // An empty subclass stands in as the world screen, so the back key's return to it can be
        // checked by identity.
        GameCanvas world = new GameCanvas() {};
        main.GameCanvas.gameScreen = world;
        // The ITEMS action swaps gameScreen to an ItemManager, which the cast below depends on.
        new TaskRunner().onAction(TaskRunner.ITEMS, null);
        ItemManager items = (ItemManager) main.GameCanvas.gameScreen;
        // Right shows the bag; down three times to slot 3; the left soft key adds its id.
        press(items, 6);
        for (int i = 0; i < 3; i++) press(items, 8);
        // An update after the moves refreshes the soft key, whose action is then 5.
        items.update();
        assertEquals(5, items.leftSoftKey.action);
        press(items, 12);
        assertTrue(ItemManager.locitem(kept));
        // Back saves the list and returns to the world screen.
        press(items, 13);
        assertSame(world, main.GameCanvas.gameScreen);
        // Removing id 12 only in memory and then reading the store with doc restores it, which
        // shows the back key saved the list.
        ItemManager.xoaitem((short) 12);
        assertFalse(ItemManager.locitem(kept));
        ItemManager.doc();
        assertTrue(ItemManager.locitem(kept));
        ConnectionLoop.running = false;
    }

    @Before
    public void setUp() {
        ScheduleTask.enabled = false;
        TaskRunner.clear();
        BaseTask.setPaused(false);
        Block2 p = new Block2();
        p.charId = 1;
        p.name = "lead";
        p.hp = p.maxHp = 100;
        p.level = 45;
        p.bag = new Card[20];
        p.skills = new ItemList();
        p.effects = new ItemList();
        GameState.player = p;
        GameState.map = 91;
        GameState.zone = 3;
        GameState.party.removeAllElements();
        GameState.monsters.removeAllElements();
        Utils.blocks = new ItemList();
        // Only map 1 has kind 1; the full-bag test relies on that map keeping its task.
        StringPool.mapKinds = new byte[256];
        StringPool.mapKinds[1] = 1;
        GameUtil.leader = null;
        GameUtil.levelSetting = 60;
        // The pump gets no connection here, unlike the per-class pump in the other task tests.
        pump = new EventPump(null);
        GameUtil.writer = new PacketWriter(pump);
    }

    private ScheduleTask task(int map, int zone) {
        ScheduleTask t = new ScheduleTask();
        // Starts the task with the given map and zone and both flags off.
        t.start(0, map, zone, false, false);
        return t;
    }

    @Test
    public void phasesCycleAndPhaseThreeEndsTheTask() {
        ScheduleTask t = task(91, 3);
        StringPool.pushTask(t);
        t.refresh();
        // Each refresh steps the phase 2, 1, 3, then 0, and reaching 0 pops the task and marks it
        // stopped.
        assertEquals(2, t.state);
        t.refresh();
        assertEquals(1, t.state);
        t.refresh();
        assertEquals(3, t.state);
        t.refresh();
        assertEquals(0, t.state);
        assertNull(Counter.currentTask());
        assertTrue(t.stopped);
    }

    @Test
    public void fullBagOutsideTownStopsAllTasks() throws Exception {
        // Fills 16 of the 20 bag slots.
        for (int i = 0; i < 16; i++) {
            GameState.player.bag[i] = new Card();
            GameState.player.bag[i].type = new ObjectType((short) 5, (byte) 0, (byte) 0, "", "", (byte) 1, (short) 0, (short) 0, false);
        }
        ScheduleTask t = task(91, 3);
        StringPool.pushTask(t);
        t.tick();
        assertNull(Counter.currentTask());
        GameState.map = 1;
        t = task(1, 3);
        StringPool.pushTask(t);
        // On map 1 the same full bag leaves the task on the stack.
        t.tick();
        assertSame(t, Counter.currentTask());
    }

    @Test
    public void newDaySwitchesFromHalfPastTwo() throws Exception {
        ScheduleTask t = task(91, 3);
        // Day 0 never matches the calendar, so the tick takes the new-day branch; its result then
        // depends on the clock.
        TestDevice.setField(t, "dayOfMonth", new Integer(0));
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        // True from 02:30 on, for example at 02:30 or 03:00 but not at 02:29.
        boolean after = h > 2 || h == 2 && c.get(Calendar.MINUTE) >= 30;
        GameState.monsters.addElement(new FrameAnimator());
        t.tick();
        assertEquals(after ? 2 : 0, t.state);
    }

    @Test
    public void phaseTwoPicksTheHuntMapByLevel() throws Exception {
        // Each row is level, expected map, expected phase; for example level 65 gives map 114 in
        // phase 2, and level 75 gives map 125 in phase 1.
        int[][] cases = {{29, 91, 1}, {35, 91, 1}, {45, 94, 1}, {55, 105, 1}, {65, 114, 2}, {75, 125, 1}};
        for (int i = 0; i < cases.length; i++) {
            GameState.map = 91;
            ScheduleTask t = task(91, 3);
            // One refresh from phase 0 reaches phase 2, as the phase cycle test shows.
            t.refresh();
            GameState.map = 1;
            GameState.zone = 21;
            GameState.player.level = cases[i][0];
            t.tick();
            assertEquals(cases[i][1], t.mapId);
            assertEquals(cases[i][2], t.state);
        }
    }

    @Test
    public void chatCommandQueuesAMessage() {
        GameUtil.leader = "lead";
        ScheduleTask t = task(91, 3);
        StringPool.pushTask(t);
        t.process("no trigger");
        // A message without the trigger leaves the task current.
        assertSame(t, Counter.currentTask());
        // The hidden names all read as the trigger itself, so the leader finds no entry after it
        // and keeps the task.
        t.process("\uFFFD \uFFFD");
        assertSame(t, Counter.currentTask());
        GameUtil.leader = "other";
        t.process("\uFFFD");
        assertTrue(Counter.currentTask() instanceof ScheduleMessage);
        ScheduleTask inTown = task(1, 21);
        StringPool.pushTask(inTown);
        // The same message on map 1 in zone 21 keeps the task, whereas on map 91 it was replaced
        // by a ScheduleMessage.
        inTown.process("\uFFFD");
        assertSame(inTown, Counter.currentTask());
    }

    @Test
    public void huntCountsZonesDownAndTakesTheFirstWithAMonster() throws Exception {
        HuntTask h = new HuntTask(91);
        FrameAnimator m = new FrameAnimator();
        m.hp = 10;
        m.kind = 2;
        GameState.monsters.addElement(m);
        GameState.zone = 29;
        h.tick();
        assertEquals(29, h.zoneId);
        // A monster with hp in zone 29 makes the hunt stay on zone 29 and queue two requests.
        assertEquals(2, EventPump.queueOf(pump).size());
    }

    @Test
    public void runnerTicksTheCurrentTaskOnItsThread() throws Exception {
        GameState.map = 1;
        FrameAnimator m = new FrameAnimator();
        m.hp = 10;
        m.kind = 2;
        GameState.monsters.addElement(m);
        ScheduleTask t = task(1, 3);
        StringPool.pushTask(t);
        ScheduleTask.enabled = true;
        // The runner thread ticks only while enabled; 400 ms on and then 200 ms off let it act and
        // then settle before the checks.
        Thread.sleep(400L);
        ScheduleTask.enabled = false;
        Thread.sleep(200L);
        assertSame(m, t.target);
        DataStreams first = (DataStreams) EventPump.queueOf(pump).elementAt(0);
        assertEquals(PacketWriter.MOVE, first.kind);
        assertTrue(EventPump.queueOf(pump).size() > 2);
    }

    @Test
    public void cardUpgradeShiftsOptionsAndFindsThemByType() {
        // 0x60 gives 96 entries, each with kind i % 3.
        ActionSender.codecTable = new CodecTable[0x60];
        for (int i = 0; i < ActionSender.codecTable.length; i++) {
            ActionSender.codecTable[i] = new CodecTable("", i % 3);
        }
        Card c = new Card();
        c.attachments = new ItemList();
        c.attachments.addElement(new SegmentDecoder((byte) 6, 100));
        c.attachments.addElement(new SegmentDecoder((byte) 0x55, 7));
        c.position = 2;
        Card up = c.shiftAttachments(5);
        // Type 6 (kind 6 % 3 = 0) moves from 100 to 145 after shifting by 5, while type 0x55 (kind
        // 85 % 3 = 1) keeps 7.
        assertEquals(145, ((SegmentDecoder) up.attachments.elementAt(0)).offset);
        // The source card still reads 100, so the upgrade returns a card with its own attachment
        // values.
        assertEquals(100, ((SegmentDecoder) c.attachments.elementAt(0)).offset);
        assertEquals(7, up.findValueByType(0x55));
        assertEquals(145, up.findValueByType(6));
        assertEquals(-1, up.findValueByType(9));
    }
}
