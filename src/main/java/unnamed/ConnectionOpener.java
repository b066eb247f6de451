package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import main.GameUtil;
import main.ScreenUtil;
import main.StringDecoder;

final class ConnectionOpener implements Runnable {

    final PacketConnection owner;
    private final String address;

    ConnectionOpener(PacketConnection owner, String address) {
        this.owner = owner;
        this.address = address;
    }

    @Override
    public final void run() {
        try {
            setReceiver(getOwner(this), new Thread(new DelayedStopper(this)));
            ScreenUtil.startThread(receiverThread(getOwner(this)));
            getOwner(this).startTime = StringPool.now();
            getOwner(this).initialized = true;
            getOwner(this).connected = true;

            getOwner(this).socket = (SocketConnection) openConnection(addressOf(this));
            getOwner(this).outputStream = openOutput(GameUtil.getConnection(getOwner(this)));
            getOwner(this).inputStream = openInput(GameUtil.getConnection(getOwner(this)));

            PacketConnection senderOwner = getOwner(this);
            setKeepAlive(senderOwner, new Thread(senderTask(getOwner(this))));

            PacketConnection readerOwner = getOwner(this);
            setWatchdog(readerOwner, new Thread(readerTask(getOwner(this))));

            ScreenUtil.startThread(keepAliveThread(getOwner(this)));
            ScreenUtil.startThread(watchdogThread(getOwner(this)));
            setLastActive(getOwner(this), StringPool.now());
            sendPacket(getOwner(this), new DataStreams((byte) -27));
            getOwner(this).initialized = false;
            ScreenUtil.notifyConnected(Counter.sessionOf(getOwner(this)));
        } catch (Exception e) {
            GameUtil.disconnect(getOwner(this));
            if (Counter.sessionOf(getOwner(this)) != null) {
                Counter.notifyFailed(Counter.sessionOf(getOwner(this)));
            }
        }
    }

    public static String addressOf(Object obj) {
        String result = null;
        if (ArrayUtil.mode() < 0) {
            result = ((ConnectionOpener) obj).address;
        }
        return result;
    }

    public static EventPump senderTask(Object obj) {
        EventPump result = null;
        if (ArrayUtil.mode() <= 0) {
            result = PacketConnection.getSenderTask((PacketConnection) obj);
        }
        return result;
    }

    public static PacketReader readerTask(Object obj) {
        PacketReader result = null;
        if (Counter.state() <= 0) {
            result = PacketConnection.getReaderTask((PacketConnection) obj);
        }
        return result;
    }

    public static Thread receiverThread(Object obj) {
        Thread result = null;
        if (ArrayUtil.mode() <= 0) {
            result = PacketConnection.getReceiverThread((PacketConnection) obj);
        }
        return result;
    }

    public static Thread keepAliveThread(Object obj) {
        Thread result = null;
        if (ArrayUtil.mode() < 0) {
            result = PacketConnection.getKeepAliveThread((PacketConnection) obj);
        }
        return result;
    }

    public static Thread watchdogThread(Object obj) {
        Thread result = null;
        if (ScreenUtil.level() >= 0) {
            result = PacketConnection.getWatchdogThread((PacketConnection) obj);
        }
        return result;
    }

    public static PacketConnection getOwner(Object obj) {
        PacketConnection result = null;
        if (GameUtil.level() > 0) {
            result = ((ConnectionOpener) obj).owner;
        }
        return result;
    }

    public static Connection openConnection(Object obj) throws IOException {
        Connection result = null;
        if (Counter.state() < 0) {
            result = Connector.open((String) obj);
        }
        return result;
    }

    public static void setReceiver(Object obj, Object thread) {
        if (ScreenUtil.level() >= 0) {
            PacketConnection.setReceiverThread((PacketConnection) obj, (Thread) thread);
        }
    }

    public static void setKeepAlive(Object obj, Object thread) {
        if (StringPool.level() > 0) {
            PacketConnection.setKeepAliveThread((PacketConnection) obj, (Thread) thread);
        }
    }

    public static void setWatchdog(Object obj, Object thread) {
        if (GameUtil.level() > 0) {
            PacketConnection.setWatchdogThread((PacketConnection) obj, (Thread) thread);
        }
    }

    public static void setLastActive(Object obj, long value) {
        if (StringDecoder.mode() < 0) {
            PacketConnection.setLastActivity((PacketConnection) obj, value);
        }
    }

    public static void sendPacket(Object obj, Object packet) {
        if (GameUtil.level() > 0) {
            PacketConnection.sendPacketFor((PacketConnection) obj, (DataStreams) packet);
        }
    }

    public static DataOutputStream openOutput(Object obj) throws IOException {
        DataOutputStream result = null;
        if (ScreenUtil.level() >= 0) {
            result = ((OutputConnection) obj).openDataOutputStream();
        }
        return result;
    }

    public static DataInputStream openInput(Object obj) throws IOException {
        DataInputStream result = null;
        if (ScreenUtil.level() > 0) {
            result = ((InputConnection) obj).openDataInputStream();
        }
        return result;
    }
}
