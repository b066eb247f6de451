package unnamed;

import javax.microedition.lcdui.Image;

/**
 * lastUsed (the last draw) is read from StringPool at construction; requestTime (the last
 * request for the image) starts at 0.
 */
public final class CachedImage {
    public Image image = null;
    public long requestTime = 0;
    public long lastUsed = StringPool.getStartTime();
}
