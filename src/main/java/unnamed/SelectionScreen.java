/*
 * Shows a selection screen with a text editor and two steppers. One stepper picks a row from
 * StringPool.titles() and the other a column from ArrayUtil.grid(). paint draws three sprites
 * chosen through cellTable, iconIds and itemIds for the current row and column. updateState moves
 * focus among the slots from key states and steps the row or column of the focused slot, while
 * onAction handles the soft keys and the two buttons. OK hands the editor text, row and cell id to
 * StringPool.submit. Cursor, slot, tables and editor are static, so they are shared by all
 * instances, and the fields are read through accessors that return the stored value only while a
 * particular external state check passes and a default otherwise.
 */
package unnamed;

import java.io.PrintStream;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Screen for choosing a row (title) and a column (grid entry). Focus has three slots: 0 is the
 * text editor, 1 steps the row and 2 steps the column. OK submits the row together with its cell
 * id.
 */
public final class SelectionScreen extends GameCanvas implements ActionHandler
{

    /**
     * Static, so the chosen row, column and focused slot persist between showings of the screen;
     * initialize re-randomises the row and column.
     */
    private static int cursorRow;
    private static int cursorColumn;
    /**
     * Focused slot, kept by updateState between 0 and ScreenUtil.slots().length - 1 by wrapping in
     * both directions.
     */
    private static int selectedSlot;

    /**
     * Two rows of four cell sprite ids, indexed as [row][column] in paint and in the OK action;
     * iconIds and itemIds are indexed by row only.
     */
    private static int[][] cellTable;
    private static int[] iconIds;
    private static int[] itemIds;

    private static SelectionScreen instance;

    private static final short[] encodedChars;
    private Sprite2 rowButton;
    private Sprite2 columnButton;
    private static MultiTapEditor editor;
    /**
     * Set to 1 or 2 by the row and column button actions and compared there with currentSlot
     * before stepping.
     */
    private int mode = 0;

    public SelectionScreen() {
        // A width of exactly 128 uses a 128 by 120 layout with offsetX (128-128)/2 = 0 and offsetY
        // 0; any other width uses 170 by 190 centred, e.g. width 240 and height 320 give offsetX
        // 35 and offsetY 50.
        if (Geometry.width() == 128) {
            ScreenUtil.setSize(128, 120);
            Board.offsetX = (Geometry.width() - 128) / 2;
            Board.offsetY = 0;
        }
        else {
            ScreenUtil.setSize(170, 190);
            Board.offsetX = (Geometry.width() - 170) / 2;
            Board.offsetY = (LayoutState.height() - 220) / 2;
        }
        SelectionScreen.cursorRow = 1;
        // The editor lives in a static field, so building a second screen replaces the editor that
        // editor(), paint and updateState use.
        final MultiTapEditor editor = new MultiTapEditor();
        SelectionScreen.editor = editor;
        editor.label = LayoutState.labelText();
        editor().width = 100;
        editor().x = ActionSender.leftEdge() + 45;
        // Centres the editor: left edge plus half the layout width, minus half the editor's content
        // width. paint recomputes this every frame, so the centring follows changes in content
        // width.
        editor().x = ActionSender.leftEdge() + LayoutState.layoutWidth() / 2 - ScreenUtil.contentWidth(editor()) / 2;
        // Same y as paint sets each frame, so the editor is in place before the first paint.
        editor().y = LayoutState.topY() + 62;
        if (Geometry.width() == 128) {
            // Narrow screens replace the width of 100 set above.
            editor().width = 60;
        }
        editor().height = 26;
        editor().focused = true;
        LayoutState.setMode(editor(), 0);
        SelectionScreen.cursorRow = 1;
        SelectionScreen.cursorColumn = 0;
        // Action ids 8000 to 8003 are the cases handled in onAction: OK, cancel, row button and
        // column button.
        this.rightSoftKey = new Sprite2(StringPool.okLabel(), this, 8000, null);
        this.leftSoftKey = new Sprite2(GameUtil.cancelLabel(), this, 8001, null);
        // Both buttons are centred horizontally from the button width; the row button sits at
        // topY+100 and the column button 40 pixels lower at topY+140.
        this.rowButton = new Sprite2(StringPool.nextLabel(), this, 8002, null, ActionSender.leftEdge() + LayoutState.layoutWidth() / 2 - Geometry.buttonWidth() / 2, LayoutState.topY() + 70 + 30);
        this.columnButton = new Sprite2(StringPool.nextLabel(), this, 8003, null, ActionSender.leftEdge() + LayoutState.layoutWidth() / 2 - Geometry.buttonWidth() / 2, LayoutState.topY() + 70 + 70);
        // Focus starts on slot 0, so the centre key starts out built from the editor, matching
        // what updateState does for that slot.
        this.centerKey = ActionSender.buildCenterKey(editor());
    }

    /**
     * Lazily creates the screen; later calls reuse it.
     */
    public static SelectionScreen getInstance() {
        if (peekInstance() == null) {
            SelectionScreen.instance = new SelectionScreen();
        }
        return peekInstance();
    }

    @Override
    public void onFrame() {
        // The scroll value follows the frame counter and wraps back to 100 once it passes three
        // screen widths plus 100, e.g. past 820 on a 240-wide screen.
        Board.backgroundScroll = ArrayUtil.frameCounter() + 1;
        if (Board.backgroundScroll > Geometry.width() * 3 + 100) {
            Board.backgroundScroll = 100;
        }
        // Only touch screens at least 320 wide re-place the soft keys each frame, all 26 pixels
        // above the bottom; at width 320 the left key lands at x 0, the centre key at 125 and the
        // right key at 248.
        if (ScreenUtil.isTouchScreen() && Geometry.width() >= 320) {
            if (ActionSender.leftSoftKeyOf(this) != null) {
                ActionSender.leftSoftKeyOf(this).x = Geometry.width() / 2 - 160;
                ActionSender.leftSoftKeyOf(this).y = LayoutState.height() - 26;
            }
            if (Geometry.centerKeyOf(this) != null) {
                Geometry.centerKeyOf(this).x = Geometry.width() / 2 - 35;
                Geometry.centerKeyOf(this).y = LayoutState.height() - 26;
            }
            if (GameUtil.rightSoftKeyOf(this) != null) {
                GameUtil.rightSoftKeyOf(this).x = Geometry.width() / 2 + 88;
                GameUtil.rightSoftKeyOf(this).y = LayoutState.height() - 26;
            }
        }
        // Buttons are updated only when their accessor returns them, as the accessors yield null
        // while their state checks fail.
        if (columnButtonOf(this) != null) {
            ActionSender.updateButton(columnButtonOf(this));
        }
        if (rowButtonOf(this) != null) {
            ActionSender.updateButton(rowButtonOf(this));
        }
    }

    @Override
    public void onKeyPressed(final int keyCode) {
        // Key presses go straight to the editor whatever slot has focus; slot changes come from
        // key states read in updateState.
        GameUtil.dispatchKey(editor(), keyCode);
    }

    @Override
    public void paint(final Graphics2 g) {
        try
        {
            Geometry.drawBackground(g);
            Geometry.drawPanel(ActionSender.leftEdge(), LayoutState.topY(), LayoutState.layoutWidth(), StringPool.layoutHeight(), g);
            // Vertical gap between slot rows, used for the focus markers and for the row and
            // column text.
            int rowSpacing;
            if (Geometry.width() == 128) {
                rowSpacing = 20;
            }
            else {
                rowSpacing = 40;
            }
            // cellTable has 2 rows of 4 and iconIds and itemIds have 2 entries, so cursorRow must
            // stay below the titles length and cursorColumn below grid()[0].length, and both
            // lengths must fit these tables. An out-of-range index throws here and ends in the
            // catch below.
            final int cellSprite = SelectionScreen.cellTable()[cursorRow()][cursorColumn()];
            final int iconSprite = iconIds()[cursorRow()];
            final int itemSprite = itemIds()[cursorRow()];
            final SpriteData spriteData = LayoutState.spriteTable()[cellSprite];
            final SpriteData spriteData2 = LayoutState.spriteTable()[iconSprite];
            final SpriteData spriteData3 = LayoutState.spriteTable()[itemSprite];
            final int centerX = Geometry.width() / 2;
            final int baseY = LayoutState.topY() + 50;
            // Each of the three sprites takes a triple from getLayouts()[0][k]: element 0 picks
            // which of the sprite's frame ids to draw, element 1 is added to the screen centre x
            // and element 2 is subtracted from topY+50, with per-frame offsets added on top.
            GameUtil.drawSprite(g, LayoutState.toFrameId(Geometry.frameIds(spriteData)[LayoutState.getLayouts()[0][0][0]]), centerX + LayoutState.getLayouts()[0][0][1] + ScreenUtil.spriteOffset(Geometry.frameIds(spriteData)[LayoutState.getLayouts()[0][0][0]]), baseY - LayoutState.getLayouts()[0][0][2] + Geometry.frameOffset(Geometry.frameIds(spriteData)[LayoutState.getLayouts()[0][0][0]]), 0, 0);
            GameUtil.drawSprite(g, LayoutState.toFrameId(Geometry.frameIds(spriteData2)[LayoutState.getLayouts()[0][1][0]]), centerX + LayoutState.getLayouts()[0][1][1] + ScreenUtil.spriteOffset(Geometry.frameIds(spriteData2)[LayoutState.getLayouts()[0][1][0]]), baseY - LayoutState.getLayouts()[0][1][2] + Geometry.frameOffset(Geometry.frameIds(spriteData2)[LayoutState.getLayouts()[0][1][0]]), 0, 0);
            GameUtil.drawSprite(g, LayoutState.toFrameId(Geometry.frameIds(spriteData3)[LayoutState.getLayouts()[0][2][0]]), centerX + LayoutState.getLayouts()[0][2][1] + ScreenUtil.spriteOffset(Geometry.frameIds(spriteData3)[LayoutState.getLayouts()[0][2][0]]), baseY - LayoutState.getLayouts()[0][2][2] + Geometry.frameOffset(Geometry.frameIds(spriteData3)[LayoutState.getLayouts()[0][2][0]]), 0, 0);
            if (!ScreenUtil.isTouchScreen()) {
                // Without touch, a marker pair is drawn on both sides of the focused slot only, at
                // topY+76 + slot*rowSpacing, raised 5 pixels for slots after 0; e.g. slot 2 with
                // spacing 40 puts the markers at topY+151.
                for (int i = 0; i < ScreenUtil.slots().length; ++i) {
                    if (currentSlot() == i) {
                        int markerOffset;
                        if (i > 0) {
                            markerOffset = -5;
                        }
                        else {
                            markerOffset = 0;
                        }
                        int leftJitter;
                        // Each marker jitters by one pixel, inward on the left and outward on the
                        // right, when random() % 7 is above 3, giving a flicker from frame to
                        // frame.
                        if (LayoutState.random() % 7 > 3) {
                            leftJitter = 1;
                        }
                        else {
                            leftJitter = 0;
                        }
                        GameUtil.drawSprite(g, 989, ActionSender.leftEdge() + 10 + leftJitter, LayoutState.topY() + 76 + i * rowSpacing + markerOffset, 2, LayoutState.drawFlags());
                        int rightJitter;
                        if (LayoutState.random() % 7 > 3) {
                            rightJitter = 1;
                        }
                        else {
                            rightJitter = 0;
                        }
                        GameUtil.drawSprite(g, 989, ActionSender.leftEdge() + LayoutState.layoutWidth() - 15 - rightJitter, LayoutState.topY() + 76 + i * rowSpacing + markerOffset, 0, LayoutState.drawFlags());
                    }
                }
            }
            // Touch screens show the row title and the grid entry as button labels. Other screens
            // draw framed cells with text at leftEdge+85.
            if (ScreenUtil.isTouchScreen()) {
                rowButtonOf(this).title = StringPool.titles()[cursorRow()];
                GameUtil.paintButton(rowButtonOf(this), g);
                columnButtonOf(this).title = ArrayUtil.grid()[cursorRow()][cursorColumn()];
                GameUtil.paintButton(columnButtonOf(this), g);
            }
            else {
                ArrayUtil.drawBox(LayoutState.xOf(rowButtonOf(this)), Geometry.yOf(rowButtonOf(this)), LayoutState.widthOf(rowButtonOf(this)), StringPool.heightOf(rowButtonOf(this)), g);
                // The focused stepper gets a highlight fill, then its box outline is drawn again
                // so the fill does not cover it.
                if (currentSlot() == 1) {
                    ArrayUtil.setColor(g, Geometry.highlightColor());
                    StringPool.fillRect(g, LayoutState.xOf(rowButtonOf(this)), Geometry.yOf(rowButtonOf(this)), LayoutState.widthOf(rowButtonOf(this)), StringPool.heightOf(rowButtonOf(this)));
                    ArrayUtil.drawBox(LayoutState.xOf(rowButtonOf(this)), Geometry.yOf(rowButtonOf(this)), LayoutState.widthOf(rowButtonOf(this)), StringPool.heightOf(rowButtonOf(this)), g);
                }
                ArrayUtil.drawBox(LayoutState.xOf(columnButtonOf(this)), Geometry.yOf(columnButtonOf(this)), LayoutState.widthOf(columnButtonOf(this)), StringPool.heightOf(columnButtonOf(this)), g);
                if (currentSlot() == 2) {
                    ArrayUtil.setColor(g, Geometry.highlightColor());
                    StringPool.fillRect(g, LayoutState.xOf(columnButtonOf(this)), Geometry.yOf(columnButtonOf(this)), LayoutState.widthOf(columnButtonOf(this)), StringPool.heightOf(columnButtonOf(this)));
                    ArrayUtil.drawBox(LayoutState.xOf(columnButtonOf(this)), Geometry.yOf(columnButtonOf(this)), LayoutState.widthOf(columnButtonOf(this)), StringPool.heightOf(columnButtonOf(this)), g);
                }
                LayoutState.drawText(Geometry.font(), g, StringPool.titles()[cursorRow()], ActionSender.leftEdge() + 85, LayoutState.topY() + 66 + rowSpacing, 2);
                LayoutState.drawText(Geometry.font(), g, ArrayUtil.grid()[cursorRow()][cursorColumn()], ActionSender.leftEdge() + 85, LayoutState.topY() + 66 + 2 * rowSpacing, 2);
            }
            // Position and label are refreshed just before painting the editor, so changes in
            // content width or label text show on the same frame.
            editor().x = ActionSender.leftEdge() + LayoutState.layoutWidth() / 2 - ScreenUtil.contentWidth(editor()) / 2;
            editor().y = LayoutState.topY() + 62;
            editor().label = LayoutState.labelText();
            ArrayUtil.paintMenu(editor(), g);
            // The superclass paint runs after the screen content, so whatever it draws lies on
            // top.
            super.paint(g);
            ArrayUtil.setColor(g, 0);
        }
        catch (Exception ex) {
            // Prints a decoded error message, then logs the exception.
            final PrintStream stream = ScreenUtil.errorStream();
            final short[] chars = encodedChars();
            final int tagKey = keyOf(StringPool.errorTag());
            // The offset, length and key passed to decodeText are each a constant XORed with a
            // keyOf code, so the printed text depends on those three codes.
            StringPool.printLine(stream, Geometry.finish(new StringBuffer(decodeText(chars, 0x1ab303 ^ keyOf(ActionSender.errorKey()), 0x1aab7a ^ keyOf(LayoutState.errorCode()), 0x1ace0b ^ tagKey))));
            Geometry.logError(ex);
        }
    }

    @Override
    public void onAction(final int action, final Object data) {
        switch (action) {
            case 8000: {
                // Sends the editor's selected text, the row and the cell id from cellTable; e.g.
                // row 1 and column 2 submit cell id 24.
                StringPool.submit(GameUtil.currentWriter(), GameUtil.selectedText(editor()), cursorRow(), cellTable()[cursorRow()][cursorColumn()]);
                break;
            }
            case 8001: {
                // Cancel picks the current menu screen only when no key is set on it; otherwise it
                // shows an error message and stays.
                if (!GameUtil.isKeySet(Geometry.currentMenuScreen())) {
                    StringPool.pick(Geometry.currentMenuScreen());
                }
                else {
                    ActionSender.showErrorMessage(StringPool.errorMessage());
                }
                break;
            }
            case 8002: {
                this.mode = 1;
                selectedSlot = 1;
                // mode and selectedSlot were both just set to 1, so this always holds. Each tap
                // then moves the row back one, wrapping from 0 to the last title.
                if (modeOf(this) == currentSlot()) {
                    final int row = cursorRow() - 1;
                    SelectionScreen.cursorRow = row;
                    if (row < 0) {
                        SelectionScreen.cursorRow = StringPool.titles().length - 1;
                    }
                }
                break;
            }
            case 8003: {
                this.mode = 2;
                selectedSlot = 2;
                // mode and selectedSlot were both just set to 2, so the column advances by one on
                // each tap and wraps to 0 past grid()[0].length - 1, e.g. 3 goes to 0 with four
                // columns.
                if (modeOf(this) == currentSlot()) {
                    final int column = cursorColumn() + 1;
                    SelectionScreen.cursorColumn = column;
                    if (column > ArrayUtil.grid()[0].length - 1) {
                        SelectionScreen.cursorColumn = 0;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void initialize() {
        // For a non-negative random() the start row is 0 or 1 and the column 0 to 3, the shape of
        // cellTable; both are set before super.initialize runs.
        SelectionScreen.cursorRow = LayoutState.random() % 2;
        SelectionScreen.cursorColumn = LayoutState.random() % 4;
        super.initialize();
    }

    @Override
    public void updateState() {
        // Key state 2 moves focus back one slot and key state 8 forward one, wrapping at both
        // ends; with three slots, back from 0 gives 2 and forward from 2 gives 0.
        if (ActionSender.keyStates()[2]) {
            final int slot = currentSlot() - 1;
            selectedSlot = slot;
            if (slot < 0) {
                selectedSlot = ScreenUtil.slots().length - 1;
            }
        }
        if (ActionSender.keyStates()[8]) {
            final int slot = currentSlot() + 1;
            selectedSlot = slot;
            if (slot >= ScreenUtil.slots().length) {
                selectedSlot = 0;
            }
        }
        // On slot 0 the centre key is rebuilt from the editor and the editor panel is laid out
        // each frame while it has focus.
        if (currentSlot() == 0) {
            this.centerKey = ActionSender.buildCenterKey(editor());
            ArrayUtil.layoutPanel(editor());
        }
        if (currentSlot() == 1) {
            // Key states 4 and 6 step the row down or up, wrapping over the length of
            // StringPool.titles(); the column block below does the same over grid()[0].length.
            if (ActionSender.keyStates()[4]) {
                final int row = cursorRow() - 1;
                SelectionScreen.cursorRow = row;
                if (row < 0) {
                    SelectionScreen.cursorRow = StringPool.titles().length - 1;
                }
            }
            if (ActionSender.keyStates()[6]) {
                final int row = cursorRow() + 1;
                SelectionScreen.cursorRow = row;
                if (row > StringPool.titles().length - 1) {
                    SelectionScreen.cursorRow = 0;
                }
            }
            // Slot 1 drops the center key and slot 0 rebuilds it from the editor. Slot 2 keeps
            // whichever key the last of these set.
            this.centerKey = null;
        }
        if (currentSlot() == 2) {
            if (ActionSender.keyStates()[4]) {
                final int column = cursorColumn() - 1;
                SelectionScreen.cursorColumn = column;
                if (column < 0) {
                    SelectionScreen.cursorColumn = ArrayUtil.grid()[0].length - 1;
                }
            }
            if (ActionSender.keyStates()[6]) {
                final int column = cursorColumn() + 1;
                SelectionScreen.cursorColumn = column;
                if (column > ArrayUtil.grid()[0].length - 1) {
                    SelectionScreen.cursorColumn = 0;
                }
            }
        }
        // A touch on the editor area puts focus back on slot 0. It runs after the key handling, so
        // a touch in the same frame wins.
        if (ActionSender.isPointerReleased() && ScreenUtil.inside(ActionSender.leftEdge() + 5, LayoutState.topY() + 65, LayoutState.layoutWidth() - 5, LayoutState.labelHeight())) {
            selectedSlot = 0;
        }
        // Input is cleared only after super.updateState, so the superclass still sees this frame's
        // input first.
        super.updateState();
        ArrayUtil.resetInput();
        ArrayUtil.clearKeyFlags();
    }

    /**
     * Returns the stored row while StringDecoder.stateFlag() is at most 0 and row 0 otherwise, so
     * paint and submit then use the first row.
     */
    public static int cursorRow() {
        int cursorRow;
        if (StringDecoder.stateFlag() <= 0) {
            cursorRow = SelectionScreen.cursorRow;
        }
        else {
            cursorRow = 0;
        }
        return cursorRow;
    }

    /**
     * Returns the stored column while Geometry.peekState() is negative and column 0 otherwise.
     */
    public static int cursorColumn() {
        int cursorColumn;
        if (Geometry.peekState() < 0) {
            cursorColumn = SelectionScreen.cursorColumn;
        }
        else {
            cursorColumn = 0;
        }
        return cursorColumn;
    }

    /**
     * Returns the stored slot only while ScreenUtil.slotCount() is positive; otherwise focus reads
     * as slot 0, the editor.
     */
    public static int currentSlot() {
        int selectedSlot;
        if (ScreenUtil.slotCount() > 0) {
            selectedSlot = SelectionScreen.selectedSlot;
        }
        else {
            selectedSlot = 0;
        }
        return selectedSlot;
    }

    /**
     * cellTable and iconIds both yield null once ArrayUtil.count() is positive, and paint then
     * throws into its catch on indexing.
     */
    public static int[][] cellTable() {
        int[][] cellTable;
        if (ArrayUtil.count() <= 0) {
            cellTable = SelectionScreen.cellTable;
        }
        else {
            cellTable = null;
        }
        return cellTable;
    }

    public static int[] iconIds() {
        int[] iconIds;
        if (ArrayUtil.count() <= 0) {
            iconIds = SelectionScreen.iconIds;
        }
        else {
            iconIds = null;
        }
        return iconIds;
    }

    /**
     * Checked against StringDecoder.stateFlag() rather than ArrayUtil.count(), unlike cellTable
     * and iconIds.
     */
    public static int[] itemIds() {
        int[] itemIds;
        if (StringDecoder.stateFlag() <= 0) {
            itemIds = SelectionScreen.itemIds;
        }
        else {
            itemIds = null;
        }
        return itemIds;
    }

    /**
     * getInstance relies on this; while LayoutState.guardState() is not negative this yields null,
     * so getInstance builds a new screen and returns null.
     */
    public static SelectionScreen peekInstance() {
        SelectionScreen instance;
        if (LayoutState.guardState() < 0) {
            instance = SelectionScreen.instance;
        }
        else {
            instance = null;
        }
        return instance;
    }

    /**
     * Gives GameUtil.codeOf(key) while GameUtil.keyCount() is positive, and 0 otherwise.
     */
    public static int keyOf(final Object key) {
        int code;
        if (GameUtil.keyCount() > 0) {
            code = GameUtil.codeOf(key);
        }
        else {
            code = 0;
        }
        return code;
    }

    /**
     * Returns null when StringPool.isPanelReady() is negative, so the editor calls in paint and
     * updateState depend on that check.
     */
    public static MultiTapEditor editor() {
        MultiTapEditor editor;
        if (StringPool.isPanelReady() >= 0) {
            editor = SelectionScreen.editor;
        }
        else {
            editor = null;
        }
        return editor;
    }

    /**
     * Casts the table to short[] for Geometry.decodeChars; returns null while GameUtil.keyCount()
     * is 0 or less.
     */
    public static String decodeText(final Object table, final int offset, final int length, final int key) {
        String text;
        if (GameUtil.keyCount() > 0) {
            text = Geometry.decodeChars((short[])table, offset, length, key);
        }
        else {
            text = null;
        }
        return text;
    }

    public static short[] encodedChars() {
        short[] encodedChars;
        if (ScreenUtil.slotCount() >= 0) {
            encodedChars = SelectionScreen.encodedChars;
        }
        else {
            encodedChars = null;
        }
        return encodedChars;
    }

    /**
     * Cast to SelectionScreen, so passing any other object throws ClassCastException once the
     * state check passes.
     */
    public static Sprite2 columnButtonOf(final Object screen) {
        Sprite2 button;
        if (Geometry.peekState() < 0) {
            button = ((SelectionScreen)screen).columnButton;
        }
        else {
            button = null;
        }
        return button;
    }

    public static Sprite2 rowButtonOf(final Object screen) {
        Sprite2 button;
        if (StringDecoder.stateFlag() < 0) {
            button = ((SelectionScreen)screen).rowButton;
        }
        else {
            button = null;
        }
        return button;
    }

    /**
     * Reads the mode of the given screen while StringDecoder.stateFlag() is negative and 0
     * otherwise, in which case neither button action moves the cursor.
     */
    public static int modeOf(final Object screen) {
        int mode;
        if (StringDecoder.stateFlag() < 0) {
            mode = ((SelectionScreen)screen).mode;
        }
        else {
            mode = 0;
        }
        return mode;
    }

    static {
        // Row index 0 or 1 picks the line of cellTable and the entry of iconIds and itemIds, and
        // all three hold ids into LayoutState.spriteTable().
        SelectionScreen.cellTable = new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };
        SelectionScreen.iconIds = new int[] { 9, 0 };
        SelectionScreen.itemIds = new int[] { 10, 1 };
        // Read only through encodedChars() and passed to decodeText in paint's catch.
        encodedChars = new short[] { 2976, 2961, 2950, 2946, 2967, 2950, 2976, 2955, 2946, 2961, 2992, 2944, 2961, 3021, 2963, 2946, 2954, 2957, 2967, 3019, 3018, 3033, 3011, 3027 };
    }
}
