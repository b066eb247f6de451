/*
 * Holds a position, an animation state and two counters for a sprite-sheet animation, which
 * advance steps and draw paints. advance moves the frame forward on every call in state 0 and on
 * every second call in states 1 to 5. draw picks a sheet and cell size by state and reads the cell
 * at frame times the cell height. The static accessors read fields only when a status check passes
 * and return 0 otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameUtil;
import main.LayoutState;
import main.StringDecoder;

public final class AnimatedSprite {
    public int frame = 0;
    private int x;
    private int y;
    private int state;
    /**
     * Counts advance calls in states 1 to 5, and its parity decides when the frame moves.
     */
    private int tick = 0;

    public AnimatedSprite(int posX, int posY, int animState) {
        this.x = posX;
        this.y = posY;
        this.state = animState;
    }

    public static int getY(Object sprite) {
        return LayoutState.getStatus() <= 0 ? ((AnimatedSprite) sprite).y : 0;
    }

    public static int getX(Object sprite) {
        return StringPool.getStatus() >= 0 ? ((AnimatedSprite) sprite).x : 0;
    }

    public static int getState(Object sprite) {
        return StringDecoder.getStatus() < 0 ? ((AnimatedSprite) sprite).state : 0;
    }

    public static void drawImage(Object g, Object image, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
        if (ArrayUtil.getStatus() > 0) {
            return;
        }
        ((Graphics2) g).drawRegion((Image) image, xSrc, ySrc, width, height, transform, xDest, yDest, anchor);
    }

    public static int getTick(Object sprite) {
        return GameUtil.getStatus() >= 0 ? ((AnimatedSprite) sprite).tick : 0;
    }

    /**
     * Other states leave both counters unchanged. For example, in state 2 three calls from tick 0
     * give ticks 1, 2 and 3 and move the frame once, at tick 2.
     */
    public final void advance() {
        if (getState(this) == 1) {
            this.tick = getTick(this) + 1;
            if (getTick(this) % 2 == 0) {
                this.frame = ActionSender.getFrame(this) + 1;
            }
            return;
        }
        if (getState(this) == 0) {
            this.frame = ActionSender.getFrame(this) + 1;
        } else if (getState(this) == 2 || getState(this) == 3 || getState(this) == 4 || getState(this) == 5) {
            this.tick = getTick(this) + 1;
            if (getTick(this) % 2 == 0) {
                this.frame = ActionSender.getFrame(this) + 1;
            }
        }
    }

    /**
     * Frames are stacked vertically in each sheet, so state 1 at frame 3 copies the 20 by 20
     * region starting at y 60. States 2 to 5 draw 20 right of and 4 below the stored position.
     */
    public final void draw(Graphics2 g) {
        if (getState(this) == 0) {
            drawImage(g, LayoutState.getSparkImage(), 0, ActionSender.getFrame(this) * 3, 3, 3, 0, getX(this), getY(this), 0);
        } else if (getState(this) == 1) {
            drawImage(g, GameUtil.getSheetA(), 0, ActionSender.getFrame(this) * 20, 20, 20, 0, getX(this), getY(this), 33);
        } else if (getState(this) == 2) {
            drawImage(g, StringPool.getSheetB(), 0, ActionSender.getFrame(this) * 15, 14, 15, 0, getX(this) + 20, getY(this) + 4, 20);
        } else if (getState(this) == 3) {
            drawImage(g, ActionSender.getSheetC(), 0, ActionSender.getFrame(this) << 3, 8, 8, 0, getX(this) + 20, getY(this) + 4, 20);
        } else if (getState(this) == 4) {
            drawImage(g, ArrayUtil.getSheetD(), 0, ActionSender.getFrame(this) << 3, 8, 8, 0, getX(this) + 20, getY(this) + 4, 20);
        } else if (getState(this) == 5) {
            drawImage(g, StringPool.getSheetE(), 0, ActionSender.getFrame(this) * 14, 14, 14, 0, getX(this) + 20, getY(this) + 4, 20);
        }
    }
}
