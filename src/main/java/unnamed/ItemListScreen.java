/*
 * Shows wrapped text in a fixed-height box above one editor, one font line tall, and sends every
 * key to that editor. The constructor sets the margin and editor geometry; loadItems then blanks
 * the editor, wraps the text, sets and places the commands and makes this the active dialog.
 * margin and lines are read through static accessors that return them only while a guard check
 * passes, else 0 or null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

// Dialog showing wrapped text above a single editor
public final class ItemListScreen extends Entity {
    /**
     * Lowered to 10 by the constructor on screens at most 176 px wide.
     */
    private int margin = 40;
    private String[] lines;
    public MultiTapEditor editor;

    public ItemListScreen() {
        if(Counter.screenWidth() <= 176) {
            margin = 10;
        }

        // init editor
        editor = new MultiTapEditor();
        GameUtil.getEditor(this).x = getMargin(this) + 10;
        // The editor sits fontHeight + 43 px above the screen bottom, the same y the two-editor
        // dialog gives its right panel.
        GameUtil.getEditor(this).y = LayoutState.screenHeight() - LayoutState.fontHeight() - 43;
        // Width is the screen width minus twice (margin + 10). For example, a 240 px screen with
        // a 40 px margin gives 240 - 100 = 140.
        GameUtil.getEditor(this).width = Counter.screenWidth() - (getMargin(this) + 10) * 2;
        GameUtil.getEditor(this).height = LayoutState.fontHeight() + 2;
        GameUtil.getEditor(this).focused = true;
        rightCommand = ActionSender.buildCenterKey(GameUtil.getEditor(this));
    }

    // Guarded accessors
    public static int getMargin(Object screen) {
        // With the guard check failing, margin reads as 0, so the editor gets x = 10 and width
        // screenWidth - 20.
        return (StringDecoder.guardValue() < 0) ? ((ItemListScreen)screen).margin : 0;
    }

    public static String[] getLines(Object screen) {
        return (StringDecoder.guardValue() < 0) ? ((ItemListScreen)screen).lines : null;
    }

    public void loadItems(String text, Sprite2 centerKey, int maxLength) {
        // Any exception goes to Counter.handleError and is not rethrown, so a failure part-way
        // leaves the dialog not made active.
        try {
            // reset the editor's text
            ScreenUtil.setBlankText(GameUtil.getEditor(this), StringPool.emptyString());
            LayoutState.setMode(GameUtil.getEditor(this), maxLength);

            // set dialog lines
            int textWidth = Counter.screenWidth() - (getMargin(this) << 1);
            // Text wraps at the width draw gives the box, the screen less two margins: 240 - 80 =
            // 160 px.
            lines = ArrayUtil.wrapText(ArrayUtil.getDefaultFont(), text, textWidth);

            // init commands
            leftCommand = new Sprite2(ActionSender.getTitle(), ArrayUtil.mainHandler(), 8882, null);
            centerCommand = centerKey;

            // move commands
            if(LayoutState.getLeftCommand(this) != null) {
                // Same centre offsets and 26 px bottom inset as the two-editor dialog.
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

            // show dialog
            main.GameCanvas.dialog = this;
        } catch(Exception e) {
            Counter.handleError(e);
        }
    }

    @Override
    public final void releaseResources() {
        // refresh the editor
        ArrayUtil.refresh(GameUtil.getEditor(this));

        // call Entity::releaseResources
        super.releaseResources();
    }

    @Override
    public final void handleCommand(int key) {
        // Every key goes to the editor first, then to the base class.
        GameUtil.dispatchKey(GameUtil.getEditor(this), key);
        super.handleCommand(key);
    }

    @Override
    public final void draw(Graphics2 g) {
        // reset frame
        ScreenUtil.beginFrame();

        // draw info box
        int y = LayoutState.screenHeight() - 77 - GameUtil.footerHeight();
        int width = Counter.screenWidth() - (getMargin(this) << 1);
        // The box is a fixed 69 px tall with its top 77 px plus the footer above the bottom, so it
        // ends 8 px above the footer whatever the line count.
        drawTextPanel(g, getMargin(this), y, width, 69, getLines(this), null);

        // draw menu
        ArrayUtil.paintMenu(GameUtil.getEditor(this), g);

        // call Entity's draw method
        super.draw(g);
    }

    public static void drawTextPanel(Object g, int x, int y, int w, int h, Object lines, Object icon) {
        // Paints only while ArrayUtil's guard check passes; draw still paints the editor either
        // way.
        if(ArrayUtil.guardState() <= 0) {
            PanelPainter.drawTextPanel((Graphics2)g, x, y, w, h, ((String[])lines), ((Image)icon));
        }
    }
}
