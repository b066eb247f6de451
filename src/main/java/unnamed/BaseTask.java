package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * Base of the automatic tasks (Behavior in StateHandler). The task runner ticks the task on top
 * of the task stack on its own thread, so tick() may block and wait. A task works at its spot:
 * mapId, zoneId (-1 any zone, -2 any zone without changing it), x and y (-1 for none).
 */
public abstract class BaseTask {
    /**
     * Raised by a tick that finds the player down; the runner holds every tick until the player
     * is up again and then clears it.
     */
    private static boolean paused;
    public int mapId;
    public int zoneId;
    public int x;
    public int y;
    /** Monster template hunted, -1 for any. */
    public int targetIndex;
    /** Item id the task waits for (picks up), -1 for none. */
    public int wantedItem;
    /** Zone a task picked by its own search. */
    public int index;
    public int current;
    public boolean armed;
    public boolean autoMode;
    public boolean active;
    public boolean stopped;
    public long lastActionTime;
    /** Monster the task fights. */
    public FrameAnimator target;

    /** One step of the task; run by the task runner. */
    protected abstract void tick() throws InterruptedException;

    public void reset() {
        mapId = -1;
        zoneId = -1;
        x = -1;
        y = -1;
        targetIndex = -1;
        wantedItem = -1;
        index = -1;
        current = -1;
        armed = false;
        autoMode = false;
        active = false;
        stopped = false;
        target = null;
        lastActionTime = System.currentTimeMillis();
    }

    public void resetStart() {
        lastActionTime = System.currentTimeMillis();
    }

    /** True while the player is down; the tick then only raises the pause flag. */
    protected boolean isStopped() {
        return Counter.hpOf(LayoutState.player()) <= 0;
    }

    public static void setPaused(boolean flag) {
        paused = flag;
    }

    public static boolean isPaused() {
        return paused;
    }

    /** Travels to the map by the path graph, then to the zone, then walks to x, y. */
    public void travel(int map, int zone, int x, int y) throws InterruptedException {
        if (StringPool.currentMap() != map) {
            TileMap.runPath(map);
        } else if (zone >= 0 && ActionSender.currentZone() != zone) {
            waitFor(zone);
        } else if (x >= 0 && y >= 0) {
            Counter.setPosition(x, y);
        }
    }

    /** Changes to the zone and waits until the map of that zone is loaded. */
    public static void waitFor(int zone) throws InterruptedException {
        ActionSender.changeZone(zone);
        for (int i = 0; i < 50 && ActionSender.currentZone() != zone; i++) {
            Counter.sleep(100L);
        }
    }

    /** Hunts monsters of the template (-1 any) on the current map: picks one, walks, attacks. */
    public void hunt(int monster, int arg) throws InterruptedException {
        targetIndex = monster;
        if (target == null || Counter.getMonsterHp(target) <= 0) {
            selectFrame(nextFrame(LayoutState.player(), monster, arg, null, false));
        }
        if (target != null) {
            Counter.reset(StringPool.monsterTargets());
            Counter.reset(GameUtil.charTargets());
            Counter.add(StringPool.monsterTargets(), target);
            LayoutState.sendAttack(GameUtil.getWriter(), StringPool.monsterTargets(), GameUtil.charTargets(), 1);
            lastActionTime = System.currentTimeMillis();
        }
    }

    /** The next monster to fight: the first living one of the template (-1 any). */
    protected FrameAnimator nextFrame(Block2 self, int monster, int option, Block2 other, boolean flag) throws InterruptedException {
        ItemList monsters = Counter.getMonsters();
        for (int i = 0; i < ScreenUtil.getUnitCount(monsters); ++i) {
            FrameAnimator m = (FrameAnimator) ArrayUtil.get(monsters, i);
            if (m != null && Counter.getMonsterHp(m) > 0 && (monster < 0 || ActionSender.templateOf(m) == monster)) {
                return m;
            }
        }
        return null;
    }

    /** The living monster nearest to x, y. */
    public static FrameAnimator nearestMonster(int x, int y) {
        ItemList monsters = Counter.getMonsters();
        FrameAnimator best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < ScreenUtil.getUnitCount(monsters); ++i) {
            FrameAnimator m = (FrameAnimator) ArrayUtil.get(monsters, i);
            if (m != null && Counter.getMonsterHp(m) > 0) {
                int d = Counter.abs(ArrayUtil.getOffsetX(m) - x) + Counter.abs(ScreenUtil.getPosY(m) - y);
                if (d < bestDistance) {
                    best = m;
                    bestDistance = d;
                }
            }
        }
        return best;
    }

    public void setOption(int option, boolean flag) {
        current = option;
        autoMode = flag;
    }

    /** Makes the monster the target and walks next to it; no monster (null) is no action, so the idle time goes on. */
    public void selectFrame(FrameAnimator m) throws InterruptedException {
        target = m;
        if (m != null) {
            lastActionTime = System.currentTimeMillis();
            Counter.moveTo(ArrayUtil.getOffsetX(m), ScreenUtil.getPosY(m));
        }
    }

    /** Sets the item id the task waits for, -1 for none. */
    public void wantItem(int item) {
        wantedItem = item;
    }

    /** True while the task is at work: on the task stack from its start until it ends. */
    public boolean isBusy() {
        return active;
    }

    /** True while an item worth picking up lies near the player. */
    protected boolean hasPending() {
        return false;
    }

    /** Ends this task: it leaves the task stack. */
    public void stop() {
        stopped = true;
        TaskRunner.remove(this);
    }

    /** Stops every task (the bag is full). */
    public static void stopAll() {
        TaskRunner.clear();
    }

    /** Another character to fight when the nearest one can't be: the first reachable one. */
    public Block2 pick(Block2 self) {
        ItemList others = Counter.getSlots();
        for (int i = 0; i < ScreenUtil.getUnitCount(others); ++i) {
            Block2 other = (Block2) ArrayUtil.get(others, i);
            if (other != null && other != self && Counter.getCurrentHp(other) > 0 && !isBlocked(other) && canReach(self, other)) {
                return other;
            }
        }
        return null;
    }

    public static boolean isBlocked(Block2 b) {
        return ArrayUtil.isSkipped(ArrayUtil.charIdOf(b));
    }

    /** Within one screen (176 x 176) of each other. */
    public static boolean canReach(Block2 a, Block2 b) {
        return Counter.abs(LayoutState.getX(a) - LayoutState.getX(b)) <= 176 && Counter.abs(StringPool.getY(a) - StringPool.getY(b)) <= 176;
    }
}
