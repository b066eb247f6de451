package unnamed;

import javax.microedition.lcdui.Image;
import java.util.Calendar;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class ByteUtil {
	public static int checkState() { return 1; }
	public static int count() { return 1; }
	public static int getGuard() { return 0; }
	public static int getGuardValue() { return 0; }
	public static int getOffset() { return 1; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object afterDayKey() { return null; }
	public static Object getKeyC() { return null; }
	public static Object getKeyD() { return null; }
	public static Object getKeyE() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyM() { return null; }
	public static Object getPrefixKey() { return null; }
	public static Object minutesAgoKey() { return null; }
	public static int abs(int value) { return Math.abs(value); }
	public static boolean isPointerPressed() { return main.GameCanvas.pointerPressed; }
	public static int getLeft(Scroller s) { return s.left; }
	public static int getHeight(Scroller s) { return s.height; }
	public static String defaultEndpoint() { return ""; }
	public static long reconnectTime;
	public static long getDefaultTime() { return 0L; }
	public static void setReconnectTime(long time) { reconnectTime = time; }
	public static PacketConnection getConnection() { return PacketConnection.instance; }
	public static void clearCipherKey() { PacketConnection.instance.cipherKey = null; }
	public static String getText() { return ItemManager.labels[0]; }
	public static void printLine(java.io.PrintStream out, String text) { out.println(text); }
	public static void sortItems() { ItemManager.sapxep(); }
	public static byte getKind(DataStreams packet) { return packet.kind; }
	public static void writeInt(java.io.DataOutputStream out, int value) throws java.io.IOException { out.writeInt(value); }
	public static void writeShort(java.io.DataOutputStream out, short value) throws java.io.IOException { out.writeShort(value); }
	public static String emptyText() { return ""; }
	public static int getY(Block2 b) { return b.y; }
	public static void clearPendingCode() { Tables.pendingCode = -1; }
	public static byte toKind(byte[] code) { return code[0]; }
	public static int getSpriteIndexC(byte[] code) { return code[3]; }
	public static int getSpriteIndex(byte[] code) { return code[4]; }
	/** Draws cell frame of a vertical strip of square cells as wide as the image. */
	public static void drawImage(Image image, Graphics2 g, int frame, int x, int y, int transform, int anchor) { int size = Graphics2.getImageWidth(image); g.drawRegion(image, 0, frame * size, size, size, transform, x, y, anchor); }
	public static int getReplies(Card c) { return c.replies; }
	public static boolean isRemoved(Card c) { return c.removed; }
	public static String lessThanMinuteText() { return "\uFFFD"; }
	public static Calendar newCalendar() { return Calendar.getInstance(); }
	public static void sleep(long ms) throws InterruptedException { Thread.sleep(ms); }
}
