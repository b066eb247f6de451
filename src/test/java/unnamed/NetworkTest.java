package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;

/** The connection against the stand-in server on loopback, the purchase stand-in, the tickers, item texts and ids. */
public class NetworkTest {
    private GameServer server;
    private PacketConnection conn;

    interface Cond { boolean ok(); }

    static void await(Cond c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.ok(); i++) Thread.sleep(10);
        assertTrue(c.ok());
    }

    /** An off-screen device, as MicroEmulator's Headless sets one up (main.GameCanvas loads images). */
    @org.junit.BeforeClass
    public static void device() throws Exception {
        TestDevice.setUp();
    }

    @Before
    public void setUp() throws IOException {
        String port = System.getProperty("standin.port");
        server = new GameServer(port == null ? 0 : Integer.parseInt(port));
        new Thread(server).start();
        conn = new PacketConnection();
    }

    @After
    public void tearDown() throws IOException {
        conn.close();
        server.close();
    }

    private void open(String url) throws InterruptedException {
        new Thread(new ConnectionOpener(conn, url)).start();
    }

    private static DataStreams packet(int kind, int size) throws IOException {
        DataStreams p = new DataStreams((byte) kind);
        for (int i = 0; i < size; i++) p.getOutput().writeByte(i * 7);
        return p;
    }

    private static byte[] body(DataStreams p) throws IOException {
        byte[] b = new byte[p.getInput().available()];
        p.getInput().readFully(b);
        return b;
    }

    /** The stand-in got the client's frame index; it is sent back as a message and reaches the handler. */
    private void assertRoundTrip(int index, int kind, int size) throws Exception {
        await(() -> server.received.size() > index);
        GameServer.Frame got = (GameServer.Frame) server.received.elementAt(index);
        ((GameServer.Link) server.links.lastElement()).send(got.kind, got.payload);
        assertEcho(index, kind, size);
    }

    private void assertEcho(int index, int kind, int size) throws Exception {
        await(() -> conn.session.received.size() > index);
        DataStreams got = (DataStreams) conn.session.received.elementAt(index);
        assertEquals((byte) kind, got.kind);
        byte[] body = body(got);
        assertEquals(size, body.length);
        for (int i = 0; i < size; i++) assertEquals((byte) (i * 7), body[i]);
    }

    @Test
    public void connectsExchangesKeyAndEchoesBothLengthForms() throws Exception {
        server.keyLength = 3;
        conn.enqueue(packet(7, 10));   // queued before the connection: sent once the key is in
        open(server.url());
        await(() -> conn.session.state == Session.CONNECTED);
        assertRoundTrip(0, 7, 10);
        GameServer.Link link = (GameServer.Link) server.links.elementAt(0);
        assertArrayEquals(link.key, conn.cipherKey);
        // 13 keyed bytes sent on a 3-byte key: the writer's index wrapped to 13 % 3
        assertEquals(1, PacketConnection.getSendIndex(conn));
        conn.enqueue(packet(-31, 70000)); // plain 4-byte length up, -32 wrapper down
        assertRoundTrip(1, -31, 70000);
        // traffic: key frame 4+5, echoes 10+5 and 70000+5 in; the KB text counts both directions
        assertEquals(70029, conn.receivedBytes);
        assertTrue(conn.trafficText.startsWith((70029 + conn.sentBytes) / 1024 + "\uFFFD"));
        conn.enqueue(packet(9, 0));
        assertRoundTrip(2, 9, 0);
        assertEquals(3, server.received.size());
    }

    @Test
    public void serverCloseGivesDisconnectedThenReconnectStartsAfresh() throws Exception {
        open(server.url());
        await(() -> conn.cipherKey != null);
        Thread.sleep(600);
        ((GameServer.Link) server.links.elementAt(0)).socket.close();
        await(() -> conn.session.state == Session.DISCONNECTED);
        assertFalse(conn.connected);
        assertNull(conn.cipherKey);
        open(server.url());
        await(() -> conn.session.state == Session.CONNECTED && conn.cipherKey != null);
        conn.enqueue(packet(5, 4));
        assertRoundTrip(0, 5, 4);
        assertArrayEquals(((GameServer.Link) server.links.elementAt(1)).key, conn.cipherKey);
    }

    @Test
    public void theSettingPointsTheGameAtTheServerWhoseMessagesReachTheirEntries() throws Exception {
        System.setProperty("game.server", server.url());
        try {
            conn.connect(null, 0);
            await(() -> conn.session.state == Session.CONNECTED && conn.cipherKey != null);
        } finally {
            System.clearProperty("game.server");
        }
        new PacketWriter(PacketConnection.getSenderTaskOf(conn)).sendLogin("a", "b", "c");
        await(() -> server.received.size() == 1);
        assertEquals(PacketWriter.LOGIN, ((GameServer.Frame) server.received.elementAt(0)).kind);
        main.GameCanvas.dialog = null;
        main.GameCanvas.playerData = new MessageDialog();
        server.send("1 s:alice s:\"my secret\"");
        server.send("2 s:");
        await(() -> conn.session.received.size() == 2);
        conn.session.dispatch();
        assertEquals("alice", ArrayUtil.userName);
        assertEquals("my secret", main.LayoutState.secret);
        assertNotNull(main.GameCanvas.dialog);   // an empty message still opens its dialog
        ArrayUtil.userName = "";
        main.LayoutState.secret = "";
    }

    private static DataStreams frame(int kind, Object... values) throws IOException {
        return new DataStreams((byte) kind, TestDevice.bytes(values));
    }

    @Test
    public void framesAreHandledOldestFirstPastUnknownKindsAndShortPayloads() throws Exception {
        Session session = new Session();
        session.message(frame(Session.ACCOUNT, "first", "s1"));
        session.message(frame(127, "unknown"));
        session.message(frame(Session.ACCOUNT, "short"));   // the secret is missing: dropped
        session.message(frame(Session.ACCOUNT, "last", "s2"));
        session.dispatch();
        assertEquals("last", ArrayUtil.userName);
        assertEquals("s2", main.LayoutState.secret);
        assertTrue(session.received.isEmpty());
        ArrayUtil.userName = "";
        main.LayoutState.secret = "";
    }

    @Test
    public void wakeUpCutsTheWaitShort() throws Exception {
        long start = System.currentTimeMillis();
        new Thread(() -> { try { Thread.sleep(100); } catch (InterruptedException e) { } PacketConnection.wakeUp(); }).start();
        PacketConnection.sleepSafely(10000L);
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void connectWithHiddenUrlFailsCleanly() throws Exception {
        System.clearProperty("game.server");   // without the setting the game keeps its own address
        conn.connect("127.0.0.1", server.server.getLocalPort());
        await(() -> conn.session.state == Session.FAILED);
        assertFalse(conn.connected);
    }

    /** A raw server that sends what the test says after the client's hello. */
    private GameServer.Link rawLink(ServerSocket raw) throws Exception {
        open("socket://127.0.0.1:" + raw.getLocalPort());
        GameServer.Link link = new GameServer.Link(server, raw.accept());
        assertEquals(GameServer.KEY, link.readPlainFrame().kind);
        await(() -> conn.session.state == Session.CONNECTED); // the opener is done with the hello
        return link;
    }

    @Test
    public void framesBeforeTheKeyReachTheHandler() throws Exception {
        ServerSocket raw = new ServerSocket(0);
        GameServer.Link link = rawLink(raw);
        link.sendPlain((byte) 4, new byte[] {1, 2});
        link.sendKey(new byte[] {5, 6, 7, 8, 9});
        link.send((byte) 6, new byte[] {0, 7, 14});
        assertEcho(1, 6, 3);
        DataStreams first = (DataStreams) conn.session.received.elementAt(0);
        assertEquals(4, first.kind);
        assertArrayEquals(new byte[] {1, 2}, body(first));
        assertArrayEquals(new byte[] {5, 3, 4, 12, 5}, conn.cipherKey);
        raw.close();
    }

    @Test
    public void badKeyFrameDropsTheConnection() throws Exception {
        ServerSocket raw = new ServerSocket(0);
        conn.session.state = Session.IDLE;
        GameServer.Link link = rawLink(raw);
        link.sendPlain(GameServer.KEY, new byte[] {0});  // n = 0: the next keyed byte has no key
        try {
            link.out.write(1);
        } catch (IOException dropped) {
            // the client may already have closed the link
        }
        await(() -> conn.session.state == Session.FAILED);
        assertFalse(conn.connected);
        conn.close();
        conn.session.state = Session.IDLE;
        rawLink(raw).sendPlain(GameServer.BIG, new byte[] {1});
        await(() -> !conn.connected);
        raw.close();
    }

    static final class Recorder implements ActionHandler {
        volatile int action;
        public void onAction(int a, Object data) { action = a; }
    }

    @Test
    public void purchaseIsUnpaidUnlessTheTestSetsItPaid() throws Exception {
        Recorder r = new Recorder();
        TextSender.send2("buy", "sms://5555", new Sprite2("ok", r, 88827, null), new Sprite2("no", r, 88828, null));
        await(() -> r.action == 88828);
        org.microemu.cldc.sms.Connection.setPaid(true);
        try {
            TextSender.send2("buy", "sms://5555", new Sprite2("ok", r, 88827, null), new Sprite2("no", r, 88828, null));
            await(() -> r.action == 88827);
        } finally {
            org.microemu.cldc.sms.Connection.setPaid(false);
        }
    }

    @Test
    public void tickersMergeAndKeepAtMostEleven() {
        Messenger.getStore().removeAllElements();
        Messenger.enqueue("Found: 12 coins");
        Messenger.enqueue("Found: 15 coins");
        Messenger.enqueue("Found: 15 coins");
        assertEquals(1, Messenger.getStore().size());
        String merged = ((MessageEntry) Messenger.getStore().elementAt(0)).text;
        assertTrue(merged.startsWith("Found: 12 coins") && merged.endsWith("15 coins"));
        for (int i = 0; i < 15; i++) Messenger.enqueue("m" + i);
        assertEquals(11, Messenger.getStore().size());
        assertEquals("m14", ((MessageEntry) Messenger.getStore().lastElement()).text);

        Messenger.getStore().removeAllElements();
        Messenger.enqueueTargeted("slide", 2, BitmapFont.defaultFont);
        Messenger.update();
        assertEquals("slide", Messenger.getCurrent().text);
        assertEquals(0, Messenger.getPhase());
        boolean held = false;
        for (int i = 0; i < 300 && Messenger.getCurrent() != null; i++) {
            Messenger.update();
            held |= Messenger.getPhase() == 2;
        }
        assertTrue(held && Messenger.isIdle() && Messenger.getCurrent() == null);

        MessageTicker.getStore().removeAllElements();
        MessageTicker.enqueue("Found: 12 coins", 20, null);
        MessageTicker.enqueue("Found: 12 gems", 20, null);
        assertEquals(1, MessageTicker.getStore().size());
        assertTrue(((MessageEntry) MessageTicker.getStore().elementAt(0)).text.endsWith("gems"));
        for (int i = 0; i < 15; i++) MessageTicker.enqueue("t" + i, 20, null);
        assertEquals(11, MessageTicker.getStore().size());
        MessageTicker.getStore().removeAllElements();
    }

    @Test
    public void optionRangesByKind() {
        int[] kinds = {0, 6, 2, 16, 99};
        String[] starts = {"51", "91", "96", "98", null};
        ActionSender.codecTable = new CodecTable[kinds.length];
        for (int i = 0; i < kinds.length; i++) ActionSender.codecTable[i] = new CodecTable("opt", kinds[i]);
        for (int i = 0; i < kinds.length; i++) {
            String detail = new SegmentDecoder((byte) i, 100).buildDetail();
            assertTrue(detail.startsWith("opt"));
            if (starts[i] == null) assertEquals("opt", detail);
            else assertTrue(detail, detail.contains(starts[i]) && detail.endsWith("100\uFFFD"));
        }
        assertEquals("opt", new SegmentDecoder((byte) 0, 7).buildLabel());
    }

    @Test
    public void itemIdsAddRemoveCompact() {
        for (int i = 0; i < ItemManager.itembo.length; i++) ItemManager.itembo[i] = -1;
        ItemManager.themitem((short) 5);
        ItemManager.themitem((short) 9);
        ItemManager.themitem((short) 5);
        ItemManager.xoaitem((short) 5);
        assertEquals(-1, ItemManager.itembo[0]);
        ItemManager.sapxep();
        assertEquals(9, ItemManager.itembo[0]);
        assertEquals(-1, ItemManager.itembo[1]);
        for (short id = 100; id < 130; id++) ItemManager.themitem(id);
        assertEquals(40, ItemManager.itembo.length);
        assertEquals(129, ItemManager.itembo[30]);
    }
}
