/*
 * Stand-in for the game's server, which is not in this repository: a plain TCP listener on this
 * machine that speaks the wire format fixed by unnamed.PacketConnection, ConnectionOpener and
 * PacketReader. For each connection it reads the client's hello frame, sends a fresh key frame,
 * then reads the client's keyed frames and prints each request (its kind, its PacketWriter name
 * and its values), and sends an empty keep-alive frame every keepAliveMillis. Each line typed at
 * its console is sent to the newest client as one message: the kind, then its values in order,
 * each written as DataOutputStream writes it (see send(String)). The client's requests for images,
 * animations, resources and frames are answered with blank placeholder data (see answer). It has no
 * game logic.
 *
 * Start: java -cp target/classes standin.GameServer [port]   (or -Dstandin.port=PORT; default 7777)
 * The client is pointed at it with the URL socket://127.0.0.1:PORT (the stand-in prints it).
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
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
        new Thread(stand).start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                if (line.trim().length() > 0) {
                    stand.send(line);
                }
            } catch (Exception e) {
                System.out.println("not sent: " + e);
            }
        }
    }

    /**
     * Sends one console line to the newest client: the kind, then each value, written as
     * s:text (writeUTF; s:"two words", s: for an empty text), i:int, h:short, b:byte, z:boolean,
     * y:hex bytes or f:file (an int length and the bytes).
     */
    public void send(String line) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        Vector tokens = tokens(line);
        byte kind = Byte.parseByte((String) tokens.elementAt(0));
        for (int i = 1; i < tokens.size(); i++) {
            String token = (String) tokens.elementAt(i);
            String value = token.substring(2);
            switch (token.charAt(0)) {
                case 's': data.writeUTF(value); break;
                case 'i': data.writeInt(Integer.parseInt(value)); break;
                case 'h': data.writeShort(Short.parseShort(value)); break;
                case 'b': data.writeByte(Byte.parseByte(value)); break;
                case 'z': data.writeBoolean(Boolean.valueOf(value).booleanValue()); break;
                case 'y': writeBlock(data, hex(value)); break;
                case 'f': writeBlock(data, Files.readAllBytes(Paths.get(value))); break;
                default: throw new IOException("unknown value " + token);
            }
        }
        Link link = (Link) links.lastElement();
        link.send(kind, bytes.toByteArray());
        System.out.println("sent " + kind + " (" + bytes.size() + " bytes)");
    }

    private static void writeBlock(DataOutputStream data, byte[] block) throws IOException {
        data.writeInt(block.length);
        data.write(block);
    }

    private static byte[] hex(String text) {
        byte[] block = new byte[text.length() / 2];
        for (int i = 0; i < block.length; i++) {
            block[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return block;
    }

    /** The line split at spaces; a value in double quotes keeps its spaces. */
    private static Vector tokens(String line) {
        Vector tokens = new Vector();
        int i = 0;
        while (i < line.length()) {
            if (line.charAt(i) == ' ') {
                i++;
                continue;
            }
            int end = line.indexOf(' ', i);
            if (line.startsWith("\"", i + 2)) {
                int close = line.indexOf('"', i + 3);
                tokens.addElement(line.substring(i, i + 2) + line.substring(i + 3, close));
                end = close + 1;
            } else {
                tokens.addElement(line.substring(i, end < 0 ? line.length() : end));
            }
            i = end < 0 ? line.length() : end;
        }
        return tokens;
    }

    /** The values of each request kind as PacketWriter writes them: i int, u text, b byte, z boolean, y block, n a byte count of ints, * ints to the end. */
    private static final String[] FORMATS = {
        "1 ii", "2 i", "3 iii", "4 i", "5 i", "6 i", "7 u", "8 iii", "10 *", "11 i", "13 bnn",
        "20 ii", "21 i", "22 ii", "23 i", "24 ii", "27 i", "28 ii", "29 izz*", "30 uuu", "31 uii",
        "40 ii", "41 i", "42 iii", "43 i", "44 ii", "45 ii", "50 uui", "51 uii", "52 i", "53 i",
        "54 u", "55 i", "56 i", "58 y", "59 y", "60 y", "61 *", "62 *", "63 uu", "64 iii", "65 ui",
        "66 i", "67 ui", "68 i", "69 i", "70 u", "71 i", "72 i", "73 ii", "74 i", "75 ii", "77 u",
        "78 ui", "79 i", "80 i", "81 i"};

    /** A request as one line: its kind, its name among PacketWriter's kinds, and its values. */
    public static String describe(Frame frame) {
        StringBuffer line = new StringBuffer("request " + frame.kind);
        try {
            Field[] fields = Class.forName("unnamed.PacketWriter").getFields();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getType() == byte.class && fields[i].getByte(null) == frame.kind) {
                    line.append(' ').append(fields[i].getName());
                }
            }
            String format = "";
            for (int i = 0; i < FORMATS.length; i++) {
                if (FORMATS[i].startsWith(frame.kind + " ")) {
                    format = FORMATS[i].substring(FORMATS[i].indexOf(' ') + 1);
                }
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame.payload));
            for (int i = 0; i < format.length(); i++) {
                switch (format.charAt(i)) {
                    case 'i': line.append(' ').append(in.readInt()); break;
                    case 'u': line.append(" \"").append(in.readUTF()).append('"'); break;
                    case 'b': line.append(' ').append(in.readByte()); break;
                    case 'z': line.append(' ').append(in.readBoolean()); break;
                    case 'y': line.append(" [").append(in.readInt()).append(" bytes]"); break;
                    case 'n':
                        line.append(" [");
                        for (int n = in.readByte(); n > 0; n--) {
                            line.append(in.readInt()).append(n > 1 ? " " : "");
                        }
                        line.append(']');
                        break;
                    default:
                        while (in.available() >= 4) {
                            line.append(' ').append(in.readInt());
                        }
                }
            }
        } catch (Exception e) {
            line.append(" (").append(frame.payload.length).append(" bytes)");
        }
        return line.toString();
    }

    /** A blank placeholder image: a plain grey 24x24 PNG. */
    private static byte[] placeholder() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 24 * 24; i++) {
            image.setRGB(i % 24, i / 24, 0x808080);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Values written as DataOutputStream writes them: 'b' byte, 'h' short, each paired with its value. */
    private static byte[] record(String types, int[] values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        for (int i = 0; i < values.length; i++) {
            if (types.charAt(i) == 'b') data.writeByte(values[i]); else data.writeShort(values[i]);
        }
        return bytes.toByteArray();
    }

    /**
     * Answers a request for art (the kinds of unnamed.PacketWriter) with the message of
     * unnamed.Session that carries it, holding blank placeholder data of the right shape: a plain
     * image for a tile image (43 -> 31), an animation's image (40 part 0 -> 32) and a resource
     * (44 -> 34); for an animation's sequence (40 part 1 -> 33) one frame showing the whole image;
     * for a frame (45 -> 35) one 24x24 tile and no entries. Other requests get no answer.
     */
    public void answer(Link link, Frame frame) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame.payload));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        byte kind;
        if (frame.kind == 40 && in.readInt() == 0) {
            kind = 32;
            data.writeByte(in.readInt());
            writeBlock(data, placeholder());
        } else if (frame.kind == 40) {
            kind = 33;
            data.writeShort(in.readInt());
            // quads: 1, (skipped byte, x, y, width, height); frames: 1, (1 entry: x, y, quad); codes: 1, (0)
            writeBlock(data, record("bbhhhhhbhhbhh", new int[] {1, 0, 0, 0, 24, 24, 1, 1, 0, 0, 0, 1, 0}));
        } else if (frame.kind == 43) {
            kind = 31;
            data.writeInt(in.readInt());
            writeBlock(data, placeholder());
        } else if (frame.kind == 44 || frame.kind == 45) {
            in.readInt();
            kind = (byte) (frame.kind == 44 ? 34 : 35);
            data.writeShort(in.readInt());
            // tiles: 1, (skipped, left, top, right, bottom); frames: 1, (0 entries); attributes: 1, (0);
            // a skipped byte; three empty blocks; three offsets
            writeBlock(data, frame.kind == 44 ? placeholder()
                    : record("bhhhhhhbhhbbbbbbb", new int[] {1, 0, 0, 0, 24, 24, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0}));
        } else {
            return;
        }
        link.send(kind, bytes.toByteArray());
        System.out.println("answered " + frame.kind + " with " + kind + " (" + bytes.size() + " bytes)");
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
                    System.out.println(describe(frame));
                    owner.answer(this, frame);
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
