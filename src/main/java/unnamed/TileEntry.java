package unnamed;

/**
 * One tile placed in a decoration frame: x and y offsets, tile index, mirror flag and layer.
 */
public final class TileEntry {
    public short offsetX;
    public short y;
    public byte tileIndex;
    public byte mirror;
    public byte layer;

    public TileEntry(short offsetX, short y, byte tileIndex) {
        this.offsetX = offsetX;
        this.y = y;
        this.tileIndex = tileIndex;
    }
}
