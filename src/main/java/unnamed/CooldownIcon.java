/*
 * Draws an icon and, while its cooldown has not run out, a dark 18x18 overlay whose filled part
 * shrinks from the top. The cooldown test is elapsed time since the start time against the
 * duration; both values come from outside accessors, not straight from the fields. draw also
 * clears visible once the time has passed, and isActive repeats the same test without drawing.
 * Each of the three edge getters picks either a default value or a computed one, depending on an
 * outside flag.
 */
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
     * Draws the icon, then an 18x18 overlay centred on (x, y) that shrinks from the top as the
     * cooldown runs out.
     */
    public final void draw(int x, int y, Graphics2 g) {
        GameUtil.drawSprite(g, LayoutState.spriteFor(ScreenUtil.getIcon(this)), x, y, 0, LayoutState.anchor());
        // Elapsed time is measured from the icon's start time, on the same clock that the duration
        // is compared against.
        long elapsed = StringPool.currentTime() - Counter.getStartTime(this);
        if(elapsed < StringPool.getDuration(this)) {
            ArrayUtil.setColor(g, 3355443);
            // While visible is set, the colour blinks: tick mod 6 values 3 to 5 give the lighter
            // shade, so it shows for three ticks of every six.
            if(ActionSender.isVisible(this) && LayoutState.tick() % 6 > 2)
                ArrayUtil.setColor(g, 4473924);
            // The multiply is done in long before the divide. For example, with duration 1000 and
            // elapsed 500, timeDif is 9, so the overlay starts at y and is 9 high. With elapsed 0
            // it covers the full 18.
            int timeDif = (int)(elapsed * 18L / StringPool.getDuration(this));
            StringPool.fillRect(g, x - 9, (y - 9) + timeDif, 18, 18 - timeDif);
        } else {
            // Once the cooldown has elapsed, the blinking flag is reset, so the next active
            // cooldown starts without it.
            this.visible = false;
        }
    }

    public final boolean isActive() {
        // This is the same elapsed-versus-duration test that draw uses to decide whether the
        // overlay is drawn.
        return (StringPool.currentTime() - Counter.getStartTime(this)) < StringPool.getDuration(this);
    }

    public final int getLeft() {
        int value;
        if(Counter.flag())
            value = ActionSender.defaultValue();
        else
            value = GameUtil.getLeft(this);
        return value;
    }

    public final int getTop() {
        int value;
        if(LayoutState.flag())
            value = ScreenUtil.defaultValue();
        else
            value = ArrayUtil.getTop(this);
        return value;
    }

    public final int getRight() {
        int value;
        if(GameUtil.flag())
            value = Counter.defaultValue();
        else
            value = ScreenUtil.getRight(this);
        return value;
    }
}
