package unnamed;

import java.io.EOFException;
import java.io.IOException;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

final class PacketReader implements Runnable {

    private static final short[] xorKeys = {2054, 678, 655};
    private PacketConnection owner;

    PacketReader(PacketConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            while (ArrayUtil.isConnected(getOwner(this))) {
                byte type = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                if (PacketReader.isShutdown(getOwner(this))) {
                    type = scrambleByte(getOwner(this), type);
                }

                int payloadLen;
                byte payloadType;
                if (type == -32) {
                    payloadType = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                    if (PacketReader.isShutdown(getOwner(this))) {
                        payloadType = scrambleByte(getOwner(this), payloadType);
                    }

                    payloadLen = (scrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255) << 24 | (scrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255) << 16 | (scrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255) << 8 | scrambleByte(getOwner(this), ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)))) & 255;
                } else if (PacketReader.isShutdown(getOwner(this))) {
                    byte lenHigh = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                    byte lenLow = ScreenUtil.readByte(ActionSender.getInputStream(getOwner(this)));
                    payloadType = type;
                    payloadLen = (scrambleByte(getOwner(this), lenHigh) & 255) << 8 | scrambleByte(getOwner(this), lenLow) & 255;
                } else {
                    payloadLen = ActionSender.readLength(ActionSender.getInputStream(getOwner(this)));
                    payloadType = type;
                }

                if (payloadLen < 0) {
                    throw new IOException();
                }

                // the buffer grows with the data actually received
                byte[] payload = new byte[Math.min(payloadLen, 65536)];
                int bytesReadTotal = 0;
                int bytesReceived = 0;

                while (bytesReceived != -1 && bytesReadTotal < payloadLen) {
                    if (bytesReadTotal == payload.length) {
                        byte[] grown = new byte[(int) Math.min((long) payloadLen, (long) payload.length * 2L)];
                        System.arraycopy(payload, 0, grown, 0, bytesReadTotal);
                        payload = grown;
                    }
                    bytesReceived = StringPool.readInto(ActionSender.getInputStream(getOwner(this)), payload, bytesReadTotal, payload.length - bytesReadTotal);
                    if (bytesReceived > 0) {
                        bytesReadTotal += bytesReceived;

                        PacketConnection conn = getOwner(this);
                        conn.frameCount = Counter.frameBase(conn) + bytesReceived + (bytesReadTotal == bytesReceived ? 5 : 0);

                        int totalDownloaded = Counter.frameBase(getOwner(this)) + Counter.frameSize(getOwner(this));
                        PacketConnection owner2 = getOwner(this);

                        StringBuffer sizeText = new StringBuffer(ScreenUtil.toText(totalDownloaded / 1024));
                        short[] xkeysA = getXorKeys();
                        int tagBValue = safeInt(ActionSender.tagA());
                        int offsetBValue = safeInt(LayoutState.offsetA());
                        int offsetCValue = safeInt(LayoutState.offsetB());

                        sizeText = ScreenUtil.append(sizeText, decodeString(xkeysA, 0x1abd87 ^ offsetBValue, 0x1ac9e4 ^ offsetCValue, 0x1aca2e ^ tagBValue));

                        sizeText = Counter.appendProgress(sizeText, totalDownloaded % 1024 / 102);
                        short[] xkeysB = getXorKeys();
                        int tagDValue = safeInt(LayoutState.offsetC());
                        int tagCValue = safeInt(ScreenUtil.labelIndex());
                        int offsetDValue = safeInt(ActionSender.tagB());

                        owner2.endpoint = Counter.buildString(ScreenUtil.append(sizeText, decodeAlternate(
                                xkeysB,
                                0x1aabc0 ^ tagCValue,
                                0x1ab683 ^ offsetDValue,
                                0x1aac13 ^ tagDValue
                        )));
                    }
                }

                if (bytesReadTotal < payloadLen) {
                    throw new EOFException();
                }

                if (PacketReader.isShutdown(getOwner(this))) {
                    int i = 0;

                    while (true) {
                        if (i >= payload.length) {
                            break;
                        }

                        payload[i] = scrambleByte(getOwner(this), payload[i]);
                        ++i;
                    }
                }

                getOwner(this).startTime = StringPool.now();
                DataStreams packet = new DataStreams(payloadType, payload);
                if (StringPool.typeOf(packet) == -27) {
                    readBody(this, packet);
                } else {
                    StringPool.dispatch(Counter.sessionOf(getOwner(this)), packet);
                }
            }
        } catch (Exception e) {
            if (ArrayUtil.isConnected(getOwner(this))) {
                if (GameUtil.getConnection(getOwner(this)) != null) {
                    LayoutState.closeStreams(getOwner(this));
                }

                if (Counter.sessionOf(getOwner(this)) != null) {
                    if (StringPool.now() - lastActivityOf(getOwner(this)) > 500) {
                        GameUtil.notifyDisconnected(Counter.sessionOf(getOwner(this)));
                    } else {
                        Counter.notifyFailed(Counter.sessionOf(getOwner(this)));
                    }
                }
            }
        }
    }

    private void readPacketBody(DataStreams packet) throws IOException {
        byte length = ScreenUtil.readByte(GameUtil.getPayload(packet));
        getOwner(this).pendingData = new byte[length];

        for (int i = 0; i < length; ++i) {
            LayoutState.pendingOf(getOwner(this))[i] = ScreenUtil.readByte(GameUtil.getPayload(packet));
        }

        // each byte is chained with the one before it
        for (int i = 0; i < LayoutState.pendingOf(getOwner(this)).length - 1; ++i) {
            byte[] pending = LayoutState.pendingOf(getOwner(this));
            int next = i + 1;
            pending[next] = (byte) (pending[next] ^ LayoutState.pendingOf(getOwner(this))[i]);
        }

        setShutdownFlag(getOwner(this), true);
    }

    public static int safeInt(Object obj) {
        int result = 0;
        if (GameUtil.level() >= 0) {
            result = GameUtil.intOf(obj);
        }
        return result;
    }

    public static String decodeString(Object obj, int key1, int key2, int key3) {
        String result = null;
        if (LayoutState.level() <= 0) {
            result = StringDecoder.decode((short[]) obj, key1, key2, key3);
        }
        return result;
    }

    public static String decodeAlternate(Object obj, int key1, int key2, int key3) {
        String result = null;
        if (StringDecoder.mode() < 0) {
            result = ArrayUtil.decodeAlt((short[]) obj, key1, key2, key3);
        }
        return result;
    }

    public static PacketConnection getOwner(Object obj) {
        PacketConnection result = null;
        if (ScreenUtil.level() > 0) {
            result = ((PacketReader) obj).owner;
        }
        return result;
    }

    public static short[] getXorKeys() {
        short[] result = null;
        if (LayoutState.level() < 0) {
            result = xorKeys;
        }
        return result;
    }

    public static boolean isShutdown(Object obj) {
        boolean result = false;
        if (LayoutState.level() <= 0) {
            result = PacketConnection.isShutdown((PacketConnection) obj);
        }
        return result;
    }

    public static void setShutdownFlag(Object obj, boolean value) {
        if (GameUtil.level() > 0) {
            PacketConnection.setShutdown((PacketConnection) obj, value);
        }
    }

    public static long lastActivityOf(Object obj) {
        long result = 0L;
        if (StringPool.level() >= 0) {
            result = PacketConnection.getLastActivity((PacketConnection) obj);
        }
        return result;
    }

    public static byte scrambleByte(Object obj, byte value) {
        byte result = 0;
        if (ScreenUtil.level() > 0) {
            result = PacketConnection.scrambleByteFor((PacketConnection) obj, value);
        }
        return result;
    }

    public static void readBody(Object obj, Object packet) throws IOException {
        if (StringPool.level() > 0) {
            ((PacketReader) obj).readPacketBody((DataStreams) packet);
        }
    }
}
