package unnamed;

/**
 * A skill template: its id and its kind (1 and 3 attacks, 2 buffs, 4 revives).
 */
public final class Owner {
    public int id;
    public int kind;
    /** Reach on x and y, and the most targets one cast hits. */
    public int rangeX;
    public int rangeY;
    public int maxTargets;
}
