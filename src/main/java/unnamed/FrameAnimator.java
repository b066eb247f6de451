package unnamed;

/**
 * A creature moving on the map: its position, and the path it walks with the index of its
 * current step.
 */
public class FrameAnimator {
    public int posX;
    public int posY;
    public int[] path;
    public int pathIndex;
    /** Monster state the automatic tasks read: template id, kind (0 and 1 are not fought),
     *  part index, health, and the conditions some skills test. */
    public int type;
    public int kind;
    public int index;
    public int hp;
    public int maxHp;
    public boolean attackable;
    public boolean grounded;
    public boolean repeatable;
}
