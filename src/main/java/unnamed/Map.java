package unnamed;

/**
 * A point on the map that a projectile flies to; hit is set when it arrives.
 */
public final class Map {
    public int targetX;
    public int targetY;
    public boolean hit;

    public Map(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
