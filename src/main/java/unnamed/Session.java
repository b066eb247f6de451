package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.LayoutState;

/**
 * The network event handler that PacketConnection.session holds: ConnectionOpener calls
 * connected or failed, PacketReader calls message for every frame but the key frame, and
 * disconnected or failed when the connection drops. It keeps the last state and queues the frames
 * received; the frame loop (main.GameCanvas.update) calls dispatch, which hands each frame,
 * oldest first, to the entry of its kind with the arguments read from its payload.
 */
public class Session {
    public static final int IDLE = 0;
    public static final int CONNECTED = 1;
    public static final int FAILED = 2;
    public static final int DISCONNECTED = 3;

    // The kinds of the server's messages; 0 is the keep-alive, -27 the key and -32 a long frame.
    /** The account handed out: name, secret. */
    public static final byte ACCOUNT = 1;
    /** A plain message dialog: text. */
    public static final byte MESSAGE = 2;
    // screens and dialogs (kinds 3 to 29)
    // the world (kinds 30 to 49)
    // the world state the tasks read (kinds 50 to 89)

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
        synchronized (received) {
            received.addElement(packet);
        }
    }

    /** Hands every queued frame to its entry, oldest first; a frame too short for its entry is dropped. */
    public void dispatch() {
        while (true) {
            DataStreams packet;
            synchronized (received) {
                if (received.isEmpty()) {
                    return;
                }
                packet = (DataStreams) received.elementAt(0);
                received.removeElementAt(0);
            }
            try {
                handle(packet.kind, packet.getInput());
            } catch (IOException e) {
                Counter.logError(e);
            }
        }
    }

    /** The entry of each kind; the keep-alive and unknown kinds are ignored. */
    void handle(byte kind, DataInputStream in) throws IOException {
        switch (kind) {
            case ACCOUNT:
                ArrayUtil.userName = in.readUTF();
                LayoutState.secret = in.readUTF();
                // the start menu shows its rows for the account when it is on screen
                if (main.GameCanvas.gameScreen instanceof MenuScreen3) {
                    GameCanvas.show(main.GameCanvas.gameScreen);
                }
                break;
            case MESSAGE:
                main.GameCanvas.showMessage(in.readUTF());
                break;
            // screens and dialogs
            // the world
            // the world state the tasks read
            default:
                break;
        }
    }
}
