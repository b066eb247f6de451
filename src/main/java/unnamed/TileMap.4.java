package unnamed;
import javax.microedition.lcdui.Image;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class TileMap {

    private static Image backImage;
    private static Image cachedImage;
    private static Image logoImage;
    private static Image itemImage;
    private static Image buttonImage;
    private static Image frameImage;
    private static int level;
    public static int cameraX;
    public static int cameraY;
    public static int mapWidth;
    public static int mapHeight;
    public static byte mapVersion;

    public static final void paint(Graphics2 gfx) {
        if (Geometry.screenHeight() > 176) {
            ActionSender.resetClip(gfx);

            ScreenUtil.translate(gfx, ScreenUtil.getTop() + 1, ScreenUtil.getBottom() + 2);
            ArrayUtil.setColor(gfx, 0);
            StringPool.fillRect(gfx, -2, -2, GameUtil.viewWidth() + 2, Geometry.viewHeight());

            LayoutState.drawFrame(gfx, -2, -2, GameUtil.viewWidth() + 4, Geometry.viewHeight() + 4);

            // Two nested outlines, each inset one pixel from the last; stepOffsets() must supply
            // at least two colors.
            for (int i = 0; i < 2; i++) {
                ArrayUtil.setColor(gfx, stepOffsets()[i]);
                ArrayUtil.drawRectOutline(gfx, i - 2, i - 2, GameUtil.viewWidth() + 2 - (i << 1), Geometry.viewHeight() - (i << 1));
            }

            LayoutState.drawFrame(gfx, 0, 0, GameUtil.viewWidth() - 2, Geometry.viewHeight() - 3);

            if (tileColumn(LayoutState.getPlayerPos()) > GameUtil.viewWidth() || tileRow(LayoutState.getPlayerPos()) > Geometry.viewHeight()) {
                ScreenUtil.translate(gfx, -offsetX(), -offsetY());
            }

            paintSprite(gfx, LayoutState.getPlayerPos(), 0, 0, 0);

            // Animator markers, clamped to the visible area and blinking
            for (int i = 0; i < ScreenUtil.sizeOf(ScreenUtil.getAnimators()); i++) {
                FrameAnimator frameAnimator = (FrameAnimator) ArrayUtil.getAt(ScreenUtil.getAnimators(), i);

                int frameX = ArrayUtil.getPosX(frameAnimator) / 12;
                int frameY = ScreenUtil.getPosY(frameAnimator) / 12;

                // Off-view markers are pinned to the nearest edge of the view rather than hidden.
                if (frameX < viewX()) {
                    frameX = viewX();
                }

                if (frameY < viewY()) {
                    frameY = viewY();
                }

                if (frameX > viewX() + GameUtil.viewWidth()) {
                    frameX = viewX() + GameUtil.viewWidth();
                }

                if (frameY > viewY() + Geometry.viewHeight()) {
                    frameY = viewY() + Geometry.viewHeight();
                }

                // A marker is skipped when the remainder is 8 or 9, which makes it blink.
                if (LayoutState.nextRandom() % 10 < 8) {
                    ArrayUtil.setColor(gfx, 0xFFFFFF);
                    // The white 5x5 square under the colored 3x3 square leaves a one-pixel white
                    // border.
                    StringPool.fillRect(gfx, frameX - 2, frameY - 2, 5, 5);

                    if (ActionSender.frameType(frameAnimator) == 1) {
                        ArrayUtil.setColor(gfx, 0x0000FF);
                    } else if (ActionSender.frameType(frameAnimator) == 2) {
                        ArrayUtil.setColor(gfx, 0xFF00FF);
                    } else {
                        ArrayUtil.setColor(gfx, 0x00FFFF);
                    }

                    StringPool.fillRect(gfx, frameX - 1, frameY - 1, 3, 3);
                }
            }

            // The cursor marker is neither clamped nor blinking.
            int cursorX = LayoutState.tileColumnOf(LayoutState.getCursorPos()) / 12;
            int cursorY = StringPool.tileRowOf(LayoutState.getCursorPos()) / 12;

            ArrayUtil.setColor(gfx, 0xFFFFFF);
            StringPool.fillRect(gfx, cursorX - 2, cursorY - 2, 5, 5);

            ArrayUtil.setColor(gfx, 0xFF0000);
            StringPool.fillRect(gfx, cursorX - 1, cursorY - 1, 3, 3);

            if (Geometry.hasSelection()) {
                for (int i = 0; i < ScreenUtil.sizeOf(ArrayUtil.positions()); i++) {
                    // X and Y come from two separate lists read at the same index, so both lists
                    // must stay aligned and at least this long.
                    int posX = LayoutState.intValue((Integer) ArrayUtil.getAt(ArrayUtil.positions(), i)) / 12;
                    int posY = LayoutState.intValue((Integer) ArrayUtil.getAt(LayoutState.positionList(), i)) / 12;

                    if (ArrayUtil.selectedIndex() == i) {
                        ArrayUtil.setColor(gfx, 0xFFFFFF);
                        StringPool.fillRect(gfx, posX - 2, posY - 2, 5, 5);
                    }

                    ArrayUtil.setColor(gfx, 0xFFFFFF);
                    StringPool.fillRect(gfx, posX - 1, posY - 1, 3, 3);
                }
            }

            for (int i = 0; i < ScreenUtil.sizeOf(StringPool.getBuffs()); i++) {
                Buff buff = (Buff) ArrayUtil.getAt(StringPool.getBuffs(), i);

                // Skips buffs with no key, and buffs whose key is the same object as the cursor
                // position, so the cursor marker is not drawn over.
                if (ScreenUtil.getKey(buff) != null && ScreenUtil.getKey(buff) != LayoutState.getCursorPos()) {
                    int doorX = LayoutState.tileColumnOf(ScreenUtil.getKey(buff)) / 12;
                    int doorY = StringPool.tileRowOf(ScreenUtil.getKey(buff)) / 12;

                    if (doorX < viewX()) {
                        doorX = viewX();
                    }

                    if (doorY < viewY()) {
                        doorY = viewY();
                    }

                    if (doorX > viewX() + GameUtil.viewWidth()) {
                        doorX = viewX() + GameUtil.viewWidth();
                    }

                    if (doorY > viewY() + Geometry.viewHeight()) {
                        doorY = viewY() + Geometry.viewHeight();
                    }

                    if (LayoutState.nextRandom() % 10 < 8) {

                        ArrayUtil.setColor(gfx, 0xFFFFFF);
                        StringPool.fillRect(gfx, doorX - 2, doorY - 2, 5, 5);

                        ArrayUtil.setColor(gfx, 0x00FF00);
                        StringPool.fillRect(gfx, doorX - 1, doorY - 1, 3, 3);
                    }
                }
            }

            ActionSender.resetClip(gfx);

            if (ScreenUtil.isVisible()) {
                paintSprite(gfx, Geometry.cursorX(), ScreenUtil.getTop() - 1, ScreenUtil.getBottom(), 0);
            }
        }
    }

    /**
     * Integer division truncates toward zero: with tileSize 24, 50 gives 48 and -10 gives 0.
     */
    public static final int alignToTile(int val) {
        return val / GameUtil.tileSize() * GameUtil.tileSize();
    }

    /**
     * Only backImage is dropped; the other images keep their references.
     */
    public static void releaseImages() {
        backImage = null;
        LayoutState.clearCache();
    }

    public static final void clearFlag(int col, int row) {
        // col and row are pixel positions converted to tile indices; only bit 0x200 of that cell
        // is cleared.
        ArrayUtil.flags()[row / GameUtil.tileSize() * Geometry.stride() + col / GameUtil.tileSize()] &= ~0x200;
    }

    public static final void paintTiles(Graphics2 gfx) {
        if (!ScreenUtil.isReady()) {
            for (int i = ActionSender.startRow(); i < ArrayUtil.endRow(); i++) {
                for (int k = StringPool.startCol(); k < GameUtil.columnCount(); k++) {

                    Image img;

                    if (GameUtil.mode() == 4) {
                        img = frameImage();
                    } else {
                        img = itemImage();
                    }

                    // Bit 0x0800 draws an extra sprite under the tile; bits 0x40 and 0x0100 are
                    // checked separately, so one cell can draw several layers.
                    if ((tileFlags(i, k) & 0x0800) == 2048) {
                        paintSprite(gfx, specialImage(), i, k, 0);
                    }

                    if ((tileFlags(i, k) & 0x40) == 64) {
                        // Animated tile: the source y is either 0 or 24, so this picks one of two
                        // 24-pixel frames at random each paint.
                        drawRegion(gfx, img, 0, (LayoutState.nextRandom() % 8 >> 2) * 24, 24, 24, 0, i * GameUtil.tileSize(), k * GameUtil.tileSize(), 0);
                    }

                    if ((tileFlags(i, k) & 0x0100) == 256) {
                        Image buttonImg = getSpriteSheet();
                        // The grid is row-major with stride(); i gives the x position and k the y
                        // position, so the index is stride * k + i.
                        char charAt = ScreenUtil.getTiles()[Geometry.stride() * k + i];
                        // A stored value of 1 selects the first row of the sprite sheet.
                        drawRegion(gfx, buttonImg, 0, GameUtil.tileSize() * (charAt - 1), 24, 24, 0, i * GameUtil.tileSize(), k * GameUtil.tileSize(), 0);
                    }
                }
            }

            if (GameUtil.mode() != 4 && ScreenUtil.isVisible()) {
                if (Geometry.canScroll()) {
                    // The four extra rows below the second-to-last row are drawn only when the
                    // visible range reaches that row.
                    if (GameUtil.columnCount() >= Geometry.rowCount() - 2) {
                        // Extend the second-to-last row downward by four tiles
                        for (int i2 = ActionSender.startRow(); i2 < ArrayUtil.endRow(); i2++) {
                            int k2 = Geometry.rowCount() - 2;
                            int imgId = ScreenUtil.getTiles()[Geometry.stride() * k2 + i2];
                            if ((tileFlags(i2, k2) & 0x0020) == 32) {
                                for (int k3 = 1; k3 <= 4; k3++) {
                                    // Flag 0x20 fills each of the four extended cells with one of
                                    // four random 24-pixel frames.
                                    drawRegion(gfx, cachedImage(), 0, (LayoutState.nextRandom() % 4) * 24, 24, 24, 0, i2 * GameUtil.tileSize(), (k2 + k3) * GameUtil.tileSize(), 0);
                                }
                            } else {
                                if (StringPool.stateCode() == 64) {
                                    level = 115;
                                }

                                if ((tileFlags(i2, k2) & 0x0002) == 0x0002 || ((tileFlags(i2, k2) & 0x0040) == 0x0040)) {
                                    imgId = defaultFrame();
                                } else {
                                    imgId = imgId - 1;
                                }

                                // A stored tile value of 0 becomes -1 here, and nothing is drawn
                                // for it.
                                if (imgId >= 0) {
                                    for (int k3 = 1; k3 <= 4; k3++) {
                                        drawRegion(gfx, getSpriteSheet(), 0, imgId * GameUtil.tileSize(), 24, 24, 0, i2 * GameUtil.tileSize(), (k2 + k3) * GameUtil.tileSize(), 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a cell index derived from row, not an x position. When that cell lacks flag 2, it
     * probes seven cells from two above to four below and takes the first that has the flag. Only
     * probes strictly between 0 and mapLimit() count; if none qualify, the original cell is kept.
     */
    public static int alignX(int col, int row) {
        int tileIdx = LayoutState.getCellIndex(row);
        if (!Geometry.testFlag(col, tileIdx, 2)) {
            for (int i = 0; i < 7; i++) {
                int tile = tileIdx - 48 + i * 24;
                if (tile > 0) {
                    if (tile < LayoutState.mapLimit()) {
                        if (Geometry.testFlag(col, tile, 2)) {
                            tileIdx = tile;
                            break;
                        }
                    }
                }
            }
        }
        return tileIdx;
    }

    /**
     * Each image is built only when its accessor returns null, so a repeated call builds only the
     * missing ones. Each build reads fresh data from encodedData().
     */
    static final void loadImages() {
        if (specialImage() == null) {
            short[] rawBytes = encodedData();
            int k = keyOf(GameUtil.buttonKeyA());
            buttonImage = toImage(decodeBytes(rawBytes, 0x1ac5da ^ keyOf(ScreenUtil.buttonKeyB()), 0xdc0e ^ keyOf(ArrayUtil.buttonKeyC()), 0x1abcb3 ^ k));
        }
        if (cachedImage() == null) {
            short[] rawBytes2 = encodedData();
            int k2 = keyOf(ScreenUtil.cachedKeyA());
            cachedImage = toImage(decodeBytesAlt(rawBytes2, 0x1ab33c ^ keyOf(ScreenUtil.cachedKeyB()), 0x1ac96f ^ keyOf(LayoutState.cachedKeyC()), 0x1ab041 ^ k2));
        }
        if (logoImage() == null) {
            short[] rawBytes3 = encodedData();
            int k3 = keyOf(ArrayUtil.tagKey());
            logoImage = toImage(decodeBytesC(rawBytes3, 0x1aaf02 ^ keyOf(GameUtil.logoKeyB()), 0xdc03 ^ keyOf(Geometry.logoKeyC()), 0x1acfdf ^ k3));
        }
        if (itemImage() == null) {
            short[] rawBytes4 = encodedData();
            int k4 = keyOf(LayoutState.itemKeyA());
            itemImage = toImage(decodeBytesAlt(rawBytes4, 0x1aafb0 ^ keyOf(StringPool.itemKeyB()), 0x1abe68 ^ keyOf(ActionSender.itemKeyC()), 0xde07 ^ k4));
        }
        if (frameImage() == null) {
            short[] rawBytes5 = encodedData();
            int k5 = keyOf(ActionSender.frameKeyA());
            frameImage = toImage(decodeBytesTail(rawBytes5, 0x1aab81 ^ keyOf(Geometry.frameKeyB()), 0x1ab28e ^ keyOf(LayoutState.frameKeyC()), 0x1ab91f ^ k5));
        }

        LayoutState.clearCache();
    }

    public static boolean isBlockingTile(int id) {
        if (id == 0x0a || id == 0x11 || id == 0x16 || id == 0x20 || id == 0x26 || id == 0x2b || id == 0x30 || id == 0x8a) {
            return true;
        }

        return false;
    }

    /**
     * Returns row unchanged unless the cell 16 pixels above it has bit 0x4002 or 0x0002 set. In
     * that case it snaps to the cell and first searches up to nine cells above. It returns the
     * cell just below the first free one, so a free cell at 192 from start 240 gives 216. It then
     * searches up to four cells below and returns the first free one, otherwise the snapped cell.
     */
    public static int findFreeSpot(final int col, int row) {
        int check = row;
        int startRow = check;

        if ((GameUtil.flagsAt(col, check - 16) & 0x4002) != 0) {
            startRow = LayoutState.getCellIndex(check);

            // Look for the nearest free cell above first
            for (int scrollDown = 24; scrollDown < 240; scrollDown += 24) {

                int posFlagsDown = GameUtil.flagsAt(col, startRow - scrollDown);

                // Only positions above zero can be returned, even though the flags were read
                // first.
                if (startRow - scrollDown > 0) {
                    if ((posFlagsDown & 0x4002) == 0) {
                        return startRow - scrollDown + 24;
                    }
                }
            }

            // Then below
            for (int scrollUp = 24; scrollUp < 120; scrollUp += 24) {
                int posFlagsUp = GameUtil.flagsAt(col, startRow + scrollUp);

                if (startRow + scrollUp < LayoutState.mapLimit()) {
                    if ((posFlagsUp & 0x4002) == 0) {
                        return startRow + scrollUp;
                    }
                }
            }
        }

        return startRow;
    }

    public static void checkState() {
        if (ArrayUtil.currentState() != StringPool.stateCode()) {
            switch (StringPool.stateCode()) {
            default:
            }
        }
    }

    public static boolean isSpecialTile(int spoon) {
        // Inclusive range: the five ids 134 through 138.
        if (spoon >= 134 && spoon <= 138) {
            return true;
        }
        return false;
    }
}
