/*
 * Gathers the one-line static calls that other code makes in place of reaching the game's fields,
 * methods and the platform directly, plus a little shared state and two pieces of real logic. The
 * state here (phase, screens, tileLayer, mapData, skillTemplates and the auto-play flags) lives in
 * static fields with no locking, so every caller sees the same values. findNearest picks a target
 * from Utils.blocks and isSkipped filters out party members. setPosition and its callers moveTo
 * and placeSlot send a move through the shared writer before updating the local player, so the
 * server hears of each move first.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import java.util.Enumeration;
import main.GameUtil;
import java.util.TimeZone;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Counter {
	/**
	 * This guard and each one down to getVisibleState returns -1 without reading any state, so a
	 * caller's test against the result has the same outcome on every call.
	 */
	public static int check() { return -1; }
	public static int checkValue() { return -1; }
	public static int constant142() { return -1; }
	public static int counterCheck() { return -1; }
	public static int counterGuard() { return -1; }
	public static int gateE() { return -1; }
	public static int getExitState() { return -1; }
	public static int getGuard() { return -1; }
	public static int getModeF() { return -1; }
	public static int getSeedF() { return -1; }
	public static int getStatus() { return -1; }
	public static int getVisibleState() { return -1; }
	public static int guard() { return -1; }
	public static int guardMode() { return -1; }
	public static int guardValue() { return -1; }
	public static int isEnabled() { return -1; }
	public static int probe() { return -1; }
	public static int state() { return -1; }
	/**
	 * Each of these string helpers ignores all four arguments and returns the one-character string
	 * U+FFFD. No offset or length is checked, so no argument can make them throw.
	 */
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeBytes(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeFull(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String buildText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String sliceD(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSliceAlt(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShort(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeStringB(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShortTable(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String copyText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	/**
	 * Each Object-returning accessor in this run returns null without reading any state. A caller
	 * that dereferences the result gets a NullPointerException.
	 */
	public static Object altSuffixLengthKey() { return null; }
	public static Object buttonPrefixStart() { return null; }
	public static Object configNameLength() { return null; }
	public static Object configNameMask() { return null; }
	public static Object constant127() { return null; }
	public static Object constant26() { return null; }
	public static Object constant39() { return null; }
	public static Object constant54() { return null; }
	public static Object constant56() { return null; }
	public static Object constant71() { return null; }
	public static Object constant87() { return null; }
	public static Object constant89() { return null; }
	public static Object constant95() { return null; }
	public static Object countdownPrefixStart() { return null; }
	public static Object daysKey() { return null; }
	public static Object daysLongHoursLeadStart() { return null; }
	public static Object daysLongHoursTailKey() { return null; }
	public static Object daysShortHoursTailLength() { return null; }
	public static Object descriptionLengthSeed() { return null; }
	public static Object entry141Length() { return null; }
	public static Object entry143Start() { return null; }
	public static Object entry15Length() { return null; }
	public static Object entry24Start() { return null; }
	public static Object entry36Length() { return null; }
	public static Object entry36Start() { return null; }
	public static Object entry54Length() { return null; }
	public static Object firstLengthSeed() { return null; }
	public static Object getKeyB() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getSeedA() { return null; }
	public static Object getSeedAG() { return null; }
	public static Object getSeedAK() { return null; }
	public static Object getSeedAN() { return null; }
	public static Object getSeedAO() { return null; }
	public static Object getSeedAP() { return null; }
	public static Object getSeedAU() { return null; }
	public static Object getSeedBN() { return null; }
	public static Object getSeedE() { return null; }
	public static Object getSeedG() { return null; }
	public static Object getSeedH() { return null; }
	public static Object getSeedI() { return null; }
	public static Object getSeedJ() { return null; }
	public static Object getSeedL() { return null; }
	public static Object getSeedR() { return null; }
	public static Object getSeedW() { return null; }
	public static Object getSource() { return null; }
	public static Object getSourceD() { return null; }
	public static Object getSourceF() { return null; }
	public static Object index() { return null; }
	public static Object key() { return null; }
	public static Object key1() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object key4() { return null; }
	public static Object key5() { return null; }
	public static Object keyA() { return null; }
	public static Object keyB() { return null; }
	public static Object keyJ() { return null; }
	public static Object keyObject() { return null; }
	public static Object longSecondsLength() { return null; }
	public static Object mapNoticeKeySeed() { return null; }
	public static Object minutesLongSecondsTailLength() { return null; }
	public static Object minutesShortSecondsLeadKey() { return null; }
	public static Object minutesShortSecondsLeadStart() { return null; }
	public static Object okLengthKey() { return null; }
	public static Object okMaskKey() { return null; }
	public static Object pathPrefixMask() { return null; }
	public static Object plainTokenOffsetSeed() { return null; }
	public static Object prefixKey() { return null; }
	public static Object propertyValueStart() { return null; }
	public static Object repeatLabelKey() { return null; }
	public static Object secondStartSeed() { return null; }
	public static Object seedValue() { return null; }
	public static Object separatorLength() { return null; }
	public static Object separatorStart() { return null; }
	public static Object shortSecondsLeadStart() { return null; }
	public static Object shortSecondsTailLength() { return null; }
	public static Object shortSecondsTailStart() { return null; }
	public static Object span10MidKeySeed() { return null; }
	public static Object span10TailOffsetSeed() { return null; }
	public static Object span10TokenOffsetSeed() { return null; }
	public static Object span3MidKeySeed() { return null; }
	public static Object span3TailKeySeed() { return null; }
	public static Object span3TailLengthSeed() { return null; }
	public static Object span3TokenLengthSeed() { return null; }
	public static Object span50MidKeySeed() { return null; }
	public static Object span50MidLengthSeed() { return null; }
	public static Object span50TailLengthSeed() { return null; }
	public static Object span5TokenLengthSeed() { return null; }
	public static Object suffixStart() { return null; }
	public static Object thirdLengthSeed() { return null; }
	public static Object thirdStartSeed() { return null; }
	public static Object tilePrefixLength() { return null; }
	public static Object titleOffsetKey() { return null; }
	public static Object wideHoursLongMinutesLeadStart() { return null; }
	public static Object wideHoursShortMinutesLeadKey() { return null; }
	public static Object wideHoursShortMinutesLeadStart() { return null; }
	public static Object wideHoursStart() { return null; }
	public static Object wideMinutesLongSecondsTailLength() { return null; }
	public static Object wideMinutesShortSecondsLeadStart() { return null; }
	/**
	 * Shared mode value that getPhase returns. Nothing in this class writes it, so it reads 0
	 * until other code assigns it.
	 */
	public static int phase;
	public static void addItem(ItemList list, Object item) { list.addElement(item); }
	/**
	 * append and wrapString do the same thing: they append the int as decimal text and return the
	 * same buffer, so calls can be chained.
	 */
	public static StringBuffer append(StringBuffer buffer, int value) { return buffer.append(value); }
	public static StringBuffer wrapString(StringBuffer buffer, int value) { return buffer.append(value); }
	public static String asString(StringBuffer buffer) { return buffer.toString(); }
	public static String toText(StringBuffer buffer) { return buffer.toString(); }
	public static int checkFlag() { return -1; }
	/**
	 * String.valueOf turns a null first argument into the text "null", so a null a is compared as
	 * those four letters. A null b still throws a NullPointerException from compareTo. The result
	 * is negative, zero or positive in lexicographic order.
	 */
	public static int compare(String a, String b) { return String.valueOf(a).compareTo(b); }
	/**
	 * Returns a new empty table on each call, so every caller gets its own cache rather than a
	 * shared one.
	 */
	public static Hashtable createCache() { return new Hashtable(); }
	/**
	 * drawBox and drawPanel both reach PanelPainter.drawPanel with the same arguments in the same
	 * order.
	 */
	public static void drawBox(int x, int y, int w, int h, Graphics2 g) { PanelPainter.drawPanel(x, y, w, h, g); }
	public static void drawPanel(int x, int y, int w, int h, Graphics2 g) { PanelPainter.drawPanel(x, y, w, h, g); }
	/**
	 * Reads the static instance field directly. getScreenWidth and getWidth go through
	 * GameCanvas2.getInstance() instead.
	 */
	public static GameCanvas2 getCanvas() { return GameCanvas2.instance; }
	public static GameCanvas getCanvasRef() { return main.GameCanvas.gameScreen; }
	/**
	 * These label and screen-id getters return U+FFFD, like the decode helpers above.
	 */
	public static String getDefaultLabel() { return "\uFFFD"; }
	public static String getSelectLabel() { return "\uFFFD"; }
	public static String getPromptText() { return "\uFFFD"; }
	public static String getFirstScreenId() { return "\uFFFD"; }
	public static String getSecondScreenId() { return "\uFFFD"; }
	public static String getLengthErrorText() { return "\uFFFD"; }
	public static BitmapFont getFont() { return BitmapFont.defaultFont; }
	public static javax.microedition.lcdui.Image[] getFrames() { return main.GameCanvas.frameImages; }
	public static int getHeight(GameCanvas2 canvas) { return canvas.getScreenHeight(); }
	public static int getHighlightColor() { return PanelPainter.accentColor; }
	/**
	 * getInstance and getMainHandler return the same GameCanvas.instance reference.
	 */
	public static main.GameCanvas getInstance() { return main.GameCanvas.instance; }
	public static main.GameCanvas getMainHandler() { return main.GameCanvas.instance; }
	public static Sprite2 getLeftKey(GameCanvas screen) { return screen.leftSoftKey; }
	public static int getPhase() { return phase; }
	public static Object getRootObject() { return null; }
	/**
	 * Both width getters ask the canvas again on every call, so they follow any change to the
	 * screen width rather than caching a value.
	 */
	public static int getScreenWidth() { return GameCanvas2.getInstance().getScreenWidth(); }
	public static int getWidth() { return GameCanvas2.getInstance().getScreenWidth(); }
	public static Object getSeedD() { return null; }
	/**
	 * Canvas.isShown is true only while the canvas is actually visible on the display, which is
	 * why it serves as the focus test.
	 */
	public static boolean isFocused() { return GameCanvas2.instance.isShown(); }
	public static boolean isActive(ScrollMenu menu) { return menu.active; }
	/**
	 * logError, handleError, reportError and logException print the stack trace. recordError
	 * prints only the exception's toString to standard output.
	 */
	public static void logError(Exception e) { e.printStackTrace(); }
	/**
	 * Class.getResourceAsStream returns null when no resource has that name. A name without a
	 * leading slash is resolved relative to the package of main.GameMidlet.
	 */
	public static InputStream openStream(String name) { return main.GameMidlet.class.getResourceAsStream(name); }
	public static void sendAction(ActionHandler handler, int action, Object data) { handler.onAction(action, data); }
	public static void showMessage(String text) { main.GameCanvas.showMessage(text); }
	public static void limitInputs() { main.GameCanvas.limitInputs(); }
	/**
	 * Shared list of screens that addScreen appends to. Nothing in this class removes entries, so
	 * it grows with each call.
	 */
	public static ItemList screens = new ItemList();
	public static void addScreen(Object screen) { screens.addElement(screen); }
	public static void add(ItemList list, Object item) { list.addElement(item); }
	public static BitmapFont altFont() { return BitmapFont.smallFont; }
	public static void drawBackground(Graphics2 g) { PanelPainter.drawBackground(g); }
	public static int blockHeight(Block2 block) { return block.height; }
	public static Frame[] frames(SpriteData sprite) { return sprite.frames; }
	public static int frameOffset(Frame frame) { return frame.offsetY; }
	/**
	 * Hands back the main canvas typed as ActionHandler, the same object that getInstance returns.
	 */
	public static ActionHandler mainHandler() { return main.GameCanvas.instance; }
	public static String getFullText(StringBuffer text) { return text.toString(); }
	public static Image getIcon() { return main.GameCanvas.getLogoImage(); }
	public static Object getKck() { return null; }
	// Hidden labels: every hidden string comes out as the replacement character.
	public static String getLabelText() { return "\uFFFD"; }
	public static String getOkLabel() { return "\uFFFD"; }
	/**
	 * getRightPanel and getSecondField both return the screen's rightPanel field.
	 */
	public static MultiTapEditor getRightPanel(DualListScreen screen) { return screen.rightPanel; }
	public static MultiTapEditor getSecondField(DualListScreen screen) { return screen.rightPanel; }
	public static DualListScreen getPairForm() { return main.GameCanvas.pairForm; }
	public static Object getSeedB() { return null; }
	public static Object getSeedC() { return null; }
	public static Sprite2 centerKeyOf(GameCanvas screen) { return screen.centerKey; }
	/**
	 * screenWidth and viewWidth read the static GameCanvas.viewWidth field without asking the
	 * canvas.
	 */
	public static int screenWidth() { return main.GameCanvas.viewWidth; }
	public static void handleError(Exception e) { e.printStackTrace(); }
	public static int[] layoutIds(MenuScreen screen) { return screen.layer1Ids; }
	public static ItemList pendingOf(Menu menu) { return menu.pending; }
	public static Canvas mainCanvas() { return GameCanvas2.instance; }
	/**
	 * mode reads and setLayoutVariant writes the static Board.mode field, so a change is visible
	 * to every reader at once.
	 */
	public static int mode() { return Board.mode; }
	public static void setLayoutVariant(int mode) { Board.mode = mode; }
	public static void schedule(ItemList list, ListPopup popup) { list.addElement(popup); }
	public static void setText(TextLine line, String text) { line.text = text; }
	public static String toDisplayString(StringBuffer text) { return text.toString(); }
	public static String toSeq(StringBuffer text) { return text.toString(); }
	/**
	 * StringBuffer has no byte overload, so the byte widens to int and is appended as decimal
	 * text. For example, a byte of -1 appends "-1" and a byte of 65 appends "65", not a letter.
	 */
	public static StringBuffer toStr(StringBuffer text, byte code) { return text.append(code); }
	/**
	 * Converts the buffer to a String and then trims it, stripping leading and trailing characters
	 * at or below the space character. The buffer itself keeps its whitespace.
	 */
	public static String trimText(StringBuffer text) { return text.toString().trim(); }
	/**
	 * Delegates line wrapping to the font, which measures the text against the given pixel width
	 * and returns the lines as a list.
	 */
	public static ItemList wrapLines(BitmapFont font, String text, int width) { return font.wrapText(text, width); }
	public static void writeItem(ItemList list, Sprite2 command) { list.addElement(command); }
	/**
	 * Returns the editor's width field.
	 */
	public static int getX(MultiTapEditor editor) { return editor.width; }
	public static void openLink(String url) { main.GameMidlet.launchUrl(url); }
	/**
	 * Passes the three strings to the writer unchanged and in the same order.
	 */
	public static void sendLogin(PacketWriter writer, String name, String secret, String extra) { writer.sendLogin(name, secret, extra); }
	public static Object constant123() { return null; }
	public static Object constant126() { return null; }
	public static Object constant13() { return null; }
	public static Object constant22() { return null; }
	public static Object constant34() { return null; }
	public static Object constant49() { return null; }
	public static Object constant58() { return null; }
	public static Object constant64() { return null; }
	public static Object constant67() { return null; }
	public static Object constant7() { return null; }
	public static Object constant82() { return null; }
	public static Object keySeed() { return null; }
	public static Object offsetSeed() { return null; }
	/**
	 * Hands the text, address and both callback sprites to TextSender.send2. Which sprite is used
	 * depends on the outcome reported there.
	 */
	public static void addEntry(String text, String address, Sprite2 onSuccess, Sprite2 onFailure) { TextSender.send2(text, address, onSuccess, onFailure); }
	public static void addLine(ItemList list, String line) { list.addElement(line); }
	public static String bufferToString(StringBuffer sb) { return sb.toString(); }
	public static String toStr(StringBuffer sb) { return sb.toString(); }
	/**
	 * Returns -1 when part does not occur in s. Both substring helpers throw
	 * StringIndexOutOfBoundsException when from or to is out of range or from is greater than to.
	 */
	public static int indexOf(String s, String part) { return s.indexOf(part); }
	public static String substring(String s, int from, int to) { return s.substring(from, to); }
	public static String substringOf(String s, int from, int to) { return s.substring(from, to); }
	/**
	 * Random.nextInt(bound) returns a value from 0 up to bound - 1 and throws
	 * IllegalArgumentException when bound is zero or negative. For example, a bound of 4 yields 0,
	 * 1, 2 or 3.
	 */
	public static int nextInt(Random random, int bound) { return random.nextInt(bound); }
	public static int getAccentColor() { return PanelPainter.accentColor; }
	/**
	 * The anchor combines TOP (16) and HCENTER (1), giving 17: text is placed by its top edge and
	 * horizontal centre.
	 */
	public static int getAnchorTop() { return Graphics.TOP | Graphics.HCENTER; }
	public static Image[] getImages() { return main.GameCanvas.frameImages; }
	/**
	 * Index 0 of the button image array is the plain button. Index 1 is returned by both getIconA
	 * and getSelectedIcon.
	 */
	public static Image getButtonImage() { return main.GameCanvas.getButtonImages()[0]; }
	public static Image getIconA() { return main.GameCanvas.getButtonImages()[1]; }
	public static String getText(Sprite2 sprite) { return sprite.title; }
	public static int getSpriteHeight(Sprite2 sprite) { return sprite.height; }
	public static String getName(ItemType type) { return type.name; }
	/**
	 * Passes the record name as given. The short overload further down converts the number to
	 * decimal text and goes through a different PageWindow method.
	 */
	public static void deleteStore(String recordName) { PageWindow.deleteStore(recordName); }
	public static String getHost() { return PacketConnection.host; }
	public static Session sessionOf(PacketConnection connection) { return connection.session; }
	public static void notifyFailed(Session session) { session.failed(); }
	public static StringBuffer appendProgress(StringBuffer buffer, int tenths) { return buffer.append(tenths); }
	public static String buildString(StringBuffer buffer) { return buffer.toString(); }
	public static CodecTable codecOf(SegmentDecoder decoder) { return decoder.codec; }
	public static Object count() { return null; }
	public static int viewWidth() { return main.GameCanvas.viewWidth; }
	public static int receivedBytesOf(PacketConnection connection) { return connection.receivedBytes; }
	public static int sentBytesOf(PacketConnection connection) { return connection.sentBytes; }
	public static Object keyC() { return null; }
	/**
	 * Follows the chain PacketConnection.instance.session.state, so it throws a
	 * NullPointerException if there is no connection instance or it has no session yet.
	 */
	public static int sessionState() { return PacketConnection.instance.session.state; }
	public static void report(InterruptedException e) { e.printStackTrace(); }
	public static String toPrintable(StringBuffer buffer) { return buffer.toString(); }
	public static void addEntry(ItemList list, MessageEntry entry) { list.addElement(entry); }
	/**
	 * Only the connection and the id reach PacketWriter.sendPending; the extra argument is not
	 * passed on.
	 */
	public static void sendPending(PacketConnection connection, int id, Object extra) { PacketWriter.sendPending(connection, id); }
	/**
	 * Each of these send helpers casts its first argument to PacketWriter, so passing any other
	 * kind of object throws a ClassCastException.
	 */
	public static void sendInt(Object session, int value) { ((PacketWriter) session).sendInt(value); }
	public static void sendSelection(Object session, int value) { ((PacketWriter) session).sendSelection(value); }
	public static void sendByte(Object session, int value) { ((PacketWriter) session).sendByte(value); }
	public static void setValue(Object session, int value) { ((PacketWriter) session).setValue(value); }
	public static void showIndex(Object session, int index) { ((PacketWriter) session).showIndex(index); }
	public static StringBuffer appendId(StringBuffer b, int id) { return b.append(id); }
	public static StringBuffer appendIndex(StringBuffer b, int index) { return b.append(index); }
	public static StringBuffer indexedName(StringBuffer b, int index) { return b.append(index); }
	/**
	 * width and colCount return TileMap.frameIndex; height and rowCount return TileMap.cameraX.
	 */
	public static int width() { return TileMap.frameIndex; }
	public static int height() { return TileMap.cameraX; }
	public static int colCount() { return TileMap.frameIndex; }
	public static int rowCount() { return TileMap.cameraX; }
	public static int tileHeight() { return TileMap.viewHeight; }
	/**
	 * Returns the shared Utils.actors list itself, so changes made through it affect every holder
	 * of that list.
	 */
	public static ItemList events() { return Utils.actors; }
	public static short getIconId(CooldownIcon c) { return c.iconId; }
	/** Links of the current map (Sprite), the ones TileMap.adjustPosition walks to. */
	public static ItemList tileLayer = new ItemList();
	public static ItemList getTileLayer() { return tileLayer; }
	public static int[][] getTileTable() { return ImageTable.tileTable; }
	/** Cells of the current map with extra data, keyed by cell index; null when the map has none. */
	public static java.util.Hashtable mapData;
	public static java.util.Hashtable mapData() { return mapData; }
	public static Object nextOf(Enumeration e) { return e.nextElement(); }
	public static void recordError(Exception e) { System.out.println(e); }
	public static void reportError(Exception e) { e.printStackTrace(); }
	/**
	 * sleepFor, pause and sleep all call Thread.sleep and pass any InterruptedException on to the
	 * caller.
	 */
	public static void sleepFor(long ms) throws InterruptedException { Thread.sleep(ms); }
	/**
	 * Object.wait requires the caller to hold lock's monitor (be inside a synchronized block on
	 * it); otherwise it throws IllegalMonitorStateException. The wait ends on notify, on timeout
	 * or on interrupt.
	 */
	public static void waitOn(Object lock, long ms) throws InterruptedException { lock.wait(ms); }
	public static void requestResource(short cache, short id) { main.GameUtil.getWriter().requestResource(cache, id); }
	/**
	 * Moves only to the first pair of coordinates and ignores the rest of both arrays. Empty
	 * arrays throw ArrayIndexOutOfBoundsException before any move is sent.
	 */
	public static void placeSlot(short[] xs, short[] ys) { moveTo(xs[0], ys[0]); }
	/**
	 * Passes the coordinates to the static GameCanvas.addTouchPoint and returns its result.
	 */
	public static boolean addTouchPoint(main.GameCanvas screen, int x, int y) { return main.GameCanvas.addTouchPoint(x, y); }
	/**
	 * These math helpers delegate to Trig. atan2 passes x first and y second, in the same order it
	 * receives them.
	 */
	public static int abs(int x) { return Trig.abs(x); }
	public static int cos(int angle) { return Trig.cos(angle); }
	public static int atan2(int x, int y) { return Trig.atan2(x, y); }
	public static TimeZone timeZoneFor(String id) { return TimeZone.getTimeZone(id); }
	public static StringBuffer append(StringBuffer sb, byte n) { return sb.append(n); }
	public static StringBuffer append(StringBuffer sb, short n) { return sb.append(n); }
	public static String toStringValue(StringBuffer sb) { return sb.toString(); }
	public static String keyFor(StringBuffer sb) { return sb.toString(); }
	/**
	 * A fixed width of 70 that does not depend on the screen.
	 */
	public static int defaultWidth() { return 70; }
	public static int getHeight(Block2 b) { return b.height; }
	public static int getY(Sprite2 s) { return s.y; }
	public static Image getSelectedIcon() { return main.GameCanvas.getButtonImages()[1]; }
	public static short getQuadW(Quad q) { return q.width; }
	public static Quad[] quadsOf(Snapshot s) { return s.quads; }
	public static int getStartX(Sprite3 s) { return s.startX; }
	public static byte[] dataOf(ResourceData r) { return r.attributes; }
	public static byte tileIndexOf(TileEntry e) { return e.tileIndex; }
	public static void addElement(ItemList list, Object item) { list.addElement(item); }
	public static void setElementAt(ItemList list, Object item, int index) { list.setElementAt(item, index); }
	public static void reset(ItemList list) { list.removeAllElements(); }
	public static void addSlot(ItemList list, Actor a) { list.addElement(a); }
	public static Object nextElement(Enumeration e) { return e.nextElement(); }
	public static void logException(Exception e) { e.printStackTrace(); }
	/**
	 * Turns the number into decimal text before the store is deleted, so 7 becomes the record name
	 * "7".
	 */
	public static void deleteStore(short name) { PageWindow.runDeleteStore(String.valueOf(name)); }
	public static Object probeKey() { return null; }
	/**
	 * Draws onto the drawer for GameCanvas2.instance.view. Anchor 20 is TOP (16) plus LEFT (4), so
	 * x and y mark the text's top-left corner.
	 */
	public static void drawDefault(String text, int x, int y) { BitmapFont.defaultFont.drawText(main.GameCanvas.getDrawer(GameCanvas2.instance.view), text, x, y, 20); }
	/**
	 * Wraps the int in an Integer so it can be stored in the list, which holds objects.
	 */
	public static void add(ItemList list, int v) { list.addElement(new Integer(v)); }
	/**
	 * countA, freeSlots and getCount all return GameState.freeSlots().
	 */
	public static int countA() { return GameState.freeSlots(); }
	public static int freeSlots() { return GameState.freeSlots(); }
	public static int getCount() { return GameState.freeSlots(); }
	public static BaseTask currentTask() { return TaskRunner.current(); }
	public static BaseTask popTask() { return TaskRunner.pop(); }
	public static void resetTask(BaseTask t) { t.reset(); }
	/**
	 * Pops first and then hands that removed task to TaskRunner.finish, so finish works on the
	 * task that was on top. Calling it with no pending task passes on whatever pop returns then.
	 */
	public static void finish() { TaskRunner.finish(TaskRunner.pop()); }
	public static int defaultValue() { return 0; }
	public static boolean flag() { return false; }
	public static Object entry143Key() { return null; }
	public static Object entry19Key() { return null; }
	public static Object entry59Key() { return null; }
	/**
	 * Scans Utils.blocks for the closest other block with a positive charId and positive hp.
	 * Distance is Manhattan distance, |dx| + |dy|. Returns null when the list is empty or no block
	 * qualifies.
	 */
	public static Block2 findNearest(Block2 self) {
		Block2 best = null;
		// Starting at the largest int lets the first eligible block always win the first
		// comparison.
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < Utils.blocks.size(); i++) {
			Block2 b = (Block2) Utils.blocks.elementAt(i);
			// Example: with self at (10,10), a block at (13,14) scores 3 + 4 = 7 and a block at
			// (5,12) scores 5 + 2 = 7.
			int d = Math.abs(b.x - self.x) + Math.abs(b.y - self.y);
			// The strict less-than keeps the earlier block on a tie, so in the example above the
			// block at (13,14) wins if it comes first in the list. self is excluded by reference,
			// even when another block shares its position.
			if (b != self && b.charId > 0 && b.hp > 0 && d < bestDistance) {
				best = b;
				bestDistance = d;
			}
		}
		return best;
	}
	/**
	 * getTargetX, getLeft, slotOf and paramB all return the task's x field.
	 */
	public static ItemList getChildren(ObjectList o) { return o.children; }
	public static int getCurrentHp(Block2 b) { return b.hp; }
	public static int hpOf(Block2 b) { return b.hp; }
	public static ItemList getMonsters() { return GameState.monsters; }
	public static ItemList getSlots() { return Utils.blocks; }
	public static int getKindCode(Cursor c) { return c.code; }
	public static int getTargetX(BaseTask t) { return t.x; }
	public static int getLeft(BaseTask t) { return t.x; }
	public static int slotOf(BaseTask t) { return t.x; }
	public static int levelA() { return -1; }
	/** Skill key per skill id, sent to use the skill. */
	public static int[] skillKeys = GameState.effectKinds;
	public static int[] getSkillKeys() { return skillKeys; }
	/**
	 * All 128 slots start null and nothing in this class fills them, so callers must check for
	 * null.
	 */
	public static Owner[] skillTemplates = new Owner[128];
	public static Owner[] getSkillTemplates() { return skillTemplates; }
	/**
	 * getStartTime, getTime and lastUsed all return the icon's startTime.
	 */
	public static long getStartTime(CooldownIcon c) { return c.startTime; }
	public static long getTime(CooldownIcon c) { return c.startTime; }
	/** Whether the selected skill is still cooling down (isCooling2: the heal skill 31 is ready). */
	public static boolean isCooling() { return GameState.selectedSkill != null && GameState.selectedSkill.isActive(); }
	public static boolean isCooling2() { return false; }
	/**
	 * Hands the slot number straight to TileMap.loadLevel.
	 */
	public static void loadStage(int slot) { TileMap.loadLevel(slot); }
	public static void pause(long ms) throws InterruptedException { Thread.sleep(ms); }
	public static void sleep(long ms) throws InterruptedException { Thread.sleep(ms); }
	/**
	 * Sends the move through the shared writer before changing the local player's position. If
	 * sending throws, the local coordinates are left unchanged.
	 */
	public static void setPosition(int x, int y) { main.GameUtil.getWriter().sendMove(x, y); GameState.player.x = x; GameState.player.y = y; }
	public static void moveTo(int x, int y) { setPosition(x, y); }
	public static ItemList getTargetList() { return Utils.blocks; }
	public static int getMonsterHp(FrameAnimator m) { return m.hp; }
	public static boolean isAttackable(FrameAnimator m) { return m.attackable; }
	public static int levelOf(Block2 b) { return b.level; }
	public static void addAction(ItemList list, ScheduledAction a) { list.addElement(a); }
	public static void clearList(ItemList list) { list.removeAllElements(); }
	public static int getCode(Frame f) { return f.id; }
	/** Party members are not fought. */
	public static boolean isSkipped(int charId) {
		for (int i = 0; i < GameState.party.size(); i++) {
			if (((Buff) GameState.party.elementAt(i)).key == charId) {
				return true;
			}
		}
		return false;
	}
	/**
	 * sendChat and sendMessage both reach PacketWriter.sendChat with the same text.
	 */
	public static void sendChat(PacketWriter w, String text) { w.sendChat(text); }
	public static void sendMessage(PacketWriter w, String text) { w.sendChat(text); }
	public static int remaining() { return -1; }
	/**
	 * Math.abs leaves Integer.MIN_VALUE unchanged, because its positive value does not fit in an
	 * int, so the result can be negative for that one input.
	 */
	public static int magnitude(int value) { return Math.abs(value); }
	public static void addMember(ItemList list, Object o) { list.addElement(o); }
	/**
	 * amountOf, countOf, healthOf, hpOf and getCurrentHp all return the block's hp field.
	 */
	public static int amountOf(Block2 b) { return b.hp; }
	public static int countOf(Block2 b) { return b.hp; }
	public static int healthOf(Block2 b) { return b.hp; }
	public static int slotOfItem(int id) { return GameState.slotOf(id); }
	/** Whether the hunt-here task also takes the spot's option. */
	public static boolean spotOption;
	public static boolean takesSpotOption() { return spotOption; }
	public static int[] flagTable() { return GameState.effectKinds; }
	/**
	 * Appends the value to the caller's buffer, changing it, and then returns the whole buffer's
	 * text. For example, a buffer holding "Lv " and a value of 5 gives "Lv 5", and the buffer
	 * keeps that text afterwards.
	 */
	public static String format(StringBuffer sb, int value) { return sb.append(value).toString(); }
	public static StringBuffer wrap(StringBuffer sb) { return sb; }
	/** Auto-play settings: revive fallen party members, switch to a better skill, use the alert skill. */
	public static boolean revive = true;
	public static boolean shouldRevive() { return revive; }
	/**
	 * Skill switching starts on, like revive. alert starts off because boolean fields default to
	 * false.
	 */
	public static boolean switchSkills = true;
	public static boolean switchesSkills() { return switchSkills; }
	public static boolean alert;
	public static boolean isAlert() { return alert; }
	public static boolean isTerminal(StateMachine task, Block2 b) { return task.isTerminal(b); }
	public static int kindOf(Frame f) { return f.id; }
	public static long lastUsed(CooldownIcon c) { return c.startTime; }
	/**
	 * The cast keeps only the low 8 bits, so questMap values above 127 wrap around. For example,
	 * 300 becomes 44 and 200 becomes -56.
	 */
	public static byte questMap() { return (byte) GameState.questMap; }
	public static int paramB(BaseTask t) { return t.x; }
	public static boolean isGrounded(FrameAnimator m) { return m.grounded; }
	/**
	 * Clears the shared pause flag on BaseTask, so it affects every task and not just the current
	 * one.
	 */
	public static void resumeTasks() { BaseTask.setPaused(false); }
	public static void sendQuest(PacketWriter w, int npc, int action) { w.sendQuest(npc, action); }
	public static void sendSlot(PacketWriter w, int slot, int item) { w.sendSlot(slot, item); }
	/**
	 * Flushes the shared writer, the same call that Commands.sync makes, so messages buffered by
	 * the send helpers go out.
	 */
	public static void flushSession() { main.GameUtil.getWriter().flush(); }
}
