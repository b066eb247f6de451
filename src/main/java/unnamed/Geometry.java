/*
 * Most members keep no state: each one returns a constant or reads or calls exactly one target.
 * The only state held here is in connectionKind, canScroll and hasSelection, which other code may
 * set and which the matching getters read back. Several members are twins of one target: width,
 * getWidth and screenWidth; frameIds and getFrameIds; frameOffset and getOffset; logError and
 * printError; abs and magnitude; atan2 and bearingOf. Changing one of a pair leaves its twin as it
 * was, so callers of the two would drift apart.
 */
package unnamed;

import java.util.TimeZone;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Geometry {
	/**
	 * Every guard here returns the same -1, while MenuUtil.guardValue returns 1, so the two kinds
	 * are not interchangeable.
	 */
	public static int checkState() { return -1; }
	public static int flowGuard() { return -1; }
	public static int getCount() { return -1; }
	public static int getGuard() { return -1; }
	public static int getGuardValue() { return -1; }
	public static int guard() { return -1; }
	public static int peekState() { return -1; }
	public static int sign() { return -1; }
	/**
	 * Both decode helpers ignore table, offset, length and key and give a one-character string, so
	 * any length taken from the result is 1.
	 */
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	/**
	 * Each seed accessor gives null whatever the state, so a caller that dereferences one gets a
	 * NullPointerException.
	 */
	public static Object afterDayStart() { return null; }
	public static Object afterHourLength() { return null; }
	public static Object afterMinuteKey() { return null; }
	public static Object afterMinuteLength() { return null; }
	public static Object afterYearKey() { return null; }
	public static Object daysAgoLength() { return null; }
	public static Object frameKeyB() { return null; }
	public static Object getKeyA() { return null; }
	public static Object getKeyAd() { return null; }
	public static Object getKeyAh() { return null; }
	public static Object getKeyAj() { return null; }
	public static Object getKeyAk() { return null; }
	public static Object getKeyAp() { return null; }
	public static Object getKeyB() { return null; }
	public static Object getKeyBe() { return null; }
	public static Object getKeyBl() { return null; }
	public static Object getKeyBq() { return null; }
	public static Object getKeyBu() { return null; }
	public static Object getKeyF() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyH() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyK() { return null; }
	public static Object getKeyN() { return null; }
	public static Object getMark() { return null; }
	public static Object getSuffix() { return null; }
	public static Object logoKeyC() { return null; }
	public static Object monthsAgoLength() { return null; }
	public static Object monthsAgoStart() { return null; }
	public static Object weeksAgoKey() { return null; }
	/**
	 * Reads GameCanvas2.instance on each call rather than caching it, so it follows whatever
	 * instance is current.
	 */
	public static GameCanvas2 canvasInstance() { return GameCanvas2.instance; }
	/**
	 * Prints the stack trace and returns; the exception goes no further unless the caller rethrows
	 * it.
	 */
	public static void logError(Exception e) { e.printStackTrace(); }
	/**
	 * InterruptedException is passed on to the caller, not caught here.
	 */
	public static void sleep(long millis) throws InterruptedException { Thread.sleep(millis); }
	public static Sprite2 centerKeyOf(GameCanvas screen) { return screen.centerKey; }
	// Hidden label: every hidden string comes out as the replacement character.
	public static String confirmLabel() { return "\uFFFD"; }
	/**
	 * Gives the buffer's current contents; the buffer itself is left unchanged and still usable.
	 */
	public static String finish(StringBuffer text) { return text.toString(); }
	public static BitmapFont font() { return BitmapFont.labelFont; }
	public static Frame[] frameIds(SpriteData sprite) { return sprite.frames; }
	/**
	 * Widens the byte offsetY to int with its sign kept, e.g. -3 stays -3; getOffset gives the
	 * same value still as a byte.
	 */
	public static int frameOffset(Frame frame) { return frame.offsetY; }
	public static MenuScreen currentMenuScreen() { return MenuScreen.currentInstance(); }
	public static int highlightColor() { return PanelPainter.accentColor; }
	public static int width() { return main.GameCanvas.viewWidth; }
	public static int yOf(Sprite2 button) { return button.y; }
	public static int buttonWidth() { return Counter.defaultWidth(); }
	public static void drawBackground(Graphics2 g) { PanelPainter.drawBackground(g); }
	public static Object getKeyAo() { return null; }
	public static Object getKeyD() { return null; }
	/**
	 * Returns the buffer it was given, so calls chain: on a buffer holding "x=", appendSafe(sb,
	 * 12) leaves "x=12".
	 */
	public static StringBuffer appendSafe(StringBuffer sb, int value) { return sb.append(value); }
	public static String formatValue(StringBuffer sb) { return sb.toString(); }
	public static int getLimit(PageWindow w) { return w.limit; }
	public static void addItem(ItemList list, DataStreams packet) { list.addElement(packet); }
	public static void clearItems(ItemList list) { list.removeAllElements(); }
	/**
	 * Read back by getConnectionType; it stays 0 until something sets it.
	 */
	public static byte connectionKind;
	public static byte getConnectionType() { return connectionKind; }
	/**
	 * The delay is a fixed 0 milliseconds, while the reconnect time follows
	 * ByteUtil.reconnectTime.
	 */
	public static long getDelay() { return 0L; }
	public static long getReconnectTime() { return ByteUtil.reconnectTime; }
	public static int sentBytesOf(PacketConnection connection) { return connection.sentBytes; }
	public static Object getLabelKey() { return null; }
	public static StringBuffer appendPort(StringBuffer buffer, int port) { return buffer.append(port); }
	public static void printError(Exception e) { e.printStackTrace(); }
	public static void wakeUp() { PacketConnection.wakeUp(); }
	/**
	 * Object.wait requires the caller to hold the lock's monitor, or it throws
	 * IllegalMonitorStateException.
	 */
	public static void waitFor(Object lock, long millis) throws InterruptedException { lock.wait(millis); }
	public static void writeInt(java.io.DataOutputStream out, int value) throws java.io.IOException { out.writeInt(value); }
	public static void addItemId(short id) { ItemManager.themitem(id); }
	public static void addCommand(ItemList list, Sprite2 command) { list.addElement(command); }
	public static int screenHeight() { return main.GameCanvas.viewHeight; }
	public static int screenWidth() { return main.GameCanvas.viewWidth; }
	/**
	 * viewHeight is TileMap's own height, not the canvas height that screenHeight gives; stride
	 * and rowCount return TileMap.frameIndex and TileMap.cameraX as they stand.
	 */
	public static int viewHeight() { return TileMap.viewHeight; }
	public static int stride() { return TileMap.frameIndex; }
	public static int rowCount() { return TileMap.cameraX; }
	public static boolean testFlag(int x, int y, int flag) { return TileMap.hasFlagAt(x, y, flag); }
	/**
	 * Starts true; the field and its getter can share a name because Java keeps fields and methods
	 * apart.
	 */
	public static boolean canScroll = true;
	public static boolean canScroll() { return canScroll; }
	public static javax.microedition.lcdui.Image cursorImage() { return main.GameCanvas.cursorImage; }
	/** Minimap markers of the places the player can pick, x in ArrayUtil.positions(), y in LayoutState.positionList(). */
	public static boolean hasSelection;
	/**
	 * Reads the flag above, which is false until set.
	 */
	public static boolean hasSelection() { return hasSelection; }
	/**
	 * Both go to Trig.abs, whereas MenuUtil.abs uses Math.abs.
	 */
	public static int abs(int x) { return Trig.abs(x); }
	public static int magnitude(int x) { return Trig.abs(x); }
	/**
	 * x goes first and y second to Trig.atan2; keep that order when swapping one call for the
	 * other.
	 */
	public static int atan2(int x, int y) { return Trig.atan2(x, y); }
	public static int bearingOf(int x, int y) { return Trig.atan2(x, y); }
	public static int cos(int angle) { return Trig.cos(angle); }
	public static int getHeight(Block2 b) { return b.height; }
	public static Frame[] getFrameIds(SpriteData s) { return s.frames; }
	public static byte getOffset(Frame f) { return f.offsetY; }
	public static int getWidth() { return main.GameCanvas.viewWidth; }
	/**
	 * True exactly while ActionSender.getDialog() returns a dialog.
	 */
	public static boolean isDialogOpen() { return ActionSender.getDialog() != null; }
	public static void showText(String title, String subtitle, int timer) { RadarBlip.showTimed(title, subtitle, timer); }
	public static void add(ItemList list, Object item) { list.addElement(item); }
	public static void drawPanel(int x, int y, int width, int height, Graphics2 g) { PanelPainter.drawPanel(x, y, width, height, g); }
	public static String bufferToString(StringBuffer b) { return b.toString(); }
	public static CodecTable getCodec(SegmentDecoder d) { return d.codec; }
	public static int getCodecGroup(CodecTable c) { return c.kind; }
	public static void addElement(ItemList list, SegmentDecoder d) { list.addElement(d); }
	public static int getSortKey(Card c) { return c.sortKey; }
	public static int getWeight(Card c) { return c.weight; }
	public static TimeZone getTimeZone(String id) { return TimeZone.getTimeZone(id); }
	public static String monthsAgoText() { return ""; }
	public static String noTimeText() { return "\uFFFD"; }
}
