/*
 * Static helpers for the game client. Most are one-line forwards: they read one field or call one
 * method on a game class, on the platform Graphics held inside Graphics2, or on a list. A few hold
 * their own logic: counting bag items by type id, first-match searches over the block, task-state
 * and monster lists, a 256-entry cursor table built at class load, and a visibility test with a
 * 48-pixel margin. The class also keeps shared mutable state (current link, user name, pending
 * message, marker positions, selected index, task states, action queue, cursor table, spot item).
 * Each of these has a getter that returns the field itself, so writes made anywhere are seen by
 * every later read.
 */
package unnamed;

import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import main.GameMidlet;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;
import main.GameUtil;
import javax.microedition.lcdui.Image;
import java.util.Calendar;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class ArrayUtil {
	/**
	 * From here to stateA, each int guard returns -1 on every call and reads no state, so a caller
	 * comparing the result with -1 gets the same answer each time.
	 */
	public static int arrayCheck() { return -1; }
	public static int arrayGuard() { return -1; }
	public static int check() { return -1; }
	public static int checkState() { return -1; }
	public static int checkValue() { return -1; }
	public static int count() { return -1; }
	public static int flowGuard() { return -1; }
	public static int gate() { return -1; }
	public static int gateA() { return -1; }
	public static int getCachedState() { return -1; }
	public static int getDepth() { return -1; }
	public static int getGuard() { return -1; }
	public static int getKeyAz() { return -1; }
	public static int getMode2() { return -1; }
	public static int getModeG() { return -1; }
	public static int getSignValue() { return -1; }
	public static int guard() { return -1; }
	public static int guardC() { return -1; }
	public static int guardState() { return -1; }
	public static int mode() { return -1; }
	public static int remainingCount() { return -1; }
	public static int stateA() { return -1; }
	/**
	 * These decode helpers never read table, offset, length or key. They return the one-character
	 * string U+FFFD for any input, so a null or empty table does not throw here.
	 */
	public static String decodeRange(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShortTable(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeLabel(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String sliceE(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeAlt(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice3(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String shortsToString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	/**
	 * Each of these Object accessors returns null on every call and touches no state. A caller
	 * that casts the result and dereferences it gets null, not a value.
	 */
	public static Object bothLabelStart() { return null; }
	public static Object buttonKeyC() { return null; }
	public static Object buttonPrefixLength() { return null; }
	public static Object calendarStart() { return null; }
	public static Object channelNoticeOffsetSeed() { return null; }
	public static Object commonSeed() { return null; }
	public static Object constant100() { return null; }
	public static Object constant103() { return null; }
	public static Object constant104() { return null; }
	public static Object constant106() { return null; }
	public static Object constant118() { return null; }
	public static Object constant130() { return null; }
	public static Object constant20() { return null; }
	public static Object constant38() { return null; }
	public static Object constant41() { return null; }
	public static Object constant45() { return null; }
	public static Object constant48() { return null; }
	public static Object constant51() { return null; }
	public static Object constant68() { return null; }
	public static Object constant77() { return null; }
	public static Object constant86() { return null; }
	public static Object constant92() { return null; }
	public static Object constant98() { return null; }
	public static Object daysShortHoursLeadStart() { return null; }
	public static Object decodeKey() { return null; }
	public static Object defaultLabelLength() { return null; }
	public static Object entry14Start() { return null; }
	public static Object entry24Length() { return null; }
	public static Object entry34Length() { return null; }
	public static Object entry52Start() { return null; }
	public static Object finishNoticeLengthSeed() { return null; }
	public static Object flagLabelKey() { return null; }
	public static Object fourthKeySeed() { return null; }
	public static Object framePrefixLength() { return null; }
	public static Object getCk() { return null; }
	public static Object getCountKey() { return null; }
	public static Object getDelimiter() { return null; }
	public static Object getHintKey() { return null; }
	public static Object getKeyA() { return null; }
	public static Object getKeyAt() { return null; }
	public static Object getKeyBi() { return null; }
	public static Object getKeyBt() { return null; }
	public static Object getKeyBw() { return null; }
	public static Object getKeyD() { return null; }
	public static Object getKeyE() { return null; }
	public static Object getKeyF() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyK() { return null; }
	public static Object getKeyN() { return null; }
	public static Object getKeyO() { return null; }
	public static Object getLabelKey() { return null; }
	public static Object getNoticeKey() { return null; }
	public static Object getSeed() { return null; }
	public static Object getSeedAF() { return null; }
	public static Object getSeedAH() { return null; }
	public static Object getSeedAV() { return null; }
	public static Object getSeedBH() { return null; }
	public static Object getSeedBP() { return null; }
	public static Object getSeedP() { return null; }
	public static Object getSeedR() { return null; }
	public static Object getSeedS() { return null; }
	public static Object getSeedT() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSeedV() { return null; }
	public static Object getSeedW() { return null; }
	public static Object getSeedX() { return null; }
	public static Object getSeedY() { return null; }
	public static Object getSeedZ() { return null; }
	public static Object hoursLongMinutesTailLength() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object keyB() { return null; }
	public static Object keyC() { return null; }
	public static Object keyD() { return null; }
	public static Object keyE() { return null; }
	public static Object longSecondsStart() { return null; }
	public static Object minutesLengthKey() { return null; }
	public static Object minutesLongSecondsTailKey() { return null; }
	public static Object nextKey() { return null; }
	public static Object okOffsetKey() { return null; }
	public static Object prefixCipherKey() { return null; }
	public static Object prefixLengthKey() { return null; }
	public static Object prefixOffsetKey() { return null; }
	public static Object prefixStart() { return null; }
	public static Object probeSlot() { return null; }
	public static Object propertyNameLength() { return null; }
	public static Object sourceValue() { return null; }
	public static Object span10MidLengthSeed() { return null; }
	public static Object span10MidOffsetSeed() { return null; }
	public static Object span3TokenOffsetSeed() { return null; }
	public static Object span5MidLengthSeed() { return null; }
	public static Object span5TailLengthSeed() { return null; }
	public static Object tagKey() { return null; }
	public static Object tileSuffixMask() { return null; }
	public static Object titleKeySeed() { return null; }
	public static Object titleMaskKey() { return null; }
	public static Object wideDaysShortHoursTailStart() { return null; }
	public static Object wideMinutesShortSecondsLeadLength() { return null; }
	/**
	 * The argument is cast to this package's GameCanvas before show runs, so passing any other
	 * type throws ClassCastException.
	 */
	public static void show(Object screen) { GameCanvas.show((GameCanvas) screen); }
	/**
	 * createCanvas and getView both return the instance GameCanvas2.getInstance() hands back;
	 * neither builds a canvas itself.
	 */
	public static GameCanvas2 createCanvas() { return GameCanvas2.getInstance(); }
	public static GameCanvas2 getView() { return GameCanvas2.getInstance(); }
	public static main.GameCanvas createGameCanvas() { return main.GameCanvas.getInstance(); }
	/**
	 * Graphics2 wraps a platform Graphics in its graphics field. These helpers draw through it
	 * directly, so they use whatever colour, translation and clip that object currently holds.
	 */
	public static void setColor(Graphics2 g, int color) { g.graphics.setColor(color); }
	public static void drawRect(Graphics2 g, int x, int y, int w, int h) { g.graphics.drawRect(x, y, w, h); }
	public static void fillRoundRect(Graphics2 g, int x, int y, int w, int h, int aw, int ah) { g.graphics.fillRoundRect(x, y, w, h, aw, ah); }
	/**
	 * SOLID stays in effect on the shared Graphics until another stroke style is set.
	 */
	public static void setSolidStroke(Graphics2 g) { g.graphics.setStrokeStyle(Graphics.SOLID); }
	/**
	 * Passes null for the centre slot of the action bar. drawText below passes all three sprites.
	 */
	public static void drawSoftKeys(Graphics2 g, int y, Sprite2 left, Sprite2 right) { PanelPainter.drawActionBar(g, left, null, right); }
	public static void drawMenu(ScrollMenu menu, Graphics2 g) { menu.paint(g); }
	public static void releaseDialog(Entity dialog) { dialog.releaseResources(); }
	/**
	 * Casts to this package's GameCanvas and delivers the key code as a press, the same path a
	 * real key press takes.
	 */
	public static void pressKey(Object screen, int keyCode) { ((GameCanvas) screen).onKeyPressed(keyCode); }
	/**
	 * Hidden labels: like the decode helpers, they return U+FFFD.
	 */
	public static String getCancelLabel() { return "\uFFFD"; }
	public static String getConfirmText() { return "\uFFFD"; }
	public static String getCreditsId() { return "\uFFFD"; }
	public static String getErrorText() { return "\uFFFD"; }
	public static int getLockTicks() { return main.GameCanvas.lockTicks; }
	public static Object getCurrentItem() { return null; }
	public static BitmapFont getFont() { return BitmapFont.defaultFont; }
	public static BitmapFont getMainFont() { return BitmapFont.defaultFont; }
	public static Object getItem(ItemList list, int index) { return list.elementAt(index); }
	public static int getTargetY(Scroller scroller) { return scroller.targetY; }
	/**
	 * Returns the canvas's own key array, not a copy, so a write through it changes the key state
	 * every other reader sees.
	 */
	public static boolean[] getKeyPressed() { return main.GameCanvas.keyPressed; }
	public static int getLastX() { return main.GameCanvas.pointerX; }
	public static int getLastY() { return main.GameCanvas.pointerY; }
	/**
	 * getScrollPosition, frameCounter, getFrame and nextFrame all read Board.backgroundScroll;
	 * nextFrame does not advance it.
	 */
	public static int getScrollPosition() { return Board.backgroundScroll; }
	public static int getFillColor() { return PanelPainter.fillColor; }
	public static int getViewHeight() { return main.GameCanvas.viewHeight; }
	public static int getViewX() { return Board.offsetX; }
	/**
	 * clearKeyFlags, resetFlags, resetInput, clearInput and flushInput all make the same call to
	 * main.GameCanvas.clearKeyFlags.
	 */
	public static void clearKeyFlags() { main.GameCanvas.clearKeyFlags(); }
	public static boolean isInside(int x, int y) { return main.GameCanvas.isInButtonArea(x, y); }
	public static boolean isLoading() { return main.GameCanvas.isLoading; }
	/**
	 * Integer.parseInt throws NumberFormatException for null, an empty string or non-digits. For
	 * example "42" gives 42 and "4a" throws. parseInt further down behaves the same.
	 */
	public static int parseNumber(String text) { return Integer.parseInt(text); }
	public static void resetFlags() { main.GameCanvas.clearKeyFlags(); }
	public static void resetInput() { main.GameCanvas.clearKeyFlags(); }
	public static void wakeUp() { PacketConnection.wakeUp(); }
	/**
	 * Closes the given connection; the static worker state read by isRunning() is read separately.
	 */
	public static void finish(PacketConnection connection) { connection.close(); }
	public static boolean isConnected(PacketConnection connection) { return connection.connected; }
	public static void clearInput() { main.GameCanvas.clearKeyFlags(); }
	public static void flushInput() { main.GameCanvas.clearKeyFlags(); }
	public static TextLine createItem(Menu menu, String text) { return menu.addItem(text); }
	/** The link built by LayoutState.setCurrentLink. */
	public static String currentLink;
	/**
	 * Returns whatever was last stored in currentLink, or null before any store.
	 */
	public static String currentLink() { return currentLink; }
	public static boolean isDismissible(MessageDialog dialog) { return dialog.dismissible; }
	public static BitmapFont font() { return BitmapFont.labelFont; }
	public static int frameCounter() { return Board.backgroundScroll; }
	public static int getFrame() { return Board.backgroundScroll; }
	public static int nextFrame() { return Board.backgroundScroll; }
	/**
	 * Returns the midlet's configuration byte widened to int.
	 */
	public static int getActionType() { return GameMidlet.configByte; }
	// Hidden labels: every hidden string comes out as the replacement character.
	public static String getCancelText() { return "\uFFFD"; }
	public static String getCloseText() { return "\uFFFD"; }
	public static String getExitLabel() { return "\uFFFD"; }
	public static String okLabel() { return "\uFFFD"; }
	public static BitmapFont getDefaultFont() { return BitmapFont.defaultFont; }
	public static ActionHandler mainHandler() { return main.GameCanvas.instance; }
	public static int[] getIconIds(MenuScreen screen) { return screen.layer3Ids; }
	/**
	 * A mutable default: getItemColor returns the current value, so assigning itemColor changes
	 * every later read.
	 */
	public static int itemColor = 5720393;
	public static int getItemColor() { return itemColor; }
	public static ItemList getItems(Menu menu) { return menu.items; }
	public static String[] getLabels() { return GameMidlet.textTable; }
	/** Names and texts of the settings tab of kind 4; no code fills them. */
	public static String[] names = {"\uFFFD", "\uFFFD"};
	/**
	 * Returns the array itself, so callers that fill it change what every later getNames caller
	 * sees.
	 */
	public static String[] getNames() { return names; }
	/** The message that MessageDialog.open shows; no code sets it. */
	public static String pendingMessage;
	public static String getPendingMessage() { return pendingMessage; }
	public static ScrollMenu getScrollMenu() { return main.GameCanvas.commandStrip; }
	public static String[] getUrls(MenuScreen screen) { return screen.urls; }
	/** The account name the server handed out (see MenuScreen3 1003/10001). */
	public static String userName = "";
	public static String getUserName() { return userName; }
	/** Column names of the creation screen, per row: hidden texts. */
	public static String[][] grid = {{"\uFFFD", "\uFFFD", "\uFFFD", "\uFFFD"}, {"\uFFFD", "\uFFFD", "\uFFFD", "\uFFFD"}};
	/**
	 * Two rows of four entries each; the array is returned itself, not copied.
	 */
	public static String[][] grid() { return grid; }
	/**
	 * layoutPanel and refresh make the same call, editor.update(); paintMenu draws after whichever
	 * of them ran.
	 */
	public static void layoutPanel(MultiTapEditor editor) { editor.update(); }
	public static void paintMenu(MultiTapEditor editor, Graphics2 g) { editor.paint(g); }
	public static void refresh(MultiTapEditor editor) { editor.update(); }
	public static void tickAll() { main.GameCanvas.commandStrip.tick(); }
	/**
	 * wrapText and wrapLines both split the text into lines that fit the given width using the
	 * given font's metrics.
	 */
	public static String[] wrapText(BitmapFont font, String text, int width) { return font.splitLines(text, width); }
	public static String[] wrapLines(BitmapFont font, String text, int width) { return font.splitLines(text, width); }
	/**
	 * Forwards the text and the two command sprites to the canvas; the two sprites are the
	 * dialog's confirm and cancel commands.
	 */
	public static void showConfirmDialog(String text, Sprite2 ok, Sprite2 cancel) { main.GameCanvas.showConfirmDialog(text, ok, cancel); }
	public static void drawText(Graphics2 g, Sprite2 left, Sprite2 center, Sprite2 right) { PanelPainter.drawActionBar(g, left, center, right); }
	/**
	 * Note the order: the Graphics2 comes last here but first in drawRect and drawRectOutline.
	 */
	public static void drawBox(int x, int y, int w, int h, Graphics2 g) { PanelPainter.drawBorderedBox(x, y, w, h, g); }
	public static Object getKck() { return null; }
	/**
	 * A null table counts as empty, so callers need no separate null check. For example, null
	 * gives true, an empty table gives true and a table holding one key gives false.
	 */
	public static boolean isEmpty(java.util.Hashtable table) { return table == null || table.isEmpty(); }
	public static Object constant102() { return null; }
	public static Object constant111() { return null; }
	public static Object constant134() { return null; }
	public static Object constant19() { return null; }
	public static Object constant37() { return null; }
	public static Object getKeyAx() { return null; }
	/** The handler of the purchase callbacks (88827, 88828): the main canvas. */
	public static ActionHandler key1() { return main.GameCanvas.instance; }
	/**
	 * Calling getClass on null throws NullPointerException, so owner must be non-null.
	 */
	public static Class classOf(Object owner) { return owner.getClass(); }
	public static Object itemAt(ItemList list, int i) { return list.elementAt(i); }
	public static int parseInt(String s) { return Integer.parseInt(s); }
	/**
	 * Blocks until data is completely filled. If the stream ends first it throws EOFException, and
	 * the bytes read so far stay in data.
	 */
	public static void readFully(DataInputStream in, byte[] data) throws IOException { in.readFully(data); }
	public static int getPageOffset(PageWindow w) { return w.offset; }
	/**
	 * toPage and toOffset box and unbox the page offset: toOffset(toPage(5)) is 5. Each toPage
	 * call creates a new Integer, so == between two boxes of the same offset is false.
	 */
	public static Integer toPage(int offset) { return new Integer(offset); }
	public static int toOffset(Integer page) { return page.intValue(); }
	/**
	 * The anchor for drawing an image or string by its bottom-right corner.
	 */
	public static int getAnchorBottomRight() { return Graphics.BOTTOM | Graphics.RIGHT; }
	public static int getFrameHeight() { return main.GameCanvas.iconHeight; }
	/** What main.GameCanvas.saveSettings calls: the connection connects to host and port; no record store is written. */
	public static void connect(PacketConnection connection, String host, int port) { connection.connect(host, port); }
	/**
	 * Returns the connection's output stream field as it stands, which may be null before connect
	 * has run.
	 */
	public static java.io.DataOutputStream getOutput(PacketConnection connection) { return connection.outputStream; }
	public static Object getSeparator() { return null; }
	/**
	 * isOpen and isRunning(connection) read the per-connection connected flag. isRunning() and
	 * isWorking() read the static workerRunning flag shared by all connections.
	 */
	public static boolean isOpen(PacketConnection connection) { return connection.connected; }
	public static boolean isRunning() { return PacketConnection.workerRunning; }
	public static boolean isRunning(PacketConnection connection) { return connection.connected; }
	public static boolean isWorking() { return PacketConnection.workerRunning; }
	/**
	 * Reconnects to the static PacketConnection.host and port, not to any per-call address.
	 */
	public static void reconnect(PacketConnection connection, int width, int height) { connection.connect(PacketConnection.host, PacketConnection.port); }
	public static Object peek(ItemList list) { return list.lastElement(); }
	public static Object randomKey() { return null; }
	public static Object elementAt(ItemList list, int index) { return list.elementAt(index); }
	public static void removeElementAt(ItemList list, int index) { list.removeElementAt(index); }
	/**
	 * Hands back the bytes the packet has collected so far.
	 */
	public static byte[] toByteArray(DataStreams packet) { return packet.toByteArray(); }
	public static short[] getItembo() { return ItemManager.itembo; }
	public static Card copy(Card card) { return card.copy(); }
	public static short typeIdOf(Card card) { return card.type.id; }
	/**
	 * Builds a command whose handler is the current game screen (see getHeight). If that screen
	 * does not implement ActionHandler, the cast in getHeight throws ClassCastException before the
	 * Sprite2 is made.
	 */
	public static Sprite2 createCommand(String label, int code) { return new Sprite2(label, getHeight(), code, null); }
	public static ActionHandler getHeight() { return (ActionHandler) main.GameCanvas.gameScreen; }
	public static int getIndex() { return main.GameCanvas.selectedIndex; }
	/**
	 * instanceof gives false when gameScreen is null, so this is safe to call before any screen is
	 * set.
	 */
	public static boolean isItemManagerShown() { return main.GameCanvas.gameScreen instanceof ItemManager; }
	/**
	 * The destination comes first here and is swapped into System.arraycopy's source-first order.
	 * arrayCopy below keeps the source-first order, so the two are not interchangeable.
	 */
	public static void copyArray(short[] to, int toPos, short[] from, int fromPos, int length) { System.arraycopy(from, fromPos, to, toPos, length); }
	public static void storeName(Object session, String name) { ((PacketWriter) session).storeName(name); }
	public static int getSize() { return -1; }
	public static int getStatus() { return -1; }
	public static void arrayCopy(Object src, int srcPos, Object dst, int dstPos, int length) { System.arraycopy(src, srcPos, dst, dstPos, length); }
	/**
	 * Returns TileMap's table itself; writes through it change the map's shared state.
	 */
	public static int[] flags() { return TileMap.intTable; }
	public static int endColumn() { return TileMap.frameIndex; }
	public static int currentMap() { return GameState.map; }
	public static short getCardKindOf(Card c) { return c.type.id; }
	/** The element, or null past the end of the list. */
	public static Object getElementAt(Object list, int index) { return index < ((Vector) list).size() ? ((Vector) list).elementAt(index) : null; }
	/**
	 * Unlike getElementAt, there is no bounds test; any out-of-range index throws from elementAt.
	 */
	public static Object getElement(Object list, int index) { return ((Vector) list).elementAt(index); }
	public static int getTargetX(Sprite s) { return s.targetX; }
	/**
	 * Which overload runs depends on the static type of the table argument: Registry with a String
	 * key, or Hashtable with any key.
	 */
	public static Object lookup(Registry table, String key) { return table.get(key); }
	public static Object lookup(Hashtable table, Object key) { return table.get(key); }
	/** X list of the minimap selection markers (y in LayoutState.positionList()). */
	public static ItemList positions = new ItemList();
	/**
	 * Returns the shared list; each index here pairs with the same index in
	 * LayoutState.positionList().
	 */
	public static ItemList positions() { return positions; }
	/**
	 * Starts at 0 and is read back unchanged by selectedIndex() until some code assigns it.
	 */
	public static int selectedIndex;
	public static int selectedIndex() { return selectedIndex; }
	public static BitmapFont getBannerFont() { return BitmapFont.bannerFont; }
	public static void sendMapLink(int kind, int group, int entry) { main.GameUtil.getWriter().sendMapLink(kind, group, entry); }
	public static void drawRectOutline(Graphics2 g, int x, int y, int w, int h) { g.graphics.drawRect(x, y, w, h); }
	public static int getPosX(FrameAnimator f) { return f.posX; }
	/**
	 * Returns kind unchanged; sizeOf below likewise returns its argument as is.
	 */
	public static int normalizeKind(int kind) { return kind; }
	public static int getCenterY() { return main.GameCanvas.centerY; }
	public static Object getValue(Cache table, String key) { return table.get(key); }
	public static boolean isSet(boolean flag) { return flag; }
	public static int checkSize() { return -1; }
	/**
	 * The same scroll origin that isVisible measures from.
	 */
	public static int scrollX() { return TileMap.getScrollX(); }
	/**
	 * enemies, getActors and getSlotList return the live lists that Actor.updateAll and drawAll
	 * copy before walking. Elements added or removed through them during a tick take effect on the
	 * next tick.
	 */
	public static ItemList enemies() { return Utils.enemies; }
	public static ItemList getActors() { return Utils.actors; }
	public static ItemList getSlotList() { return Utils.slotList; }
	/**
	 * Reads the snapshot's stored elapsed value; nothing is recomputed from the clock here.
	 */
	public static long getElapsed(Snapshot s) { return s.elapsed; }
	public static short getQuadY(Quad q) { return q.y; }
	public static short getQuadH(Quad q) { return q.height; }
	public static short[] getSlotY(Slot s) { return s.slotY; }
	public static byte[] getSlotTypes(Slot s) { return s.slotTypes; }
	public static Object get(Registry r, String key) { return r.get(key); }
	public static Image getSheetD() { return Utils.sheetD; }
	public static Image image() { return Utils.shotImage; }
	public static int getX(Sprite2 s) { return s.x; }
	public static int getY(Sprite2 s) { return s.y; }
	public static short topOf(ImageTable t) { return t.top; }
	public static byte[] offsetsOf(ResourceData r) { return r.scrollOffsets; }
	public static byte[] scrollOffsetsOf(ResourceData r) { return r.scrollOffsets; }
	public static long remaining(ResourceData r) { return r.deadline; }
	public static Scroller scroller() { return Scroller.sharedInstance; }
	/**
	 * Forwards to Trig.splitString with the index unchanged.
	 */
	public static String[] split(String s, String delimiter, int index) { return Trig.splitString(s, delimiter, index); }
	public static void updateSprite(AnimatedSprite s) { s.advance(); }
	public static short yOf(TileEntry e) { return e.y; }
	public static void removeAt(ItemList list, int index) { list.removeElementAt(index); }
	/**
	 * Casts the cached value to ResourceData, so a value of another type throws
	 * ClassCastException. getValue above returns the same lookup uncast.
	 */
	public static ResourceData lookup(Cache c, String key) { return (ResourceData) c.get(key); }
	public static Class getClassOf(String s) { return s.getClass(); }
	public static int arrayCount() { return -1; }
	/**
	 * Reads one Calendar field, such as Calendar.HOUR_OF_DAY, from the given instance.
	 */
	public static int calendarField(Calendar c, int field) { return c.get(field); }
	/**
	 * Counts bag slots whose card type id equals id, skipping empty slots. Stacks are not summed,
	 * so each matching slot adds one. Example: a bag of [id 5, empty, id 5, id 9] gives 2 for id 5
	 * and 0 for id 7.
	 */
	public static int countItem(int id) {
		int n = 0;
		for (int i = 0; i < GameState.player.bag.length; i++) {
			if (GameState.player.bag[i] != null && GameState.player.bag[i].type.id == id) {
				n++;
			}
		}
		return n;
	}
	/**
	 * Returns the first block with this charId in list order, skipping null entries. With
	 * duplicates the lowest index wins, and null means no block matched.
	 */
	public static Block2 findModel(int charId) {
		for (int i = 0; i < Utils.blocks.size(); i++) {
			Block2 b = (Block2) Utils.blocks.elementAt(i);
			if (b != null && b.charId == charId) {
				return b;
			}
		}
		return null;
	}
	/** Quests (TaskState) the player holds. */
	public static ItemList taskStates = new ItemList();
	/**
	 * Returns the first quest whose id matches, in list order, or null when none does.
	 */
	public static TaskState findState(int id) {
		for (int i = 0; i < taskStates.size(); i++) {
			TaskState s = (TaskState) taskStates.elementAt(i);
			if (s.id == id) {
				return s;
			}
		}
		return null;
	}
	/**
	 * Only looks up an existing state. It creates and adds nothing, so an id the player does not
	 * hold gives null.
	 */
	public static TaskState newTaskState(int id) { return findState(id); }
	public static Object get(ItemList list, int i) { return list.elementAt(i); }
	/** Effect kinds ScheduledAction plays, and the queue of the running ones. */
	public static Cursor[] cursors = blankCursors();
	/**
	 * Every one of the 256 entries gets its own Cursor with a one-frame array holding Frame(0, 0,
	 * 0). Any index from 0 to 255 therefore finds a cursor with exactly one frame, while index 256
	 * is out of bounds.
	 */
	public static Cursor[] blankCursors() {
		Cursor[] table = new Cursor[256];
		for (int i = 0; i < table.length; i++) {
			table[i] = new Cursor();
			table[i].frames = new Frame[] { new Frame((short) 0, (byte) 0, (byte) 0) };
		}
		return table;
	}
	public static Cursor[] getCursorTable() { return cursors; }
	/**
	 * Actor.updateAll and drawAll cast each entry to Actor, so only Actor subclasses belong in
	 * this queue.
	 */
	public static ItemList actions = new ItemList();
	public static ItemList getActionQueue() { return actions; }
	public static Block2 getBound(Selection s) { return s.source; }
	public static int getCategory(ObjectType t) { return t.categoryA; }
	public static int getChannel(BaseTask t) { return t.zoneId; }
	public static int zoneOf(BaseTask t) { return t.zoneId; }
	/**
	 * A negative zoneId marks a task that applies in every zone; 0 and above name one zone.
	 */
	public static boolean isAnyZone(BaseTask t) { return t.zoneId < 0; }
	public static CooldownIcon getCurrent() { return GameState.selectedSkill; }
	/**
	 * Zero length, so loops over getFrames() do nothing until the field is reassigned.
	 */
	public static Frame[] frames = new Frame[0];
	public static Frame[] getFrames() { return frames; }
	public static int maxHpOf(Block2 b) { return b.maxHp; }
	public static int charIdOf(Block2 b) { return b.charId; }
	public static int getKind(Buff b) { return b.key; }
	public static int idOf(Buff b) { return b.key; }
	public static int keyOf(Buff b) { return b.key; }
	public static int getTop(CooldownIcon c) { return c.getTop(); }
	public static short getTypeId(ObjectType t) { return t.id; }
	public static Registry getTypeTable() { return ObjectTypes.typeCache; }
	public static int getX(Sprite3 s) { return s.x; }
	public static boolean isAdvancedType(ObjectType t) { return t.isAdvancedType(); }
	public static boolean isBasicType(ObjectType t) { return t.isBasicType(); }
	/**
	 * Compares references, not equals: two distinct but equal objects give false.
	 */
	public static boolean isSame(Object a, Object b) { return a == b; }
	/**
	 * The view rectangle grown by 48 pixels on each side, bounds inclusive. Example: with scrollX
	 * 100 and viewWidth 240, x from 52 to 388 passes; the y test uses scrollY and viewHeight the
	 * same way.
	 */
	public static boolean isVisible(int x, int y) { return x >= TileMap.getScrollX() - 48 && x <= TileMap.getScrollX() + main.GameCanvas.viewWidth + 48 && y >= TileMap.getScrollY() - 48 && y <= TileMap.getScrollY() + main.GameCanvas.viewHeight + 48; }
	/**
	 * Each call returns a new RegionUpdater, so callers never share one task object.
	 */
	public static BaseTask newTask() { return new RegionUpdater(); }
	public static void drawItem(ResourceData r, Graphics2 g, int x, int y) { r.draw(g, x, y); }
	/** Idle: no monster left to fight on the map. */
	public static boolean isIdle() { return Counter.getMonsters().isEmpty(); }
	/** Talks to the NPC: menu command, row, option. */
	public static void sendCommand(int command, int row, int option) { main.GameUtil.getWriter().sendCommand(command, row, option); }
	/**
	 * getOffsetX and getY read the animator's map position (posX, posY), the same fields
	 * pickTarget compares with the player.
	 */
	public static int getOffsetX(FrameAnimator m) { return m.posX; }
	public static int getY(FrameAnimator m) { return m.posY; }
	public static int getSlotKind(FrameAnimator m) { return m.type; }
	public static String nameOf(Block2 b) { return b.name; }
	public static int jobOf(Block2 b) { return b.job; }
	/**
	 * Forwards charId to Counter.isSkipped.
	 */
	public static boolean isSkipped(int charId) { return Counter.isSkipped(charId); }
	public static int offsetOf(Frame f) { return f.offsetY; }
	public static int getSub(Frame f) { return f.offsetY; }
	/**
	 * True for any non-null screen; no other state of the screen is read.
	 */
	public static boolean isShown(unnamed.GameCanvas screen) { return screen != null; }
	/** Index in the monster list of the first living one of the task's template (any for -1) within range of the player, -1 if none. */
	public static int pickTarget(BaseTask t, int range, int radius, int limit, boolean any) {
		// Scans in list order and returns the first match, not the nearest. Range is tested on
		// each axis separately, so the area is a square. Example: with the player at (100,100) and
		// range 30, a monster at (125,75) passes, since both offsets are 25, even though its
		// straight-line distance is about 35.
		for (int i = 0; i < GameState.monsters.size(); i++) {
			FrameAnimator m = (FrameAnimator) GameState.monsters.elementAt(i);
			if (m != null && m.hp > 0 && (t.targetIndex < 0 || m.type == t.targetIndex) && Math.abs(m.posX - GameState.player.x) <= range && Math.abs(m.posY - GameState.player.y) <= range) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Forwards the skill id to the writer unchanged.
	 */
	public static void sendSkill(PacketWriter w, int skillId) { w.sendSkill(skillId); }
	public static int codeOf(Buff b) { return b.code; }
	public static int commandCode(Definition step) { return step.code; }
	public static int sizeOf(int job) { return job; }
	/**
	 * Forwards the text to RadarBlip.showMessage, which RadarBlip.tick in Actor.updateAll advances
	 * each tick.
	 */
	public static void showMessage(String text) { RadarBlip.showMessage(text); }
	public static Frame2[] frames() { return Utils.frames; }
	/**
	 * Returns the frame's own row table; each row is an array of strings.
	 */
	public static String[][] rowsOf(Frame2 f) { return f.rows; }
	public static Object getAt(ItemList list, int index) { return list.elementAt(index); }
	public static int paramA(BaseTask t) { return t.zoneId; }
	public static int kindOfFrame(Frame f) { return f.id; }
	/**
	 * Reads the range from the skill's owner, so the icon must have an owner set.
	 */
	public static int rangeOf(CooldownIcon c) { return c.owner.rangeY; }
	public static CooldownIcon selected() { return GameState.selectedSkill; }
	public static int ownerOf(FrameAnimator m) { return m.type; }
	public static int typeOf(FrameAnimator m) { return m.kind; }
	public static int yOf(FrameAnimator m) { return m.posY; }
	/**
	 * True only when both arguments are the same object.
	 */
	public static boolean isPartner(FrameAnimator a, FrameAnimator b) { return a == b; }
	/** Item the hunt-here task counts before taking the spot's option. */
	public static int spotItem = -1;
	public static int getSpotItem() { return spotItem; }
}
