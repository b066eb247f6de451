package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * Icon with a cooldown overlay that shrinks while the cooldown elapses.
 */
public final class CooldownIcon {

    public int stackSize;

    public int level;

    public int duration;

    public boolean visible;

    public int frame;

    public int offset;

    public int count;

    public int slot;

    public Owner owner;

    public Label[] labels;

    public short iconId;

    public long startTime;

    public CooldownIcon() {
        this.visible = false;
    }

    /**
     * Draws the icon, then an 18x18 overlay centred on (i, j) that shrinks from the top as the
     * cooldown runs out.
     */
    public final void draw(int i, int j, Graphics2 g) {
        GameUtil.drawSprite(g, LayoutState.spriteFor(ScreenUtil.getIcon(this)), i, j, 0, LayoutState.anchor());
        long elapsed = StringPool.currentTime() - Counter.getStartTime(this);
        // Once the full duration has passed, the icon marks itself not visible instead of drawing
        // an overlay.
        if(elapsed < StringPool.getDuration(this)) {
            ArrayUtil.setColor(g, 3355443);
            // Blinks a second colour during 3 of every 6 ticks.
            if(ActionSender.isVisible(this) && LayoutState.tick() % 6 > 2)
                ArrayUtil.setColor(g, 4473924);
            // Multiplies before dividing, in long. For example, 500 elapsed of 1000 gives 9, so
            // the overlay starts 9 px lower and is 9 px tall.
            int timeDif = (int)(elapsed * 18L / StringPool.getDuration(this));
            StringPool.fillRect(g, i - 9, (j - 9) + timeDif, 18, 18 - timeDif);
        } else {
            this.visible = false;
        }
    }

    public final boolean isActive() {
        return (StringPool.currentTime() - Counter.getStartTime(this)) < StringPool.getDuration(this);
    }

    public final int getLeft() {
        int i;
        if(Counter.flag())
            i = ActionSender.defaultValue();
        else
            i = GameUtil.getLeft(this);
        return i;
    }

    public final int getTop() {
        int i;
        if(LayoutState.flag())
            i = ScreenUtil.defaultValue();
        else
            i = ArrayUtil.getTop(this);
        return i;
    }

    public final int getRight() {
        int i;
        if(GameUtil.flag())
            i = Counter.defaultValue();
        else
            i = ScreenUtil.getRight(this);
        return i;
    }
}
