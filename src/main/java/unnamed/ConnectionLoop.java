package unnamed;

/**
 * ItemManager's thread. Nothing in the code tells its work: it lives while running is set,
 * waking once a second (or on PacketConnection.wakeUp).
 */
public final class ConnectionLoop implements Runnable {
    public static boolean running;

    public ConnectionLoop() {
    }

    public void run() {
        while (running) {
            PacketConnection.sleepSafely(1000L);
        }
    }
}
