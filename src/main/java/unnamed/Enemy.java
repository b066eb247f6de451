/*
 * Homing projectiles that fly toward either an owner block (mode 0) or a map target (mode 1),
 * turning at most 15 per step and speeding up until they arrive or time out. Each update steers
 * twice and moves. On arrival it reports a hit, through GameUtil.recordHit or the target's hit
 * flag, and removes itself from ArrayUtil.enemies(). A static sharedValue, set by the
 * eight-argument spawn, picks both the drawn sprite size and the kind of AnimatedSprite each
 * update drops into the static instances vector, which all enemies share and step. Fixed enemies
 * instead draw a randomly chosen tile per type each frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class Enemy extends Actor
{
    private int x;
    private int y;
    /**
     * Set to 0 by the block constructor and 1 by the map constructor; update treats any other
     * value as having no aim point, with dx and dy of 0.
     */
    private int mode;
    private boolean fixed;
    private int type;

    private Block2 owner;
    private Map target;
    private int width;
    private int height;
    /**
     * Shared by all enemies: each update appends one AnimatedSprite here and then steps every
     * sprite in the vector, so with two enemies alive each sprite is stepped twice per round of
     * updates.
     */
    static private Vector instances = new Vector();

    /**
     * Static, so the value from the latest eight-argument spawn applies to every live enemy; the
     * map spawn leaves it unchanged. The bands above 100, 51 to 100, 31 to 50 and 1 to 30 choose
     * sprite size and effect kind; zero or below adds no effect and draws no projectile.
     */
    private static int sharedValue;
    /**
     * Indexed by frameIndex, which only ranges 0 to 15; the value is the sprite-sheet row used by
     * the largest band, so 2 selects y 46.
     */
    private static byte[] frameTable = {
        0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1,
        0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0
    };

    private int frame = 0;

    /**
     * Bin i covers threshold[i] to threshold[i+1]; a heading on a shared bound lands in the lower
     * bin because the search stops at the first match. The 18 bounds give 17 bins, and bin 16 (345
     * to 370) is folded back to 0.
     */
    static private int[] thresholds = {
        0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};

    /**
     * Per-bin transform passed to drawRegion, with values 0 to 7; bin 3 (52 to 75) gives 7.
     */
    private static int[] levelSteps = {
        0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1
    };
    private int frameIndex;
    private int frameDelay;
    private int velX;
    private int velY;
    private int angle;
    /**
     * Starts at 256 and grows by 1024 per homing update while below 8192, so it stops at 8448
     * after eight increases (256 + 8 × 1024), which still fits in a short.
     */
    private short speed = 256;
    /**
     * Counts updates since spawn; once it passes 60 the enemy is treated as arrived, so it lasts
     * at most 61 updates.
     */
    private int shotCount;
    /**
     * Starts at 1 for every new enemy; only the fixed branch of the block constructor reads and
     * advances it.
     */
    private int phase = 1;

    private Enemy(int x, int y, boolean fixed, int type, int width, int height, Block2 owner)
    {
        this.mode = 0;
        this.x = x;
        this.y = y;
        this.fixed = fixed;
        this.type = type;
        this.width = width;
        this.height = height;
        this.owner = owner;
        // Fixed enemies take angle phase × 90 (90 at the initial phase 1), then phase steps 1 → 2
        // → 3 and wraps to 1. Others start at 240 when spawned right of the owner block's x, else
        // 300.
        if (fixed)
        {
            setAngleOf(this, getPhase(this) * 90);
            this.phase = getPhase(this) + 1;
            if (getPhase(this) > 3)
                this.phase = 1;
        }
        else if (x > LayoutState.getBlockX(owner))
            setAngleOf(this, 240);
        else
            setAngleOf(this, 300);
    }

    private Enemy(int x, int y, Map target)
    {
        this.mode = 1;
        this.x = x;
        this.y = y;
        this.target = target;
        if (x > ActionSender.mapWidth(target))
            setAngleOf(this, 240);
        else
            setAngleOf(this, 300);
        // These lines replace the heading chosen above with 180 and recompute velX and velY from
        // it and speed 256.
        this.speed = 256;
        this.angle = 180;
        this.velX = getSpeed(this) * Geometry.cos(getAngle(this)) >> 10;
        this.velY = getSpeed(this) * ScreenUtil.sin(getAngle(this)) >> 10;
    }

    /**
     * Keeps velX and velY in step with angle by recomputing both from the current speed; update
     * writes angle directly, which leaves the old velocities until the next recompute.
     */
    private void setAngle(int angle)
    {
        this.angle = angle;
        this.velX = getSpeed(this) * Geometry.cos(angle) >> 10;
        this.velY = getSpeed(this) * ScreenUtil.sin(angle) >> 10;
    }

    /**
     * The static value is stored before the enemy is queued, so later updates and draws of every
     * enemy see it.
     */
    public static void spawn(int x, int y, boolean fixed, short sharedValue, int type, int width, int height, Block2 owner)
    {
        Enemy.sharedValue = sharedValue;
        Geometry.add(ArrayUtil.enemies(), new Enemy(x, y, fixed, type, width, height, owner));
    }

    public static void spawn(int x, int y, Map target)
    {
        Geometry.add(ArrayUtil.enemies(), new Enemy(x, y, target));
    }

    @Override
    public final void update()
    {
        // One effect sprite per update at the current position; its kind (2, 5, 4 or 3) follows
        // the sharedValue band, e.g. 40 gives kind 4.
        if (getSharedValue() > 100)
        {
            AnimatedSprite expl=new AnimatedSprite(getX(this), getY(this), 2);
            StringPool.addItem(getInstances(), expl);
        }
        else if (getSharedValue() > 50 && getSharedValue() <= 100)
        {
            AnimatedSprite expl=new AnimatedSprite(getX(this), getY(this), 5);
            StringPool.addItem(getInstances(), expl);
        }
        else if (getSharedValue() > 30 && getSharedValue() <= 50)
        {
            AnimatedSprite expl=new AnimatedSprite(getX(this), getY(this), 4);
            StringPool.addItem(getInstances(), expl);
        }
        else if (getSharedValue() > 0 && getSharedValue() <= 30)
        {
            AnimatedSprite expl=new AnimatedSprite(getX(this), getY(this), 3);
            StringPool.addItem(getInstances(), expl);
        }

        // Homing block: runs only with an owner, while at least 16 away on one axis and within the
        // 60-update limit. It aims at the owner's vertical middle, blockY minus half its height.
        if(getOwner(this) != null)
        {
            int dx = LayoutState.getBlockX(getOwner(this)) - getX(this);
            int dy = StringPool.getBlockY(getOwner(this)) - (Geometry.getHeight(getOwner(this)) >> 1) - getY(this);

            if ((StringPool.abs(dx) >= 16 || StringPool.abs(dy) >= 16) && getShotCount(this) <= 60)
            {
                int targetAngle = Geometry.atan2(dx,dy);
                int turn=targetAngle - getAngle(this);
                // The heading changes only when the aim is within 90 of the current angle or more
                // than 64 away (64 squared is 4096). Within 15 it snaps; otherwise it steps 15,
                // adding when the difference is 0 to 179 or below -180. E.g. angle 350, aim 10:
                // turn -340 is below -180, so angle becomes normalizeAngle(365).
                if (Geometry.abs(turn) < 90 || dx * dx + dy * dy > 4096)
                {
                    if(Geometry.abs(turn) < 15)
                        this.angle = targetAngle;
                    else if(turn>= 0 && turn < 180 || turn < -180)
                        this.angle = ActionSender.normalizeAngle(getAngle(this) + 15);
                    else
                        this.angle = ActionSender.normalizeAngle(getAngle(this) - 15);
                }

                if (getSpeed(this) < 8192)
                    this.speed = (short) (getSpeed(this) + 1024);
                this.velX = getSpeed(this) * Geometry.cos(getAngle(this)) >> 10;
                this.velY = getSpeed(this) * ScreenUtil.sin(getAngle(this)) >> 10;
                // Shifts bind looser than addition, so this is (dx + velX) >> 10: both terms share
                // the ten fraction bits. For example, dx 2048 with velX 0 gives a step of 2. The
                // step only picks the frame here; the move and the count are made once, below.
                int stepX = dx + getVelX(this) >> 10;
                int stepY = dy + getVelY(this) >> 10;
                // pick the sprite frame whose heading range contains the movement direction
                int heading = Geometry.atan2(stepX, -stepY);
                // Linear search for the bin that holds the heading; a heading outside all bins
                // leaves index 0.
                int[] threshold=getThresholds();
                int loopLimit=(threshold.length - 1);
                int index = 0;
                for (int i = 0; i < loopLimit; i++)
                {
                    if (heading >= threshold[i] && heading <= threshold[i + 1])
                    {
                        index = i;
                        if (index >= 16)
                            index = 0;
                        break;
                    }
                }
                frameIndex = index;
                // frameDelay and frame are both looked up by the same bin, so the row and the
                // transform change together as the heading crosses a bound.
                frameDelay = getFrameTable()[getFrameIndex(this)];
                // each enemy draws with the rotation of its own heading
                frame = getLevelSteps()[getFrameIndex(this)];
            }
        }
        int dx, dy;
        if(getMode(this) == 0)
        {
            // Mode 0 aims 10 above blockY here, not at the half height used by the homing block.
            dx = LayoutState.getBlockX(getOwner(this)) - getX(this);
            dy = StringPool.getBlockY(getOwner(this)) - 10 - getY(this);
            this.shotCount = getShotCount(this) + 1;
            // For owner blocks of type 5 or 14 the enemy also jumps halfway to the block each
            // update, with integer division: 31 to the left closes 15.
            if(ScreenUtil.getBlockType(getOwner(this)) == 5
               || ScreenUtil.getBlockType(getOwner(this)) == 14)
            {
                this.x = getX(this) + (LayoutState.getBlockX(getOwner(this)) - getX(this)) / 2;
                this.y = getY(this) + (StringPool.getBlockY(getOwner(this)) - getY(this)) / 2;
            }
            // On arrival or timeout, recordHit gets the owner and this enemy's size, fixed flag
            // and type; the return skips movement and effect stepping for this update.
            if((StringPool.abs(dx) < 16 && StringPool.abs(dy) < 16)
               || getShotCount(this) > 60)
            {
                GameUtil.recordHit(getOwner(this), getWidth(this), getHeight(this), isFixed(this), getType(this));
                StringPool.remove(ArrayUtil.enemies(), this);
                return;
            }
        }
        else if(getMode(this) == 1)
        {
            dx = ActionSender.mapWidth(getTarget(this)) - getX(this);
            dy = ActionSender.mapHeight(getTarget(this)) - 10 - getY(this);
            this.shotCount = getShotCount(this) + 1;
            if((StringPool.abs(dx) < 16 && StringPool.abs(dy) < 16)
               || getShotCount(this) > 60)
            {
                // Mode 1 has no owner block, so arrival only sets the target's hit flag.
                getTarget(this).hit = true;
                StringPool.remove(ArrayUtil.enemies(), this);
                return;
            }
        }
        else
        {
            dx = 0;
            dy = 0;
        }
        // Second steering pass with the same rule, toward the mode's own aim point, so the angle
        // can change by up to 30 per update. velX and velY are not recomputed here, so this turn
        // shows in movement only once they are next recomputed.
        int targetAngle = Geometry.atan2(dx, dy);
        int curAngle = getAngle(this);
        if(Geometry.abs(targetAngle - curAngle) < 90
           || dx * dx + dy * dy > 4096)
        {
            if(Geometry.abs(targetAngle - curAngle) < 15)
                this.angle = targetAngle;
            else if(targetAngle - curAngle >= 0 && targetAngle - curAngle < 180
                    || targetAngle - curAngle < -180)
                this.angle = ActionSender.normalizeAngle(getAngle(this) + 15);
            else
                this.angle = ActionSender.normalizeAngle(getAngle(this) - 15);
        }

        // As in the homing block, the shift covers the sum and floors it: dx -100 with velX 0
        // moves -1, and dx 100 with velX 1024 moves +1.
        this.x = (dx + getVelX(this) >> 10) + getX(this);
        this.y = (getVelY(this) + dy >> 10) + getY(this);
        for (int i = 0; i < ScreenUtil.size(getInstances()); i++)
        {
            AnimatedSprite sprite = (AnimatedSprite)StringPool.getItem(getInstances(), i);
            ArrayUtil.updateSprite(sprite);
            // the next sprite moves into index i, so i is taken again
            if (ActionSender.getFrame(sprite) > 3)
                LayoutState.removeAt(getInstances(), i--);
        }

    }

    @Override
    public final void draw(Graphics2 g)
    {
        // One tile per frame, chosen by type and a random number; types other than the six listed
        // draw nothing.
        if(isFixed(this))
        {
            int rand= LayoutState.nextRandom();
            // Type 114 reuses the first random value: a remainder below 4, including any negative
            // one, picks the first tile.
            if (getType(this)==114)
            {
                if(rand % 7 < 4)
                    GameUtil.drawTile(g, 1299, getX(this), getY(this), 0, 3);
                else
                    GameUtil.drawTile(g, 1307, getX(this), getY(this), 0, 3);
            }
            else if (getType(this)==115)
            {
                // A second random draw; remainders 16 to 19 leave the tile out for that frame, and
                // 0–3 and 8–11 show the same tile.
                rand = LayoutState.nextRandom() % 20;
                if(rand < 4)
                    GameUtil.drawTile(g, 1379, getX(this), getY(this), 0, 3);
                else if(rand < 8)
                    GameUtil.drawTile(g, 1380, getX(this), getY(this), 0, 3);
                else if(rand < 12)
                    GameUtil.drawTile(g, 1379, getX(this), getY(this), 0, 3);
                else if(rand < 16)
                    GameUtil.drawTile(g, 1382, getX(this), getY(this), 0, 3);
            }
            else if (getType(this)==116)
            {
                // With modulus 17 only remainder 16 leaves the tile out.
                rand = LayoutState.nextRandom() % 17;
                if(rand < 4)
                    GameUtil.drawTile(g, 1399, getX(this), getY(this), 0, 3);
                else if(rand < 8)
                    GameUtil.drawTile(g, 1400, getX(this), getY(this), 0, 3);
                else if(rand < 12)
                    GameUtil.drawTile(g, 1401, getX(this), getY(this), 0, 3);
                else if(rand < 16)
                    GameUtil.drawTile(g, 1402, getX(this), getY(this), 0, 3);
            }
            else if (getType(this)==139)
            {
                rand = LayoutState.nextRandom() % 20;
                if(rand < 4)
                    GameUtil.drawTile(g, 1459, getX(this), getY(this), 0, 3);
                else if(rand < 8)
                    GameUtil.drawTile(g, 1380, getX(this), getY(this), 0, 3);
                else if(rand < 12)
                    GameUtil.drawTile(g, 1461, getX(this), getY(this), 0, 3);
                else if(rand < 16)
                    GameUtil.drawTile(g, 1382, getX(this), getY(this), 0, 3);
            }
            else if (getType(this)==144 || getType(this)==163)
            {
                // Types 144 and 163 use the same tiles and bands as 139.
                rand = LayoutState.nextRandom() % 20;
                if(rand < 4)
                    GameUtil.drawTile(g, 1459, getX(this), getY(this), 0, 3);
                else if(rand < 8)
                    GameUtil.drawTile(g, 1380, getX(this), getY(this), 0, 3);
                else if(rand < 12)
                    GameUtil.drawTile(g, 1461, getX(this), getY(this), 0, 3);
                else if(rand < 16)
                    GameUtil.drawTile(g, 1382, getX(this), getY(this), 0, 3);
            }

        }
        else
        {
            // count stays 0, so the loop below starts at the first sprite.
            int count=0;
            if (getSharedValue() > 100)
            {
                // Largest band: a 31 by 23 cell from the row frameDelay selects (y 0, 23 or 46),
                // drawn with frame as transform.
                drawRegion(g, ArrayUtil.image(), 0, getFrameDelay(this) * 23, 31, 23, getFrame(this), getX(this), getY(this), 0);
            }
            else if (getSharedValue() > 50 && getSharedValue() <= 100)
            {
                // Fixed 14 by 14 cell at the sheet's origin; only the transform follows the
                // heading.
                drawRegion(g, ArrayUtil.image(), 0, 0, 14, 14, getFrame(this), getX(this), getY(this), 0);
            }
            else if (getSharedValue() > 30 && getSharedValue() <= 50)
            {
                // The two lowest bands draw the same 8 by 8 cell.
                drawRegion(g, ArrayUtil.image(), 0, 0, 8, 8, getFrame(this), getX(this), getY(this), 0);
            }
            else if(getSharedValue() > 0 && getSharedValue() <= 30)
            {
                drawRegion(g, ArrayUtil.image(), 0, 0, 8, 8, getFrame(this), getX(this), getY(this), 0);
            }

            // Effect sprites are drawn in every band, even when no projectile cell was drawn.
            for (int i = count; i < ScreenUtil.size(getInstances()); i++)
            {
                AnimatedSprite sprite = (AnimatedSprite)StringPool.getItem(getInstances(), i);
                if (sprite != null)
                    GameUtil.drawSprite(sprite, g);
            }
        }
    }

    /**
     * Each accessor below casts its Object argument to Enemy and returns the field only when its
     * guard comparison holds, otherwise 0, false or null; a non-Enemy argument throws
     * ClassCastException when the guard passes.
     */
    public static Map getTarget(Object actor)
    {
        return (LayoutState.guard()<0) ? ((Enemy)actor).target : null;
    }

    public static Block2 getOwner(Object actor)
    {
        return (ArrayUtil.guard()<0) ? ((Enemy)actor).owner : null;
    }

    /**
     * Reads the static value, so the result is the same for every enemy.
     */
    public static int getSharedValue()
    {
        return (StringPool.guard()>0) ? sharedValue : 0;
    }

    public static int getX(Object actor)
    {
        return (ArrayUtil.guard()<=0) ? ((Enemy)actor).x : 0;
    }

    public static int getY(Object actor)
    {
        return (ScreenUtil.guard()>0) ? ((Enemy)actor).y : 0;
    }

    public static int getHeight(Object actor)
    {
        return (ArrayUtil.guard()<=0) ? ((Enemy)actor).height : 0;
    }

    public static int getWidth(Object actor)
    {
        return (ScreenUtil.guard()>0) ? ((Enemy)actor).width : 0;
    }

    public static int getType(Object actor)
    {
        return (ScreenUtil.guard()>0) ? ((Enemy)actor).type : 0;
    }

    public static boolean isFixed(Object actor)
    {
        return (StringDecoder.guard()<0) ? ((Enemy)actor).fixed : false;
    }

    public static int getMode(Object actor)
    {
        return (ArrayUtil.guard()<=0) ? ((Enemy)actor).mode : 0;
    }

    public static int getPhase(Object actor)
    {
        return (ArrayUtil.guard()<0) ? ((Enemy)actor).phase : 0;
    }

    public static int getVelX(Object actor)
    {
        return (StringDecoder.guard()<=0) ? ((Enemy)actor).velX : 0;
    }

    public static int getVelY(Object actor)
    {
        return (Geometry.guard()<=0) ? ((Enemy)actor).velY : 0;
    }

    public static int getAngle(Object actor)
    {
        return (ArrayUtil.guard()<=0) ? ((Enemy)actor).angle : 0;
    }

    public static short getSpeed(Object actor)
    {
        return (GameUtil.guard()>=0) ? ((Enemy)actor).speed : 0;
    }

    public static int getShotCount(Object actor)
    {
        return (GameUtil.guard()>=0) ? ((Enemy)actor).shotCount : 0;
    }

    public static Vector getInstances()
    {
        return (Geometry.guard() <= 0) ? instances : null;
    }

    public static byte[] getFrameTable()
    {
        return (LayoutState.guard()<0) ? frameTable : null;
    }

    public static int getFrameDelay(Object actor)
    {
        return (LayoutState.guard()<=0) ? ((Enemy)actor).frameDelay : 0;
    }

    public static int getFrameIndex(Object actor)
    {
        return (ArrayUtil.guard()<0) ? ((Enemy)actor).frameIndex : 0;
    }

    public static int getFrame(Object actor)
    {
        return (ScreenUtil.guard()>0) ? ((Enemy)actor).frame : 0;
    }

    public static int[] getThresholds()
    {
        return (StringDecoder.guard()<=0) ? thresholds : null;
    }

    public static int[] getLevelSteps()
    {
        return (LayoutState.guard()<0) ? levelSteps : null;
    }
    /**
     * Routes through setAngle so velocities are recomputed; does nothing when the guard fails.
     */
    public static void setAngleOf(Object actor, int angle)
    {
        if(LayoutState.guard()<=0)
            ((Enemy)actor).setAngle(angle);
    }
    /**
     * Casts g to Graphics2 and sprite to Image before delegating; nothing is drawn when the guard
     * fails.
     */
    public static void drawRegion(Object g, Object sprite, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor){
        if(Geometry.guard()<=0)
            ((Graphics2)g).drawRegion((Image)sprite, xSrc, ySrc, width, height, transform, xDest, yDest, anchor);
    }
}
