package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

// Static accessors; each one only yields its value when a state check in another class passes.
public final class TileMap {
    /**
     * Each field below is read only through its getter, which yields null or 0 when its check
     * fails, so callers must handle that fallback.
     */
    private static Image rankHeaderImage;

    private static Image ownerImage;

    private static Image backgroundImage;

    private static Image socialImage;

    private static Image buttonImage;

    private static Image titleImage;

    private static int menuIndex;

    private static int scrollOffset;

    private static int itemCount;

    private static int pageIndex;

    private static int fontSize;

    private static int mapRows;

    private static int viewRowOffset;

    private static int cursorX;

    private static int cursorY;

    private static int level;

    private static int[] levelRequirements;

    private static short[][] maps;

    private static boolean[] buttonSheetRects;

    private static int[] valueTable;

    private static short[] shortValues;

    private static Object sharedObject;

    private static byte[][] sheetLists;

    private static Image[] buttonSets;

    private static Image[] iconImages;

    /**
     * Returns null unless the state is above zero; input must be a short array or the cast throws
     * ClassCastException.
     */
    public static String decodeShortText(Object input, int offset, int key, int length) {
        String tileMap = null;
        // State zero fails this check but passes the ">= 0" checks elsewhere in this class, so
        // each accessor's exact comparison matters and cannot be swapped.
        if (ScreenUtil.getState() > 0) {
            tileMap = StringDecoder.decode((short[]) input, offset, key, length);
        }
        return tileMap;
    }

    public static byte[][] getSheetLists() {
        return ScreenUtil.getState() >= 0 ? sheetLists : null;
    }

    public static String decodeLayoutText(Object input, int offset, int key, int length) {
        return ArrayUtil.getSize() < 0 ? LayoutState.decodeRange((short[]) input, offset, key, length) : null;
    }

    public static int getScrollOffset() {
        return LayoutState.getPhase() < 0 ? scrollOffset : 0;
    }

    public static int getMapRows() {
        return Counter.getCount() < 0 ? mapRows : 0;
    }

    public static int getLevel() {
        return ScreenUtil.getState() >= 0 ? level : 0;
    }

    public static int[] getLevelRequirements() {
        return StringPool.getLength() >= 0 ? levelRequirements : null;
    }

    public static String decodeStateText(Object input, int offset, int key, int length) {
        return LayoutState.getPhase() < 0 ? ScreenUtil.decodeChunk((short[]) input, offset, key, length) : null;
    }

    public static Image getButtonImage() {
        return ArrayUtil.getSize() < 0 ? buttonImage : null;
    }

    public static Image getRankHeaderImage() {
        return Counter.getCount() < 0 ? rankHeaderImage : null;
    }

    public static Image getTitleImage() {
        return GameUtil.getIndex() > 0 ? titleImage : null;
    }

    public static Image getBackgroundImage() {
        return GameUtil.getIndex() >= 0 ? backgroundImage : null;
    }

    public static short[][] getMaps() {
        return Counter.getCount() <= 0 ? maps : null;
    }

    public static boolean[] getButtonSheetRects() {
        return StringDecoder.getMode() < 0 ? buttonSheetRects : null;
    }

    public static Image[] getIconImages() {
        return ScreenUtil.getState() > 0 ? iconImages : null;
    }

    /**
     * name must be a String; a failed check returns null without trying the load.
     */
    public static Image loadNamedImage(Object name) {
        return ScreenUtil.getState() > 0 ? main.GameCanvas.loadImage((String) name) : null;
    }

    public static Image getSocialImage() {
        return StringPool.getLength() > 0 ? socialImage : null;
    }

    public static int[] getValueTable() {
        return GameUtil.getIndex() > 0 ? valueTable : null;
    }

    /**
     * Draws nothing, with no signal, when the mode is positive; g must be a Graphics2 and image an
     * Image.
     */
    public static void drawRegion(Object g, Object image, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
        if (StringDecoder.getMode() <= 0) {
            ((Graphics2) g).drawRegion((Image) image, xSrc, ySrc, width, height, transform, xDest, yDest, anchor);
        }
    }

    /**
     * When the size check fails this returns 0, not defaultValue, so a caller cannot tell a stored
     * zero from a refused lookup.
     */
    public static int intAtOrZero(int index, int defaultValue) {
        return ArrayUtil.getSize() <= 0 ? intAt(index, defaultValue) : 0;
    }

    /**
     * Image.createImage throws IllegalArgumentException for a zero or negative width or height;
     * the image it returns is mutable.
     */
    public static Image createBuffer(int width, int height) {
        return GameUtil.getIndex() >= 0 ? Image.createImage(width, height) : null;
    }

    /**
     * Does nothing when the mode is positive. notifyDestroyed does not call destroyApp, so any
     * saving must happen before this call.
     */
    public static void quit(Object midlet) {
        if (StringDecoder.getMode() <= 0) {
            ((MIDlet) midlet).notifyDestroyed();
        }
    }

    /**
     * Returns 0 when the check fails, which is indistinguishable from an image that is really zero
     * wide.
     */
    public static int imageWidth(Object image) {
        return ArrayUtil.getSize() <= 0 ? Graphics2.getImageWidth((Image) image) : 0;
    }

    public static int charAtOrZero(int index, int defaultValue) {
        return ArrayUtil.getSize() < 0 ? charAt(index, defaultValue) : 0;
    }

    public static short[] getShortValues() {
        return GameUtil.getIndex() > 0 ? shortValues : null;
    }

    public static short[] getShortBuffer() {
        return StringDecoder.getMode() <= 0 ? shortPool : null;
    }

    public static Object getSharedObject() {
        return ScreenUtil.getState() > 0 ? sharedObject : null;
    }

    public static int getMenuIndex() {
        return ArrayUtil.getSize() < 0 ? menuIndex : 0;
    }

    public static int getCursorY() {
        return StringPool.getLength() > 0 ? cursorY : 0;
    }

    public static int getFontSize() {
        return ArrayUtil.getSize() <= 0 ? fontSize : 0;
    }

    /**
     * Draws only when the index is strictly positive, so an index of zero skips the draw.
     */
    public static void drawImage(Object g, Object image, int x, int y, int anchor) {
        if (GameUtil.getIndex() > 0) {
            ((Graphics2) g).drawImage((Image) image, x, y, anchor);
        }
    }

    public static int getItemCount() {
        return Counter.getCount() <= 0 ? itemCount : 0;
    }

    public static int imageHeight(Object image) {
        return ScreenUtil.getState() >= 0 ? Graphics2.getImageHeight((Image) image) : 0;
    }

    public static int getPageIndex() {
        return GameUtil.getIndex() >= 0 ? pageIndex : 0;
    }

    public static int getTextWidth(Object text) {
        return Counter.getCount() <= 0 ? GameUtil.widthOf(text) : 0;
    }

    public static String decodeSlice(Object input, int offset, int key, int length) {
        return ScreenUtil.getState() >= 0 ? ArrayUtil.decodeText((short[]) input, offset, key, length) : null;
    }

    public static Image getOwnerImage() {
        return LayoutState.getPhase() <= 0 ? ownerImage : null;
    }

    public static Image[] getButtonSets() {
        return ArrayUtil.getSize() < 0 ? buttonSets : null;
    }

    public static int getViewRowOffset() {
        return ScreenUtil.getState() > 0 ? viewRowOffset : 0;
    }

    public static int getCursorX() {
        return Counter.getCount() < 0 ? cursorX : 0;
    }

    public static String decodeGameText(Object input, int offset, int key, int length) {
        return StringDecoder.getMode() < 0 ? GameUtil.decodeBlock((short[]) input, offset, key, length) : null;
    }

    /**
     * Image.getGraphics throws IllegalStateException for an immutable image, so pass a buffer made
     * by createBuffer rather than a loaded image.
     */
    public static Graphics getGraphicsOf(Object image) {
        return ArrayUtil.getSize() <= 0 ? ((Image) image).getGraphics() : null;
    }
}
