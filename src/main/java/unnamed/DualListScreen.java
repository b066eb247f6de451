/*
 * Shows wrapped text in a box above two stacked editors, each one font line tall with a hint drawn
 * in a column to its left, and sends keys to whichever editor has focus. setLabels sets the margin
 * and hint column and lays out both editors. initLabels then clears their text, wraps the text,
 * sets commands and makes this the active dialog, so setLabels should run first. releaseResources
 * updates focus from keys and touches and places the commands, handleCommand routes keys by
 * selected, and draw paints box, hints and editors. Most fields are read through static accessors
 * that return them only while a guard check passes, else 0 or null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

// Like ItemListScreen, but with two editors
public final class DualListScreen extends Entity implements ActionHandler {
    /**
     * Both editors are created in the constructor and kept; setLabels positions them, initLabels
     * blanks their text, and selected decides which one gets keys.
     */
    public MultiTapEditor leftPanel;
    public MultiTapEditor rightPanel;
    /**
     * The initLabels text wrapped to the screen width less three margins, painted inside the info
     * box by draw.
     */
    private String[] labels;
    private int selected;              // Focused panel: 0 = left, 1 = right
    private int margin;             // Side margin
    private int lineCount;
    private int maxWidth;              // Width of the wider hint

    // Guarded accessors
    public static int getMargin(Object screen) {
        // margin stays 0 until setLabels runs, so the screen has no side margins before then.
        return (StringPool.guardFlag() > 0) ? ((DualListScreen)screen).margin : 0;
    }

    // Encoded string data
    private static final short LABEL[] =
        new short[] {1318, 1340, 1032, 1042};

    public static short[] getEncodedLabel() {
        return (LayoutState.guardOffset() <= 0) ? LABEL : null;
    }

    public static int getLineCount(Object screen) {
        return (StringDecoder.guardValue() < 0) ? ((DualListScreen)screen).lineCount : 0;
    }

    public static String[] getLabels(Object screen) {
        return (ScreenUtil.guardLevel() >= 0) ? ((DualListScreen)screen).labels : null;
    }

    public static int getMaxWidth(Object screen) {
        return (StringDecoder.guardValue() <= 0) ? ((DualListScreen)screen).maxWidth : 0;
    }

    /**
     * A failing guard check yields 0 here, so releaseResources and handleCommand then act on the
     * left panel.
     */
    public static int getSelected(Object screen) {
        return (LayoutState.guardOffset() < 0) ? ((DualListScreen)screen).selected : 0;
    }

    public static int keyOf(Object key) {
        return (Counter.guardMode() < 0) ? GameUtil.keyValue(key) : 0;
    }

    /**
     * Layout fields start at 0, and initLabels wraps text using margin. Call setLabels first to
     * get real margins.
     */
    public DualListScreen() {
        // created and discarded
        new Sprite2(StringPool.emptyString(), 1000, null);

        // init menus
        leftPanel = new MultiTapEditor();
        rightPanel = new MultiTapEditor();
    }

    /**
     * Forwards to PanelPainter only while the guard check passes, casting lines to String[] and
     * icon to Image; draw passes a null icon.
     */
    public static void drawTextPanel(Object g, int x, int y, int w, int h, Object lines, Object icon) {
        if(GameUtil.guardCount() >= 0) {
            PanelPainter.drawTextPanel((Graphics2)g, x, y, w, h, ((String[])lines), ((Image)icon));
        }
    }

    @Override
    public final void releaseResources() {
        // Key-state entries 2 and 8 select the left and right panel; if both are set in one call,
        // 8 is checked last and wins.
        if(ActionSender.getKeyStates()[2]) selected = 0;
        if(ActionSender.getKeyStates()[8]) selected = 1;
        // Only the focused panel is marked focused, refreshed and attached as closeTimer.
        if(getSelected(this) == 0) {
            GameUtil.getLeftPanel(this).focused = true;
            Counter.getRightPanel(this).focused = false;
            rightCommand = ActionSender.buildCenterKey(GameUtil.getLeftPanel(this));
            ArrayUtil.refresh(GameUtil.getLeftPanel(this));
        } else {
            GameUtil.getLeftPanel(this).focused = false;
            Counter.getRightPanel(this).focused = true;
            rightCommand = ActionSender.buildCenterKey(Counter.getRightPanel(this));
            ArrayUtil.refresh(Counter.getRightPanel(this));
        }

        // select the panel that was touched
        if(ScreenUtil.isTouchScreen()) {
            // Touch selection changes selected only after focus was applied above, so a tapped
            // panel gets focus on the next call; both hit tests run, so a point inside both panels
            // selects the right one.
            if(ActionSender.isPointerDragged()) {
                if(ScreenUtil.isPointerReleased()) {
                    if(ScreenUtil.isInside(Counter.getX(GameUtil.getLeftPanel(this)), ScreenUtil.getY(GameUtil.getLeftPanel(this)), ScreenUtil.getWidth(GameUtil.getLeftPanel(this)), LayoutState.getHeight(GameUtil.getLeftPanel(this)))) selected = 0;
                    if(ScreenUtil.isInside(Counter.getX(Counter.getRightPanel(this)), ScreenUtil.getY(Counter.getRightPanel(this)), ScreenUtil.getWidth(Counter.getRightPanel(this)), LayoutState.getHeight(Counter.getRightPanel(this)))) selected = 1;
                }
            }
        }

        // move commands
        if(LayoutState.getLeftCommand(this) != null) {
            // Commands sit 26 px above the bottom around the screen centre: on a 360 px wide
            // screen the left, centre and right commands land at x = 20, 145 and 268.
            LayoutState.getLeftCommand(this).x = Counter.screenWidth() / 2 - 160;
            LayoutState.getLeftCommand(this).y = LayoutState.screenHeight() - 26;
        }

        if(GameUtil.getCenterCommand(this) != null) {
            GameUtil.getCenterCommand(this).x = Counter.screenWidth() / 2 - 35;
            GameUtil.getCenterCommand(this).y = LayoutState.screenHeight() - 26;
        }
        
        if(LayoutState.getRightCommand(this) != null) {
            LayoutState.getRightCommand(this).x = Counter.screenWidth() / 2 + 88;
            LayoutState.getRightCommand(this).y = LayoutState.screenHeight() - 26;
        }

        // call Entity::releaseResources
        super.releaseResources();
    }

    @Override
    public final void handleCommand(int key) {
        // Only the editor picked by selected gets the key, then the base class handles it as well.
        if(getSelected(this) == 0)
            GameUtil.dispatchKey(GameUtil.getLeftPanel(this), key);
        else
            GameUtil.dispatchKey(Counter.getRightPanel(this), key);
        super.handleCommand(key);
    }

    public final void initLabels(String text, Sprite2 leftKey, Sprite2 centerKey, int maxLeft, int maxRight) {
        // reset widget text
        ScreenUtil.setBlankText(GameUtil.getLeftPanel(this), StringPool.emptyString());
        LayoutState.setMode(GameUtil.getLeftPanel(this), maxLeft);
        ScreenUtil.setBlankText(Counter.getRightPanel(this), StringPool.emptyString());
        LayoutState.setMode(Counter.getRightPanel(this), maxRight);

        // set dialog items
        int w = Counter.screenWidth() - (getMargin(this) * 3);
        // Wrap width is the screen width less three margins: 240 px with a 40 px margin wraps at
        // 120 px, and with margin still 0 it wraps at the full width.
        this.labels = ArrayUtil.wrapText(ArrayUtil.getDefaultFont(), text, w);

        this.lineCount = ScreenUtil.size(Counter.wrapLines(ArrayUtil.getDefaultFont(), text,
            Counter.screenWidth() - (getMargin(this) * 3)));

        // set commands
        leftCommand = leftKey;
        centerCommand = centerKey;

        // show dialog
        main.GameCanvas.dialog = this;
    }

    public final void setLabels(String left, String right) {
        // find the longest string width
        maxWidth = ScreenUtil.textWidth(ArrayUtil.getDefaultFont(), left) > ScreenUtil.textWidth(ArrayUtil.getDefaultFont(), right) ?
                    ScreenUtil.textWidth(ArrayUtil.getDefaultFont(), left) : ScreenUtil.textWidth(ArrayUtil.getDefaultFont(), right);
        // maxWidth, the wider of the two label widths, reserves the column where draw puts each
        // hint; margin is 40, or 10 on screens at most 176 px wide, and focus goes back to the
        // left panel.
        margin = 40; selected = 0;
        if(Counter.screenWidth() <= 176) {
            margin = 10;
        }

        // init left panel
        GameUtil.getLeftPanel(this).x = getMargin(this) + getMaxWidth(this) + 10;
        // Panels are one font line plus 2 px tall and the right one's y is fontHeight + 7 below
        // the left's, leaving a 5 px gap; with fontHeight 12 the left spans H-74 to H-60 and the
        // right starts at H-55.
        GameUtil.getLeftPanel(this).y = LayoutState.screenHeight() - LayoutState.fontHeight() * 2 - 50;
        // Keeps the right edge at screenWidth - margin - 10: with 240 px, margin 40 and maxWidth
        // 50, x = 100 and width = 90, ending at 190.
        GameUtil.getLeftPanel(this).width = Counter.screenWidth() - (getMargin(this) * 2) - getMaxWidth(this) - 20;
        GameUtil.getLeftPanel(this).height = LayoutState.fontHeight() + 2;
        GameUtil.getLeftPanel(this).focused = true;

        GameUtil.getLeftPanel(this).label = left;

        // init right panel
        Counter.getRightPanel(this).x = getMargin(this) + getMaxWidth(this) + 10;
        Counter.getRightPanel(this).y = LayoutState.screenHeight() - LayoutState.fontHeight() - 43;
        Counter.getRightPanel(this).width = Counter.screenWidth() - (getMargin(this) * 2) - getMaxWidth(this) - 20;
        // The right panel is not marked focused here; releaseResources sets it once the panel gains
        // focus.
        Counter.getRightPanel(this).height = LayoutState.fontHeight() + 2;

        Counter.getRightPanel(this).label = right;

        // add to form
        rightCommand = ActionSender.buildCenterKey(GameUtil.getLeftPanel(this));
    }

    // Entity override
    @Override
    public final void draw(Graphics2 g) {
        // reset frame
        ScreenUtil.beginFrame();

        // draw info box
        int y = LayoutState.screenHeight() - 85 - GameUtil.footerHeight() - getLineCount(this) * 13;
        // The box grows upward 13 px per wrapped line while its bottom stays at screenHeight -
        // footerHeight - 5; with 3 lines it is 119 px tall.
        int width = Counter.screenWidth() - (getMargin(this) << 1);
        drawTextPanel(g, getMargin(this), y, width, getLineCount(this) * 13 + 80, getLabels(this), null);

        // draw widget hint
        BitmapFont font = ArrayUtil.getDefaultFont();
        // Each hint joins the panel's current content text with a label decoded from the shared
        // table, using arguments that mix fixed constants with keyOf results, and is drawn
        // maxWidth + 5 px left of its panel.
        StringBuffer text = new StringBuffer(ActionSender.extractText(ActionSender.getContent(GameUtil.getLeftPanel(this))));
        short[] encoded = getEncodedLabel();
        int k0 = keyOf(ArrayUtil.getCk());
        int k1 = keyOf(GameUtil.getCk());
        int k2 = keyOf(ScreenUtil.getCk());
        String hint = DualListScreen.decodeLabel(encoded, 0x1abdea ^ k1, 0x1aaf9f ^ k2, 0x1aa2fc ^ k0);
        hint = Counter.toDisplayString(ScreenUtil.appendTo(text, hint));
        LayoutState.drawText(font, g, hint, Counter.getX(GameUtil.getLeftPanel(this)) - getMaxWidth(this) - 5, ScreenUtil.getY(GameUtil.getLeftPanel(this)) + 5, 0);

        // draw left dialog
        ArrayUtil.paintMenu(GameUtil.getLeftPanel(this), g);

        // full-screen area
        LayoutState.setClip(g, 0, 0, Counter.screenWidth(), LayoutState.screenHeight());

        // draw widget hint
        font = ArrayUtil.getDefaultFont();
        // Only the right hint and panel are drawn after the full-screen clip; everything before it
        // uses the clip in effect when draw began.
        text = new StringBuffer(ActionSender.extractText(ActionSender.getContent(Counter.getRightPanel(this))));
        encoded = getEncodedLabel();
        k0 = keyOf(ArrayUtil.getKck());
        k1 = keyOf(GameUtil.getKck());
        k2 = keyOf(Counter.getKck());
        String hint2 = DualListScreen.decodeLabel(encoded, 0x1ac988 ^ k1, 0x1ac9a3 ^ k2, 0x1abe52 ^ k0);
        hint2 = Counter.toDisplayString(ScreenUtil.appendTo(text, hint2));
        LayoutState.drawText(font, g, hint2, Counter.getX(Counter.getRightPanel(this)) - getMaxWidth(this) - 5, ScreenUtil.getY(Counter.getRightPanel(this)) + 5, 0);

        // draw right dialog
        ArrayUtil.paintMenu(Counter.getRightPanel(this), g);

        // call Entity::draw method
        super.draw(g);
    }

    // Not used by this screen
    @Override
    public final void onAction(int action, Object data) { }

    /**
     * Returns the decoded string only while the guard check passes, otherwise null, which draw
     * still hands to appendTo.
     */
    public static String decodeLabel(Object table, int offset, int length, int key) {
        if(ScreenUtil.guardLevel() > 0) {
            return Counter.decodeShortTable((short[])table, offset, length, key);
        }
        return null;
    }
}
