package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A cached tile image and the time, in seconds, of its last load attempt.
 */
public final class TileImage {
    public Image image;
    public int time;
}
