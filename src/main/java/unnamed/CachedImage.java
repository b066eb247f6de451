package unnamed;

import javax.microedition.lcdui.Image;

/**
 * startTime is read from StringPool at construction; timestamp starts at 0.
 */
public final class CachedImage {
    public Image image = null;
    public long timestamp = 0;
    public long startTime = StringPool.getStartTime();
}
