package unnamed;

import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.util.Calendar;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class Utils {
	public static int getGuardValue() { return -1; }
	public static int polarity() { return -1; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static Object afterDayLength() { return null; }
	public static Object afterYearLength() { return null; }
	public static Object hoursAgoStart() { return null; }
	public static Object keySeed() { return null; }
	public static int getCellSize(Scroller s) { return s.cellSize; }
	public static int getWidth(Scroller s) { return s.width; }
	public static int getTargetX(Scroller s) { return s.targetX; }
	public static Class loadClass(String name) throws ClassNotFoundException { return Class.forName(name); }
	public static void readFully(InputStream in, byte[] data) throws IOException { new java.io.DataInputStream(in).readFully(data); }
	public static char[] tileGrid() { return TileMap.charTable; }
	public static ItemList enemies = new ItemList();
	public static ItemList actors = new ItemList();
	public static ItemList slotList = new ItemList();
	public static ItemList pendingActors = new ItemList();
	public static ItemList effects = new ItemList();
	public static ItemList blocks = new ItemList();
	public static Block2 lastHit;
	/**
	 * The character part sprites and the part layouts ([variant][part][frame index, x, y]) come
	 * from a resource with a hidden name: blank placeholders stand in, a sprite for every id an
	 * appearance byte can name, each with the eight frames the picker wants, and one variant of
	 * the four parts the picker and the characters draw.
	 */
	public static SpriteData[] sprites = blankSprites();
	public static int[][][] layouts = new int[1][4][3];
	public static SpriteData[] blankSprites() {
		SpriteData[] table = new SpriteData[128];
		for (int i = 0; i < table.length; i++) {
			table[i] = new SpriteData(new Frame[8]);
			for (int j = 0; j < 8; j++) {
				table[i].frames[j] = new Frame((short) 0, (byte) 0, (byte) 0);
			}
		}
		return table;
	}
	public static Frame2[] frames = new Frame2[0];
	public static Selection active = new Selection();
	public static Image sheetA;
	public static Image sheetB;
	public static Image sheetC;
	public static Image sheetD;
	public static Image sheetE;
	public static Image sparkImage;
	public static Image shotImage;
	public static Image iconImage;
	public static String overrideTitle;
	public static String statusText;
	public static int getMode() { return -1; }
	public static boolean[] getKeyPressed() { return main.GameCanvas.keyPressed; }
	public static BitmapFont getBannerFont() { return BitmapFont.bannerFont; }
	public static String getOverrideTitle() { return overrideTitle; }
	public static String getStatusText() { return statusText; }
	public static int getLastPressX() { return main.GameCanvas.lastPressX; }
	public static int getLastPressY() { return main.GameCanvas.lastPressY; }
	public static Cursor[] getCursors() { return ArrayUtil.getCursorTable(); }
	public static Cursor getAnimation(Block2 b) { return b.animation; }
	public static Frame2[] getFrames() { return frames; }
	public static Image getIconImage() { return iconImage; }
	public static int getDrawFlags() { return Graphics.HCENTER | Graphics.BOTTOM; }
	public static int getSpriteIndexA(byte[] code) { return code[1]; }
	public static byte getOffsetY(Frame f) { return f.offsetY; }
	public static boolean isTarget(Block2 selected, Block2 b) { return selected == b; }
	public static Object getAt(ItemList list, int index) { return list.elementAt(index); }
	public static int codeOf(Cursor c) { return c.code; }
	public static int getPathIndex(FrameAnimator f) { return f.pathIndex; }
	/** The touch joystick that Actor.updateAll runs every tick. */
	public static RadarBlip joystick = new RadarBlip();
	public static int getField(Calendar c, int field) { return c.get(field); }
	public static int getRank(Card c) { return c.rank; }
	public static long getTimestamp(Card c) { return c.timestamp; }
	public static ObjectType getType(Card c) { return c.type; }
	public static boolean isHiddenPrimary(Card c) { return c.hidden; }
	public static boolean isFlagged(Card c) { return c.flagged; }
	public static boolean hasExpiry(Card c) { return c.expiry > 0; }
	public static String minutesAgoText() { return ""; }
	public static Object elementAt(ItemList list, int i) { return list.elementAt(i); }
}
