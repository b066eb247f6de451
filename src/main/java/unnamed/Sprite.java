package unnamed;

/**
 * A map link in the tile layer: where it stands and the cell it leads to.
 */
public final class Sprite {
    public int x;
    public int y;
    public int targetX;
    public int targetRow;
}
