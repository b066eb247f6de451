package unnamed;

/**
 * A source rectangle of an animation image.
 */
public final class Quad {
    public short x;
    public short y;
    public short width;
    public short height;
}
