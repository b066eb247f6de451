package unnamed;

/**
 * One drawn part of a sprite: a tile id and its x and y offsets.
 */
public final class Frame {
    public short id;
    public byte offsetX;
    public byte offsetY;

    public Frame(short id, byte offsetX, byte offsetY) {
        this.id = id;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
