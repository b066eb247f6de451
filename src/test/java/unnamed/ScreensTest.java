/*
 * Drives the game's screens and dialogs on the MIDlet's canvas with its frame loop stopped, so
 * each test calls updateState, onAction, handleCommand or paint itself and then checks static
 * fields of main.GameCanvas and the screen classes. setUp prepares the device and canvas once, and
 * screen() resets the view size, pointer, dialog, message box and key flags before each test,
 * because all of these are static and shared. Server messages go through receive, which serialises
 * typed values into a DataStreams and runs Session.dispatch on the test thread. Writer takes the
 * place of main.GameUtil.writer, so outgoing requests are recorded as strings that the assertions
 * compare.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/** Start menu, dialogs, text input, countdown, picker, creation screen, tabs and bubbles. */
public class ScreensTest {

    /**
     * Separator between the parts of a bubble message, as in tabsAndBubbles.
     */
    private static final String U = "\uFFFD";

    /** The game canvas the MIDlet builds (the one StartTest started, else one started here). */
    private static main.GameCanvas canvas;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDevice.setUp();
        // Reuses a canvas that an earlier test class in the same run already started, instead of
        // starting the MIDlet again.
        if (main.GameCanvas.instance == null) {
            TestDevice.startMidlet();
        }
        // With the loop stopped, screen state changes only through the calls each test makes.
        TestDevice.stopFrameLoop();
        canvas = main.GameCanvas.instance;
        TestDevice.font();
    }

    @Before
    public void screen() {
        // A 240 by 320 view with its centre at half of each size.
        main.GameCanvas.viewWidth = 240;
        main.GameCanvas.viewHeight = 320;
        main.GameCanvas.centerX = 120;
        main.GameCanvas.centerY = 160;
        main.GameCanvas.hasPointer = false;
        main.GameCanvas.pointerPressed = false;
        main.GameCanvas.dialog = null;
        main.GameCanvas.messageBox = new MessageDialog();
        main.GameCanvas.clearKeyFlags();
    }

    /** Records the actions its buttons run. */
    static final class Recorder implements ActionHandler {
        int action = -1;
        public void onAction(int action, Object data) { this.action = action; }
    }

    /** Records the account and creation requests instead of queueing them. */
    static final class Writer extends PacketWriter {
        String sent;
        /**
         * Passes no sender task; the overrides below record a string and do not reach the base
         * class.
         */
        Writer() { super(null); }
        public void sendLogin(String name, String secret, String extra) { sent = name + "/" + secret; }
        public void sendCreate(String name, int row, int cell) { sent = name + "/" + row + "/" + cell; }
        public void setNumber(int number) { sent = "#" + number; }
        public void sendText(String text) { sent = text; }
        public void sendInt(int value) { sent = "i" + value; }
        public void setRange(int from, int to) { sent = from + "-" + to; }
    }

    /** Hands a message to the dispatcher as the reader queues it: its values as DataOutputStream writes them. */
    private static void receive(int kind, Object... values) throws Exception {
        Session session = new Session();
        session.message(new DataStreams((byte) kind, TestDevice.bytes(values)));
        session.dispatch();
    }

    private static void press(GameCanvas screen, int slot) {
        // Sets one key slot, runs a single update, then clears the flags so the key counts as one
        // press.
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
        // With three rows, slot 2 from row 0 wraps up to row 2, and slot 6 from row 2 wraps back
        // down to row 0.
        press(menu, 2);
        assertEquals(2, MenuScreen3.getSelectedIndex(menu));
        press(menu, 6);
        assertEquals(0, MenuScreen3.getSelectedIndex(menu));
        press(menu, 8);
        // After slot 8 and an update, the soft keys are rebuilt from the selected row.
        menu.update();
        // The left soft key takes the selected row's command; the right one exits (8885).
        assertEquals(1001, menu.leftSoftKey.action);
        assertEquals(8885, menu.rightSoftKey.action);
        // 20003 sets title, count and flag from slot 3 and saves the slot's index.
        menu.onAction(20003, null);
        assertEquals(GameMidlet.textTable[3], GameMidlet.currentText);
        assertEquals(GameMidlet.valueTable[3], GameMidlet.defaultValue);
        assertEquals(1, GameMidlet.defaultFlag);
        // 1002 hands the options to the strip with the saved choice selected and in range.
        menu.onAction(1002, null);
        ScrollMenu strip = main.GameCanvas.commandStrip;
        assertTrue(strip.active);
        assertEquals(3, strip.selectedIndex);
        // 1003 copies the name and secret the server handed out and stores them.
        ArrayUtil.userName = "name";
        main.LayoutState.secret = "secret";
        Writer writer = new Writer();
        main.GameUtil.writer = writer;
        // 1003 logs in through the writer with the stored name and secret and copies both into the
        // menu's labels.
        menu.onAction(1003, null);
        assertEquals("name/secret", writer.sent);
        assertEquals("name", MenuScreen3.primaryLabel);
        assertEquals("secret", MenuScreen3.secondaryLabel);
        ArrayUtil.userName = "";
    }

    @Test
    public void messageDialogButtonsAndTimer() {
        Recorder r = new Recorder();
        MessageDialog box = new MessageDialog();
        box.show("abc def", new Sprite2("a", r, 8881, null), null, new Sprite2("b", r, 8882, null));
        // The left button sits 80 px left of the middle of Counter's width.
        assertEquals(Counter.getWidth() / 2 - 80, box.leftCommand.x);
        // -6 runs the left button and -7 the right one.
        box.handleCommand(-6);
        assertEquals(8881, r.action);
        box.handleCommand(-7);
        assertEquals(8882, r.action);
        // A timed dialog closes by itself, also when its timer is 1.
        main.GameCanvas.dialog = box;
        box.duration = 1;
        // Releasing a dialog whose duration is 1 clears main.GameCanvas.dialog.
        box.releaseResources();
        assertNull(main.GameCanvas.dialog);
    }

    @Test
    public void inputDialogsTakeTypedText() {
        Recorder r = new Recorder();
        ItemListScreen single = new ItemListScreen();
        // As 88836 opens it: at most 6 characters, digits only.
        single.editor.setMaxSize(6);
        single.loadItems("prompt", new Sprite2("ok", r, 888361, null), 1);
        assertSame(single, main.GameCanvas.dialog);
        String keys = "12a3456789";
        for (int i = 0; i < keys.length(); i++) {
            // The digits-only editor rejects 'a' and the limit of 6 keeps 123456 out of
            // 12a3456789; key 8 then deletes the last character, leaving 12345.
            single.handleCommand(keys.charAt(i));
        }
        single.handleCommand(8);
        assertEquals("12345", single.editor.getText());
        // -5 runs the centre button, which the loadItems call set to 888361.
        single.handleCommand(-5);
        assertEquals(888361, r.action);
        // The left button closes: 8882 on the game canvas.
        assertEquals(8882, single.leftCommand.action);

        DualListScreen pair = new DualListScreen();
        pair.setLabels("a", "b");
        pair.initLabels("title", null, null, 0, 0);
        pair.handleCommand('x');
        // -2 moves the focus to the right panel once the dialog is released and the key flags are
        // cleared, so y goes into the right panel.
        pair.handleCommand(-2);
        pair.releaseResources();
        main.GameCanvas.clearKeyFlags();
        pair.handleCommand('y');
        assertEquals("x", pair.leftPanel.getText());
        assertEquals("y", pair.rightPanel.getText());
        // -1 moves the focus back to the left panel.
        pair.handleCommand(-1);
        pair.releaseResources();
        assertTrue(pair.leftPanel.focused);
        assertFalse(pair.rightPanel.focused);
        // The native text box hands its text to the editor on the confirm command.
        javax.microedition.lcdui.TextBox box = new javax.microedition.lcdui.TextBox("t", "typed", 10, 0);
        try {
            // Any RuntimeException from the command is ignored; only the text copied into the
            // panel is checked.
            new TextBoxListener(pair.leftPanel, box).commandAction(
                    new javax.microedition.lcdui.Command(Geometry.confirmLabel(), javax.microedition.lcdui.Command.OK, 0), box);
        } catch (RuntimeException noMidlet) {
        }
        assertEquals("typed", pair.leftPanel.getText());
    }

    @Test
    public void gameCanvasChecksTheInput() throws Exception {
        Writer writer = new Writer();
        main.GameUtil.writer = writer;
        ItemListScreen input = new ItemListScreen();
        main.GameCanvas.inputForm = input;
        // 888361 needs at least 6 characters; shorter input shows the length error.
        input.editor.setText("12345");
        // Five characters are one short of the six that 888361 requires, so the message box opens
        // and nothing is sent.
        canvas.onAction(888361, null);
        assertSame(main.GameCanvas.messageBox, main.GameCanvas.dialog);
        assertNull(writer.sent);
        main.GameCanvas.dialog = null;
        input.editor.setText("123456");
        // Six digits pass: the dialog closes and the writer records setNumber as #123456.
        canvas.onAction(888361, null);
        assertNull(main.GameCanvas.dialog);
        assertEquals("#123456", writer.sent);
        // 88843 shows a message for empty input instead of sending it.
        writer.sent = null;
        input.editor.setText("");
        canvas.onAction(88843, null);
        assertSame(main.GameCanvas.messageBox, main.GameCanvas.dialog);
        assertNull(writer.sent);
        input.editor.setText("hi");
        canvas.onAction(88843, null);
        assertEquals("hi", writer.sent);
        // 88835 takes text that is no number as out of range: the error shows.
        main.GameCanvas.dialog = input;
        input.editor.setText("ab");
        // ab is not a number, so the range check fails and the message box replaces the input
        // dialog.
        canvas.onAction(88835, "0");
        assertSame(main.GameCanvas.messageBox, main.GameCanvas.dialog);
    }

    @Test
    public void countdownFormStoresTheTime() {
        CountdownForm form = CountdownForm.getInstance();
        // 1 day, 1 hour and 1 minute left.
        main.GameCanvas.countdown = 90061;
        try {
            form.refreshTimeFields();
        } catch (RuntimeException noMidlet) {
        }
        assertEquals("1", CountdownForm.getDaysField(form).getString());
        assertEquals("1", CountdownForm.getHoursField(form).getString());
        assertEquals("1", CountdownForm.getMinutesField(form).getString());
        CountdownForm.getHoursField(form).setString("2");
        CountdownForm.getMinutesField(form).setString("30");
        try {
            form.commandAction(CountdownForm.getOkCommand(form), form);
        } catch (RuntimeException noMidlet) {
        }
        // 1 day, 2 hours and 30 minutes is 86400 + 7200 + 1800 = 95400 s, which is 95400000 ms.
        assertEquals(95400000L, TimerSettings.countdownMillis);
        assertEquals(95400, main.GameCanvas.countdown);
        // An empty field counts as 0 and the others still count: 1 day and 30 minutes.
        CountdownForm.getHoursField(form).setString("");
        try {
            form.commandAction(CountdownForm.getOkCommand(form), form);
        } catch (RuntimeException noMidlet) {
        }
        // With the hours field empty, 86400 + 1800 = 88200 s remain.
        assertEquals(88200000L, TimerSettings.countdownMillis);
    }

    @Test
    public void pickerSelectsAndReportsAnEmptySlot() {
        MenuScreen picker = new MenuScreen();
        picker.urls[1] = "b";
        picker.initialize();
        assertFalse(picker.allEmpty);
        press(picker, 6);
        // Slot 6 moves the selection from cell 0 to cell 1.
        assertEquals(1, picker.selectedIndex);
        press(picker, 4);
        press(picker, 4);
        assertEquals(2, picker.selectedIndex);
        // A tap inside the panel picks the cell under it and starts the 5-tick delay.
        main.GameCanvas.pointerX = MenuScreen.getPanelX(picker) + 5;
        main.GameCanvas.pointerY = MenuScreen.getPanelY(picker) + 5;
        main.GameCanvas.pointerPressed = true;
        main.GameCanvas.pointerReleased = true;
        picker.updateState();
        assertEquals(0, picker.selectedIndex);
        // Four frames of the five-tick delay leave no dialog open; the fifth acts on the picked
        // cell.
        for (int i = 0; i < 4; i++) {
            picker.onFrame();
        }
        assertNull(main.GameCanvas.dialog);
        picker.onFrame();
        // Slot 0 is empty: the error message opens instead of a link.
        assertSame(main.GameCanvas.messageBox, main.GameCanvas.dialog);
    }

    @Test
    public void creationScreenStepsAndSubmits() {
        SelectionScreen create = new SelectionScreen();
        create.initialize();
        // Typed characters build the name ab, which appears in the submitted request.
        create.onKeyPressed('a');
        create.onKeyPressed('b');
        int row = SelectionScreen.cursorRow();
        press(create, 8);
        assertEquals(1, SelectionScreen.currentSlot());
        press(create, 6);
        // Slot 6 toggles the row between 0 and 1.
        assertEquals((row + 1) % 2, SelectionScreen.cursorRow());
        press(create, 8);
        press(create, 6);
        int column = SelectionScreen.cursorColumn();
        create.onAction(8003, null);
        // 8003 advances the column by one, wrapping over 4 columns.
        assertEquals((column + 1) % 4, SelectionScreen.cursorColumn());
        Writer writer = new Writer();
        main.GameUtil.writer = writer;
        // 8000 sends the name, the row, and the cellTable value at the cursor.
        create.onAction(8000, null);
        assertEquals("ab/" + SelectionScreen.cursorRow() + "/"
                + SelectionScreen.cellTable()[SelectionScreen.cursorRow()][SelectionScreen.cursorColumn()], writer.sent);
        // Cancel goes back to the picker when there is one.
        MenuScreen picker = MenuScreen.getInstance();
        create.onAction(8001, null);
        assertSame(picker, main.GameCanvas.gameScreen);
    }

    @Test
    public void tabsAndBubbles() {
        Menu tabs = new Menu();
        // Four tabs: moving back from 0 wraps to 3, and moving on from 3 wraps to 0.
        assertEquals(4, tabs.items.size());
        tabs.movePrevious();
        assertEquals(3, tabs.index);
        tabs.moveNext();
        assertEquals(0, tabs.index);
        // The entry is looked up by name afterwards and carries the given title and kind 2.
        tabs.updateItem("new", "t", "s");
        assertEquals("t", tabs.findItem("new").title);
        assertEquals(2, tabs.findItem("new").kind);
        // The second call finds x already pending and adds nothing.
        tabs.addIfAbsent("x");
        tabs.addIfAbsent("x");
        assertEquals(1, tabs.pending.size());
        tabs.removeItem("x");
        assertFalse(tabs.contains("x"));

        Block2 owner = new Block2();
        // A two-part message: 8000 on the first bubble opens the second, which the owner then
        // holds.
        ListPopup.open("a" + U + "b", owner);
        ListPopup first = ListPopup.current;
        assertSame(first, owner.popup);
        first.onAction(8000, null);
        assertNotSame(first, ListPopup.current);
        assertSame(ListPopup.current, owner.popup);
        // The replaced bubble stops; a one-part message ends the chain.
        first.update();
        assertFalse(Utils.actors.contains(first));
        ListPopup.open("c", owner);
        // A message with one part leaves no current bubble.
        assertNull(ListPopup.current);
    }

    @Test
    public void pickerAndCreationOpenFromTheirMessages() throws Exception {
        // Three picker records, each a string, five ints, a string and a byte; only the second has
        // a URL, with ints 1 to 5 and code 7.
        receive(Session.PICKER, "", 0, 0, 0, 0, 0, "", (byte) 0, "http://x", 1, 2, 3, 4, 5, "text", (byte) 7,
                "", 0, 0, 0, 0, 0, "", (byte) 0);
        MenuScreen picker = MenuScreen.getInstance();
        assertSame(picker, main.GameCanvas.gameScreen);
        assertNull(picker.urls[0]);
        assertEquals("http://x", picker.urls[1]);
        assertEquals(5, picker.fallbackIds[1]);
        assertEquals(7, picker.codes[1]);
        assertFalse(picker.allEmpty);
        // The part sprites are blank placeholders on tile 0, given a colour here: the link slot's
        // character is drawn at its cell's centre.
        ImageTable.tileTable = new int[0][];
        ImageTable.storeImage(0, WorldMapTest.png(0x0000ff));
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(176, 220);
        picker.paint(new Graphics2(image.getGraphics()));
        int step = MenuScreen.getCellWidth(picker) + MenuScreen.getCellGap(picker);
        // The sample row sits 5 px above the cell's middle on touch screens and 16 px below it
        // otherwise, plus 1 px.
        int y = MenuScreen.getPanelY(picker) + MenuScreen.getCellHeight(picker) / 2 + (main.ScreenUtil.isTouchScreen() ? -5 : 16);
        // The second cell's centre lies one step, cell width plus gap, to the right of the first.
        assertEquals(0x0000ff, WorldMapTest.rgbAt(image, MenuScreen.getPanelX(picker) + step + MenuScreen.getCellWidth(picker) / 2 + 1, y + 1));
        receive(Session.CREATION);
        assertSame(SelectionScreen.getInstance(), main.GameCanvas.gameScreen);
        // The creation screen's preview, at the centre 50 px below its top.
        SelectionScreen.getInstance().paint(new Graphics2(image.getGraphics()));
        // The preview is sampled 1 px right of the view's centre and 51 px below its top.
        assertEquals(0x0000ff, WorldMapTest.rgbAt(image, main.GameCanvas.viewWidth / 2 + 1, main.LayoutState.topY() + 51));
    }

    @Test
    public void dialogsCarryTheMessagesCodesAndData() throws Exception {
        MessageDialog box = main.GameCanvas.messageBox;
        // A notice carries its text and the centre button's action.
        receive(Session.NOTICE, "n", 8884);
        assertSame(box, main.GameCanvas.dialog);
        assertEquals(8884, box.centerCommand.action);
        // A choice carries its text, the left action 8887 with data 5, and the right action 8882.
        receive(Session.CHOICE, "c", 8887, 5, 8882);
        assertEquals(new Integer(5), box.leftCommand.data);
        assertEquals(8882, box.rightCommand.action);
        // The left button runs 8881 with the third string, error, as its data.
        receive(Session.ACTION, "ok", "no", "error", "text");
        assertEquals(8881, box.leftCommand.action);
        assertEquals("error", box.leftCommand.data);
        receive(Session.CONFIRM, "t", "yes", 8889, "hi", "no", 8882);
        assertEquals("hi", box.leftCommand.data);
        // Buttons built from server messages call back into the game canvas.
        assertSame(canvas, box.rightCommand.handler);
    }

    @Test
    public void commandListEntriesRunTheirCasesOnTheGameCanvas() throws Exception {
        Block2 npc = new Block2();
        npc.charId = 9;
        Utils.blocks.addElement(npc);
        try {
            // A count of 5 entries: a, 8887 with int 7; b, 8889 with string s; c, 88819 with short
            // 2; d, 88820 with two strings; e, 88840 with character 9, resolved to the npc.
            receive(Session.COMMANDS, 5, "a", 8887, 7, "b", 8889, "s", "c", 88819, (short) 2,
                    "d", 88820, 2, "x", "y", "e", 88840, 9);
            ScrollMenu strip = main.GameCanvas.commandStrip;
            ItemList model = ScrollMenu.getModel(strip);
            assertTrue(strip.active);
            assertEquals(5, model.size());
            assertEquals(new Short((short) 2), ((Sprite2) model.elementAt(2)).data);
            assertArrayEquals(new String[] {"x", "y"}, (String[]) ((Sprite2) model.elementAt(3)).data);
            assertSame(npc, ((Sprite2) model.elementAt(4)).data);
            Writer writer = new Writer();
            main.GameUtil.writer = writer;
            // Running entry 0 sends its int data through the writer, which records i7.
            main.GameUtil.execute((Sprite2) model.elementAt(0));
            assertEquals("i7", writer.sent);
            // An unknown character drops the whole message.
            receive(Session.COMMANDS, 1, "f", 88841, 8);
            assertSame(model, ScrollMenu.getModel(strip));
        } finally {
            // The npc is removed again so later tests do not find it in the shared block list.
            Utils.blocks.removeElement(npc);
        }
    }

    @Test
    public void inputFormsOpenWithTheMessagesButtons() throws Exception {
        main.GameCanvas.inputForm = new ItemListScreen();
        main.GameCanvas.pairForm = new DualListScreen();
        // Prompt, button label, action 88818, short data 4 and byte 1, which sets the editor's
        // mode.
        receive(Session.INPUT, "prompt", "ok", 88818, (short) 4, (byte) 1);
        ItemListScreen single = main.GameCanvas.inputForm;
        assertSame(single, main.GameCanvas.dialog);
        assertEquals(new Short((short) 4), single.centerCommand.data);
        assertEquals(1, single.editor.mode);
        // Two labels, a prompt, back 8882, ok 88838 and two mode bytes, the first going to the
        // left panel.
        receive(Session.PAIR, "l", "r", "prompt", "back", 8882, "ok", 88838, (byte) 1, (byte) 0);
        DualListScreen pair = main.GameCanvas.pairForm;
        assertSame(pair, main.GameCanvas.dialog);
        assertEquals("r", pair.rightPanel.label);
        assertEquals(88838, pair.centerCommand.action);
        assertEquals(1, pair.leftPanel.mode);
        // 88838 needs two numbers of at least 6 characters.
        Writer writer = new Writer();
        main.GameUtil.writer = writer;
        // The left value has only five characters, so 88838 opens the message box and sends
        // nothing.
        pair.leftPanel.setText("12345");
        pair.rightPanel.setText("123456");
        main.GameCanvas.dialog = null;
        canvas.onAction(88838, null);
        assertSame(main.GameCanvas.messageBox, main.GameCanvas.dialog);
        assertNull(writer.sent);
        pair.leftPanel.setText("100000");
        canvas.onAction(88838, null);
        // With both values long enough, setRange records the left value, a dash and the right
        // value.
        assertEquals("100000-123456", writer.sent);
    }

    @Test
    public void purchaseOfferSendsTheTextMessageAndShowsTheUnpaidOutcome() throws Exception {
        // Without the setting the address keeps its hidden prefix: no connection is found.
        assertFalse(acceptOffer().contains("sms stand-in"));
        System.setProperty("game.sms", "sms://");
        try {
            String printed = acceptOffer();
            assertTrue(printed.contains("sms stand-in: to sms://1234, \"pack\": unpaid"));
            // the message connection is closed after the failed send
            assertTrue(printed.contains("sms stand-in: connection closed"));
        } finally {
            System.clearProperty("game.sms");
        }
    }

    /** Accepts an offer and waits for the unpaid outcome; gives what the billing stand-in printed. */
    private static String acceptOffer() throws Exception {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // Captures System.out with autoflush so the billing output can be returned; finally
        // restores the old stream.
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            // Offer button labels, number 1234, message text pack and a prompt.
            receive(Session.STORE, "buy", "no", (short) 1234, "pack", "prompt");
            MessageDialog box = main.GameCanvas.messageBox;
            assertEquals(8883, box.leftCommand.action);
            main.GameUtil.execute(box.leftCommand);
            // 8883 closes the offer; the send fails, so 88828 shows its message.
            for (int i = 0; i < 100 && box.centerCommand == null; i++) {
                Thread.sleep(20);
            }
            assertNull(box.leftCommand);
            assertEquals(8882, box.centerCommand.action);
            // the sender closes its connection just after the callback
            Thread.sleep(100);
            return printed.toString();
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void tickersBubblesAndCatalogFromTheirMessages() throws Exception {
        Messenger.getStore().removeAllElements();
        // Plain and timed tickers go to Messenger and the top ticker to MessageTicker.
        receive(Session.TICKER, "one");
        receive(Session.TIMED_TICKER, "two", 50);
        receive(Session.TOP_TICKER, "three", 40);
        // The store was emptied first, so index 1 is the timed ticker with lifetime 50.
        assertEquals(50, ((MessageEntry) Messenger.getStore().elementAt(1)).lifetime);
        assertEquals("three", ((MessageEntry) MessageTicker.getStore().lastElement()).text);

        Block2 npc = new Block2();
        npc.charId = 3;
        Utils.blocks.addElement(npc);
        // The bubble finds the npc by character id 3 and adds its popup to Utils.actors.
        receive(Session.BUBBLE, 3, "hello");
        Utils.blocks.removeElement(npc);
        assertTrue(Utils.actors.contains(npc.popup));

        // The last value, true, marks the entry as new, so MenuUtil reports new items.
        receive(Session.CATALOG, "shop", "title", "state", true);
        Menu catalog = Menu.getInstance();
        TextLine line = catalog.findItem("shop");
        assertEquals("title", line.title);
        assertTrue(MenuUtil.hasNewItems());
        // Opening it marks it seen and lists the catalog in the strip, the line selected.
        ScrollMenu strip = main.GameCanvas.commandStrip;
        // 1000 with the line opens the catalog, marks it seen and selects that line.
        strip.onAction(1000, line);
        assertFalse(MenuUtil.hasNewItems());
        assertEquals(catalog.items.indexOf(line), catalog.index);
        // The strip lists every catalog entry plus two more rows.
        assertEquals(catalog.items.size() + 2, ScrollMenu.getModel(strip).size());
    }
}
