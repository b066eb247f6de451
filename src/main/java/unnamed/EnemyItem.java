package unnamed;

/**
 * A point with a depth layer and a frame counter: a weather item, or a touch point.
 */
public final class EnemyItem {
    public int x;
    public int y;
    public int depth;
    public int frameCount;
    public int speed;
    public int frame;

    public EnemyItem(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
