/*
 * Animates a short-lived effect that sits in the shared effects list and takes itself out of that
 * list when done. In mode 1 (made with a target) it first climbs to a random height above its
 * start while jittering sideways. It then homes in on the target and is removed when it arrives or
 * its timer runs out. In mode 2 (no target) five sprites rise while each bounces within 20 px
 * either side of the origin. update advances one step and render draws the current positions. Each
 * field is read through a static getter that returns it only when an outside guard check passes.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

/**
 * Small animated sprite effect: either a single sprite that rises and then flies
 * to a target, or a group of sprites drifting upward.
 */
public final class Critter {

    private int x;

    private int y;

    private int originX;

    private int originY;

    private int state;

    private int timer;

    private int mode;

    private Block2 target;

    private int xs[];

    private int ys[];

    private int dirs[];

    public Critter(int x, int y, Block2 target) {
        this.x = x;
        this.y = y;
        originX = x;
        // originY is the height that state 1 climbs to: the start y minus 20 plus
        // LayoutState.randomInt(40).
        originY = y - (LayoutState.randomInt(40) + 20);
        state = 1;
        mode = 1;
        this.target = target;
    }

    /**
     * Mode 2 is five sprites spread within 20 px of x and starting 10 px above y. Even indexes
     * move right, odd indexes move left.
     */
    public Critter(int x, int y) {
        state = 1;
        mode = 2;
        originX = x;
        originY = y;
        xs = new int[5];
        ys = new int[5];
        dirs = new int[5];
        timer = 300;
        for(int k = 0; k < getXs(this).length; k++) {
            getXs(this)[k] = ScreenUtil.randomBetween(x - 20, x + 20);
            getYs(this)[k] = y - 10;
            // Indexes 0, 2 and 4 start moving right (+1); indexes 1 and 3 start moving left (-1).
            getDirs(this)[k] = k % 2 != 0 ? -1 : 1;
        }
    }

    /**
     * Like the other static getters, this returns the field only when its guard check passes, and
     * null or 0 otherwise. update and render read all state through these getters.
     */
    public static int[] getXs(Object critter) {
        int values[] = null;
        if(ScreenUtil.guard() > 0)
            values = ((Critter)critter).xs;
        return values;
    }

    public static int getTimer(Object critter) {
        int i = 0;
        if(StringDecoder.guard() <= 0)
            i = ((Critter)critter).timer;
        return i;
    }

    public static int getOriginY(Object critter) {
        int i = 0;
        if(LayoutState.guard() <= 0)
            i = ((Critter)critter).originY;
        return i;
    }

    public static int getMode(Object critter) {
        int i = 0;
        if(GameUtil.guard() >= 0)
            i = ((Critter)critter).mode;
        return i;
    }

    public static Block2 getTarget(Object critter) {
        Block2 block = null;
        if(LayoutState.guard() <= 0)
            block = ((Critter)critter).target;
        return block;
    }

    public static int getOriginX(Object critter) {
        int i = 0;
        if(ArrayUtil.guard() <= 0)
            i = ((Critter)critter).originX;
        return i;
    }

    public static int[] getDirs(Object critter) {
        int values[] = null;
        if(Counter.guard() < 0)
            values = ((Critter)critter).dirs;
        return values;
    }

    public static int getState(Object critter) {
        int i = 0;
        if(GameUtil.guard() > 0)
            i = ((Critter)critter).state;
        return i;
    }

    public static int getY(Object critter) {
        int i = 0;
        if(StringDecoder.guard() < 0)
            i = ((Critter)critter).y;
        return i;
    }

    public static int getX(Object critter) {
        int i = 0;
        if(GameUtil.guard() > 0)
            i = ((Critter)critter).x;
        return i;
    }

    public static int[] getYs(Object critter) {
        int values[] = null;
        if(LayoutState.guard() < 0)
            values = ((Critter)critter).ys;
        return values;
    }

    public final void update() {
        if(getMode(this) == 1) {
            if(getTarget(this) == null) {
                StringPool.remove(GameUtil.getEffects(), this);
                return;
            }
            if(getState(this) == 1) {
                // The effect rises 2 px per update. The sideways offset 1 - tick % 3 cycles
                // through +1, 0 and -1, giving a jitter.
                if(getY(this) > getOriginY(this)) {
                    y = getY(this) - 2;
                    x = getX(this) + (1 - LayoutState.tick() % 3);
                } else {
                    state = 2;
                }
                // timer is reset to 100 on every rising step, so the countdown in state 2 always
                // starts from 100.
                timer = 100;
                return;
            }
            timer = getTimer(this) - 1;
            // The effect moves a tenth of the remaining gap only when both axes are at least 50 px
            // apart; otherwise it moves a quarter. For example, a target 200 px right and 100 px
            // below gives a step of 20 and 10. A target 200 px right but only 30 px below takes
            // the quarter step, 50 and 7.
            if(StringPool.abs(LayoutState.getX(getTarget(this)) - getX(this)) >= 50 && StringPool.abs(StringPool.getY(getTarget(this)) - getY(this)) >= 50) {
                x = getX(this) + (LayoutState.getX(getTarget(this)) - getX(this)) / 10;
                y = getY(this) + (StringPool.getY(getTarget(this)) - getY(this)) / 10;
            } else {
                x = getX(this) + (LayoutState.getX(getTarget(this)) - getX(this)) / 4;
                y = getY(this) + (StringPool.getY(getTarget(this)) - getY(this)) / 4;
            }
            // Once the timer drops below zero, the effect snaps to the target's x and to half the
            // target's height above its y. It is removed at -6, which is 106 updates after state 2
            // begins. Before that, it is removed as soon as it is within 10 px on both axes.
            if(getTimer(this) < 0) {
                x = LayoutState.getX(getTarget(this));
                y = StringPool.getY(getTarget(this)) - Counter.getHeight(getTarget(this)) / 2;
                if(getTimer(this) < -5)
                    StringPool.remove(GameUtil.getEffects(), this);
            } else
            if(StringPool.abs(LayoutState.getX(getTarget(this)) - getX(this)) < 10 && StringPool.abs(StringPool.getY(getTarget(this)) - getY(this)) < 10)
                StringPool.remove(GameUtil.getEffects(), this);
        } else
        if(getMode(this) == 2) {
            for(int i = 0; i < getXs(this).length; i++) {
                // All five sprites rise by the same tick % 5 amount, 0 to 4 px, in each update.
                getYs(this)[i] -= LayoutState.tick() % 5;
                if(getDirs(this)[i] == -1)
                    getXs(this)[i]--;
                else
                    getXs(this)[i]++;
                // Direction flips at or beyond 20 px either side of the origin, so each sprite
                // stays in a 40 px band.
                if(getXs(this)[i] <= getOriginX(this) - 20 || getXs(this)[i] >= getOriginX(this) + 20)
                    getDirs(this)[i] = -getDirs(this)[i];
                // The whole effect is removed as soon as any one sprite rises above y 0. The loop
                // still finishes the remaining sprites.
                if(getYs(this)[i] < 0)
                    StringPool.remove(GameUtil.getEffects(), this);
            }

        }
    }

    public final void render(Graphics2 g) {
        if(getMode(this) == 1) {
            // When tick % 5 is 3 or 4, sprite 1433 is drawn, otherwise 1434, so the two frames
            // alternate in a 2:3 rhythm.
            if(LayoutState.tick() % 5 > 2)
                GameUtil.drawSprite(g, 1433, getX(this), getY(this), 0, 3);
            else
                GameUtil.drawSprite(g, 1434, getX(this), getY(this), 0, 3);
        } else {
            for(int i = 0; i < getXs(this).length; i++)
                if(LayoutState.tick() % 5 > 2)
                    GameUtil.drawSprite(g, 1433, getXs(this)[i], getYs(this)[i], 0, 3);
                else
                    GameUtil.drawSprite(g, 1434, getXs(this)[i], getYs(this)[i], 0, 3);

        }
    }
}
