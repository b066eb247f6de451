package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Projectiles, weather, the lightning line, buttons, the touch joystick, animations, decorations and Trig. */
public class ActorsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // The off-screen device, so the canvas can be built.
        TestDevice.setUp();
    }

    @Before
    public void screen() {
        main.GameCanvas.viewWidth = 240;
        main.GameCanvas.viewHeight = 320;
        main.GameCanvas.exitRequested = false;
        for (int i = 0; i < 14; i++) {
            main.GameCanvas.keyPressed[i] = false;
            main.GameCanvas.keyDown[i] = false;
        }
        Utils.actors.removeAllElements();
        Utils.enemies.removeAllElements();
        Utils.slotList.removeAllElements();
        Utils.effects.removeAllElements();
        ArrayUtil.actions.removeAllElements();
    }

    /** A press in the lower left, then a drag by (dx, dy); returns the key slot set, or -1. */
    private static int drag(int dx, int dy) {
        RadarBlip joystick = new RadarBlip();
        main.GameCanvas.pointerPressed = false;
        joystick.update();
        main.GameCanvas.pointerPressed = true;
        main.GameCanvas.lastPressX = main.GameCanvas.pointerX = 10;
        main.GameCanvas.lastPressY = main.GameCanvas.pointerY = 300;
        joystick.update();
        main.GameCanvas.pointerX = 10 + dx;
        main.GameCanvas.pointerY = 300 + dy;
        joystick.update();
        int slot = -1;
        for (int i = 0; i < 14; i++) {
            if (main.GameCanvas.keyPressed[i]) {
                assertEquals("one slot", -1, slot);
                assertTrue(main.GameCanvas.keyDown[i]);
                slot = i;
            }
        }
        return slot;
    }

    @Test
    public void joystickDirections() {
        assertEquals(6, drag(20, 0));
        assertEquals(3, drag(20, -20));
        assertEquals(2, drag(0, -20));
        assertEquals(1, drag(-20, -20));
        assertEquals(4, drag(-20, 0));
        // inside the dead zone nothing is set, and releasing the pointer clears the slots
        assertEquals(-1, drag(3, -3));
        drag(0, -20);
        main.GameCanvas.pointerPressed = false;
        new RadarBlip().update();
        assertFalse(main.GameCanvas.keyPressed[2]);
    }

    @Test
    public void projectileArrivesAndHits() {
        Block2 owner = new Block2();
        owner.x = 100;
        owner.y = 100;
        Enemy.spawn(0, 0, false, (short) 40, 0, 5, 6, owner);
        Map point = new Map(50, 60);
        Enemy.spawn(0, 0, point);
        assertEquals(2, Utils.enemies.size());
        for (int i = 0; i < 70 && Utils.enemies.size() > 0; i++) {
            Actor.updateAll();
        }
        assertEquals(0, Utils.enemies.size());
        assertSame(owner, Utils.lastHit);
        assertTrue(point.hit);
        // the trail particles of every tier leave their list after their fourth frame
        for (int i = 0; i < 10; i++) {
            Enemy.spawn(0, 0, false, (short) 10, 0, 5, 6, owner);
            Actor.updateAll();
        }
        assertTrue(Enemy.getInstances().size() < 15);
    }

    @Test
    public void projectileCountsAndMovesOncePerTick() {
        Block2 far = new Block2();
        far.x = 2200;
        far.y = 200;
        Enemy.spawn(200, 200, false, (short) 40, 0, 5, 6, far);
        Enemy shot = (Enemy) Utils.enemies.elementAt(0);
        for (int i = 0; i < 20; i++) {
            Actor.updateAll();
        }
        // at most about 9 px a tick
        assertTrue(Enemy.getX(shot) - 200 < 20 * 10);
        for (int i = 0; i < 25; i++) {
            Actor.updateAll();
        }
        // the hit is forced after 60 ticks, not 30
        assertEquals(1, Utils.enemies.size());
        for (int i = 0; i < 25 && Utils.enemies.size() > 0; i++) {
            Actor.updateAll();
        }
        assertSame(far, Utils.lastHit);
        // two spent trail sprites side by side both leave the list
        Enemy.getInstances().removeAllElements();
        for (int i = 0; i < 2; i++) {
            AnimatedSprite spent = new AnimatedSprite(0, 0, 3);
            spent.frame = 4;
            Enemy.getInstances().addElement(spent);
        }
        Enemy.spawn(0, 0, false, (short) 40, 0, 5, 6, far);
        Actor.updateAll();
        assertEquals(1, Enemy.getInstances().size());
    }

    @Test
    public void projectilesDrawWithTheirOwnHeading() {
        Block2 right = new Block2();
        right.x = 500;
        Block2 left = new Block2();
        left.x = -500;
        Enemy.spawn(0, 0, false, (short) 40, 0, 5, 6, right);
        Enemy.spawn(0, 0, false, (short) 40, 0, 5, 6, left);
        for (int i = 0; i < 10; i++) {
            Actor.updateAll();
        }
        final java.util.Vector transforms = new java.util.Vector();
        Graphics2 g = new Graphics2() {
            public void drawRegion(javax.microedition.lcdui.Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
                transforms.addElement(new Integer(transform));
            }
        };
        Enemy.getInstances().removeAllElements();
        ((Enemy) Utils.enemies.elementAt(0)).draw(g);
        ((Enemy) Utils.enemies.elementAt(1)).draw(g);
        assertFalse(transforms.elementAt(0).equals(transforms.elementAt(1)));
    }

    @Test
    public void weatherItemsRespawnInsideTheView() throws Exception {
        // the sheet names are hidden, so the test gives the layer blank sheets
        String[] sheets = {"enemySprites", "bonusSprites"};
        for (int i = 0; i < sheets.length; i++) {
            TestDevice.setField(EnemyGroup.class, sheets[i], javax.microedition.lcdui.Image.createImage(16, 40));
        }
        EnemyGroup rain = new EnemyGroup((byte) 1, 10);
        EnemyGroup snow = new EnemyGroup((byte) 3, 150);
        // a type 1 layer walks its ten items, whatever count it was given
        for (int count = 4; count <= 12; count += 8) {
            EnemyGroup drizzle = new EnemyGroup((byte) 1, count);
            EnemyItem last = (EnemyItem) EnemyGroup.getItems(drizzle).elementAt(9);
            int frame = last.frame;
            drizzle.update();
            assertTrue(last.frame != frame);
        }
        assertEquals(10, EnemyGroup.getItems(rain).size());
        assertEquals(150, EnemyGroup.getItems(snow).size());
        for (int tick = 0; tick < 400; tick++) {
            rain.update();
            snow.update();
        }
        for (int i = 0; i < 150; i++) {
            EnemyItem flake = (EnemyItem) EnemyGroup.getItems(snow).elementAt(i);
            assertTrue(flake.y / 10 <= 320 + 1);
            assertTrue(flake.x / 10 >= -20 - 20 && flake.x / 10 <= 240 + 20 + 20);
        }
        for (int i = 0; i < 10; i++) {
            assertTrue(((EnemyItem) EnemyGroup.getItems(rain).elementAt(i)).y / 10 <= 320 + 1);
        }
    }

    @Test
    public void lightningEndsAfterFiveRebuilds() {
        ItemList points = new ItemList();
        points.addElement(new GameSettings(60, 10, -1));
        points.addElement(new GameSettings(200, 10, -1));
        points.addElement(new GameSettings(210, 10, -1));
        points.addElement(new GameSettings(20, 40, -1));
        Pursuer.create(points, new GameSettings(10, 10, -1), 0xff0000);
        // the two points 100 px or more away in x are both dropped
        assertEquals(2, points.size());
        assertEquals(1, Utils.actors.size());
        for (int i = 0; i < 10; i++) {
            main.GameCanvas.frameCount = i;
            Actor.updateAll();
        }
        assertEquals(0, Utils.actors.size());
    }

    @Test
    public void animationRequestsAndEvicts() throws Exception {
        Animation.startAnimation((short) 3, 10, 10, (byte) 0, (short) 0, 1);
        assertEquals(1, Utils.slotList.size());
        Actor.updateAll();
        // a placeholder waits for the sequence reply
        Snapshot placeholder = (Snapshot) Animation.getSequenceCache().get("3");
        assertNotNull(placeholder);
        assertNull(placeholder.codes);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1); out.writeByte(0); out.writeShort(0); out.writeShort(0); out.writeShort(4); out.writeShort(4);
        out.writeShort(1); out.writeByte(1); out.writeShort(0); out.writeShort(0); out.writeByte(0);
        out.writeShort(2); out.writeShort(0); out.writeShort(0);
        Animation.cacheSequence((short) 3, bytes.toByteArray());
        Snapshot sequence = (Snapshot) Animation.getSequenceCache().get("3");
        assertEquals(2, sequence.codes.length);
        // a reply that fails to parse leaves the entry alone
        Animation.cacheSequence((short) 4, new byte[] {5});
        assertNull(Animation.getSequenceCache().get("4"));
        Actor.updateAll();
        CachedImage entry = (CachedImage) Animation.getImageCache().get("3");
        assertNotNull(entry);
        assertNull(entry.image);
        // the image reply fills the entry; the two codes play once and the animation ends
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream pngBytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(png, "png", pngBytes);
        Animation.putImage((byte) 3, pngBytes.toByteArray());
        assertNotNull(entry.image);
        Actor.updateAll();
        assertEquals(1, Utils.slotList.size());
        Actor.updateAll();
        assertEquals(0, Utils.slotList.size());
        sequence.startTime -= 600001L;
        entry.lastUsed -= 60001L;
        Animation.evictSequence();
        Animation.evictStaleImages();
        assertNull(Animation.getSequenceCache().get("3"));
        assertNull(Animation.getImageCache().get("3"));
    }

    @Test
    public void animationRequestsAreRetriedUntilAnswered() throws Exception {
        WorldMapTest.quietLink();
        Animation.startAnimation((short) 6, 0, 0, (byte) -1, (short) 0, 1);
        Actor.updateAll();
        Actor.updateAll();
        // the sequence is asked for once, then again after 3 s
        assertEquals(1, WorldMapTest.sent().size());
        ((Snapshot) Animation.getSequenceCache().get("6")).elapsed -= 3001L;
        Actor.updateAll();
        assertEquals(2, WorldMapTest.sent().size());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1); out.writeByte(0); out.writeShort(0); out.writeShort(0); out.writeShort(4); out.writeShort(4);
        out.writeShort(1); out.writeByte(1); out.writeShort(0); out.writeShort(0); out.writeByte(0);
        out.writeShort(1); out.writeShort(0);
        new Session().handle(Session.ANIMATION_SEQUENCE, TestDevice.payload((short) 6, bytes.toByteArray()));
        // then the image, again after 6 s
        Actor.updateAll();
        Actor.updateAll();
        assertEquals(3, WorldMapTest.sent().size());
        CachedImage entry = (CachedImage) Animation.getImageCache().get("6");
        entry.requestTime -= 6001L;
        Actor.updateAll();
        assertEquals(4, WorldMapTest.sent().size());
        new Session().handle(Session.ANIMATION_IMAGE, TestDevice.payload((byte) 6, WorldMapTest.png(0xff0000)));
        assertNotNull(entry.image);
    }

    @Test
    public void appearancesFromTheServer() throws Exception {
        GameState.player = new Block2();
        GameState.player.charId = 9;
        GameState.player.x = 100;
        GameState.player.y = 100;
        Session session = new Session();
        // a projectile at an unknown character is dropped, as the dispatcher drops a short payload
        try {
            session.handle(Session.PROJECTILE, TestDevice.payload(0, 0, true, (short) 40, 114, 5, 6, 10));
            fail();
        } catch (java.io.IOException e) {
            assertEquals(0, Utils.enemies.size());
        }
        session.handle(Session.PROJECTILE, TestDevice.payload(0, 0, true, (short) 40, 114, 5, 6, 9));
        session.handle(Session.LIGHTNING, TestDevice.payload(10, 10, 0xff0000, 2, 60, 10, 20, 40));
        session.handle(Session.ANIMATION, TestDevice.payload((short) 7, 10, 10, (byte) 0, (short) 0, 1));
        session.handle(Session.SPARKLES, TestDevice.payload(10, 30, -1));
        session.handle(Session.SPARKLES, TestDevice.payload(10, 50, 9));
        assertEquals(1, Utils.actors.size());
        assertEquals(1, Utils.slotList.size());
        assertEquals(2, Utils.effects.size());
        // the projectile flies to the player and hits
        for (int i = 0; i < 70 && Utils.enemies.size() > 0; i++) {
            Actor.updateAll();
        }
        assertSame(GameState.player, Utils.lastHit);
        GameState.player = null;
    }

    @Test
    public void decorationFinishesAtTheEndOfItsAttributes() {
        ResourceData decoration = new ResourceData();
        decoration.tileSet.addElement(new BlockPair(new ItemList(), new ItemList()));
        decoration.attributes = new byte[] {0, 0};
        decoration.advance();
        assertFalse(decoration.finished);
        decoration.advance();
        assertTrue(decoration.finished);
        // two finished decorations side by side both leave their list
        ObjectList list = new ObjectList();
        for (int i = 0; i < 2; i++) {
            ResourceData once = new ResourceData();
            once.tileSet.addElement(new BlockPair(new ItemList(), new ItemList()));
            once.attributes = new byte[] {0};
            list.children.addElement(once);
        }
        list.onKeyEvent((byte) 0, 1);
        assertEquals(0, list.children.size());
    }

    @Test
    public void sparklesRiseAndLeave() {
        Block2 target = new Block2();
        target.x = 100;
        target.y = 200;
        Utils.effects.addElement(new Critter(10, 50, target));
        Utils.effects.addElement(new Critter(10, 30));
        for (int tick = 0; tick < 200 && Utils.effects.size() > 0; tick++) {
            main.GameCanvas.frameCount = tick;
            Actor.updateAll();
        }
        assertEquals(0, Utils.effects.size());
    }

    @Test
    public void buttonFiresWhenTappedAndReleased() {
        final int[] fired = {0};
        Sprite2 button = new Sprite2("ok", new ActionHandler() {
            public void onAction(int action, Object data) { fired[0] = action; }
        }, 8881, null, 10, 10);
        main.GameCanvas.pointerX = 20;
        main.GameCanvas.pointerY = 15;
        main.GameCanvas.pointerDragged = true;
        main.GameCanvas.pointerPressed = true;
        main.GameCanvas.pointerReleased = false;
        assertFalse(button.hitTest());
        main.GameCanvas.pointerPressed = false;
        main.GameCanvas.pointerReleased = true;
        assertTrue(button.hitTest());
        button.activate();
        assertEquals(8881, fired[0]);
        main.GameCanvas.pointerReleased = false;
    }

    @Test
    public void trigTablesAndRects() {
        assertEquals(512, Trig.sin(30));
        assertEquals(-512, Trig.cos(120));
        assertEquals(45, Trig.atan2(10, 10));
        assertEquals(90, Trig.atan2(0, 5));
        assertEquals(1, Trig.distance(0, 0, 1, 0));
        assertEquals(1, Trig.isqrt(1));
        assertEquals(4, Trig.isqrt(16));
        assertTrue(Trig.isInsideRect(14, 10, 10, 10, 5, 5));
        assertFalse(Trig.isInsideRect(15, 10, 10, 10, 5, 5));
        String[] parts = Trig.splitString("a,b,c", ",", 0);
        assertEquals(3, parts.length);
        assertEquals("c", parts[2]);
    }
}
