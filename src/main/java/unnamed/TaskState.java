package unnamed;

/**
 * A quest (task) the player holds: its id, the map node it sends the player to, and its progress
 * towards the goal.
 */
public final class TaskState {
    public int id;
    public int target;
    public int progress;
    public int goal;
}
