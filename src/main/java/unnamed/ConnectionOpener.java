/*
 * Opens a socket connection for a PacketConnection on its own thread and then sets up its streams
 * and worker threads. run starts a timeout thread first and marks the owner as connecting and
 * connected. It then opens the connection from the stored address, opens the output stream and
 * then the input stream, and starts the sender and receiver threads. Finally it records the
 * connect time, queues a packet of type -27, clears connecting and notifies the session. Any
 * exception disconnects the owner and reports failure to the session if there is one. Each static
 * helper forwards its call only when a condition on another class's state holds; otherwise it
 * returns null or does nothing.
 */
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
            // The timeout thread is started before the blocking Connector.open, so it is already
            // running while the open is pending.
            setTimeout(getOwner(this), new Thread(new DelayedStopper(this)));
            ScreenUtil.startThread(timeoutThread(getOwner(this)));
            // receiveTime starts at the current time; PacketReader updates it after each complete
            // packet.
            getOwner(this).receiveTime = StringPool.now();
            getOwner(this).connecting = true;
            getOwner(this).connected = true;

            // Connector.open returns a plain Connection, so any other kind fails this cast, and
            // the catch below turns that into a disconnect and failure notice.
            getOwner(this).socket = (SocketConnection) openConnection(addressOf(this));
            getOwner(this).outputStream = openOutput(GameUtil.getConnection(getOwner(this)));
            getOwner(this).inputStream = openInput(GameUtil.getConnection(getOwner(this)));

            // The threads wrap tasks the owner already holds, so the owner must have its sender
            // and reader tasks before run is called.
            setSender(getOwner(this), new Thread(senderTask(getOwner(this))));
            setReceiver(getOwner(this), new Thread(readerTask(getOwner(this))));

            ScreenUtil.startThread(senderThread(getOwner(this)));
            ScreenUtil.startThread(receiverThread(getOwner(this)));
            // PacketReader compares this time with now, so a drop within 500 ms of it counts as a
            // failed connect rather than a disconnect.
            setConnectTime(getOwner(this), StringPool.now());
            // Type -27 is the packet type that PacketReader handles by reading a cipher key
            // instead of dispatching it.
            sendPacket(getOwner(this), new DataStreams((byte) -27));
            // connecting stays true until every step above has succeeded; an exception skips this
            // line and goes to the catch.
            getOwner(this).connecting = false;
            ScreenUtil.notifyConnected(Counter.sessionOf(getOwner(this)));
        } catch (Exception e) {
            GameUtil.disconnect(getOwner(this));
            if (Counter.sessionOf(getOwner(this)) != null) {
                Counter.notifyFailed(Counter.sessionOf(getOwner(this)));
            }
        }
    }

    public static String addressOf(Object opener) {
        String result = null;
        if (ArrayUtil.mode() < 0) {
            result = ((ConnectionOpener) opener).address;
        }
        return result;
    }

    public static EventPump senderTask(Object connection) {
        EventPump result = null;
        if (ArrayUtil.mode() <= 0) {
            result = PacketConnection.getSenderTask((PacketConnection) connection);
        }
        return result;
    }

    public static PacketReader readerTask(Object connection) {
        PacketReader result = null;
        if (Counter.state() <= 0) {
            result = PacketConnection.getReaderTask((PacketConnection) connection);
        }
        return result;
    }

    public static Thread timeoutThread(Object connection) {
        Thread result = null;
        if (ArrayUtil.mode() <= 0) {
            result = PacketConnection.getTimeoutThread((PacketConnection) connection);
        }
        return result;
    }

    public static Thread senderThread(Object connection) {
        Thread result = null;
        if (ArrayUtil.mode() < 0) {
            result = PacketConnection.getSenderThread((PacketConnection) connection);
        }
        return result;
    }

    public static Thread receiverThread(Object connection) {
        Thread result = null;
        if (ScreenUtil.level() >= 0) {
            result = PacketConnection.getReceiverThread((PacketConnection) connection);
        }
        return result;
    }

    public static PacketConnection getOwner(Object opener) {
        PacketConnection result = null;
        if (GameUtil.level() > 0) {
            result = ((ConnectionOpener) opener).owner;
        }
        return result;
    }

    /**
     * Connector.open is called with the URL string only when Counter.state() is negative;
     * otherwise null is returned and nothing is opened.
     */
    public static Connection openConnection(Object url) throws IOException {
        Connection result = null;
        if (Counter.state() < 0) {
            result = Connector.open((String) url);
        }
        return result;
    }

    public static void setTimeout(Object connection, Object thread) {
        if (ScreenUtil.level() >= 0) {
            PacketConnection.setTimeoutThread((PacketConnection) connection, (Thread) thread);
        }
    }

    public static void setSender(Object connection, Object thread) {
        if (StringPool.level() > 0) {
            PacketConnection.setSenderThread((PacketConnection) connection, (Thread) thread);
        }
    }

    public static void setReceiver(Object connection, Object thread) {
        if (GameUtil.level() > 0) {
            PacketConnection.setReceiverThread((PacketConnection) connection, (Thread) thread);
        }
    }

    public static void setConnectTime(Object connection, long value) {
        if (StringDecoder.mode() < 0) {
            PacketConnection.setConnectTime((PacketConnection) connection, value);
        }
    }

    public static void sendPacket(Object connection, Object packet) {
        if (GameUtil.level() > 0) {
            PacketConnection.sendPacketFor((PacketConnection) connection, (DataStreams) packet);
        }
    }

    public static DataOutputStream openOutput(Object connection) throws IOException {
        DataOutputStream result = null;
        if (ScreenUtil.level() >= 0) {
            result = ((OutputConnection) connection).openDataOutputStream();
        }
        return result;
    }

    /**
     * The input stream needs ScreenUtil.level() strictly positive, while openOutput only needs it
     * to be at least zero.
     */
    public static DataInputStream openInput(Object connection) throws IOException {
        DataInputStream result = null;
        if (ScreenUtil.level() > 0) {
            result = ((InputConnection) connection).openDataInputStream();
        }
        return result;
    }
}
