package unnamed;

/**
 * Runs the automatic task on top of the task stack on its own thread: a tick may block and wait
 * for minutes, so it can't run in the frame loop. The thread starts with the first task pushed
 * and ticks while the automatic play is on (ScheduleTask.enabled); stopping all tasks switches
 * it off. While the pause flag is up (the player is down) no task ticks; the flag drops once the
 * player is up again.
 */
public final class TaskRunner implements Runnable {
    private static final ItemList stack = new ItemList();
    private static Thread thread;

    /** Opens the world screen's list of automatic tasks and settings. */
    public static void openMenu() {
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
