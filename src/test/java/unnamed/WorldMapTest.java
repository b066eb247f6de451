package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.ScreenUtil;

/** World map records, flags and drawing, auto-travel search, tile image caches, the world screen. */
public class WorldMapTest {

    @BeforeClass
    public static void device() throws Exception {
        // Images need the emulator's device, saved bytes its record stores (in memory).
        TestDevice.setUp();
        main.GameCanvas.viewWidth = 176;
        main.GameCanvas.viewHeight = 220;
        main.GameCanvas.worldState = new GameScreen();
        main.GameCanvas.gameScreen = main.GameCanvas.worldState;
        quietLink();
    }

    /** A plain 4x4 PNG of the colour. */
    static byte[] png(int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16; i++) image.setRGB(i % 4, i / 4, rgb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /**
     * A link that nothing sends on (the game a test started keeps reconnecting its own, which
     * clears its queue), and the writer on it; returns the queue of the requests made.
     */
    static ItemList quietLink() {
        PacketConnection.instance = new PacketConnection();
        main.GameUtil.writer = new PacketWriter(PacketConnection.getSenderTaskOf(PacketConnection.instance));
        return sent();
    }

    static ItemList sent() {
        return EventPump.queueOf(PacketConnection.getSenderTaskOf(PacketConnection.instance));
    }

    /** Waits until the map worker has shown the world screen. */
    private static void awaitLoaded() throws InterruptedException {
        for (int i = 0; i < 200 && main.GameCanvas.isLoading; i++) Thread.sleep(10);
        assertFalse(main.GameCanvas.isLoading);
    }

    @Before
    public void player() {
        GameState.player = new Block2();
        GameState.player.bag = new Card[0];
        ScreenUtil.hubOpen = false;
        TileMap.paused = false;
        ActionSender.cardShopOffered = false;
        Board.mode = 0;
    }

    /** A map record as loadTables reads it: width, height, cell count, then the cells. */
    private static byte[] record(int width, int height, int[] cells) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeChar(width);
        out.writeChar(height);
        out.writeShort(cells.length);
        for (int i = 0; i < cells.length; i++) {
            out.writeChar(cells[i]);
        }
        return bytes.toByteArray();
    }

    private static void loadMap(int node, int width, int height, int[] cells) throws Exception {
        GameState.map = node;
        TileMap.getTileData()[node] = record(width, height, cells);
        TileMap.loadTables();
    }

    /** A tile sheet of one column of size-px tiles; tile n is filled with colour n. */
    private static Image sheet(int tiles, int size) {
        Image image = Image.createImage(size, size * tiles);
        Graphics g = image.getGraphics();
        for (int i = 0; i < tiles; i++) {
            g.setColor(i);
            g.fillRect(0, size * i, size, size);
        }
        return image;
    }

    static int rgbAt(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xffffff;
    }

    @Test
    public void recordParsing() throws Exception {
        loadMap(5, 3, 2, new int[] {1, 2, 3, 4, 5, 6});
        assertEquals(3, Counter.width());
        assertEquals(2, Counter.height());
        assertEquals(6, TileMap.intTable.length);
        // (column 1, row 1) is cell 4; cells off the table read 1000.
        assertEquals(5, TileMap.cellTile(1, 1));
        assertEquals(1000, TileMap.cellTile(3, 5));
    }

    @Test
    public void loadLevelSetsFlagsAndPrerenders() throws Exception {
        // The prerendered minimap takes its cells from the world's small tile sheet.
        TileMap.mode = 1;
        TileMap.getAltImages()[1] = sheet(80, ScreenUtil.cellSize());
        TileMap.loadIcons();
        // Set 4: 76 is animated (64); 78 carries 4096 on its own.
        loadMap(5, 2, 1, new int[] {76, 78});
        TileMap.loadLevel(4);
        assertEquals(64, TileMap.intTable[0]);
        assertEquals(4096, TileMap.intTable[1]);
        assertEquals(2 * ScreenUtil.cellSize(), TileMap.background.getWidth());
        assertEquals(77, rgbAt(TileMap.background, ScreenUtil.cellSize(), 0));
        // Set 1: tile 19 on the top row reads nothing above the map, and the game goes on.
        GameCanvas2.running = true;
        loadMap(5, 2, 2, new int[] {2, 19, 19, 2});
        TileMap.loadLevel(1);
        assertTrue(GameCanvas2.running);
        assertEquals(64, TileMap.intTable[1]);
        // Below a 4096 cell, tile 19 inherits the bit.
        assertEquals(64 | 4096, TileMap.intTable[2]);
    }

    @Test
    public void drawTilesDrawsEachCellFromTheSheet() throws Exception {
        TileMap.mode = 3;
        TileMap.getImages()[3] = sheet(10, 24);
        TileMap.loadIcons();
        loadMap(6, 2, 1, new int[] {4, 8});
        Image target = Image.createImage(48, 24);
        TileMap.drawTiles(new Graphics2(target.getGraphics()));
        // Stored ids are one above the sheet row.
        assertEquals(3, rgbAt(target, 5, 5));
        assertEquals(7, rgbAt(target, 30, 5));
    }

    @Test
    public void pathSearchGatesOnPlayerLevel() {
        GameState.map = 0;
        GameState.player.level = 5;
        assertFalse(TileMap.runPath(27));
        assertEquals(-1, TileMap.getDistances()[27]);
        GameState.player.level = 6;
        TileMap.runPath(28);
        assertEquals(2, TileMap.getDistances()[28]);
        assertEquals(27, TileMap.getPrevious()[28]);
    }

    @Test
    public void autoTravelWalksStepByStep() throws Exception {
        ItemList sent = sent();
        sent.removeAllElements();
        final int[] route = {6, 7};
        PacketWriter writer = main.GameUtil.writer;
        main.GameUtil.writer = new PacketWriter(PacketConnection.getSenderTaskOf(PacketConnection.instance)) {
            int hop;
            // The server stand-in: each flushed step answers with the next node's map.
            public void flush() {
                try {
                    new Session().handle(Session.MAP, TestDevice.payload(route[hop++], 0, (byte) 0, record(2, 1, new int[] {1, 2})));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        GameState.map = 2;
        GameState.player.level = 99;
        try {
            assertTrue(TileMap.runPath(7));
        } finally {
            main.GameUtil.writer = writer;
        }
        awaitLoaded();
        assertFalse(TileMap.paused);
        // Two steps, each the index of the next node in the current node's list (2: 6,1; 6: 7,...);
        // the world screen left running by earlier tests may queue its own requests beside them.
        int steps = 0;
        for (int i = 0; i < sent.size(); i++) {
            DataStreams step = (DataStreams) sent.elementAt(i);
            if (step.kind != PacketWriter.MAP_STEP) continue;
            steps++;
            assertEquals(0, new java.io.DataInputStream(new java.io.ByteArrayInputStream(step.toByteArray())).readInt());
        }
        assertEquals(2, steps);
    }

    @Test
    public void unreachableTargetFails() {
        GameState.map = 0;
        GameState.player.level = 99;
        assertFalse(TileMap.runPath(74));
        assertEquals(-1, TileMap.getDistances()[74]);
        assertFalse(TileMap.paused);
        // The failure message goes to the bottom ticker.
        assertTrue(ScreenUtil.sizeOf(Messenger.getStore()) > 0);
    }

    @Test
    public void node138NeedsCard490() {
        ScreenUtil.hubOpen = true;
        GameState.map = 2;
        GameState.player.level = 10;
        assertFalse(TileMap.runPath(138));
        assertEquals(1, TileMap.getDistances()[138]);
        assertFalse(TileMap.paused);
        assertEquals(0, Board.mode);
        // With the shop open to the player, the card offer (mode 26) is shown instead.
        ActionSender.cardShopOffered = true;
        assertFalse(TileMap.runPath(138));
        assertEquals(26, Board.mode);
        assertFalse(TileMap.paused);
    }

    @Test
    public void staleImagesAreEvicted() {
        CachedImage old = new CachedImage();
        old.lastUsed = System.currentTimeMillis() - 181000L;
        CachedImage fresh = new CachedImage();
        ImageTable.getCache().put("7", old);
        ImageTable.getCache().put("8", fresh);
        ImageTable.evictStale();
        assertNull(ImageTable.getCache().get("7"));
        assertSame(fresh, ImageTable.getCache().get("8"));
    }

    @Test
    public void imageRepliesAndSavedBytesAreDrawn() throws Exception {
        byte[] png = png(0xff0000);
        ImageTable.tileTable = new int[0][];
        ImageTable.storeImage(900, png);
        Image target = Image.createImage(4, 4);
        ImageTable.drawTile(new Graphics2(target.getGraphics()), 900, 0, 0, 0, 20);
        assertEquals(0xff0000, rgbAt(target, 1, 1));
        assertTrue(ImageTable.isReady(900));
        // Dropped from memory, the image comes back from the saved bytes.
        ImageTable.getCache().clear();
        ImageTable.isReady(900);
        assertTrue(ImageTable.isReady(900));
        // ResourceCache keeps a reply the same way.
        ResourceCache.storeImage((short) 901, png);
        assertEquals(4, ResourceCache.loadImage((short) 901).image.getWidth());
    }

    @Test
    public void mapMessageShowsTheWorldScreenAndTheKeysScrollIt() throws Exception {
        // Node 200 lies past the 160-node table, which grows to hold its record.
        new Session().handle(Session.MAP, TestDevice.payload(200, 2, (byte) 3, record(10, 2, new int[] {4, 8, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2})));
        assertEquals(200, GameState.map);
        assertEquals(2, GameState.zone);
        awaitLoaded();
        GameScreen world = main.GameCanvas.worldState;
        assertSame(world, main.GameCanvas.gameScreen);
        // The world's tile sheet has a hidden name: the test gives it one.
        TileMap.getImages()[3] = sheet(10, 24);
        TileMap.loadIcons();
        Image screen = Image.createImage(176, 220);
        world.paint(new Graphics2(screen.getGraphics()));
        assertEquals(3, rgbAt(screen, 5, 5));
        // The minimap's outer frame, in its first colour, left of its viewport.
        assertEquals(TileMap.stepOffsets()[0], rgbAt(screen, 113, 20));
        // Right moves the view a tile and the scroll eases there; the view stops at the map's edge.
        main.GameCanvas.keyDown[6] = true;
        world.update();
        main.GameCanvas.keyDown[6] = false;
        assertEquals(24, TileMap.screenOffsetX);
        for (int i = 0; i < 30; i++) world.update();
        assertEquals(24, TileMap.getScrollX());
        world.paint(new Graphics2(screen.getGraphics()));
        assertEquals(7, rgbAt(screen, 5, 5));
        main.GameCanvas.keyPressed[6] = true;
        for (int i = 0; i < 5; i++) world.update();
        main.GameCanvas.keyPressed[6] = false;
        assertEquals(10 * 24 - 176, TileMap.screenOffsetX);
        // A record shorter than its cells is dropped by the dispatcher.
        Session session = new Session();
        session.message(new DataStreams(Session.MAP, new byte[] {0, 0, 0, 7, 0, 0, 0, 0, 1, 0, 0, 0, 4, 0, 9, 0, 9}));
        session.dispatch();
        assertFalse(main.GameCanvas.isLoading);
        TileMap.screenOffsetX = 0;
    }

    @Test
    public void worldScreenDrawsTheCharactersWhereTheMessagesPutThem() throws Exception {
        // Their part sprites are blank placeholders on tile 0, given a colour here.
        ImageTable.tileTable = new int[0][];
        ImageTable.storeImage(0, png(0x0000ff));
        Session session = new Session();
        session.handle(Session.NPC_TYPE, TestDevice.payload((short) 0, (byte) 0));
        session.handle(Session.CHARACTER, TestDevice.payload(8, "friend", 60, 20, 0, 100, new byte[5]));
        // The NPC list replaces the NPCs; the other characters stay.
        session.handle(Session.NPCS, TestDevice.payload((byte) 1, (short) 1, 20, 30, (short) 0, new byte[5]));
        session.handle(Session.PLAYER, TestDevice.payload(7, "hero", 40, 60, 1, 1, 1, 1, 1, 0, (byte) 1, (byte) 0, new byte[5]));
        Image screen = Image.createImage(176, 220);
        main.GameCanvas.worldState.paint(new Graphics2(screen.getGraphics()));
        int[][] at = {{20, 30}, {60, 20}, {40, 60}};
        for (int i = 0; i < at.length; i++) {
            assertEquals(0x0000ff, rgbAt(screen, at[i][0] - TileMap.getScrollX() + 1, at[i][1] - TileMap.getScrollY() + 1));
        }
        Utils.blocks = new ItemList();
    }

    @Test
    public void tileImageIsAskedForOncePerMinuteAndDrawnWhenAnswered() throws Exception {
        // The table's name is hidden: it stays empty, so every id is drawn as its own image.
        ImageTable.init();
        assertEquals(0, ImageTable.tileTable.length);
        sent().removeAllElements();
        Image target = Image.createImage(4, 4);
        Graphics2 g = new Graphics2(target.getGraphics());
        ImageTable.drawTile(g, 950, 0, 0, 0, 20);
        ImageTable.drawTile(g, 950, 0, 0, 0, 20);
        assertEquals(1, sent().size());
        // Asked for less than a minute ago and not answered yet: not ready to draw.
        assertFalse(ImageTable.isReady(950));
        ((CachedImage) ImageTable.getCache().get("950")).requestTime -= 60001L;
        ImageTable.drawTile(g, 950, 0, 0, 0, 20);
        assertEquals(2, sent().size());
        assertEquals(PacketWriter.TILE_IMAGE, ((DataStreams) sent().elementAt(1)).kind);
        new Session().handle(Session.TILE_IMAGE, TestDevice.payload(950, png(0x00ff00)));
        ImageTable.drawTile(g, 950, 0, 0, 0, 20);
        assertEquals(0x00ff00, rgbAt(target, 1, 1));
        assertEquals(2, sent().size());
    }

    @Test
    public void resourceAndFrameAnswers() throws Exception {
        sent().removeAllElements();
        PacketConnection.getInstance().connected = true;
        try {
            // An empty answer: no image, and no new request for 10 seconds.
            new Session().handle(Session.RESOURCE, TestDevice.payload((short) 77, new byte[0]));
            assertNull(ResourceCache.loadImage((short) 77).image);
            assertEquals(0, sent().size());
            ((TileImage) ResourceCache.secondaryStore.get("77")).time -= 11;
            ResourceCache.loadImage((short) 77);
            assertEquals(PacketWriter.RESOURCE, ((DataStreams) sent().elementAt(0)).kind);
        } finally {
            PacketConnection.getInstance().connected = false;
        }
        // A frame asked for is filled by its answer: one 24x24 tile and no entries.
        ResourceData frame = ResourceCache.getFrame((short) 78);
        assertEquals(PacketWriter.FRAME, ((DataStreams) sent().elementAt(1)).kind);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        for (int v : new int[] {0, 0, 0, 24, 24, 1}) out.writeShort(v);
        out.writeByte(0);
        out.writeShort(1);
        out.writeShort(0);
        out.write(new byte[7]);
        new Session().handle(Session.FRAME, TestDevice.payload((short) 78, bytes.toByteArray()));
        assertTrue(frame.loaded);
        assertEquals(24, frame.frameCount);
    }
}
