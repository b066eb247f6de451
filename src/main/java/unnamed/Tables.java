/*
 * Static one-line methods: the seed methods return null, and the rest read fields of
 * main.GameCanvas, Board, BitmapFont and Card or wrap platform calls. The shared state is
 * pendingCode, which starts at -1, and text, which starts at null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;
import javax.microedition.lcdui.Graphics;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Tables {
	/**
	 * Each seed method here returns null and must not be dereferenced.
	 */
	public static Object afterHourKey() { return null; }
	public static Object afterHourStart() { return null; }
	public static Object afterMinuteStart() { return null; }
	public static Object getSeed() { return null; }
	public static Object getSeedA() { return null; }
	public static Object getSeedBL() { return null; }
	public static Object getSeedBM() { return null; }
	public static Object getSeedE() { return null; }
	public static Object getSeedF() { return null; }
	public static Object getSeedG() { return null; }
	public static Object getSeedI() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSeedV() { return null; }
	public static Object getSeedW() { return null; }
	public static Object getTickCounter() { return null; }
	public static Object hoursAgoLength() { return null; }
	public static Object keySeed() { return null; }
	/**
	 * A String argument resolves to String.valueOf(Object), so a null text gives the four-letter
	 * string "null".
	 */
	public static String copyString(String text) { return String.valueOf(text); }
	public static int getCenterX() { return main.GameCanvas.centerX; }
	public static int[] getCounts() { return main.GameMidlet.valueTable; }
	public static Entity getDialog() { return main.GameCanvas.dialog; }
	/**
	 * Returns the key-state array itself; writes to it change what main.GameCanvas sees.
	 */
	public static boolean[] getKeys() { return main.GameCanvas.keyDown; }
	public static Sprite2 getLeftSoftKey(GameCanvas screen) { return screen.leftSoftKey; }
	public static Object getOverlay() { return Board.overlay; }
	public static boolean isPointerReleased() { return main.GameCanvas.pointerReleased; }
	public static void resetCache() { Block2.cache.clear(); }
	/** Pointer x: the scroller compares it with columns. */
	public static int getPointerX() { return main.GameCanvas.pointerX; }
	public static int getTargetY(Scroller s) { return s.targetY; }
	/**
	 * available() counts only the bytes readable without blocking, which may be fewer than the
	 * stream holds, or 0.
	 */
	public static int streamLength(InputStream in) throws IOException { return in.available(); }
	/**
	 * Starts at -1; getPendingCode returns it as it stands.
	 */
	public static byte pendingCode = -1;
	public static int isqrt(int value) { return Trig.isqrt(value); }
	public static byte[] getCode(Block2 b) { return b.code; }
	public static boolean isVisible(Block2 b) { return b.visible; }
	public static BitmapFont getFont() { return BitmapFont.labelFont; }
	public static BitmapFont getLabelFont() { return BitmapFont.labelFont; }
	public static BitmapFont getCaptionFont() { return BitmapFont.captionFont; }
	public static byte getPendingCode() { return pendingCode; }
	public static String text;
	public static String getText() { return text; }
	public static boolean isLocked() { return main.GameUtil.isLocked(); }
	public static short getSpriteId(Frame f) { return f.id; }
	/**
	 * The anchor centres the cursor image on (x, y) both across and down.
	 */
	public static void drawCursor(int x, int y, Graphics2 g) { g.drawImage(main.GameCanvas.cursorImage, x, y, Graphics.HCENTER | Graphics.VCENTER); }
	public static String daysAgoText() { return ""; }
	public static int getViews(Card c) { return c.views; }
	public static int getVotes(Card c) { return c.votes; }
	public static boolean isEdited(Card c) { return c.edited; }
	public static boolean isLocked(Card c) { return c.locked; }
	/**
	 * A non-positive expiry never expires; expiry 1000 is expired once the clock is past 1000 ms.
	 */
	public static boolean isExpired(Card c) { return c.expiry > 0 && c.expiry < System.currentTimeMillis(); }
	public static void setTimeZone(Calendar c, TimeZone z) { c.setTimeZone(z); }
}
