package unnamed;

/**
 * Runs the automatic task on top of the task stack on its own thread: a tick may block and wait
 * for minutes, so it can't run in the frame loop. The thread starts with the first task pushed
 * and ticks while the automatic play is on (ScheduleTask.enabled); stopping all tasks switches
 * it off. While the pause flag is up (the player is down) no task ticks; the flag drops once the
 * player is up again.
 */
public final class TaskRunner implements Runnable, ActionHandler {
    private static final ItemList stack = new ItemList();
    private static Thread thread;
    /** The list's commands: start the task (data), stop all tasks, the kept items, the countdown, back from the kept items. */
    static final int START = 1, STOP = 2, ITEMS = 3, COUNTDOWN = 4, BACK = 5;

    /**
     * Opens the world screen's list of automatic tasks and settings. Each task is made here with
     * what it starts from: the current map and zone, the player's level (SlotCounter), the
     * player's place when picked (RegionUpdater); the daily routine comes plain, supporting,
     * reviving and both, the job setup (StateHandler) once for each job its tables name (modes 1
     * to 6).
     */
    public static void openMenu() {
        ItemList list = new ItemList();
        TaskRunner runner = new TaskRunner();
        for (int i = 0; i < 4; i++) {
            ScheduleTask daily = new ScheduleTask();
            daily.start(0, GameState.map, GameState.zone, (i & 1) != 0, (i & 2) != 0);
            runner.add(list, daily);
        }
        TimedTask spot = new TimedTask();
        spot.init(0, GameState.map, GameState.zone);
        BaseTask[] tasks = {new HuntTask(GameState.map), spot, new RegionUpdater(), new StateMachine(),
                new BackgroundWorker(), new StateMachineTask()};
        for (int i = 0; i < tasks.length; i++) {
            runner.add(list, tasks[i]);
        }
        // It counts from the player's level, so it is offered once there is a player.
        if (GameState.player != null) {
            runner.add(list, new SlotCounter());
        }
        for (int mode = 1; mode <= 6; mode++) {
            runner.add(list, new StateHandler(mode));
        }
        list.addElement(new Sprite2(main.GameUtil.cancelLabel(), runner, STOP, null));
        list.addElement(new Sprite2(ItemManager.labels[1], runner, ITEMS, null));
        list.addElement(new Sprite2(CountdownForm.getInstance().getTitle(), runner, COUNTDOWN, null));
        main.GameUtil.setMenu(ArrayUtil.getScrollMenu(), list);
    }

    /** An entry that starts the task, labelled with its own text. */
    private void add(ItemList list, BaseTask task) {
        list.addElement(new Sprite2(task.toString(), this, START, task));
    }

    public void onAction(int action, Object data) {
        switch (action) {
            case START:
                // The region task starts from where the player stands when it is picked.
                if (data instanceof RegionUpdater) {
                    ((RegionUpdater) data).reset();
                }
                ScheduleTask.enabled = true;
                push((BaseTask) data);
                break;
            case STOP:
                clear();
                break;
            case ITEMS: {
                // Back saves the kept items and returns to the screen the list was opened on.
                ItemManager items = ItemManager.create();
                items.rightSoftKey = new Sprite2(main.GameUtil.cancelLabel(), this, BACK, main.GameCanvas.gameScreen);
                GameCanvas.show(items);
                break;
            }
            case COUNTDOWN:
                CountdownForm.getInstance().refreshTimeFields();
                break;
            default:
                ItemManager.luu();
                GameCanvas.show((GameCanvas) data);
                break;
        }
    }

    public static synchronized void push(BaseTask task) {
        stack.addElement(task);
        task.active = true;
        if (thread == null) {
            thread = new Thread(new TaskRunner());
            thread.start();
        }
    }

    public static synchronized BaseTask pop() {
        if (stack.isEmpty()) {
            return null;
        }
        BaseTask task = (BaseTask) stack.lastElement();
        stack.removeElementAt(stack.size() - 1);
        return task;
    }

    public static synchronized BaseTask current() {
        return stack.isEmpty() ? null : (BaseTask) stack.lastElement();
    }

    public static synchronized void remove(BaseTask task) {
        stack.removeElement(task);
    }

    public static synchronized void clear() {
        stack.removeAllElements();
        ScheduleTask.enabled = false;
    }

    /** A task that left the stack ends. */
    public static void finish(BaseTask task) {
        if (task != null) {
            task.active = false;
            task.stopped = true;
        }
    }

    public void run() {
        while (true) {
            BaseTask task = current();
            try {
                if (task != null && ScheduleTask.enabled) {
                    if (!BaseTask.isPaused()) {
                        task.tick();
                    } else if (!task.isStopped()) {
                        BaseTask.setPaused(false);
                    }
                }
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                // A failing tick ends its task, not the runner.
                e.printStackTrace();
                remove(task);
                finish(task);
            }
        }
    }
}
