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
    /** Map entered: node, zone, world (tile set 1 to 4, a byte), the map's record (bytes: width, height, cell count, cells). */
    public static final byte MAP = 30;
    /** A tile image that ImageTable asked for: id, image bytes. */
    public static final byte TILE_IMAGE = 31;
    /** An animation's image: slot (byte), image bytes. */
    public static final byte ANIMATION_IMAGE = 32;
    /** An animation's frame sequence: slot (short), sequence bytes. */
    public static final byte ANIMATION_SEQUENCE = 33;
    /** A ResourceCache image: id (short), image bytes (empty: there is none). */
    public static final byte RESOURCE = 34;
    /** A ResourceCache frame: id (short), frame bytes. */
    public static final byte FRAME = 35;
    /** A projectile: x, y, fixed (boolean), power (short), type, width, height, the id of the character it flies to. */
    public static final byte PROJECTILE = 36;
    /** A lightning line: x, y, colour, point count, then each point's x and y. */
    public static final byte LIGHTNING = 37;
    /** An animation: slot (short), x, y, repeat count (byte), seconds (short), flags. */
    public static final byte ANIMATION = 38;
    /** Sparkles: x, y, the id of the character they fly into (-1: they drift up). */
    public static final byte SPARKLES = 39;

    /**
     * Enters the map: the record goes to the node's slot and is read, and the worker loads the
     * world's images and cell flags, then shows the world screen.
     */
    private static void enterMap(int node, int zone, int world, byte[] record) throws IOException {
        GameState.map = node;
        GameState.zone = zone;
        TileMap.mode = world;
        TileMap.loadTileData(node, new java.io.ByteArrayInputStream(record));
        TileMap.loadTables();
        TileMap.loadImageSets();
        TileMap.loadImages();
        TileMap.loadIcons();
        TileMap.startWorker(world);
    }

    /** The player or the character on the map with the id; an unknown id drops the message. */
    private static Block2 character(int id) throws IOException {
        Block2 b = GameState.player != null && GameState.player.charId == id ? GameState.player : ArrayUtil.findModel(id);
        if (b == null) {
            throw new IOException("no character " + id);
        }
        return b;
    }

    private static void lightning(DataInputStream in) throws IOException {
        GameSettings start = new GameSettings(in.readInt(), in.readInt(), -1);
        int color = in.readInt();
        ItemList points = new ItemList();
        for (int n = in.readInt(); n > 0; n--) {
            points.addElement(new GameSettings(in.readInt(), in.readInt(), -1));
        }
        Pursuer.create(points, start, color);
    }

    private static void sparkles(int x, int y, int id) throws IOException {
        Utils.effects.addElement(id < 0 ? new Critter(x, y) : new Critter(x, y, character(id)));
    }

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
            case MAP:
                enterMap(in.readInt(), in.readInt(), in.readByte(), TextUtil.readBytes(in));
                break;
            case TILE_IMAGE:
                ImageTable.storeImage(in.readInt(), TextUtil.readBytes(in));
                break;
            case ANIMATION_IMAGE:
                Animation.putImage(in.readByte(), TextUtil.readBytes(in));
                break;
            case ANIMATION_SEQUENCE:
                Animation.cacheSequence(in.readShort(), TextUtil.readBytes(in));
                break;
            case RESOURCE:
                ResourceCache.storeImage(in.readShort(), TextUtil.readBytes(in));
                break;
            case FRAME:
                ResourceCache.getFrame(in.readShort()).loadFromBytes(TextUtil.readBytes(in));
                break;
            case PROJECTILE:
                Enemy.spawn(in.readInt(), in.readInt(), in.readBoolean(), in.readShort(), in.readInt(), in.readInt(), in.readInt(), character(in.readInt()));
                break;
            case LIGHTNING:
                lightning(in);
                break;
            case ANIMATION:
                Animation.startAnimation(in.readShort(), in.readInt(), in.readInt(), in.readByte(), in.readShort(), in.readInt());
                break;
            case SPARKLES:
                sparkles(in.readInt(), in.readInt(), in.readInt());
                break;
            // the world state the tasks read
            default:
                break;
        }
    }
}
