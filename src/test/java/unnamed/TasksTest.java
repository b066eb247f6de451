package unnamed;

import static org.junit.Assert.*;

import java.util.Calendar;

import main.GameUtil;
import org.junit.Before;
import org.junit.Test;

public class TasksTest {
    private EventPump pump;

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
        StringPool.mapKinds = new byte[256];
        StringPool.mapKinds[1] = 1;
        GameUtil.leader = null;
        GameUtil.levelSetting = 60;
        pump = new EventPump(null);
        GameUtil.writer = new PacketWriter(pump);
    }

    private ScheduleTask task(int map, int zone) {
        ScheduleTask t = new ScheduleTask();
        t.start(0, map, zone, false, false);
        return t;
    }

    @Test
    public void phasesCycleAndPhaseThreeEndsTheTask() {
        ScheduleTask t = task(91, 3);
        StringPool.pushTask(t);
        t.refresh();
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
        t.tick();
        assertSame(t, Counter.currentTask());
    }

    @Test
    public void newDaySwitchesFromHalfPastTwo() throws Exception {
        ScheduleTask t = task(91, 3);
        TestDevice.setField(t, "dayOfMonth", new Integer(0));
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        boolean after = h > 2 || h == 2 && c.get(Calendar.MINUTE) >= 30;
        GameState.monsters.addElement(new FrameAnimator());
        t.tick();
        assertEquals(after ? 2 : 0, t.state);
    }

    @Test
    public void phaseTwoPicksTheHuntMapByLevel() throws Exception {
        int[][] cases = {{29, 91, 1}, {35, 91, 1}, {45, 94, 1}, {55, 105, 1}, {65, 114, 2}, {75, 125, 1}};
        for (int i = 0; i < cases.length; i++) {
            GameState.map = 91;
            ScheduleTask t = task(91, 3);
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
        ActionSender.codecTable = new CodecTable[0x60];
        for (int i = 0; i < ActionSender.codecTable.length; i++) {
            ActionSender.codecTable[i] = new CodecTable("", i % 3);
        }
        Card c = new Card();
        c.menu = new ItemList();
        c.menu.addElement(new SegmentDecoder((byte) 6, 100));
        c.menu.addElement(new SegmentDecoder((byte) 0x55, 7));
        c.position = 2;
        Card up = c.shiftAttachments(5);
        assertEquals(145, ((SegmentDecoder) up.menu.elementAt(0)).offset);
        assertEquals(100, ((SegmentDecoder) c.menu.elementAt(0)).offset);
        assertEquals(7, up.findValueByType(0x55));
        assertEquals(145, up.findValueByType(6));
        assertEquals(-1, up.findValueByType(9));
    }
}
