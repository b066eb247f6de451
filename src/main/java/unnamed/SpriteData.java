package unnamed;

/**
 * A sprite definition or overlay animation: its frames in order.
 */
public final class SpriteData {
    public Frame[] frames;

    public SpriteData(Frame[] frames) {
        this.frames = frames;
    }
}
