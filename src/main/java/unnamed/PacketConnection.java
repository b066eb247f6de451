/*
 * Manages one socket connection to the game server: connect builds the address and starts a
 * ConnectionOpener thread, and outgoing packets go through enqueue into the EventPump before
 * writePacket puts them on the output stream. Each packet is written as a kind byte, a length and
 * a payload; once keyed is set, each of these bytes is XORed with cipherKey through scrambleByte.
 * Received bytes use unscrambleByte with a separate position in the same key. reset clears the
 * flags and key positions, closes the socket and streams, and stops the timeout, connect, sender
 * and receiver threads. The static lock lets sleepSafely wait until wakeUp notifies it or the time
 * runs out.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class PacketConnection implements Buffer {
   /**
    * Source of the text pieces that connect joins into the connection address. connect passes it
    * to the decode helpers together with values it computes at call time.
    */
   private static final short[] encodedTable = {
      826, 806, 810, 802, 812, 829, 883, 870, 870, 2311, 2040, 1962, 1965, 1975, 1958, 1969, 1957, 1954, 1952, 1958, 2046, 1972,
      1962, 1957, 1962, 1670, 1753, 1752, 1739, 1748, 1758, 1752, 1742, 1748, 1753, 1752, 1664, 1737, 1743, 1736, 1752
   };
   /**
    * Shared monitor for every instance: sleepSafely waits on it and wakeUp notifies it. It is
    * created in the static block below.
    */
   private static Object lock;
   /**
    * Created with each instance; enqueue hands packets to this task instead of writing them
    * directly.
    */
   private EventPump senderTask = new EventPump(this);
   private PacketReader readerTask = new PacketReader(this);
   /**
    * Thread handles that reset stops, if they are still alive, and sets to null.
    */
   private Thread connectThread;
   private Thread timeoutThread;
   private Thread senderThread;
   private Thread receiverThread;
   /**
    * Once true, writePacket passes the kind, the two-byte length and the payload through
    * scrambleByte. connect and reset set it back to false.
    */
   private boolean keyed;
   /**
    * Positions in cipherKey for incoming and outgoing bytes; after each byte the position is
    * advanced and wrapped back below the key length.
    */
   private byte receiveIndex;
   private byte sendIndex;
   private long connectTime;
   public static PacketConnection instance = new PacketConnection();
   public DataOutputStream outputStream;
   public DataInputStream inputStream;
   public Session session = new Session();
   public SocketConnection socket;
   public boolean connected;
   public boolean connecting;
   /**
    * Advanced by writePacket after each successful write: the payload length plus 5, or just 5
    * when there is no payload.
    */
   public int sentBytes;
   public int receivedBytes;
   public long receiveTime;
   public byte[] cipherKey = null;
   public String trafficText = ByteUtil.defaultEndpoint();
   /**
    * Set by connect only when it actually starts a new connect thread.
    */
   public static String host;
   public static int port;
   public static byte connectionType;
   /**
    * Set to true by start just before it launches the Heartbeat thread.
    */
   public static boolean workerRunning;

   static {
      lock = new Object();
   }

   // XORs the byte with cipherKey, cycling through the key
   private byte scrambleByte(byte value) {
      byte[] key = LayoutState.getCipherKey(this);
      // The position is read before it is advanced, so the XOR uses key[position] and the
      // following byte uses the next key slot.
      byte position = getSendIndex(this);
      this.sendIndex = (byte)(position + 1);
      // The key must be non-null and hold at least one byte before anything is scrambled;
      // otherwise the array access throws.
      byte result = (byte)((key[position] & 255) ^ value & 255);
      // Wrap example: with a 4-byte key and position 3, sendIndex becomes 4, then 4 % 4 = 0, so
      // the fifth byte uses key[0] again.
      if (getSendIndex(this) >= LayoutState.getCipherKey(this).length) {
         this.sendIndex = (byte)(getSendIndex(this) % LayoutState.getCipherKey(this).length);
      }

      return result;
   }

   // For received bytes: the same XOR as scrambleByte, but advances receiveIndex instead of sendIndex
   static byte unscrambleByte(PacketConnection connection, byte value) {
      byte[] key = LayoutState.getCipherKey(connection);
      byte position = getReceiveIndex(connection);
      // This counter is separate from sendIndex, so the two walk the same key independently.
      // reset() sets both back to 0.
      connection.receiveIndex = (byte)(position + 1);
      byte result = (byte)((key[position] & 255) ^ value & 255);
      // Wraps in the same way as scrambleByte, so both sides cycle through the whole key.
      if (getReceiveIndex(connection) >= LayoutState.getCipherKey(connection).length) {
         connection.receiveIndex = (byte)(getReceiveIndex(connection) % LayoutState.getCipherKey(connection).length);
      }

      return result;
   }

   public static PacketConnection getInstance() {
      return ByteUtil.getConnection();
   }

   @Override
   public final void enqueue(DataStreams packet) {
      sendTo(getSenderTaskOf(this), packet);
   }

   public final void connect(String hostName, int portNumber) {
      // The address is built as a decoded prefix, then hostName, then a decoded piece, then
      // portNumber.
      short[] table = getEncodedTable();
      int seed = identityHash(LayoutState.getHost());
      StringBuffer builder = ScreenUtil.append(
         new StringBuffer(
            decodeArray(
               table, 0x1aaae6 ^ identityHash(ActionSender.getLabel()), 0x1aabd2 ^ identityHash(Geometry.getSuffix()), 0x1ab92e ^ seed
            )
         ),
         hostName
      );
      short[] suffixTable = getEncodedTable();
      seed = identityHash(ArrayUtil.getSeparator());
      String address = Geometry.bufferToString(
         Geometry.appendPort(
            ScreenUtil.append(
               builder, decodeScreen(suffixTable, 0x1aab35 ^ identityHash(GameUtil.getTail()), 0x1abea1 ^ identityHash(Geometry.getMark()), 0x1ab7be ^ seed)
            ),
            portNumber
         )
      );
      // If GameUtil.isReady() is false, the plain address is used as the URL unchanged.
      String url = address;
      if (GameUtil.isReady()) {
         // Both branches upper-case the address and then append a decoded suffix. They differ only
         // in the decode helper and the values passed to it.
         if (!ActionSender.isSecure()) {
            builder = new StringBuffer(ActionSender.toUpper(address));
            suffixTable = getEncodedTable();
            seed = identityHash(LayoutState.getSuffixKey());
            url = Geometry.bufferToString(
               ScreenUtil.append(
                  builder,
                  decodeLayout(
                     suffixTable, 0xdc6f ^ identityHash(ByteUtil.getPrefixKey()), 0x1aaf6e ^ identityHash(LayoutState.getMarkKey()), 0x1aceaf ^ seed
                  )
               )
            );
         } else {
            builder = new StringBuffer(ActionSender.toUpper(address));
            suffixTable = getEncodedTable();
            seed = identityHash(Geometry.getLabelKey());
            url = Geometry.bufferToString(
               ScreenUtil.append(
                  builder,
                  decodeScreen(
                     suffixTable, 0x1aab1b ^ identityHash(LayoutState.getTailKey()), 0x1ab690 ^ identityHash(ArrayUtil.getCountKey()), 0x1aa145 ^ seed
                  )
               )
            );
         }
      }

      // The setting game.server (a whole connection URL) points the game at a server of the
      // user's choosing; without it the game keeps its own address.
      String server = System.getProperty("game.server");
      // An empty property counts as unset, so only a non-empty value replaces the built URL.
      if (server != null && server.length() > 0) {
         url = server;
      }

      // Prevents a second connect thread while one is running or still connecting; in that case
      // the call has no effect beyond building the URL.
      if (!ArrayUtil.isRunning(this) && !LayoutState.isConnecting(this)) {
         // Clearing keyed means the first packets on the new socket are written without the key
         // until it is set again.
         this.keyed = false;
         this.socket = null;
         this.connectThread = new Thread(new ConnectionOpener(this, url));
         ScreenUtil.startThread(getConnectThreadOf(this));
         host = hostName;
         port = portNumber;
         connectionType = Geometry.getConnectionType();
      }
   }

   /**
    * Wakes any sleepers first, then clears the cipher key, and only then resets the connection
    * state through LayoutState.
    */
   public final void close() {
      Geometry.wakeUp();
      ByteUtil.clearCipherKey();
      LayoutState.resetConnection(this);
   }

   private void writePacket(DataStreams packet) {
      // Locking on this keeps packets from different threads from interleaving on the stream. It
      // also makes sendIndex advance in the same order as the bytes are written.
      synchronized (this) {
         byte[] payload = ArrayUtil.toByteArray(packet);

         try {
            // When keyed, the kind byte takes the first key position. Example: a keyed packet of
            // kind 5 with a 3-byte payload uses 1 + 2 + 3 = 6 key positions, while kind -31 uses 1
            // + 3.
            if (isKeyedOf(this)) {
               GameUtil.write(ArrayUtil.getOutput(this), scrambleByteOf(this, ByteUtil.getKind(packet)));
            } else {
               GameUtil.write(ArrayUtil.getOutput(this), ByteUtil.getKind(packet));
            }

            if (payload != null) {
               int length = payload.length;
               // A kind of -31 always gets the plain int length, even once the key is in; the
               // other kinds get a two-byte length, high byte first, each passed through the key.
               if (ByteUtil.getKind(packet) != -31 && isKeyedOf(this)) {
                  // Only the low 16 bits of the length go out on this path, high byte first, so
                  // each half takes its own key position.
                  byte highByte = scrambleByteOf(this, (byte)(length >> 8));
                  GameUtil.write(ArrayUtil.getOutput(this), highByte);
                  byte lowByte = scrambleByteOf(this, (byte)length);
                  GameUtil.write(ArrayUtil.getOutput(this), lowByte);
               } else {
                  ByteUtil.writeInt(ArrayUtil.getOutput(this), length);
               }

               // The payload array is scrambled in place before it is written.
               if (isKeyedOf(this)) {
                  for (int index = 0; index < payload.length; index++) {
                     payload[index] = scrambleByteOf(this, payload[index]);
                  }
               }

               GameUtil.writeBytes(ArrayUtil.getOutput(this), payload);
               // Adds the payload length plus 5, so a 10-byte payload moves sentBytes forward by
               // 15. This is skipped if any write above throws.
               this.sentBytes = Geometry.sentBytesOf(this) + (payload.length + 5);
            } else {
               // A null payload still produces a packet: the kind byte followed by a zero int
               // length.
               ByteUtil.writeInt(ArrayUtil.getOutput(this), 0);
               this.sentBytes = Geometry.sentBytesOf(this) + 5;
            }

            // Flushing after every part has been written lets the whole packet leave together.
            LayoutState.flush(ArrayUtil.getOutput(this));
         } catch (Exception exception) {
            // Write failures are logged and not rethrown, so the caller cannot tell that the
            // packet was lost.
            Geometry.logError(exception);
         }
      }
   }

   public final void reset() {
      // Flags and key positions are cleared first, so the next connection starts unkeyed and at
      // key position 0.
      this.keyed = false;
      this.connected = false;
      this.connecting = false;
      this.cipherKey = null;
      this.sendIndex = 0;
      this.receiveIndex = 0;
      // Drops packets still queued in the sender, so they are not written to a later connection.
      clearQueue(getSenderTaskOf(this));

      // A failure to close the socket is logged and the streams and threads are still released;
      // any other exception ends the remaining steps.
      try {
         if (GameUtil.getSocket(this) != null) {
            try {
               closeConnection(GameUtil.getSocket(this));
            } catch (Exception exception) {
               Geometry.logError(exception);
            }
            // The socket is set to null even when closing it failed.
            this.socket = null;
         }

         if (ArrayUtil.getOutput(this) != null) {
            ScreenUtil.close(ArrayUtil.getOutput(this));
            this.outputStream = null;
         }

         if (ActionSender.getInput(this) != null) {
            ActionSender.stopInput(ActionSender.getInput(this));
            this.inputStream = null;
         }

         // Threads are handled in the order timeout, connect, sender, receiver. Only a thread that
         // is still alive is stopped, but each field is cleared either way.
         if (getTimeoutThreadOf(this) != null) {
            if (LayoutState.isAliveThread(getTimeoutThreadOf(this))) {
               ActionSender.stopThread(getTimeoutThreadOf(this));
            }

            this.timeoutThread = null;
         }

         if (getConnectThreadOf(this) != null) {
            if (LayoutState.isAliveThread(getConnectThreadOf(this))) {
               ActionSender.stopThread(getConnectThreadOf(this));
            }

            this.connectThread = null;
         }

         if (getSenderThreadOf(this) != null) {
            if (LayoutState.isAliveThread(getSenderThreadOf(this))) {
               ActionSender.stopThread(getSenderThreadOf(this));
            }

            this.senderThread = null;
         }

         if (getReceiverThreadOf(this) != null) {
            if (LayoutState.isAliveThread(getReceiverThreadOf(this))) {
               ActionSender.stopThread(getReceiverThreadOf(this));
            }

            this.receiverThread = null;
         }

         LayoutState.wakeUp();
      } catch (Exception exception) {
         Geometry.logError(exception);
      }
   }

   public final void start() {
      // The reconnect time is replaced with Geometry.getDelay() only when it differs from
      // ByteUtil's default.
      if (Geometry.getReconnectTime() != ByteUtil.getDefaultTime()) {
         ByteUtil.setReconnectTime(Geometry.getDelay());
      }

      if (ArrayUtil.isWorking()) {
         GameUtil.startWorker();
      } else {
         // The flag is set before the Heartbeat thread starts, so it is already true when that
         // thread begins running.
         workerRunning = true;
         ScreenUtil.startThread(new Thread(new Heartbeat(this)));
      }
   }

   static Thread getConnectThread(PacketConnection connection) {
      return getConnectThreadOf(connection);
   }

   static void sleepSafely(long millis) {
      // Java requires the monitor to be held to call wait on it. The wait ends after millis or
      // when wakeUp notifies, and any exception, including an interrupt, is swallowed.
      synchronized (getLock()) {
         try {
            Geometry.waitFor(getLock(), millis);
         } catch (Exception ignored) {
         }
      }
   }

   public static void wakeUp() {
      synchronized (getLock()) {
         ActionSender.notifyLock(getLock());
      }
   }

   /**
    * Static accessors that give other classes in the package access to the private connection
    * fields.
    */
   static void setConnectTime(PacketConnection connection, long time) {
      connection.connectTime = time;
   }

   static void sendPacketFor(PacketConnection connection, DataStreams packet) {
      writePacketTo(connection, packet);
   }

   static void setTimeoutThread(PacketConnection connection, Thread thread) {
      connection.timeoutThread = thread;
   }

   static void setKeyed(PacketConnection connection, boolean value) {
      connection.keyed = true;
   }

   static Thread getTimeoutThread(PacketConnection connection) {
      return getTimeoutThreadOf(connection);
   }

   static void setSenderThread(PacketConnection connection, Thread thread) {
      connection.senderThread = thread;
   }

   static EventPump getSenderTask(PacketConnection connection) {
      return getSenderTaskOf(connection);
   }

   static void setReceiverThread(PacketConnection connection, Thread thread) {
      connection.receiverThread = thread;
   }

   static PacketReader getReaderTask(PacketConnection connection) {
      return getReaderTaskOf(connection);
   }

   static Thread getSenderThread(PacketConnection connection) {
      return getSenderThreadOf(connection);
   }

   static Thread getReceiverThread(PacketConnection connection) {
      return getReceiverThreadOf(connection);
   }

   static boolean isKeyed(PacketConnection connection) {
      return isKeyedOf(connection);
   }

   static long getConnectTime(PacketConnection connection) {
      return getConnectTimeOf(connection);
   }

   /**
    * Like the other static helpers below, this acts on the object only when a checkState call
    * passes; otherwise it returns 0, null or false, or does nothing.
    */
   public static byte scrambleByteOf(Object connection, byte value) {
      byte result;
      if (ArrayUtil.checkState() < 0) {
         result = ((PacketConnection)connection).scrambleByte(value);
      } else {
         result = 0;
      }

      return result;
   }

   /**
    * When ByteUtil.checkState() is negative, the packet is dropped without any error.
    */
   public static void sendTo(Object pump, Object packet) {
      if (ByteUtil.checkState() >= 0) {
         ((EventPump)pump).enqueue((DataStreams)packet);
      }
   }

   public static Thread getSenderThreadOf(Object connection) {
      Thread thread;
      if (StringDecoder.checkState() <= 0) {
         thread = ((PacketConnection)connection).senderThread;
      } else {
         thread = null;
      }

      return thread;
   }

   /**
    * One of three decode wrappers, each passing the table to a different class's decode method.
    */
   public static String decodeScreen(Object table, int start, int length, int key) {
      String text;
      if (StringDecoder.checkState() < 0) {
         text = LayoutState.decode((short[])table, start, length, key);
      } else {
         text = null;
      }

      return text;
   }

   public static void clearQueue(Object pump) {
      if (Geometry.checkState() < 0) {
         ((EventPump)pump).clearQueue();
      }
   }

   public static Object getLock() {
      Object result;
      if (Geometry.checkState() <= 0) {
         result = lock;
      } else {
         result = null;
      }

      return result;
   }

   public static PacketReader getReaderTaskOf(Object connection) {
      PacketReader task;
      if (GameUtil.checkState() > 0) {
         task = ((PacketConnection)connection).readerTask;
      } else {
         task = null;
      }

      return task;
   }

   public static Thread getReceiverThreadOf(Object connection) {
      Thread thread;
      if (LayoutState.checkState() < 0) {
         thread = ((PacketConnection)connection).receiverThread;
      } else {
         thread = null;
      }

      return thread;
   }

   /**
    * Returns 0 when the check fails, which changes the values connect derives from the hash by
    * XOR.
    */
   public static int identityHash(Object value) {
      int hash;
      if (LayoutState.checkState() <= 0) {
         hash = GameUtil.identityHashCode(value);
      } else {
         hash = 0;
      }

      return hash;
   }

   public static EventPump getSenderTaskOf(Object connection) {
      EventPump task;
      if (ByteUtil.checkState() > 0) {
         task = ((PacketConnection)connection).senderTask;
      } else {
         task = null;
      }

      return task;
   }

   public static Thread getTimeoutThreadOf(Object connection) {
      Thread thread;
      if (StringDecoder.checkState() <= 0) {
         thread = ((PacketConnection)connection).timeoutThread;
      } else {
         thread = null;
      }

      return thread;
   }

   public static String decodeArray(Object table, int start, int length, int key) {
      String text;
      if (ScreenUtil.checkState() >= 0) {
         text = ArrayUtil.decode((short[])table, start, length, key);
      } else {
         text = null;
      }

      return text;
   }

   /**
    * Returns the shared static array itself, so callers read the same table.
    */
   public static short[] getEncodedTable() {
      short[] table;
      if (GameUtil.checkState() >= 0) {
         table = encodedTable;
      } else {
         table = null;
      }

      return table;
   }

   public static long getConnectTimeOf(Object connection) {
      long time;
      if (ScreenUtil.checkState() >= 0) {
         time = ((PacketConnection)connection).connectTime;
      } else {
         time = 0L;
      }

      return time;
   }

   public static void writePacketTo(Object connection, Object packet) {
      if (LayoutState.checkState() <= 0) {
         ((PacketConnection)connection).writePacket((DataStreams)packet);
      }
   }

   public static byte getReceiveIndex(Object connection) {
      byte index;
      if (GameUtil.checkState() >= 0) {
         index = ((PacketConnection)connection).receiveIndex;
      } else {
         index = 0;
      }

      return index;
   }

   /**
    * An IOException from close propagates to the caller; reset catches it, logs it, and still
    * clears the socket.
    */
   public static void closeConnection(Object connection) throws java.io.IOException {
      if (Geometry.checkState() <= 0) {
         ((Connection)connection).close();
      }
   }

   public static String decodeLayout(Object table, int start, int length, int key) {
      String text;
      if (LayoutState.checkState() < 0) {
         text = ScreenUtil.decode((short[])table, start, length, key);
      } else {
         text = null;
      }

      return text;
   }

   /**
    * Returns false when the check fails, so writePacket then sends the bytes without the key.
    */
   public static boolean isKeyedOf(Object connection) {
      boolean value;
      if (GameUtil.checkState() > 0) {
         value = ((PacketConnection)connection).keyed;
      } else {
         value = false;
      }

      return value;
   }

   public static Thread getConnectThreadOf(Object connection) {
      Thread thread;
      if (LayoutState.checkState() < 0) {
         thread = ((PacketConnection)connection).connectThread;
      } else {
         thread = null;
      }

      return thread;
   }

   /**
    * scrambleByte reads this several times for each byte: once for the position, and again for the
    * wrap check.
    */
   public static byte getSendIndex(Object connection) {
      byte index;
      if (ScreenUtil.checkState() >= 0) {
         index = ((PacketConnection)connection).sendIndex;
      } else {
         index = 0;
      }

      return index;
   }
}
