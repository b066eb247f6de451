/*
 * Shows a three-cell menu screen in which each slot with a non-null URL draws a four-layer sprite
 * icon plus text, and lets the user pick a cell by keys or touch and open that slot's URL. The
 * constructor computes cell size and panel position once from screen width and touch support.
 * updateState turns input into selectedIndex and openCountdown. onFrame counts the countdown down
 * and opens the link at zero, and paint reads the same fields to draw frames, icons and text.
 * Layout fields are read back through static accessors that take the screen as an Object and cast
 * it to MenuScreen.
 */
package unnamed;

import main.GameApp;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class MenuScreen extends GameCanvas implements ActionHandler {
    /**
     * Cell index from 0 to 2; updateState sets it to -1 when the pointer is released outside the
     * panel, and then paint frames no cell as selected.
     */
    public int selectedIndex;
    /**
     * Default cell size in pixels; the constructor narrows the width to 32 below screen width 160
     * and switches to 74 by 110 on touch screens wider than 200.
     */
    private int cellWidth = 48;
    private int cellHeight = 85;
    /**
     * Horizontal space between cells, so one cell step is cellWidth + cellGap; it is 7 by default,
     * 25 on wide touch screens and 6 on touch screens from 201 to 319 wide.
     */
    private int cellGap;
    /**
     * Top-left corner of the three-cell panel, fixed in the constructor and not recomputed
     * afterwards.
     */
    private int panelX;
    private int panelY;
    private Sprite2 openKey;
    // The three slots start empty; a slot is filled by setting its entries.
    public int[] layer0Ids = new int[3];
    public int[] layer1Ids = new int[3];
    public int[] layer2Ids = new int[3];
    public int[] layer3Ids = new int[3];
    public int[] fallbackIds = new int[3];
    public String[] captions = new String[3];
    public String[] urls = new String[3];
    public byte[] codes = new byte[3];
    /**
     * Ticks left before the selected link opens; updateState sets it to 5 and onFrame opens the
     * link on the tick it reaches 0.
     */
    private int openCountdown;
    /**
     * Starts true in the constructor and is cleared by initialize once any slot has a URL.
     */
    public boolean allEmpty;
    /**
     * Static, so it is shared by every MenuScreen; openSelectedLink overwrites it with the URL it
     * opens.
     */
    public static String selectedUrl;
    // Encoded text data, decoded through the slice helpers below
    private static final short[] codeTable;
    /**
     * Set only by getInstance.
     */
    private static MenuScreen instance;

    static {
        // selectedUrl gets its first value here, before any screen is built; codeTable is read
        // only through getCodeTable and passed to the slice helpers.
        MenuScreen.selectedUrl = StringPool.label();
        codeTable = new short [] { 457, 467, 3119, 3125, 463, 469 };
    }

    public MenuScreen() {
        super();
        // Assumed empty until initialize finds a slot with a URL.
        this.allEmpty = true;
        // Narrow screens use 32-pixel cells, so three cells are 96 wide instead of 144.
        if (Counter.screenWidth() < 160) {
            this.cellWidth = 32;
        }
        // Non-touch screens use a gap of 7, which gives the cell starts 11, 66 and 121 shown in
        // paint.
        this.cellGap = 7;
        // The shift binds after the subtraction, so this centres three cells of width cellWidth
        // and then moves left 5. At width 176: (176 - 144) >> 1 = 16, minus 5 gives 11. Below
        // width 160, cellWidth is 32, so width 128 also gives 11.
        this.panelX = (Counter.screenWidth() - this.getCellWidth(this) * 3 >> 1) - 5;
        // Half the cell height is taken off and 10 added. With cellHeight at 85 this gives
        // centreY - 42 + 10 = centreY - 32.
        this.panelY = LayoutState.screenCenterY() - (this.getCellHeight(this) >> 1) + 10;
        // Touch screens wider than 200 use larger cells and recompute panelX and panelY from the
        // new sizes. At width 360: (360 - 222) >> 1 = 69, minus 20 gives 49.
        if (ScreenUtil.isTouchScreen() && Counter.screenWidth() > 200) {
            // With cellHeight 110, panelY becomes centreY - 55, so the panel is centred vertically
            // with no extra offset.
            this.cellWidth = 74;
            this.cellGap = 25;
            this.cellHeight = 110;
            this.panelX = (Counter.screenWidth() - this.getCellWidth(this) * 3 >> 1) - 20;
            this.panelY = LayoutState.screenCenterY() - (this.getCellHeight(this) >> 1);
            // Between widths 201 and 319 the gap shrinks to 6 and panelX shifts left by only 6: at
            // width 240, (240 - 222) >> 1 = 9, minus 6 gives 3.
            if (Counter.screenWidth() < 320) {
                this.cellGap = 6;
                this.panelX = (Counter.screenWidth() - this.getCellWidth(this) * 3 >> 1) - 6;
            }
        }
        this.leftSoftKey = null;
        // openKey and rightSoftKey both send command 1000, which opens the selected link.
        // centerKey sends 1001, which leaves the screen.
        this.openKey = new Sprite2(ArrayUtil.okLabel(), this, 1000, null);
        this.rightSoftKey = new Sprite2(StringPool.label(), this, 1000, null);
        this.centerKey = new Sprite2(StringPool.label2(), this, 1001, null);
        // The left soft key is the OK-labelled openKey, fetched through getOpenKey.
        this.leftSoftKey = this.getOpenKey(this);
        // Touch screens show no left or right soft key, so selection there comes from keys or
        // touch.
        if (ScreenUtil.isTouchScreen()) {
            this.rightSoftKey = null;
            this.leftSoftKey = null;
        }
        // At width 360 this puts the centre key at x = 180 + 88 = 268, 26 pixels above the bottom
        // of the display.
        if (ScreenUtil.isTouchScreen() && Counter.screenWidth() >= 320) {
            GameUtil.centerKeyOf(this).x = Counter.screenWidth() / 2 + 88;
            GameUtil.centerKeyOf(this).y = LayoutState.displayHeight() - 26;
        }
    }
    
    /**
     * The instance is reached only through currentInstance(); the first call builds the screen.
     */
    public static MenuScreen getInstance() {
        // The first call builds the screen and stores it in the static field.
        if (currentInstance() == null) {
            MenuScreen.instance = new MenuScreen();
        }
        return currentInstance();
    }
    
    /**
     * Works on the slot at the selected index: with a URL it records that URL, passes it with the
     * base URL to LayoutState.setCurrentLink, opens ArrayUtil.currentLink() and sets
     * GameApp.linkOpened; with no URL it shows the error message instead.
     */
    private void openSelectedLink() {
        if (ArrayUtil.getUrls(this)[ActionSender.getSelectedIndex(this)] != null) {
            MenuScreen.selectedUrl = ArrayUtil.getUrls(this)[ActionSender.getSelectedIndex(this)];
            LayoutState.setCurrentLink(GameUtil.baseUrl(), ArrayUtil.getUrls(this)[ActionSender.getSelectedIndex(this)]);
            Counter.openLink(ArrayUtil.currentLink());
            GameApp.linkOpened = true;
        } else {
            StringPool.showMessage(ScreenUtil.errorText());
        }
    }
    
    @Override
    public final void onFrame() {
        // Reads the next value of a frame counter and drives the background scroll with it.
        final int frame = ArrayUtil.nextFrame() + 1;
        Board.backgroundScroll = frame;
        // Wrap the counter once it has run past three screen widths
        if (frame > Counter.screenWidth() * 3 + 100) {
            // At width 176 the limit is 176 * 3 + 100 = 628, so a value of 629 sets the scroll
            // back to 100, not 0.
            Board.backgroundScroll = 100;
        }
        // The open happens only on the tick the countdown moves from 1 to 0, so a countdown of 5
        // opens the link on the fifth frame after it was set.
        if (this.getOpenCountdown(this) > 0) {
            this.openCountdown = this.getOpenCountdown(this) - 1;
            // A selection cleared to -1 in the meantime cancels the open.
            if (this.getOpenCountdown(this) == 0 && ActionSender.getSelectedIndex(this) >= 0) {
                this.triggerOpen(this);
            }
        }
    }
    
    @Override
    public final void onAction(final int cmd, final Object data) {
        // Command ids match those given to the soft keys in the constructor; any other id does
        // nothing.
        switch (cmd) {
            case 1000: {
                this.triggerOpen(this);
                break;
            }
            case 1001: {
                // Leaving the screen hands control to the pending screen and then resets the
                // layout variant from the current mode.
                GameUtil.setScreen(ScreenUtil.pendingScreen());
                Counter.setLayoutVariant(Counter.mode());
                break;
            }
        }
    }
    
    @Override
    public final void paint(final Graphics2 g) {
        // Draws in three passes: background, then the frames of all three cells, then icons and
        // text for the filled cells only.
        Counter.drawBackground(g);
        // The three cells sit at panelX + (cellWidth + cellGap) * i. With panelX 11, width 48 and
        // gap 7, they start at 11, 66 and 121. Only the selected cell gets the selection frame.
        for (int i = 0; i < 3; ++i) {
            if (ActionSender.getSelectedIndex(this) == i) {
                ActionSender.drawSelection(this.getPanelX(this) + (this.getCellWidth(this) + this.getCellGap(this)) * i, this.getPanelY(this), this.getCellWidth(this), this.getCellHeight(this), g);
            }
            else {
                ScreenUtil.drawHighlight(this.getPanelX(this) + (this.getCellWidth(this) + this.getCellGap(this)) * i, this.getPanelY(this), this.getCellWidth(this), this.getCellHeight(this), g);
            }
            ArrayUtil.drawBox(this.getPanelX(this) + (this.getCellWidth(this) + this.getCellGap(this)) * i, this.getPanelY(this), this.getCellWidth(this), this.getCellHeight(this), g);
        }
        // Slots whose URL is null stay as empty boxes.
        for (int i = 0; i < 3; ++i) {
            if (ArrayUtil.getUrls(this)[i] != null) {
                // Each filled slot looks up four sprites by id, one from each of four id arrays.
                SpriteData slot0Sprite = LayoutState.sprites()[GameUtil.spriteIds(this)[i]];
                final SpriteData slot1Sprite = LayoutState.sprites()[Counter.layoutIds(this)[i]];
                final SpriteData slot2Sprite = LayoutState.sprites()[GameUtil.iconIds(this)[i]];
                final SpriteData slot3Sprite = LayoutState.sprites()[ArrayUtil.getIconIds(this)[i]];
                // Only the first sprite is checked; it needs at least 8 frames, none of them null,
                // and each image ready. Otherwise the missing sprite is reported and the slot's
                // fallback id is used.
                if (Counter.frames(slot0Sprite) == null || Counter.frames(slot0Sprite).length < 8) {
                    LayoutState.reportMissing();
                    slot0Sprite = GameUtil.spriteFor(GameUtil.fallbackIds(this)[i]);
                }
                else {
                    boolean broken = false;
                    for (int j = 0; j < Counter.frames(slot0Sprite).length; ++j) {
                        if (Counter.frames(slot0Sprite)[j] == null || !ScreenUtil.isImageReady(LayoutState.toFrameId(Counter.frames(slot0Sprite)[j]))) {
                            broken = true;
                            break;
                        }
                    }
                    if (broken) {
                        LayoutState.reportMissing();
                        slot0Sprite = GameUtil.spriteFor(GameUtil.fallbackIds(this)[i]);
                    }
                }
                // Horizontal centre of the cell: with panelX 11, step 55 and width 48, cell 1
                // gives 11 + 55 + 24 = 90.
                final int bx = this.getPanelX(this) + (this.getCellWidth(this) + this.getCellGap(this)) * i + this.getCellWidth(this) / 2;
                if (ScreenUtil.isTouchScreen()) {
                    // On touch screens the icon sits 5 pixels above the cell's centre line so that
                    // text fits below it.
                    final int by = this.getPanelY(this) + this.getCellHeight(this) / 2 - 5;
                    // The four layers are drawn in the order slot3, slot0, slot1, slot2, so later
                    // layers cover earlier ones. Layout row k gives the frame index, an x origin
                    // and a y origin.
                    final short frameId = LayoutState.toFrameId(Counter.frames(slot3Sprite)[LayoutState.getLayouts()[0][3][0]]);
                    final int orgX = LayoutState.getLayouts()[0][3][1];
                    final byte frameDx = ScreenUtil.getSpriteOffset(Counter.frames(slot3Sprite)[LayoutState.getLayouts()[0][3][0]]);
                    final int orgY = LayoutState.getLayouts()[0][3][2];
                    // Each layer lands at bx + orgX plus the frame's own x offset, and at by -
                    // orgY plus the frame's y offset.
                    GameUtil.drawSprite(g, frameId, frameDx + (orgX + bx), Counter.frameOffset(Counter.frames(slot3Sprite)[LayoutState.getLayouts()[0][3][0]]) + (by - orgY), 0, 0);
                    final short frameId2 = LayoutState.toFrameId(Counter.frames(slot0Sprite)[LayoutState.getLayouts()[0][0][0]]);
                    final int orgX2 = LayoutState.getLayouts()[0][0][1];
                    final byte frameDx2 = ScreenUtil.getSpriteOffset(Counter.frames(slot0Sprite)[LayoutState.getLayouts()[0][0][0]]);
                    final int orgY2 = LayoutState.getLayouts()[0][0][2];
                    GameUtil.drawSprite(g, frameId2, frameDx2 + (orgX2 + bx), Counter.frameOffset(Counter.frames(slot0Sprite)[LayoutState.getLayouts()[0][0][0]]) + (by - orgY2), 0, 0);
                    final short frameId3 = LayoutState.toFrameId(Counter.frames(slot1Sprite)[LayoutState.getLayouts()[0][1][0]]);
                    final int orgX3 = LayoutState.getLayouts()[0][1][1];
                    final byte frameDx3 = ScreenUtil.getSpriteOffset(Counter.frames(slot1Sprite)[LayoutState.getLayouts()[0][1][0]]);
                    final int orgY3 = LayoutState.getLayouts()[0][1][2];
                    GameUtil.drawSprite(g, frameId3, frameDx3 + (orgX3 + bx), Counter.frameOffset(Counter.frames(slot1Sprite)[LayoutState.getLayouts()[0][1][0]]) + (by - orgY3), 0, 0);
                    final short frameId4 = LayoutState.toFrameId(Counter.frames(slot2Sprite)[LayoutState.getLayouts()[0][2][0]]);
                    final int orgX4 = LayoutState.getLayouts()[0][2][1];
                    final byte frameDx4 = ScreenUtil.getSpriteOffset(Counter.frames(slot2Sprite)[LayoutState.getLayouts()[0][2][0]]);
                    final int orgY4 = LayoutState.getLayouts()[0][2][2];
                    GameUtil.drawSprite(g, frameId4, frameDx4 + (orgX4 + bx), Counter.frameOffset(Counter.frames(slot2Sprite)[LayoutState.getLayouts()[0][2][0]]) + (by - orgY4), 0, 0);
                    // On touch screens every filled cell carries its own text beneath the icons.
                    LayoutState.drawText(ArrayUtil.font(), g, ArrayUtil.getUrls(this)[i], bx, this.getPanelY(this) + this.getCellHeight(this) / 2 + 5, 2);
                    // The label is a text-table entry joined to a string decoded from codeTable;
                    // the offset, length and key passed to the slice helper are each a constant
                    // XORed with hashOf of a value, and the slot's code is appended to the result.
                    LayoutState.drawText(Counter.altFont(), g, Counter.toSeq(Counter.toStr(ScreenUtil.appendText(new StringBuffer(ActionSender.stringFor(GameUtil.textTable()[1])), sliceA(getCodeTable(), 0x1ab6a1 ^ this.hashOf(ArrayUtil.keyB()), 0x1aaebd ^ this.hashOf(ArrayUtil.keyD()), 0x1ab371 ^ this.hashOf(StringPool.textB()))), ActionSender.codesOf(this)[i])), bx, this.getPanelY(this) + this.getCellHeight(this) / 2 + 22, 2);
                    if (Counter.screenWidth() > 200) {
                        LayoutState.drawText(Counter.altFont(), g, LayoutState.captionsOf(this)[i], bx, this.getPanelY(this) + this.getCellHeight(this) / 2 + 34, 2);
                    }
                }
                else {
                    // Without touch, the icon sits 16 pixels below the cell's centre line, and
                    // text is shown only for the selected cell, above the panel.
                    final int by = this.getPanelY(this) + this.getCellHeight(this) / 2 + 16;
                    final short frameId = LayoutState.toFrameId(Counter.frames(slot3Sprite)[LayoutState.getLayouts()[0][3][0]]);
                    final int orgX = LayoutState.getLayouts()[0][3][1];
                    final byte frameDx = ScreenUtil.getSpriteOffset(Counter.frames(slot3Sprite)[LayoutState.getLayouts()[0][3][0]]);
                    final int orgY = LayoutState.getLayouts()[0][3][2];
                    GameUtil.drawSprite(g, frameId, frameDx + (orgX + bx), Counter.frameOffset(Counter.frames(slot3Sprite)[LayoutState.getLayouts()[0][3][0]]) + (by - orgY), 0, 0);
                    final short frameId2 = LayoutState.toFrameId(Counter.frames(slot0Sprite)[LayoutState.getLayouts()[0][0][0]]);
                    final int orgX2 = LayoutState.getLayouts()[0][0][1];
                    final byte frameDx2 = ScreenUtil.getSpriteOffset(Counter.frames(slot0Sprite)[LayoutState.getLayouts()[0][0][0]]);
                    final int orgY2 = LayoutState.getLayouts()[0][0][2];
                    GameUtil.drawSprite(g, frameId2, frameDx2 + (orgX2 + bx), Counter.frameOffset(Counter.frames(slot0Sprite)[LayoutState.getLayouts()[0][0][0]]) + (by - orgY2), 0, 0);
                    final short frameId3 = LayoutState.toFrameId(Counter.frames(slot1Sprite)[LayoutState.getLayouts()[0][1][0]]);
                    final int orgX3 = LayoutState.getLayouts()[0][1][1];
                    final byte frameDx3 = ScreenUtil.getSpriteOffset(Counter.frames(slot1Sprite)[LayoutState.getLayouts()[0][1][0]]);
                    final int orgY3 = LayoutState.getLayouts()[0][1][2];
                    GameUtil.drawSprite(g, frameId3, frameDx3 + (orgX3 + bx), Counter.frameOffset(Counter.frames(slot1Sprite)[LayoutState.getLayouts()[0][1][0]]) + (by - orgY3), 0, 0);
                    final short frameId4 = LayoutState.toFrameId(Counter.frames(slot2Sprite)[LayoutState.getLayouts()[0][2][0]]);
                    final int orgX4 = LayoutState.getLayouts()[0][2][1];
                    final byte frameDx4 = ScreenUtil.getSpriteOffset(Counter.frames(slot2Sprite)[LayoutState.getLayouts()[0][2][0]]);
                    final int orgY4 = LayoutState.getLayouts()[0][2][2];
                    GameUtil.drawSprite(g, frameId4, frameDx4 + (orgX4 + bx), Counter.frameOffset(Counter.frames(slot2Sprite)[LayoutState.getLayouts()[0][2][0]]) + (by - orgY4), 0, 0);
                    if (ActionSender.getSelectedIndex(this) == i) {
                        // Three lines at panelY - 45, - 28 and - 16, all anchored at
                        // ActionSender.anchorX() rather than at the cell, so the selected slot's
                        // details share one place above the panel.
                        LayoutState.drawText(ArrayUtil.font(), g, Counter.toSeq(ScreenUtil.appendText(ScreenUtil.appendText(new StringBuffer(ActionSender.stringFor(GameUtil.textTable()[0])), sliceB(getCodeTable(), 0x1ac208 ^ this.hashOf(Counter.keyA()), 0x1abdae ^ this.hashOf(ArrayUtil.keyC()), 0x1ab818 ^ this.hashOf(LayoutState.stateA()))), ArrayUtil.getUrls(this)[i])), ActionSender.anchorX(), this.getPanelY(this) - 45, 2);
                        StringPool.drawText(Counter.altFont(), g, Counter.toSeq(Counter.toStr(ScreenUtil.appendText(new StringBuffer(ActionSender.stringFor(GameUtil.textTable()[1])), sliceC(getCodeTable(), 0xdc01 ^ this.hashOf(GameUtil.keyF()), 0x1ac1e6 ^ this.hashOf(ArrayUtil.keyE()), 0x1acd92 ^ this.hashOf(StringPool.textA()))), ActionSender.codesOf(this)[i])), ActionSender.anchorX(), this.getPanelY(this) - 28, 2, StringPool.smallFont());
                        StringPool.drawText(Counter.altFont(), g, LayoutState.captionsOf(this)[i], ActionSender.anchorX(), this.getPanelY(this) - 16, 2, StringPool.smallFont());
                    }
                }
            }
        }
        // Called last, so anything the base class draws is painted over the cells.
        super.paint(g);
    }
    
    @Override
    public final void updateState() {
        super.updateState();
        // Key flag 6 steps right and flag 4 steps left, wrapping at each end: from 2 a right step
        // gives 0, and from -1 a left step gives -2, which wraps to 2.
        if (ActionSender.keyFlags()[6]) {
            this.selectedIndex = ActionSender.getSelectedIndex(this) + 1;
            if (ActionSender.getSelectedIndex(this) >= 3) {
                this.selectedIndex = 0;
            }
        }
        if (ActionSender.keyFlags()[4]) {
            this.selectedIndex = ActionSender.getSelectedIndex(this) - 1;
            if (ActionSender.getSelectedIndex(this) < 0) {
                this.selectedIndex = 3 - 1;
            }
        }
        // The hit area is three full steps wide, so it includes the gap after the last cell.
        if (StringPool.isPointerPressed() && ScreenUtil.pointerInside(this.getPanelX(this), this.getPanelY(this), (this.getCellWidth(this) + this.getCellGap(this)) * 3, this.getCellHeight(this))) {
            // With panelX 11 and step 55, a pointer at x 100 gives (100 - 11) / 55 = 1.
            int touched = (ActionSender.getPointerX() - this.getPanelX(this)) / (this.getCellWidth(this) + this.getCellGap(this));
            // Clamped because a pointer at the very right edge of the hit area gives 165 / 55 = 3.
            if (touched > 2) {
                touched = 2;
            }
            if (touched < 0) {
                touched = 0;
            }
            this.selectedIndex = touched;
        }
        // Pressing fire inside the panel starts a five-tick countdown in onFrame before the link
        // opens. Pressing it outside clears the selection, so that countdown opens nothing.
        if (ActionSender.isPointerReleased()) {
            if (ScreenUtil.pointerInside(this.getPanelX(this), this.getPanelY(this), (this.getCellWidth(this) + this.getCellGap(this)) * 3, this.getCellHeight(this))) {
                this.openCountdown = 5;
            }
            else {
                this.selectedIndex = -1;
            }
        }
        // Input is flushed and cleared after every update, so each key press or touch acts on one
        // tick only.
        ArrayUtil.flushInput();
        ArrayUtil.clearInput();
    }
    
    @Override
    public final void initialize() {
        ScreenUtil.clearKeyHeld();
        LayoutState.clearKeyFlags();
        super.initialize();
        // allEmpty stays true only when every URL is null.
        for (int i = 0; i < ArrayUtil.getUrls(this).length; ++i) {
            if (ArrayUtil.getUrls(this)[i] != null) {
                this.allEmpty = false;
                break;
            }
        }
        // The error message is shown while the screen is initialized, before the user picks
        // anything.
        if (GameUtil.hasNoUrls(this)) {
            StringPool.showMessage(ScreenUtil.errorText());
        }
    }
    
    /**
     * Returns the screen's panelX, or 0 when LayoutState.guardF() is at least 0.
     */
    public static int getPanelX(final Object screen) {
        if (LayoutState.guardF() >= 0) {
            return 0;
        }
        return ((MenuScreen)screen).panelX;
    }
    
    /**
     * Returns the screen's openKey, or null when StringPool.guardB() is at most 0.
     */
    public static Sprite2 getOpenKey(final Object screen) {
        if (StringPool.guardB() <= 0) {
            return null;
        }
        return ((MenuScreen)screen).openKey;
    }
    
    /**
     * Returns the screen's panelY, or 0 when ArrayUtil.guardC() is at least 0.
     */
    public static int getPanelY(final Object screen) {
        if (ArrayUtil.guardC() >= 0) {
            return 0;
        }
        return ((MenuScreen)screen).panelY;
    }
    
    /**
     * Opens the selected link only when GameUtil.guardD() is at least 0.
     */
    public static void triggerOpen(final Object screen) {
        if (GameUtil.guardD() >= 0) {
            ((MenuScreen)screen).openSelectedLink();
        }
    }
    
    /**
     * Passes the table, offset, length and key to StringPool.sliceCodes, or returns null when
     * LayoutState.guardF() is positive.
     */
    public static String sliceA(final Object table, final int offset, final int length, final int key) {
        if (LayoutState.guardF() > 0) {
            return null;
        }
        return StringPool.sliceCodes((short[])table, offset, length, key);
    }
    
    /**
     * Passes its arguments to Counter.sliceD, or returns null when Counter.probe() is positive.
     */
    public static String sliceB(final Object table, final int offset, final int length, final int key) {
        if (Counter.probe() > 0) {
            return null;
        }
        return Counter.sliceD((short[])table, offset, length, key);
    }
    
    /**
     * Returns the stored screen, or null when StringDecoder.guardG() is at least 0; getInstance
     * relies on this value.
     */
    public static MenuScreen currentInstance() {
        if (StringDecoder.guardG() >= 0) {
            return null;
        }
        return instance;
    }
    
    /**
     * Returns the static code table, or null when ArrayUtil.guardC() is positive.
     */
    public static short[] getCodeTable() {
        if (ArrayUtil.guardC() > 0) {
            return null;
        }
        return codeTable;
    }
    
    /**
     * Returns the screen's cellHeight only when GameUtil.guardD() is positive, and 0 otherwise.
     */
    public static int getCellHeight(final Object screen) {
        if (GameUtil.guardD() > 0) {
            return ((MenuScreen)screen).cellHeight;
        }
        return 0;
    }
    
    /**
     * Returns openCountdown when LayoutState.guardF() is at most 0, and 0 otherwise.
     */
    public static int getOpenCountdown(final Object screen) {
        if (LayoutState.guardF() <= 0) {
            return ((MenuScreen)screen).openCountdown;
        }
        return 0;
    }
    
    /**
     * Returns GameUtil.hash of the key, or 0 when ArrayUtil.guardC() is at least 0; paint XORs
     * this into the slice arguments.
     */
    public static int hashOf(final Object key) {
        if (ArrayUtil.guardC() >= 0) {
            return 0;
        }
        return GameUtil.hash(key);
    }
    
    /**
     * Returns the screen's cellGap when StringPool.guardB() is at least 0, and 0 otherwise.
     */
    public static int getCellGap(final Object screen) {
        if (StringPool.guardB() >= 0) {
            return ((MenuScreen)screen).cellGap;
        }
        return 0;
    }
    
    /**
     * Returns the screen's cellWidth, or 0 when ScreenUtil.guardE() is at most 0.
     */
    public static int getCellWidth(final Object screen) {
        if (ScreenUtil.guardE() <= 0) {
            return 0;
        }
        return ((MenuScreen)screen).cellWidth;
    }
    
    /**
     * Passes its arguments to ArrayUtil.sliceE, or returns null when StringDecoder.guardG() is at
     * least 0.
     */
    public static String sliceC(final Object table, final int offset, final int length, final int key) {
        if (StringDecoder.guardG() >= 0) {
            return null;
        }
        return ArrayUtil.sliceE((short[])table, offset, length, key);
    }
    
}
