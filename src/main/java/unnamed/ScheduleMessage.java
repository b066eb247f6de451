package unnamed;

/**
 * The task a chat command queues (ScheduleTask.process): the leader's carries the maps named in
 * the text (ids) with the map each is reached from (values), and hunts on each in turn; every
 * one then returns to the recorded map (back) and ends.
 */
public final class ScheduleMessage extends BaseTask {
    private ItemList ids;
    private ItemList values;
    private int back;
    private int next;

    public ScheduleMessage(ItemList ids, ItemList values, int back) {
        super.reset();
        this.ids = ids;
        this.values = values;
        this.back = back;
    }

    public ScheduleMessage(int back) {
        this(null, null, back);
    }

    protected final void tick() throws InterruptedException {
        if (ids != null && next < ids.size()) {
            int map = ((Integer) ids.elementAt(next)).intValue();
            int from = ((Integer) values.elementAt(next)).intValue();
            if (StringPool.currentMap() == map) {
                hunt(-1, -1);
                if (target == null) {
                    ++next;
                }
            } else if (from < 0 || StringPool.currentMap() == from) {
                travel(map, -2, -1, -1);
            } else {
                travel(from, -2, -1, -1);
            }
            return;
        }
        if (back < 0 || StringPool.currentMap() == back) {
            TaskRunner.remove(this);
            TaskRunner.finish(this);
        } else {
            travel(back, -2, -1, -1);
        }
    }
}
