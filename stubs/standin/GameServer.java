/*
 * Stand-in for the game's server, which is not in this repository: a plain TCP listener on this
 * machine that speaks the wire format fixed by unnamed.PacketConnection, ConnectionOpener and
 * PacketReader. For each connection it reads the client's hello frame, sends a fresh key frame,
 * then reads the client's keyed frames and sends each one back as it came (kind and payload), and
 * sends an empty keep-alive frame every keepAliveMillis. It has no game logic.
 *
 * Start: java -cp target/classes standin.GameServer [port]   (or -Dstandin.port=PORT; default 7777)
 * The client is pointed at it with the URL socket://127.0.0.1:PORT (the stand-in prints it).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;
import java.util.Vector;

public class GameServer implements Runnable {
    /** The kind of the key frame (sent first, unkeyed) and of the client's hello. */
    public static final byte KEY = -27;
    /** The kind that wraps a server frame with a 4-byte length. */
    public static final byte BIG = -32;
    /** The kind whose client frames carry a plain 4-byte length. */
    public static final byte LONG = -31;
    /** The kind of the keep-alive frame. */
    public static final byte KEEP_ALIVE = 0;

    public final ServerSocket server;
    /** n, the number of key bytes in the key frame (1 to 127). */
    public int keyLength = 8;
    public long keepAliveMillis = 60000L;
    /** Every frame read from a client after its hello, oldest first. */
    public final Vector received = new Vector();
    /** Every connection accepted, oldest first. */
    public final Vector links = new Vector();
    private final Random random = new Random();

    public GameServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public String url() {
        return "socket://127.0.0.1:" + server.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 7777).intValue();
        GameServer stand = new GameServer(port);
        System.out.println("stand-in game server on " + stand.url());
        stand.run();
    }

    /** Accepts connections until the server socket is closed. */
    public void run() {
        try {
            while (true) {
                Socket socket = server.accept();
                Link link = new Link(this, socket);
                links.addElement(link);
                Thread thread = new Thread(link);
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    public void close() throws IOException {
        server.close();
    }

    /** A frame as the client sent it, unscrambled. */
    public static final class Frame {
        public final byte kind;
        public final byte[] payload;

        public Frame(byte kind, byte[] payload) {
            this.kind = kind;
            this.payload = payload;
        }
    }

    /** One client connection with its own key and one key index per direction. */
    public static class Link implements Runnable {
        public final GameServer owner;
        public final Socket socket;
        public final DataInputStream in;
        public final DataOutputStream out;
        public byte[] key;
        private int readIndex;
        private int writeIndex;

        public Link(GameServer owner, Socket socket) throws IOException {
            this.owner = owner;
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        public void run() {
            try {
                readPlainFrame();
                byte[] raw = new byte[owner.keyLength];
                owner.random.nextBytes(raw);
                sendKey(raw);
                startKeepAlive();
                while (true) {
                    Frame frame = readFrame();
                    owner.received.addElement(frame);
                    send(frame.kind, frame.payload);
                }
            } catch (IOException e) {
                // the client has gone
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        private void startKeepAlive() {
            Thread thread = new Thread() {
                public void run() {
                    try {
                        while (!socket.isClosed()) {
                            Thread.sleep(owner.keepAliveMillis);
                            send(KEEP_ALIVE, new byte[0]);
                        }
                    } catch (Exception e) {
                        // closed
                    }
                }
            };
            thread.setDaemon(true);
            thread.start();
        }

        /** A frame before the key: kind, 4-byte length, payload. */
        public Frame readPlainFrame() throws IOException {
            byte kind = in.readByte();
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            return new Frame(kind, payload);
        }

        /** Sends an unkeyed frame: kind, 4-byte length, payload (what the client reads before the key). */
        public synchronized void sendPlain(byte kind, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(frame);
            data.writeByte(kind);
            data.writeInt(payload.length);
            data.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }

        /** Sends the key frame for the raw bytes and keys this link: K[i] = b0 ^ ... ^ bi. */
        public synchronized void sendKey(byte[] raw) throws IOException {
            byte[] payload = new byte[raw.length + 1];
            payload[0] = (byte) raw.length;
            System.arraycopy(raw, 0, payload, 1, raw.length);
            sendPlain(KEY, payload);
            key = new byte[raw.length];
            for (int i = 0; i < raw.length; i++) {
                key[i] = (byte) (i == 0 ? raw[0] : key[i - 1] ^ raw[i]);
            }
        }

        private int unscramble(int b) {
            int value = (b ^ key[readIndex]) & 255;
            readIndex = (readIndex + 1) % key.length;
            return value;
        }

        private int scramble(int b) {
            int value = (b ^ key[writeIndex]) & 255;
            writeIndex = (writeIndex + 1) % key.length;
            return value;
        }

        /** A keyed client frame: kind, 2-byte keyed length (plain 4-byte for -31), payload. */
        public Frame readFrame() throws IOException {
            byte kind = (byte) unscramble(in.readUnsignedByte());
            int length;
            if (kind == LONG) {
                length = in.readInt();
            } else {
                length = unscramble(in.readUnsignedByte()) << 8;
                length |= unscramble(in.readUnsignedByte());
            }
            byte[] payload = new byte[length];
            in.readFully(payload);
            for (int i = 0; i < length; i++) {
                payload[i] = (byte) unscramble(payload[i]);
            }
            return new Frame(kind, payload);
        }

        /** A keyed frame to the client; over 65535 bytes it goes inside a -32 frame with a 4-byte length. */
        public synchronized void send(byte kind, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            if (payload.length > 65535) {
                frame.write(scramble(BIG));
                frame.write(scramble(kind));
                for (int shift = 24; shift >= 0; shift -= 8) {
                    frame.write(scramble(payload.length >> shift));
                }
            } else {
                frame.write(scramble(kind));
                frame.write(scramble(payload.length >> 8));
                frame.write(scramble(payload.length));
            }
            for (int i = 0; i < payload.length; i++) {
                frame.write(scramble(payload[i]));
            }
            out.write(frame.toByteArray());
            out.flush();
        }
    }
}
