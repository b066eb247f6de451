package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.midlet.MIDletContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

import main.GameMidlet;

/** Start menu, dialogs, text input, countdown, picker, creation screen, tabs and bubbles (issues 3 and 9). */
public class ScreensTest {

    private static final String U = "\uFFFD";

    @BeforeClass
    public static void setUp() throws Exception {
        // Record stores in memory, as the emulator's --rms memory gives them.
        final RecordStoreManager rms = new MemoryRecordStoreManager();
        MicroEmulator emulator = new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() { return rms; }
            public Launcher getLauncher() { return null; }
            public String getAppProperty(String key) { return null; }
            public java.io.InputStream getResourceAsStream(String name) { return null; }
            public void notifyDestroyed(MIDletContext context) { }
            public void destroyMIDletContext(MIDletContext context) { }
            public int checkPermission(String permission) { return 1; }
            public boolean platformRequest(String url) { return false; }
        };
        rms.init(emulator);
        MIDletBridge.setMicroEmulator(emulator);
        // The font metrics resource has a hidden name: every glyph is 5 px wide here.
        BitmapFont font = BitmapFont.defaultFont;
        int[][] glyphs = new int[27][];
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new int[] {i * 5, 0, 5, 8};
        }
        set(font, "charset", "abcdefghijklmnopqrstuvwxyz ");
        set(font, "glyphs", glyphs);
        set(font, "charSpacing", new Integer(1));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Before
    public void screen() {
        main.GameCanvas.viewWidth = 240;
        main.GameCanvas.viewHeight = 320;
        main.GameCanvas.centerX = 120;
        main.GameCanvas.centerY = 160;
        main.GameCanvas.hasPointer = false;
        main.GameCanvas.dialog = null;
        main.GameCanvas.clearKeyFlags();
    }

    /** Records the actions its buttons run. */
    static final class Recorder implements ActionHandler {
        int action = -1;
        public void onAction(int action, Object data) { this.action = action; }
    }

    private static void press(GameCanvas screen, int slot) {
        main.GameCanvas.keyDown[slot] = true;
        screen.updateState();
        main.GameCanvas.clearKeyFlags();
    }

    @Test
    public void startMenuRowsKeysAndOptions() {
        MenuScreen3 menu = new MenuScreen3();
        menu.initialize();
        // No stored name and no user name: three rows, the first selected.
        assertEquals(3, MenuScreen3.getMenuItems().length);
        assertEquals(0, MenuScreen3.getSelectedIndex(menu));
        press(menu, 2);
        assertEquals(2, MenuScreen3.getSelectedIndex(menu));
        press(menu, 6);
        assertEquals(0, MenuScreen3.getSelectedIndex(menu));
        press(menu, 8);
        menu.update();
        // The left soft key takes the selected row's command.
        assertEquals(1001, menu.leftSoftKey.kind);
        // 20003 sets title, count and flag from slot 3 and saves the slot's index.
        menu.onAction(20003, null);
        assertEquals(GameMidlet.textTable[3], GameMidlet.currentText);
        assertEquals(GameMidlet.valueTable[3], GameMidlet.defaultValue);
        assertEquals(1, GameMidlet.defaultFlag);
        // 1002 hands the options to the strip with the saved choice selected and in range.
        menu.onAction(1002, null);
        ScrollMenu strip = main.GameCanvas.resources;
        assertTrue(strip.active);
        assertEquals(3, strip.selectedIndex);
        // 1003 copies the name and secret the server handed out and stores them.
        ArrayUtil.userName = "name";
        main.LayoutState.secret = "secret";
        try {
            menu.onAction(1003, null);
        } catch (RuntimeException noServer) {
        }
        assertEquals("name", MenuScreen3.primaryLabel);
        assertEquals("secret", MenuScreen3.secondaryLabel);
        ArrayUtil.userName = "";
    }

    @Test
    public void messageDialogButtonsAndTimer() {
        Recorder r = new Recorder();
        MessageDialog box = new MessageDialog();
        box.show("abc def", new Sprite2("a", r, 8881, null), null, new Sprite2("b", r, 8882, null));
        assertEquals(main.GameCanvas.centerX - 80, box.leftCommand.x);
        box.handleCommand(-6);
        assertEquals(8881, r.action);
        box.handleCommand(-7);
        assertEquals(8882, r.action);
        // A timed dialog closes by itself, also when its timer is 1.
        main.GameCanvas.dialog = box;
        box.duration = 1;
        box.releaseResources();
        assertNull(main.GameCanvas.dialog);
    }

    @Test
    public void inputDialogsTakeTypedText() {
        Recorder r = new Recorder();
        ItemListScreen single = new ItemListScreen();
        single.loadItems("prompt", new Sprite2("ok", r, 888361, null), 3);
        assertSame(single, main.GameCanvas.dialog);
        single.handleCommand('1');
        single.handleCommand('2');
        single.handleCommand('3');
        single.handleCommand('4');
        single.handleCommand(8);
        assertEquals("12", single.menu.getText());
        single.handleCommand(-5);
        assertEquals(888361, r.action);
        // The left button closes: 8882 on the game canvas.
        assertEquals(8882, single.leftCommand.kind);

        DualListScreen pair = new DualListScreen();
        pair.setLabels("a", "b");
        pair.initLabels("title", null, null, 5, 5);
        pair.handleCommand('x');
        pair.handleCommand(-2);
        pair.releaseResources();
        main.GameCanvas.clearKeyFlags();
        pair.handleCommand('y');
        assertEquals("x", pair.leftPanel.getText());
        assertEquals("y", pair.rightPanel.getText());
        pair.handleCommand(-1);
        pair.releaseResources();
        assertTrue(pair.leftPanel.dirty);
        assertFalse(pair.rightPanel.dirty);
    }

    @Test
    public void tabsAndBubbles() {
        Menu tabs = new Menu();
        assertEquals(4, tabs.items.size());
        tabs.movePrevious();
        assertEquals(3, tabs.index);
        tabs.moveNext();
        assertEquals(0, tabs.index);
        tabs.updateItem("new", "t", "s");
        assertEquals("t", tabs.findItem("new").title);
        tabs.addIfAbsent("x");
        tabs.addIfAbsent("x");
        assertEquals(1, tabs.pending.size());
        tabs.removeItem("x");
        assertFalse(tabs.contains("x"));

        Block2 owner = new Block2();
        ListPopup.open("a" + U + "b", owner);
        ListPopup first = ListPopup.current;
        assertSame(first, owner.popup);
        first.onAction(8000, null);
        assertNotSame(first, ListPopup.current);
        assertSame(ListPopup.current, owner.popup);
        // A one-part message ends the chain.
        ListPopup.open("c", owner);
        assertNull(ListPopup.current);
    }
}
