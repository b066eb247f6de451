package unnamed;

/**
 * The network event handler that PacketConnection.session holds: ConnectionOpener calls
 * connected or failed, PacketReader calls message for every frame but the key frame, and
 * disconnected or failed when the connection drops. It keeps the last state and the frames
 * received, oldest first, for whoever handles them.
 */
public class Session {
    public static final int IDLE = 0;
    public static final int CONNECTED = 1;
    public static final int FAILED = 2;
    public static final int DISCONNECTED = 3;

    public int state = IDLE;
    public final ItemList received = new ItemList();

    public void connected() {
        state = CONNECTED;
    }

    public void failed() {
        state = FAILED;
    }

    public void disconnected() {
        state = DISCONNECTED;
    }

    public void message(DataStreams packet) {
        received.addElement(packet);
    }
}
