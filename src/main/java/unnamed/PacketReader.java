/*
 * Reads framed packets from the owner's input stream while the connection reports connected, and
 * passes each packet on. A frame starts with a type byte. Type -32 is followed by the real type
 * and a four-byte big-endian length. Other types are followed by a two-byte length when a key is
 * active, or by a length that ActionSender.readLength parses when it is not. Once keyed, header
 * and payload bytes go through the owner's unscrambleByte. The payload buffer grows as data
 * arrives, and traffic totals and a size text are updated along the way. Type -27 packets install
 * the cipher key, and other packets go to StringPool.dispatch. Any exception ends the loop; if
 * still connected, the streams are closed and the session is notified.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

final class PacketReader implements Runnable {

    private static final short[] encodedTable = {2054, 678, 655};
    private PacketConnection owner;

    PacketReader(PacketConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            while (ArrayUtil.isConnected(getOwner(this))) {
                byte type = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                // Before the first -27 packet sets a key, bytes are used exactly as read.
                if (isKeyed(getOwner(this))) {
                    type = unscrambleByte(getOwner(this), type);
                }

                int payloadLen;
                byte payloadType;
                // -32 marks the extended header with a separate type byte and a four-byte length.
                if (type == -32) {
                    payloadType = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                    if (isKeyed(getOwner(this))) {
                        payloadType = unscrambleByte(getOwner(this), payloadType);
                    }

                    // These four bytes go through unscrambleByte whether or not isKeyed holds;
                    // they are combined most significant first, so 0,0,1,0 gives 256.
                    payloadLen = (unscrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255) << 24 | (unscrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255) << 16 | (unscrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255) << 8 | unscrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255;
                } else if (isKeyed(getOwner(this))) {
                    // Both length bytes are read high first and then unscrambled, so 0x01,0x02
                    // gives 258.
                    byte lenHigh = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                    byte lenLow = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                    payloadType = type;
                    payloadLen = (unscrambleByte(getOwner(this), lenHigh) & 255) << 8 | unscrambleByte(getOwner(this), lenLow) & 255;
                } else {
                    payloadLen = ActionSender.readLength(ActionSender.getInputStream(getOwner(this)));
                    payloadType = type;
                }

                // A four-byte length with its top bit set comes out negative and is rejected here;
                // the IOException ends the reader through the catch.
                if (payloadLen < 0) {
                    throw new IOException();
                }

                // the buffer grows with the data actually received
                byte[] payload = new byte[Math.min(payloadLen, 65536)];
                int bytesReadTotal = 0;
                int bytesReceived = 0;

                // Reading stops at end of stream (-1) or once the full length is in.
                while (bytesReceived != -1 && bytesReadTotal < payloadLen) {
                    if (bytesReadTotal == payload.length) {
                        // A full buffer doubles, capped at payloadLen, with the product taken in
                        // long so it cannot overflow; for 200000 bytes the size goes 65536,
                        // 131072, 200000.
                        byte[] grown = new byte[(int) Math.min(payloadLen, payload.length * 2L)];
                        System.arraycopy(payload, 0, grown, 0, bytesReadTotal);
                        payload = grown;
                    }
                    // Only the unused tail of the current buffer is offered to the read.
                    bytesReceived = StringPool.readInto(ActionSender.getInputStream(getOwner(this)), payload, bytesReadTotal, payload.length - bytesReadTotal);
                    if (bytesReceived > 0) {
                        bytesReadTotal += bytesReceived;

                        PacketConnection conn = getOwner(this);
                        // On the first chunk of a packet (the running total equals this chunk) 5
                        // more bytes are counted, so the extra is added once per packet.
                        conn.receivedBytes = Counter.receivedBytesOf(conn) + bytesReceived + (bytesReadTotal == bytesReceived ? 5 : 0);

                        int totalBytes = Counter.receivedBytesOf(getOwner(this)) + Counter.sentBytesOf(getOwner(this));

                        StringBuffer sizeText = new StringBuffer(ScreenUtil.toText(totalBytes / 1024));
                        short[] table = getEncodedTable();
                        int key = safeInt(ActionSender.tagA());
                        int offset = safeInt(LayoutState.offsetA());
                        int length = safeInt(LayoutState.offsetB());

                        sizeText = ScreenUtil.append(sizeText, decodeString(table, 0x1abd87 ^ offset, 0x1ac9e4 ^ length, 0x1aca2e ^ key));

                        // The second figure is the remainder in tenths of a kilobyte; 3500 bytes
                        // gives 3 and 428 / 102 = 4.
                        sizeText = Counter.appendProgress(sizeText, totalBytes % 1024 / 102);
                        short[] endTable = getEncodedTable();
                        int endKey = safeInt(LayoutState.offsetC());
                        int endOffset = safeInt(ScreenUtil.labelIndex());
                        int endLength = safeInt(ActionSender.tagB());

                        getOwner(this).trafficText = Counter.buildString(ScreenUtil.append(sizeText, decodeAlternate(
                                endTable,
                                0x1aabc0 ^ endOffset,
                                0x1ab683 ^ endLength,
                                0x1aac13 ^ endKey
                        )));
                    }
                }

                // End of stream before payloadLen bytes arrived is treated as an error.
                if (bytesReadTotal < payloadLen) {
                    throw new EOFException();
                }

                // payload.length equals payloadLen here, because the buffer only ever grows to
                // exactly that size.
                if (isKeyed(getOwner(this))) {
                    int i = 0;

                    while (true) {
                        if (i >= payload.length) {
                            break;
                        }

                        payload[i] = unscrambleByte(getOwner(this), payload[i]);
                        ++i;
                    }
                }

                // receiveTime is updated only after a whole packet has been read and unscrambled.
                getOwner(this).receiveTime = StringPool.now();
                DataStreams packet = new DataStreams(payloadType, payload);
                if (StringPool.typeOf(packet) == -27) {
                    readBody(this, packet);
                } else {
                    StringPool.dispatch(Counter.sessionOf(getOwner(this)), packet);
                }
            }
        } catch (Exception e) {
            // The error is reported only when the owner still counts as connected.
            if (ArrayUtil.isConnected(getOwner(this))) {
                if (GameUtil.getConnection(getOwner(this)) != null) {
                    LayoutState.closeStreams(getOwner(this));
                }

                if (Counter.sessionOf(getOwner(this)) != null) {
                    // A drop within 500 ms of the connect time is reported as a failed connect; a
                    // later drop is reported as a disconnect.
                    if (StringPool.now() - connectTimeOf(getOwner(this)) > 500) {
                        GameUtil.notifyDisconnected(Counter.sessionOf(getOwner(this)));
                    } else {
                        Counter.notifyFailed(Counter.sessionOf(getOwner(this)));
                    }
                }
            }
        }
    }

    /**
     * The first payload byte gives the key length; it is a signed byte, so a key can have at most
     * 127 bytes.
     */
    private void readPacketBody(DataStreams packet) throws IOException {
        byte length = ScreenUtil.readByte(GameUtil.getPayload(packet));
        getOwner(this).cipherKey = new byte[length];

        for (int i = 0; i < length; ++i) {
            LayoutState.cipherKeyOf(getOwner(this))[i] = ScreenUtil.readByte(GameUtil.getPayload(packet));
        }

        // each byte is chained with the one before it
        for (int i = 0; i < LayoutState.cipherKeyOf(getOwner(this)).length - 1; ++i) {
            // Each byte is XORed in place with the already-chained previous byte, so a raw key
            // 1,2,4 becomes 1,3,7.
            byte[] pending = LayoutState.cipherKeyOf(getOwner(this));
            int next = i + 1;
            pending[next] = (byte) (pending[next] ^ LayoutState.cipherKeyOf(getOwner(this))[i]);
        }

        // The keyed flag is set only after chaining, so unscrambleByte never runs with a partly
        // built key.
        setKeyed(getOwner(this), true);
    }

    public static int safeInt(Object value) {
        int result = 0;
        if (GameUtil.level() >= 0) {
            result = GameUtil.intOf(value);
        }
        return result;
    }

    public static String decodeString(Object table, int offset, int length, int key) {
        String result = null;
        if (LayoutState.level() <= 0) {
            result = StringDecoder.decode((short[]) table, offset, length, key);
        }
        return result;
    }

    public static String decodeAlternate(Object table, int offset, int length, int key) {
        String result = null;
        if (StringDecoder.mode() < 0) {
            result = ArrayUtil.decodeAlt((short[]) table, offset, length, key);
        }
        return result;
    }

    public static PacketConnection getOwner(Object reader) {
        PacketConnection result = null;
        if (ScreenUtil.level() > 0) {
            result = ((PacketReader) reader).owner;
        }
        return result;
    }

    /**
     * The table is returned only when LayoutState.level() is negative; otherwise the result is
     * null.
     */
    public static short[] getEncodedTable() {
        short[] result = null;
        if (LayoutState.level() < 0) {
            result = encodedTable;
        }
        return result;
    }

    public static boolean isKeyed(Object connection) {
        boolean result = false;
        if (LayoutState.level() <= 0) {
            result = PacketConnection.isKeyed((PacketConnection) connection);
        }
        return result;
    }

    public static void setKeyed(Object connection, boolean value) {
        if (GameUtil.level() > 0) {
            PacketConnection.setKeyed((PacketConnection) connection, value);
        }
    }

    public static long connectTimeOf(Object connection) {
        long result = 0L;
        if (StringPool.level() >= 0) {
            result = PacketConnection.getConnectTime((PacketConnection) connection);
        }
        return result;
    }

    /**
     * Returns 0 unless ScreenUtil.level() is positive; the stream read in run relies on this
     * value.
     */
    public static byte unscrambleByte(Object connection, byte value) {
        byte result = 0;
        if (ScreenUtil.level() > 0) {
            result = PacketConnection.unscrambleByte((PacketConnection) connection, value);
        }
        return result;
    }

    /**
     * Reads the key only when StringPool.level() is positive; otherwise the -27 packet is dropped
     * without effect.
     */
    public static void readBody(Object reader, Object packet) throws IOException {
        if (StringPool.level() > 0) {
            ((PacketReader) reader).readPacketBody((DataStreams) packet);
        }
    }
}
