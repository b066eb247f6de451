package unnamed;

import static org.junit.Assert.*;

import main.GameUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The automatic tasks: each ticks to its result (the requests it
 * sends, its target, its end) on game state set up here. The task stack is used without its
 * runner thread, so each tick happens where the test makes it.
 */
public class StateMachineTest {

    private EventPump pump;
    private Block2 player;

    @BeforeClass
    public static void device() throws Exception {
        // The off-screen device (fonts and images).
        TestDevice.setUp();
    }

    @Before
    public void setUp() throws Exception {
        Thread old = (Thread) runnerThread(new Thread());
        if (old != null) {
            // A runner another test started would tick the tasks pushed here.
            old.interrupt();
            old.join(2000);
        }
        TaskRunner.clear();
        BaseTask.setPaused(false);
        pump = new EventPump(PacketConnection.instance);
        GameUtil.writer = new PacketWriter(pump);
        player = new Block2();
        player.hp = player.maxHp = 100;
        player.mp = player.maxMp = 100;
        player.bag = new Card[10];
        player.equip = new Card[12];
        player.skills = new ItemList();
        player.effects = new ItemList();
        GameState.player = player;
        GameState.map = 5;
        GameState.monsters.removeAllElements();
        GameState.groundItems.removeAllElements();
    }

    @After
    public void tearDown() throws Exception {
        TaskRunner.clear();
        runnerThread(null);
    }

    /** Swaps TaskRunner's thread (a thread that is not started: push starts no runner). */
    private static Object runnerThread(Object thread) throws Exception {
        Object old = TestDevice.field(TaskRunner.class, "thread");
        TestDevice.setField(TaskRunner.class, "thread", thread);
        return old;
    }

    /** The kinds of the requests queued so far, in order. */
    private String sent() {
        ItemList queue = EventPump.queueOf(pump);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < queue.size(); i++) {
            b.append(i == 0 ? "" : " ").append(((DataStreams) queue.elementAt(i)).kind);
        }
        return b.toString();
    }

    private static Card item(int slot, int id, int type) {
        Card c = new Card();
        c.slot = slot;
        c.type = new ObjectType((short) id, (byte) type, (byte) 0, "", "", (byte) 0, (short) 0, (short) 0, false);
        return c;
    }

    private static FrameAnimator monster(int template, int x, int y) {
        FrameAnimator m = new FrameAnimator();
        m.type = template;
        m.kind = 2;
        m.hp = m.maxHp = 50;
        m.posX = x;
        m.posY = y;
        GameState.monsters.addElement(m);
        return m;
    }

    private static Definition step(int code, int steps) {
        return new Definition((byte) 0, "", "", new String[steps], new short[0], (short) code);
    }

    @Test
    public void questTaskTalksToTheQuestNpcAndEndsAfterQuestEight() throws Exception {
        GameState.questMap = 5;
        GameState.questNpc = 3;
        player.quest = 2;
        StateMachine task = new StateMachine();
        TaskRunner.push(task);
        task.tick();
        // On the NPC's map with no quest step: menu row 0 of NPC 3, then the quest action.
        assertEquals(PacketWriter.COMMAND + " " + PacketWriter.QUEST, sent());
        assertEquals(-1, task.current);
        player.hp = 0;
        task.tick();
        assertTrue(BaseTask.isPaused());
        player.hp = 100;
        player.quest = 9;
        Messenger.getStore().removeAllElements();
        task.tick();
        assertNull(TaskRunner.current());
        assertTrue(task.stopped);
        // Its end shows the timed banner, and the tickers keep running.
        assertTrue(RadarBlip.isEnabled());
        assertEquals(5000, RadarBlip.getTimer());
        assertEquals(0, Messenger.getStore().size());
        Actor.updateAll();
        RadarBlip.reset();
    }

    @Test
    public void questStagesPickUpItem212WaitingForThePickup() throws Exception {
        GameState.map = 29;
        player.quest = 14;
        player.level = 10;
        player.questStep = step(1, 3);
        Sprite3 far = new Sprite3((short) 7, (short) 0, 100, 100);
        far.objectType = item(0, 212, 0).type;
        Sprite3 near = new Sprite3((short) 8, (short) 0, 10, 0);
        near.objectType = far.objectType;
        GameState.groundItems.addElement(far);
        GameState.groundItems.addElement(near);
        StateHandler task = new StateHandler(1);
        long start = System.currentTimeMillis();
        task.tick();
        // Walks to the nearest item 212, picks it up and waits five times 200 ms for the reply.
        assertEquals(PacketWriter.MOVE + " " + PacketWriter.PICKUP, sent());
        assertTrue(near.dirty);
        assertFalse(far.dirty);
        assertTrue(System.currentTimeMillis() - start >= 900);
        assertEquals(10, player.x);
        assertFalse(task.isTerminal(player));
        player.level = 20;
        assertTrue(task.isTerminal(player));
    }

    @Test
    public void bossRotationFightsThenEndsWhenAllThreePhasesAreEmpty() throws Exception {
        StateMachineTask task = new StateMachineTask();
        TaskRunner.push(task);
        GameState.map = task.mapId;
        FrameAnimator boss = monster(199, 10, 0);
        CooldownIcon skill = new CooldownIcon();
        skill.owner = new Owner();
        skill.owner.id = 5;
        skill.owner.kind = 1;
        skill.owner.rangeX = skill.owner.rangeY = 100;
        skill.owner.maxTargets = 1;
        skill.duration = 1000;
        GameState.selectedSkill = skill;
        task.tick();
        assertEquals(PacketWriter.SKILL + " " + PacketWriter.ATTACK, sent());
        assertTrue(skill.visible);
        // Phase 199 has nothing left: each empty phase is marked and the map of the next one is
        // taken, until all three are empty.
        boss.hp = 0;
        int[] maps = {0x9e, 0x9f};
        for (int i = 0; i < 2; i++) {
            task.lastActionTime = 0;
            task.tick();
            assertEquals(maps[i], task.mapId);
            GameState.map = task.mapId;
        }
        assertSame(task, TaskRunner.current());
        task.lastActionTime = 0;
        task.tick();
        assertNull(TaskRunner.current());
        assertTrue(task.stopped);
    }

    @Test
    public void backgroundWorkerHuntsOnMap74WithPotionsAndEndsWithTheQuestStep() throws Exception {
        GameState.map = 74;
        player.quest = 20;
        player.questStep = step(0, 3);
        player.hp = 60;
        player.mp = 40;
        player.bag[0] = item(0, 1, 16);
        player.bag[1] = item(1, 2, 17);
        FrameAnimator prey = monster(69, 20, 0);
        monster(70, 5, 0);
        BackgroundWorker task = new BackgroundWorker();
        TaskRunner.push(task);
        task.tick();
        assertSame(prey, task.target);
        assertEquals(221, task.wantedItem);
        // Walk to the monster, attack it, then an MP and an HP potion.
        assertEquals(PacketWriter.MOVE + " " + PacketWriter.ATTACK + " " + PacketWriter.USE_ITEM + " "
                + PacketWriter.USE_ITEM, sent());
        player.questStep = step(2, 3);
        task.tick();
        assertNull(TaskRunner.current());
    }

    @Test
    public void regionUpdaterHuntsTheMonsterNearestToWhereItStarted() throws Exception {
        player.x = 30;
        player.y = 40;
        monster(1, 200, 40);
        FrameAnimator nearest = monster(2, 35, 45);
        RegionUpdater task = new RegionUpdater();
        task.reset();
        assertEquals(5, task.mapId);
        assertEquals(30, task.x);
        task.tick();
        assertSame(nearest, task.target);
        assertEquals(-1, task.wantedItem);
        assertEquals(PacketWriter.MOVE + " " + PacketWriter.ATTACK, sent());
    }

    @Test
    public void slotCounterEndsOnceTheLevelRises() throws Exception {
        player.level = 10;
        player.quest = 3;
        player.questStep = step(0, 3);
        SlotCounter task = new SlotCounter();
        TaskRunner.push(task);
        task.tick();
        assertSame(task, TaskRunner.current());
        player.level = 11;
        task.tick();
        assertNull(TaskRunner.current());
    }

    @Test
    public void slotPollerSendsTheSlotNearNpc13OrWithItem37OnEventMaps() throws Exception {
        Utils.frames = new Frame2[20];
        Utils.frames[13] = new Frame2(new String[0][]);
        Utils.blocks.removeAllElements();
        AnimatedSprite2 npc = new AnimatedSprite2(2, 10, 10, 13);
        Utils.blocks.addElement(npc);
        new SlotPoller(null, 4).run();
        assertEquals("" + PacketWriter.SLOT, sent());
        npc.x = 100;
        new SlotPoller(null, 4).run();
        assertEquals(PacketWriter.SLOT + " " + PacketWriter.MOVE + " " + PacketWriter.SLOT, sent());
        // No NPC 13: only on the event maps, with item 37 (else 35) from the bag.
        Utils.blocks.removeAllElements();
        player.bag[6] = item(6, 37, 0);
        new SlotPoller(null, 4).run();
        assertEquals(3, EventPump.queueOf(pump).size());
        GameState.map = 134;
        new SlotPoller(null, 4).run();
        DataStreams last = (DataStreams) EventPump.queueOf(pump).elementAt(3);
        assertEquals(PacketWriter.SLOT, last.kind);
    }
}
