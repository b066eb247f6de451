/*
 * Represents a clickable item with a position, size, action code, handler and optional image.
 * paint draws the image offset by half its size when one is set. Otherwise it draws a normal or
 * selected icon plus the text from Counter.getText. hitTest checks the pointer against the item's
 * bounds grown by 3 pixels on each side and returns true on a drag followed by a release there.
 * activate fires the action through ScreenUtil.fireAction only for an item at positive coordinates
 * that is visible.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * A positioned entry with a title, an optional image, an action code and its handler. highlighted
 * records a press between hitTest and activate.
 */
public final class Sprite2 {

    // === FIELDS ===
    public int x = 0, y = 0;
    /**
     * Width and height start from Counter.defaultWidth and GameUtil.defaultHeight. The
     * six-argument constructor assigns the same calls again.
     */
    public int width = Counter.defaultWidth();
    public int height = GameUtil.defaultHeight();
    public String title;
    public String[] lines;
    public Image image;
    public int action;
    public Object data;
    public ActionHandler handler;
    private boolean highlighted = false;
    public boolean visible = true;

    // === CONSTRUCTORS ===

    public Sprite2(String title, int action) {
        this.title = title;
        this.action = action;
    }

    /**
     * Action is set to 0 here, while data and handler keep their null defaults.
     */
    public Sprite2(String title, int x, int y) {
        this.title = title;
        action = 0;
        this.x = x;
        this.y = y;
    }

    public Sprite2(String title, int action, Object data) {
        this.title = title;
        this.action = action;
        this.data = data;
    }

    public Sprite2(String title, ActionHandler handler, int action, Object data) {
        this.title = title;
        this.action = action;
        this.handler = handler;
        this.data = data;
    }

    // The data argument is not stored; data stays null.
    public Sprite2(String title, ActionHandler handler, int action, Object data, int x, int y) {
        this.title = title;
        this.action = action;
        this.handler = handler;
        this.data = null;
        this.x = x;
        this.y = y;
        width = Counter.defaultWidth();
        height = GameUtil.defaultHeight();
    }

    // === METHODS ===

    public final void renderIcon() {
        // An x of zero or less skips drawing entirely. With no image, the default drawing is given
        // StringPool.getEmpty().
        if (ArrayUtil.getX(this) <= 0) return;
        if (ActionSender.getImage(this) != null) {
            LayoutState.drawImageAt(ActionSender.getImage(this), ArrayUtil.getX(this), ArrayUtil.getY(this));
        } else {
            Counter.drawDefault(StringPool.getEmpty(), ArrayUtil.getX(this), ArrayUtil.getY(this));
        }
    }

    /**
     * Reads the flag only when ScreenUtil.getModeJ() is zero or positive, and otherwise reports
     * false.
     */
    public static boolean isHighlighted(Object button) { return ScreenUtil.getModeJ() >= 0 && ((Sprite2) button).highlighted; }

    // Draws the image if one is set, otherwise the icon and the text
    public final void paint(Graphics2 g) {
        if (StringPool.getImage(this) != null) {
            // Adds half the image size to x and y, so a 32x20 image at (10,40) is drawn at (26,50)
            // with anchor 3.
            drawImage(g, StringPool.getImage(this),
                LayoutState.getX(this) + imageWidth(StringPool.getImage(this)) / 2,
                Counter.getY(this) + imageHeight(StringPool.getImage(this)) / 2,
                3);
        } else {
            // Reference comparison: the icon is skipped only when the text is the same object as
            // StringPool.getDefaultKind(), not merely an equal copy.
            if (Counter.getText(this) != StringPool.getDefaultKind()) {
                if (!isHighlighted(this)) {
                    drawImage(g, StringPool.getNormalIcon(), LayoutState.getX(this), Counter.getY(this), 0);
                } else {
                    drawImage(g, Counter.getSelectedIcon(), LayoutState.getX(this), Counter.getY(this), 0);
                }
            }

            // Draw text
            LayoutState.drawText(ActionSender.getFont(), g, Counter.getText(this),
                LayoutState.getX(this) + 36, Counter.getY(this) + 6,
                2);
        }
    }

    public final boolean hitTest() {
        // Cleared first so that the highlight reflects only the current call.
        highlighted = false;
        // For an item at (10,20) with size 100x30, the tested rectangle is at (7,17) with size
        // 106x36.
        if (ScreenUtil.inRect(LayoutState.getX(this) - 3, Counter.getY(this) - 3,
                LayoutState.getWidth(this) + 6, StringPool.getHeight(this) + 6)) {
            if (StringPool.isPressed()) highlighted = true;
            // Only a drag plus a release inside the area counts as a click; a press alone just
            // highlights.
            if (ActionSender.isPointerDragged() && ScreenUtil.isPointerReleased()) {
                return true;
            }
        }
        return false;
    }

    public final void activate() {
        // Items at non-positive x or y, or that are not visible, ignore activation.
        if (LayoutState.getX(this) <= 0) return;
        if (Counter.getY(this) <= 0) return;
        if (!LayoutState.isVisible(this)) return;
        ScreenUtil.fireAction(this);
        // Clears the canvas's static press flag and then the highlight, after the action has
        // fired.
        main.GameCanvas.pointerPressed = false;
        highlighted = false;
    }

    /**
     * These helpers return 0 or draw nothing when their mode checks fail, and paint's centring
     * offsets then drop to zero.
     */
    public static int imageHeight(Object image) { return ScreenUtil.getModeJ() >= 0 ? Graphics2.getImageHeight((Image) image) : 0; }
    public static int imageWidth(Object image) { return LayoutState.getModeD() < 0 ? Graphics2.getImageWidth((Image) image) : 0; }
    public static void drawImage(Object g, Object image, int x, int y, int anchor) { if (Counter.getModeF() < 0) ((Graphics2) g).drawImage((Image) image, x, y, anchor); }
}
