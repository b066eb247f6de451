package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The command strip, the scroller, the text helpers, Label, PageWindow and the item card. */
public class WidgetsTest {

    private static final String U = "\uFFFD";

    @BeforeClass
    public static void setUp() throws Exception {
        TestDevice.setUp();
        TestDevice.font();
    }

    private static String[] lines(ItemList list) {
        String[] s = new String[list.size()];
        list.copyInto(s);
        return s;
    }

    @Test
    public void wrappingKeepsTheBreakCharacter() {
        BitmapFont font = BitmapFont.defaultFont;
        assertEquals(18, font.measureWidth("abc"));
        // Three characters fit in 20 px; without a space the fourth starts the next line.
        assertArrayEquals(new String[] {"abc", "def"}, lines(font.wrapText("abcdef", 20)));
        // With a space the line breaks there and the space is dropped.
        assertArrayEquals(new String[] {"ab", "cd"}, lines(font.wrapText("ab cd", 20)));
        assertArrayEquals(new String[] {"ab", "c"}, lines(font.wrapText("ab\nc", 100)));
        assertArrayEquals(new String[] {"abc", "def"}, font.splitLines("abcdef", 20));
    }

    @Test
    public void drawTextAlignments() {
        final StringBuffer xs = new StringBuffer();
        Graphics2 g = new Graphics2() {
            public void drawRegion(javax.microedition.lcdui.Image image, int sx, int sy, int w, int h, int t, int x, int y, int a) {
                xs.append(x).append(' ');
            }
        };
        BitmapFont font = BitmapFont.defaultFont;
        font.drawText(g, "ab", 100, 0, 0);
        font.drawText(g, "ab", 100, 0, 1);
        font.drawText(g, "ab", 100, 0, 2);
        assertEquals("100 106 88 94 94 100 ", xs.toString());
    }

    @Test
    public void textHelpers() {
        assertEquals("1" + U + "234" + U + "567", TextUtil.groupDigits("1234567"));
        assertEquals("123", TextUtil.groupDigits("123"));
        assertEquals(U + "1" + U + "234", TextUtil.groupDigits("-1234"));
        assertEquals("", TextUtil.groupDigits(""));
        // 90061 s: 1 day 1 h; 3725 s: 1 h 2 min; 65 s: minutes and seconds padded.
        assertEquals("1" + U + "1" + U, TextUtil.formatDuration(90061));
        assertEquals("1" + U + "2" + U, TextUtil.formatDuration(3725));
        assertEquals(U + "1" + U + U + "5", TextUtil.formatDuration(65));
        assertEquals("12" + U + "34", TextUtil.formatDuration(754));
        assertEquals("a-b-c", TextUtil.replaceAll("a.b.c", ".", "-"));
        assertEquals("abc", TextUtil.replaceAll("abc", "", "-"));
        assertArrayEquals(new String[] {"a", "", "b"}, TextUtil.split("a,,b", ","));
    }

    @Test
    public void labelShowsSecondsForTypes62_64_70() {
        Label label = new Label();
        label.type = new ItemType(64, "T");
        label.value = 2500;
        assertEquals("T" + U + "2.5", label.resolveText());
        Label plain = new Label();
        plain.type = new ItemType(3, "T");
        plain.value = 2500;
        assertEquals("T" + U + "2500", plain.resolveText());
    }

    @Test
    public void pageDescriptorParsing() {
        PageWindow w = PageWindow.create(null, "n" + U + "4" + U + "1" + U + "10" + U + "2" + U + "7" + U + "3");
        assertEquals("n", w.name);
        assertEquals(4, w.pageSize);
        assertEquals(10, w.pageTotal);
        assertEquals(7, w.offset);
        assertTrue(w.hasPrevious());
        assertEquals(4, w.pagesBefore());
        assertTrue(w.hasNext());
        assertEquals(3, w.pagesAfter());
        // A bad field zeroes its whole group, and the other group still parses.
        PageWindow bad = PageWindow.create(null, "n" + U + "4" + U + "x" + U + "10" + U + "2" + U + "7" + U + "3");
        assertEquals(0, bad.pageSize);
        assertEquals(0, bad.pageTotal);
        assertEquals(2, bad.count);
        assertFalse(bad.hasNext());
        // Neither count nor offset: unusable.
        assertNull(PageWindow.create(null, "n" + U + "1" + U + "1" + U + "1" + U + "0" + U + "0" + U + "0"));
        assertNull(PageWindow.create(null, "n"));
    }

    @Test
    public void recordRoundTrip() {
        assertNull(PageWindow.loadRecord("k1"));
        PageWindow.writeRecord("k1", new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, PageWindow.loadRecord("k1"));
        PageWindow.writeRecord("k1", new byte[] {9});
        assertArrayEquals(new byte[] {9}, PageWindow.loadRecord("k1"));
        assertEquals(-1, PageWindow.readInt("k2"));
        PageWindow.writeInt("k2", 300);
        assertEquals(44, PageWindow.readInt("k2"));
        assertNull(PageWindow.readString("k3"));
        PageWindow.writeRecord("k3", "abc".getBytes());
        assertEquals("abc", PageWindow.readString("k3"));
        PageWindow.deleteStore("k1");
        assertNull(PageWindow.loadRecord("k1"));
    }

    /** Records the commands the strip runs. */
    static final class Recorder implements ActionHandler {
        int action = -1;
        int count;
        public void onAction(int action, Object data) { this.action = action; count++; }
    }

    private static ScrollMenu strip(Recorder r) {
        ItemList list = new ItemList();
        for (int i = 0; i < 3; i++) {
            list.addElement(new Sprite2("c", r, 100 + i, null));
        }
        ScrollMenu menu = new ScrollMenu();
        main.GameCanvas.smallScreen = false;
        main.GameCanvas.viewWidth = 240;
        main.GameCanvas.viewHeight = 320;
        menu.setMenu(list);
        return menu;
    }

    private static void key(ScrollMenu menu, int slot) {
        main.GameCanvas.keyDown[slot] = true;
        menu.update();
    }

    @Test
    public void stripKeys() {
        Recorder r = new Recorder();
        ScrollMenu menu = strip(r);
        assertTrue(menu.active);
        assertEquals(0, menu.selectedIndex);
        key(menu, 2);
        assertEquals(2, menu.selectedIndex);
        key(menu, 6);
        assertEquals(0, menu.selectedIndex);
        key(menu, 8);
        assertEquals(1, menu.selectedIndex);
        assertFalse(main.GameCanvas.keyDown[8]);
        // Fire closes and runs the selected command two ticks later.
        key(menu, 5);
        menu.tick();
        assertEquals(0, r.count);
        menu.tick();
        assertFalse(menu.active);
        assertEquals(101, r.action);
        // The left soft key acts like fire; the right soft key closes without running.
        menu = strip(r);
        key(menu, 12);
        menu.tick();
        menu.tick();
        assertEquals(100, r.action);
        menu = strip(r);
        key(menu, 13);
        menu.tick();
        menu.tick();
        assertFalse(menu.active);
        assertEquals(2, r.count);
        // Compact layout: no close button and no first selection; an idle frame keeps it open.
        main.GameCanvas.smallScreen = true;
        menu = new ScrollMenu();
        ItemList list = new ItemList();
        list.addElement(new Sprite2("c", r, 100, null));
        menu.setMenu(list);
        assertEquals(-1, menu.selectedIndex);
        menu.update();
        assertTrue(menu.active);
        main.GameCanvas.smallScreen = false;
    }

    private static void pointer(ScrollMenu menu, boolean down, int x, int y) {
        main.GameCanvas.pointerPressed = down;
        main.GameCanvas.pointerReleased = !down;
        main.GameCanvas.pointerX = x;
        main.GameCanvas.pointerY = y;
        menu.update();
    }

    @Test
    public void stripPointer() {
        Recorder r = new Recorder();
        // 3 cells of 60 on 240 px start at x 30; the strip's top is 320 - 60 - 25 = 235.
        ScrollMenu menu = strip(r);
        pointer(menu, true, 100, 250);
        pointer(menu, false, 102, 250);
        assertEquals(1, menu.selectedIndex);
        for (int i = 0; i < 9; i++) {
            menu.tick();
        }
        assertEquals(0, r.count);
        menu.tick();
        assertEquals(101, r.action);
        // A long press picks the cell at once and runs it one tick after the release.
        menu = strip(r);
        for (int i = 0; i < 7; i++) {
            pointer(menu, true, 160, 250);
        }
        assertEquals(2, menu.selectedIndex);
        pointer(menu, false, 160, 250);
        menu.tick();
        assertEquals(102, r.action);
        // A release outside the strip closes it without running anything.
        menu = strip(r);
        pointer(menu, false, 10, 10);
        assertFalse(menu.active);
        assertEquals(2, r.count);
    }

    @Test
    public void scrollerTapDragAndFling() {
        main.GameCanvas.pointerReleased = false;
        Scroller s = new Scroller();
        // 10 rows of 40 px in a 100x120 viewport at 0,0: the range is 400 - 120 = 280.
        s.configure(10, 40, 0, 0, 100, 120, true, 1);
        main.GameCanvas.pointerPressed = true;
        main.GameCanvas.pointerY = 90;
        ScrollState st = s.step();
        assertTrue(st.dragging);
        main.GameCanvas.pointerPressed = false;
        main.GameCanvas.pointerReleased = true;
        st = s.step();
        assertTrue(st.clicked);
        assertEquals(2, st.selectedIndex);
        // Drag 30 px up, then release: the content follows and a fling goes on.
        main.GameCanvas.pointerReleased = false;
        main.GameCanvas.pointerPressed = true;
        s.step();
        main.GameCanvas.pointerPressed = true;
        main.GameCanvas.pointerY = 60;
        st = s.step();
        assertEquals(-1, st.selectedIndex);
        assertEquals(30, s.targetX);
        main.GameCanvas.pointerPressed = false;
        main.GameCanvas.pointerReleased = true;
        st = s.step();
        assertFalse(st.clicked);
        s.animate();
        assertEquals(40, s.targetX);
        main.GameCanvas.pointerReleased = false;
    }

    private static void touch(Scroller s, boolean down, int p) {
        main.GameCanvas.pointerPressed = down;
        main.GameCanvas.pointerReleased = !down;
        main.GameCanvas.pointerX = p;
        main.GameCanvas.pointerY = p;
        s.step();
    }

    @Test
    public void scrollerTapWhileEasingBackKeepsTheRange() {
        // Either axis: pulled 40 px past the start and released, the view eases back; a tap on
        // the way keeps the position at 0, and the view goes on easing.
        for (int i = 0; i < 2; i++) {
            Scroller s = new Scroller();
            s.configure(10, 40, 0, 0, 100, 120, i == 0, 1);
            touch(s, true, 50);
            touch(s, true, 90);
            touch(s, false, 90);
            s.animate();
            assertEquals(-30, i == 0 ? s.targetX : s.targetY);
            touch(s, true, 50);
            touch(s, false, 50);
            assertEquals(0, i == 0 ? Scroller.getPosX(s) : Scroller.getPosY(s));
            s.animate();
            assertEquals(-23, i == 0 ? s.targetX : s.targetY);
        }
        main.GameCanvas.pointerReleased = false;
    }

    @Test
    public void stripKeepsItsScrollRange() {
        Recorder r = new Recorder();
        // A catalog submenu whose cells fit on screen does not scroll: a drag leaves it at 0.
        ScrollMenu menu = strip(r);
        main.GameCanvas.viewWidth = 1000;
        menu.onAction(1000, Menu.getInstance().items.elementAt(0));
        pointer(menu, true, 100, 250);
        pointer(menu, true, 70, 250);
        assertEquals(0, ScrollMenu.getScrollPos());
        pointer(menu, false, 70, 250);
        // 5 cells on 240 px scroll 0..60. Pulled 40 px past the end, a tap while the strip eases
        // back picks the last cell.
        main.GameCanvas.viewWidth = 240;
        ItemList list = new ItemList();
        for (int i = 0; i < 5; i++) {
            list.addElement(new Sprite2("c", r, 100 + i, null));
        }
        menu.setMenu(list);
        pointer(menu, true, 200, 250);
        pointer(menu, true, 100, 250);
        pointer(menu, false, 100, 250);
        menu.tick();
        pointer(menu, true, 230, 250);
        pointer(menu, false, 230, 250);
        assertEquals(60, ScrollMenu.getScrollPos());
        for (int i = 0; i < 10; i++) {
            menu.tick();
        }
        assertEquals(104, r.action);
    }

    @Test
    public void cardOptionsAndTimeAgo() {
        CodecTable[] codecs = ActionSender.codecTable;
        ActionSender.codecTable = new CodecTable[] {new CodecTable("a", 0), new CodecTable("b", 0), new CodecTable("c", 0)};
        try {
            Card card = new Card();
            card.attachments = new ItemList();
            for (int type = 2; type >= 1; type--) {
                SegmentDecoder option = new SegmentDecoder();
                option.codec = ActionSender.codecTable[type];
                option.offset = type * 10;
                card.attachments.addElement(option);
            }
            assertEquals(10, card.findValueByType(1));
            assertEquals(20, card.findValueByType(2));
            assertEquals(-1, card.findValueByType(0));
            // A timestamp 3 hours and a bit ago reads as 3 hours.
            card.timestamp = System.currentTimeMillis() - 3 * 3600000L - 5000;
            assertTrue(card.getTimeAgo().startsWith("3" + U));
        } finally {
            ActionSender.codecTable = codecs;
        }
    }
}
