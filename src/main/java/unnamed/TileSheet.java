package unnamed;

import javax.microedition.lcdui.Image;

import main.LayoutState;
import main.ScreenUtil;

/**
 * A sprite sheet whose frames are stacked vertically,
 * drawn by cropping one frame at a time.
 */
public final class TileSheet
{
    public static int getImageHeight(final Object self){ return Counter.guardValue() > 0 ? 0 : ((TileSheet)self).imageHeight; }
    public static Image getImage(final Object self){ return ScreenUtil.guardValue() < 0 ? null : ((TileSheet)self).image; }
    public static int getFrameWidth(final Object self){ return ScreenUtil.guardValue() < 0 ? 0 : ((TileSheet)self).frameWidth; }
    public static int getCellSize(final Object self){ return LayoutState.guardValue() >= 0 ? 0 : ((TileSheet)self).cellSize; }
    public static int imageHeightOf(final Object image){ return LayoutState.guardValue() > 0 ? 0 : Graphics2.getImageHeight((Image)image); }
    public static void drawImage(final Object g, final Object image, final int xSrc, final int ySrc, final int width, final int height, final int transform, final int xDest, final int yDest, final int anchor){ if(StringPool.guardValue() >= 0) ((Graphics2)g).drawRegion((Image)image, xSrc, ySrc, width, height, transform, xDest, yDest, anchor); }
    public static int getFrameCount(final Object self){ return Counter.guardValue() >= 0 ? 0 : ((TileSheet)self).frameCount; }
    public static int[] getFrameOffsets(final Object self){ return Counter.guardValue() < 0 ? ((TileSheet)self).frameOffsets : null; }

    private int imageHeight;
    private Image image;
    private int frameWidth;
    private int cellSize;
    private int frameCount;
    private int [] frameOffsets;

    public TileSheet(final Image sheet, final int width, final int height)
    {
        image = sheet;
        frameWidth = width;
        cellSize = height;

        imageHeight = imageHeightOf(image);
        // Integer division drops any partial frame at the bottom: a height of 100 with a cellSize
        // of 32 gives 3 frames. A cellSize of 0 throws, and an image with no height gives 0
        // frames.
        frameCount = getImageHeight(this) / cellSize;
        frameOffsets = new int [getFrameCount(this)];

        for(int scanFrame = 0; scanFrame < getFrameCount(this); ++scanFrame) {
            // Frame n starts at row n * cellSize; with a cellSize of 16, frame 2 starts at row 32.
            getFrameOffsets(this)[scanFrame] = scanFrame * cellSize;
        }
    }

    public final void drawFrame(final int frame, final int x, final int y, final int transform, final int anchor, final Graphics2 g)
    {
        // Out-of-range frames draw nothing, which also covers a sheet with no frames.
        if(frame < 0 || frame >= getFrameCount(this)) return;

        // The source rectangle is frameWidth wide and cellSize tall, taken from column 0 at the
        // frame's row.
        drawImage(g, getImage(this), 0, getFrameOffsets(this)[frame], getFrameWidth(this), getCellSize(this), transform, x, y, anchor);
    }
}
