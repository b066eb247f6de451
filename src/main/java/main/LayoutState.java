/*
 * Collects static forwards used by the layout, login, network and NPC-menu code, alongside a few
 * fields of shared UI and task state. Every guard here returns -1, the seed, key and constant
 * accessors return null, and the decode and label methods return U+FFFD. Many members are aliases
 * of one another: getHeight, screenHeight, height and displayHeight all read
 * GameCanvas.viewHeight, the player getters all read GameState.player, and the string-equality
 * helpers differ only in how they treat null. The NPC dialog flow shares menuCount and confirmed.
 * The reply handler sets confirmed, waitFor polls it, and confirm reads and clears it, so confirm
 * has to follow waitFor for each reply to be seen exactly once.
 */
package main;

import unnamed.*;
import javax.microedition.lcdui.Graphics;
import java.io.IOException;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class LayoutState {
	/**
	 * Every guard in this class returns -1, unlike GameUtil's guards, which return 0 or 1. A
	 * guard's value must be checked against the class it is called on.
	 */
	public static int check() { return -1; }
	public static int checkMode() { return -1; }
	public static int checkState() { return -1; }
	public static int checkValue() { return -1; }
	public static int constant145() { return -1; }
	public static int flowGuard() { return -1; }
	public static int gateF() { return -1; }
	public static int getGuard() { return -1; }
	public static int getKeyBa() { return -1; }
	public static int getLayoutMode() { return -1; }
	public static int getModeD() { return -1; }
	public static int getOffsetFlag() { return -1; }
	public static int getPhase() { return -1; }
	public static int getStatus() { return -1; }
	public static int getTier() { return -1; }
	public static int guard() { return -1; }
	public static int guardF() { return -1; }
	public static int guardOffset() { return -1; }
	public static int guardState() { return -1; }
	public static int guardValue() { return -1; }
	public static int layoutCheck() { return -1; }
	public static int layoutGuard() { return -1; }
	public static int layoutMode() { return -1; }
	public static int level() { return -1; }
	public static int mode() { return -1; }
	public static int probe() { return -1; }
	public static int sizeLevel() { return -1; }
	public static int stateC() { return -1; }
	/**
	 * Every decode variant ignores its arguments and returns a one-character string, so no caller
	 * can recover text from them.
	 */
	public static String decodeLayout(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSeq(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeRange(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String buildText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeLabel(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	/**
	 * These accessors all return null. Unboxing one directly throws NullPointerException, while
	 * GameUtil's conversion helpers turn null into 0.
	 */
	public static Object afterMonthKey() { return null; }
	public static Object afterYearStart() { return null; }
	public static Object alertLength() { return null; }
	public static Object altLayout() { return null; }
	public static Object altNameLengthSeed() { return null; }
	public static Object altNameOffsetSeed() { return null; }
	public static Object altPrefixCipherKey() { return null; }
	public static Object altPrefixLengthKey() { return null; }
	public static Object altPrefixOffsetKey() { return null; }
	public static Object bothLabelKey() { return null; }
	public static Object buttonSuffixLength() { return null; }
	public static Object buttonSuffixMask() { return null; }
	public static Object buttonSuffixStart() { return null; }
	public static Object cachedKeyC() { return null; }
	public static Object calendarKey() { return null; }
	public static Object commandStart() { return null; }
	public static Object commonSeed() { return null; }
	public static Object constant1() { return null; }
	public static Object constant121() { return null; }
	public static Object constant122() { return null; }
	public static Object constant14() { return null; }
	public static Object constant17() { return null; }
	public static Object constant2() { return null; }
	public static Object constant27() { return null; }
	public static Object constant5() { return null; }
	public static Object constant50() { return null; }
	public static Object constant53() { return null; }
	public static Object constant57() { return null; }
	public static Object constant59() { return null; }
	public static Object constant65() { return null; }
	public static Object constant66() { return null; }
	public static Object constant75() { return null; }
	public static Object countdownSuffixLength() { return null; }
	public static Object daysAgoKey() { return null; }
	public static Object daysAgoStart() { return null; }
	public static Object daysLongHoursTailStart() { return null; }
	public static Object daysOffsetKey() { return null; }
	public static Object daysShortHoursLeadLength() { return null; }
	public static Object decodeKey() { return null; }
	public static Object decodeSalt() { return null; }
	public static Object entry143Length() { return null; }
	public static Object entry44Start() { return null; }
	public static Object entry68Start() { return null; }
	public static Object errorCode() { return null; }
	public static Object errorKeySeed() { return null; }
	public static Object exitMaskKey() { return null; }
	public static Object exitOffsetKey() { return null; }
	public static Object fifthKeySeed() { return null; }
	public static Object finishNoticeOffsetSeed() { return null; }
	public static Object firstStartSeed() { return null; }
	public static Object flagLabelLength() { return null; }
	public static Object fourthStartSeed() { return null; }
	public static Object frameKeyC() { return null; }
	public static Object frameSuffixMask() { return null; }
	public static Object getCursor() { return null; }
	public static Object getHeader() { return null; }
	public static Object getHost() { return null; }
	public static Object getKeyAb() { return null; }
	public static Object getKeyAg() { return null; }
	public static Object getKeyAs() { return null; }
	public static Object getKeyB() { return null; }
	public static Object getKeyC() { return null; }
	public static Object getKeyD() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyI() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyL() { return null; }
	public static Object getKeyM() { return null; }
	public static Object getKeyP() { return null; }
	public static Object getKeyV() { return null; }
	public static Object getKeyY() { return null; }
	public static Object getMarkKey() { return null; }
	public static Object getSeedAC() { return null; }
	public static Object getSeedAD() { return null; }
	public static Object getSeedAJ() { return null; }
	public static Object getSeedAL() { return null; }
	public static Object getSeedAM() { return null; }
	public static Object getSeedAR() { return null; }
	public static Object getSeedAY() { return null; }
	public static Object getSeedB() { return null; }
	public static Object getSeedC() { return null; }
	public static Object getSeedD() { return null; }
	public static Object getSeedG() { return null; }
	public static Object getSeedH() { return null; }
	public static Object getSeedJ() { return null; }
	public static Object getSeedL() { return null; }
	public static Object getSeedN() { return null; }
	public static Object getSeedO() { return null; }
	public static Object getSeedOf() { return null; }
	public static Object getSeedQ() { return null; }
	public static Object getSeedR() { return null; }
	public static Object getSeedS() { return null; }
	public static Object getSeedT() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSeedX() { return null; }
	public static Object getSeedY() { return null; }
	public static Object getSeedZ() { return null; }
	public static Object getSourceC() { return null; }
	public static Object getSourceH() { return null; }
	public static Object getTailKey() { return null; }
	public static Object hashA() { return null; }
	public static Object hashB() { return null; }
	public static Object hoursAgoKey() { return null; }
	public static Object hoursLongMinutesTailStart() { return null; }
	public static Object hoursShortMinutesLeadKey() { return null; }
	public static Object hoursStart() { return null; }
	public static Object imageKeySeed() { return null; }
	public static Object itemKeyA() { return null; }
	public static Object key1() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object key4() { return null; }
	public static Object key5() { return null; }
	public static Object key6() { return null; }
	public static Object key7() { return null; }
	public static Object keyF() { return null; }
	public static Object keyG() { return null; }
	public static Object keyObject() { return null; }
	public static Object keySeed() { return null; }
	public static Object layoutB() { return null; }
	public static Object layoutC() { return null; }
	public static Object layoutD() { return null; }
	public static Object legacyNameLength() { return null; }
	public static Object logoNameLength() { return null; }
	public static Object mapNoticeOffsetSeed() { return null; }
	public static Object minutesLongSecondsLeadStart() { return null; }
	public static Object minutesOffsetKey() { return null; }
	public static Object minutesShortSecondsLeadLength() { return null; }
	public static Object nameKeySeed() { return null; }
	public static Object noticeKey() { return null; }
	public static Object noticeLength() { return null; }
	public static Object offsetA() { return null; }
	public static Object offsetB() { return null; }
	public static Object offsetC() { return null; }
	public static Object offsetSeed() { return null; }
	public static Object pathPrefixStart() { return null; }
	public static Object probeSlot() { return null; }
	public static Object probeToken() { return null; }
	public static Object repeatLabelLength() { return null; }
	public static Object scale() { return null; }
	public static Object secondLengthSeed() { return null; }
	public static Object span50LeadOffsetSeed() { return null; }
	public static Object span5LeadLengthSeed() { return null; }
	public static Object span5TailKeySeed() { return null; }
	public static Object span5TokenOffsetSeed() { return null; }
	public static Object stateA() { return null; }
	public static Object stringKey() { return null; }
	public static Object tableKeySeed() { return null; }
	public static Object tableStartSeed() { return null; }
	public static Object tilePrefixMask() { return null; }
	public static Object tileSuffixStart() { return null; }
	public static Object wideDaysLongHoursLeadKey() { return null; }
	public static Object wideDaysLongHoursLeadStart() { return null; }
	public static Object wideDaysLongHoursTailLength() { return null; }
	public static Object wideDaysShortHoursLeadStart() { return null; }
	public static Object wideHoursLongMinutesTailKey() { return null; }
	public static Object wideHoursShortMinutesLeadLength() { return null; }
	public static Object wideMinutesLongSecondsLeadKey() { return null; }
	public static Object wideMinutesLongSecondsLeadStart() { return null; }
	public static Object zoneKey() { return null; }
	/**
	 * Two nulls count as equal, and a null paired with a non-null string does not. same, sameText
	 * and matches behave identically.
	 */
	public static boolean equalsText(String a, String b) { return a == null ? b == null : a.equals(b); }
	/**
	 * Compares a with b by equals and never tests for an empty string; a null a throws
	 * NullPointerException.
	 */
	public static boolean isEmptyText(String a, String b) { return a.equals(b); }
	/**
	 * Gives -1 when the text is absent from GameMidlet.resourceText, and 0 for an empty text.
	 */
	public static int findIndex(String text) { return GameMidlet.resourceText.indexOf(text); }
	public static int getFrameCount() { return GameCanvas.frameCount; }
	/**
	 * Reads the x of the current translation origin, the sum of all earlier translate calls;
	 * getTranslateX further down returns the same.
	 */
	public static int getOffsetX(Graphics2 g) { return g.graphics.getTranslateX(); }
	/**
	 * Returns GameCanvas.startMenu as a plain Object, so callers must cast it.
	 */
	public static Object getOptionsScreen() { return GameCanvas.startMenu; }
	/**
	 * Reads the static session id of PageWindow.
	 */
	public static int getSessionId() { return PageWindow.sessionId; }
	/**
	 * Comes from the GameCanvas2 instance, not from the static GameCanvas.viewHeight that
	 * getHeight and its aliases read.
	 */
	public static int getScreenHeight() { return GameCanvas2.getInstance().getScreenHeight(); }
	public static String getTextC() { return StringConstants.sv1; }
	public static String getTextD() { return StringConstants.sv2; }
	/**
	 * Returns the canvas's touch array itself, so writes through the result change the canvas.
	 */
	public static EnemyItem[] getTouchPoints() { return GameCanvas.touchPoints; }
	public static void resetPointers() { GameCanvas.resetPointers(); }
	public static void resetTouch() { GameCanvas.resetTouch(); }
	/**
	 * Applies the flag to the single GameCanvas2 instance.
	 */
	public static void setFullScreen(boolean flag) { GameCanvas2.setFullScreen(GameCanvas2.instance, flag); }
	/**
	 * MIDlet.getAppProperty gives null when the property is not defined.
	 */
	public static String readProperty(String name) { return GameMidlet.instance.getAppProperty(name); }
	/**
	 * Gives -1 for a missing property and trims spaces, so " 42 " gives 42. A non-numeric value
	 * throws NumberFormatException, and a property that really holds -1 reads the same as a
	 * missing one.
	 */
	public static int readIntProperty(String name) { String value = GameMidlet.instance.getAppProperty(name); return value == null ? -1 : Integer.parseInt(value.trim()); }
	/**
	 * Throws NullPointerException for null, unlike GameUtil.unboxInt, which gives 0. intValue and
	 * intValueOf further down behave like this one.
	 */
	public static int toIntValue(Integer value) { return value.intValue(); }
	/**
	 * Draws with the bitmap font, which decides for itself how to handle the anchor.
	 */
	public static void drawText(BitmapFont font, Graphics2 g, String text, int x, int y, int anchor) { font.drawText(g, text, x, y, anchor); }
	/**
	 * Replaces the clip rather than narrowing it, and the rectangle is taken in the current
	 * translated coordinates.
	 */
	public static void setClip(Graphics2 g, int x, int y, int w, int h) { g.graphics.setClip(x, y, w, h); }
	public static void updateMenu(ScrollMenu menu) { menu.update(); }
	public static int getSelectedIndex() { return GameCanvas.selectedIndex; }
	/**
	 * The connection argument is ignored; the static PacketConnection.wakeUp is called, the same
	 * as wakeUp() further down.
	 */
	public static void wakeUp(PacketConnection connection) { PacketConnection.wakeUp(); }
	/**
	 * Writes the editor's mode field directly, so no method of the editor runs on the change.
	 */
	public static void setMode(MultiTapEditor editor, int mode) { editor.mode = mode; }
	/**
	 * Reads a stored int through PageWindow.readInt, the counterpart of GameUtil.writeInt.
	 */
	public static int readInt(String key) { return PageWindow.readInt(key); }
	public static int displayHeight() { return GameCanvas.viewHeight; }
	public static int screenCenterY() { return GameCanvas.centerY; }
	/**
	 * anchor() returns the same combination. lcdui drawString rejects VCENTER, so this anchor
	 * suits images but not platform text calls.
	 */
	public static int drawFlags() { return Graphics.HCENTER | Graphics.VCENTER; }
	public static boolean same(String a, String b) { return a == null ? b == null : a.equals(b); }
	public static void clearKeyFlags() { GameCanvas.clearKeyFlags(); }
	/**
	 * Line height of BitmapFont.defaultFont, independent of any editor or label font.
	 */
	public static int fontHeight() { return BitmapFont.defaultFont.getLineHeight(); }
	/**
	 * sprites, spriteTable and getSprites all return the same Utils.sprites array.
	 */
	public static SpriteData[] sprites() { return Utils.sprites; }
	public static SpriteData[] spriteTable() { return Utils.sprites; }
	/**
	 * The left and right commands of the dialog entity, returned as they are.
	 */
	public static Sprite2 getLeftCommand(Entity dialog) { return dialog.leftCommand; }
	public static Sprite2 getRightCommand(Entity dialog) { return dialog.rightCommand; }
	// Hidden texts: every hidden string comes out as the replacement character.
	public static String getDefaultTitle() { return "\uFFFD"; }
	public static String getTitleB() { return "\uFFFD"; }
	public static String labelText() { return "\uFFFD"; }
	/**
	 * Returns BitmapFont.tipFont, which is shared by every caller.
	 */
	public static BitmapFont getTipFont() { return BitmapFont.tipFont; }
	public static int getHeight() { return GameCanvas.viewHeight; }
	public static int screenHeight() { return GameCanvas.viewHeight; }
	public static int height() { return GameCanvas.viewHeight; }
	/**
	 * Reads the editor's own height field, unlike the no-argument getHeight, which reads the
	 * screen height.
	 */
	public static int getHeight(MultiTapEditor editor) { return editor.height; }
	/** The secret the server handed out with ArrayUtil.userName. */
	public static String secret = "";
	public static String getSecret() { return secret; }
	/**
	 * Reads the dialog's duration field directly.
	 */
	public static int getDuration(MessageDialog dialog) { return dialog.duration; }
	/** Width and height of the creation screen's area (ScreenUtil.setSize). */
	public static int layoutWidth;
	public static int layoutHeight;
	public static int layoutWidth() { return layoutWidth; }
	/**
	 * Reads unnamed.GameCanvas.lineHeight, a field of the other canvas class.
	 */
	public static int labelHeight() { return unnamed.GameCanvas.lineHeight; }
	public static int topY() { return Board.offsetY; }
	/** Cell sprites found missing or broken by the character picker. */
	public static int missingSprites;
	public static void reportMissing() { missingSprites++; }
	/**
	 * Writes the flag that GameUtil.isReady reads back.
	 */
	public static void setReady(boolean flag) { GameCanvas.isReady = flag; }
	/**
	 * Returns the screen's caption array itself.
	 */
	public static String[] captionsOf(MenuScreen screen) { return screen.captions; }
	/**
	 * Multiplies by 1000L, so the product is a long and cannot overflow int: 3,000,000 seconds
	 * gives 3,000,000,000 ms.
	 */
	public static long countdownMillis() { return GameCanvas.countdown * 1000L; }
	/**
	 * Width and x of the button sprite, read directly.
	 */
	public static int widthOf(Sprite2 button) { return button.width; }
	public static int xOf(Sprite2 button) { return button.x; }
	/**
	 * Passes the limit to the editor's own setMaxSize.
	 */
	public static void setMaxSize(MultiTapEditor editor, int max) { editor.setMaxSize(max); }
	/**
	 * String concatenation turns a null part into "null", so a null base gives a link that starts
	 * with "null".
	 */
	public static void setCurrentLink(String base, String name) { ArrayUtil.currentLink = base + name; }
	public static boolean sameText(String a, String b) { return a == null ? b == null : a.equals(b); }
	public static Object constant10() { return null; }
	public static Object constant105() { return null; }
	public static Object constant108() { return null; }
	public static Object constant129() { return null; }
	public static Object constant28() { return null; }
	public static Object constant52() { return null; }
	public static Object getKeyA() { return null; }
	public static Object getKeyAc() { return null; }
	public static Object getKeyAf() { return null; }
	public static Object getKeyBg() { return null; }
	public static Object getKeyBj() { return null; }
	public static Object getKeyW() { return null; }
	public static Object lengthSeed() { return null; }
	/**
	 * The exit and open labels also come out as the replacement character.
	 */
	public static String exitLabel() { return "\uFFFD"; }
	public static String openLabel() { return "\uFFFD"; }
	/**
	 * Returns BitmapFont.labelFont, the same object every call.
	 */
	public static BitmapFont highlightFont() { return BitmapFont.labelFont; }
	/**
	 * Passes the action and parameter to the menu's onAction, just as a menu command would.
	 */
	public static void dispatch(ScrollMenu menu, int action, Object param) { menu.onAction(action, param); }
	/**
	 * An index equal to the length gives "", and one beyond it throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String substringFrom(String s, int i) { return s.substring(i); }
	/**
	 * Reorders the arguments so the graphics context goes last, as PanelPainter.fillRect expects.
	 */
	public static void fillArea(Graphics2 g, int x, int y, int w, int h) { PanelPainter.fillRect(x, y, w, h, g); }
	/**
	 * frameCount, getFrameCount, tick, getTick and tickCount all read GameCanvas.frameCount.
	 */
	public static int frameCount() { return GameCanvas.frameCount; }
	public static int getPageIndex(PageWindow w) { return w.pageIndex; }
	public static int getSpriteWidth(Sprite2 sprite) { return sprite.width; }
	public static int getTranslateX(Graphics2 g) { return g.graphics.getTranslateX(); }
	public static int getValue(Label label) { return label.value; }
	/**
	 * Forwards to GameCanvas.resetKeys; clearKeyFlags above is a separate call on the same class.
	 */
	public static void resetKeys() { GameCanvas.resetKeys(); }
	/**
	 * Both return the connection's key array itself, so changing an element changes the
	 * connection's key.
	 */
	public static byte[] getCipherKey(PacketConnection connection) { return connection.cipherKey; }
	public static byte[] cipherKeyOf(PacketConnection connection) { return connection.cipherKey; }
	public static boolean isConnecting(PacketConnection connection) { return connection.connecting; }
	/**
	 * Calls the connection's own reset, while closeStreams below calls its close.
	 */
	public static void resetConnection(PacketConnection connection) { connection.reset(); }
	/**
	 * Thread.isAlive is true only after start and before the thread's run method returns.
	 */
	public static boolean isAliveThread(Thread thread) { return thread.isAlive(); }
	public static void wakeUp() { PacketConnection.wakeUp(); }
	/**
	 * Flushes the data stream so that buffered bytes reach the underlying stream.
	 */
	public static void flush(java.io.DataOutputStream out) throws java.io.IOException { out.flush(); }
	public static void closeStreams(PacketConnection connection) { connection.close(); }
	/**
	 * take and takeFirst both read element 0 through elementAt.
	 */
	public static Object take(ItemList list) { return list.elementAt(0); }
	public static Object takeFirst(ItemList list) { return list.elementAt(0); }
	public static boolean matches(String a, String b) { return a == null ? b == null : a.equals(b); }
	public static int kindOf(CodecTable codec) { return codec.kind; }
	/**
	 * Starts at 0 until something assigns it; getLoginSlot reads it back.
	 */
	public static int loginSlot;
	public static int getLoginSlot() { return loginSlot; }
	/**
	 * Sends the chosen slot through the given writer.
	 */
	public static void sendSelect(PacketWriter writer, int slot) { writer.sendSelect(slot); }
	public static Object getSuffixKey() { return null; }
	/**
	 * Fires the canvas's onAction with the fixed action code 8882 and a null parameter.
	 */
	public static void dispatch(GameCanvas canvas) { canvas.onAction(8882, null); }
	/**
	 * Each send method casts session to PacketWriter, so it must be the object from
	 * GameUtil.getSession, or the cast throws ClassCastException.
	 */
	public static void sendCredentials(Object session, String first, String second, byte flag) { ((PacketWriter) session).sendCredentials(first, second, flag); }
	public static void sendShortValue(Object session, short kind, String text, int value) { ((PacketWriter) session).sendShortValue(kind, text, value); }
	public static void sendString(Object session, String text) { ((PacketWriter) session).sendString(text); }
	public static void sendIntValue(Object session, int value) { ((PacketWriter) session).sendIntValue(value); }
	public static void sendEmpty(Object session) { ((PacketWriter) session).sendEmpty(); }
	/**
	 * Calls the writer's sendBlock, whereas GameUtil.sendBlock calls sendBlockC, so the two
	 * helpers send through different writer methods.
	 */
	public static void sendBlock(Object session, byte[] block) { ((PacketWriter) session).sendBlock(block); }
	public static void setLevel(Object session, int level) { ((PacketWriter) session).setLevel(level); }
	public static void setIndex(Object session, int index, int value) { ((PacketWriter) session).setIndex(index, value); }
	/**
	 * Returns the map's background image as stored in TileMap.
	 */
	public static Image backgroundImage() { return TileMap.background; }
	/**
	 * Rounds y through TileMap.alignToTile and returns what that method gives.
	 */
	public static int getCellIndex(int y) { return TileMap.alignToTile(y); }
	/** The map's height in pixels, which loadLevel keeps in TileMap.mapWidth (Counter.height() cells). */
	public static int mapLimit() { return TileMap.mapWidth; }
	/**
	 * Reads GameState.player; hasPlayer below is true for any non-null block.
	 */
	public static Block2 getCurrentPlayer() { return GameState.player; }
	public static boolean hasPlayer(Block2 b) { return b != null; }
	/**
	 * findCard and findItem both look the id up through GameState.findItem.
	 */
	public static Card findCard(int id) { return GameState.findItem(id); }
	public static int getY(Sprite s) { return s.y; }
	public static int getX(Sprite s) { return s.x; }
	/**
	 * Same field as mapLimit, TileMap.mapWidth.
	 */
	public static int getLimitY() { return TileMap.mapWidth; }
	public static int intValue(Integer value) { return value.intValue(); }
	public static int intValueOf(Integer value) { return value.intValue(); }
	/** Y lists of the minimap selection markers (x in ArrayUtil.positions()). */
	public static ItemList positionList = new ItemList();
	public static ItemList positionList() { return positionList; }
	/**
	 * store, putInto and putValue are the same call. Hashtable.put throws NullPointerException for
	 * a null key or value.
	 */
	public static void store(Hashtable table, Object key, Object value) { table.put(key, value); }
	public static void putInto(Hashtable table, Object key, Object value) { table.put(key, value); }
	public static void putValue(Hashtable table, Object key, Object value) { table.put(key, value); }
	/**
	 * Nulls the static game screen of main.GameCanvas.
	 */
	public static void clearGameScreen() { main.GameCanvas.gameScreen = null; }
	/** Side of the world the player's crossing nodes 98 and 104 are taken from: 98 when true. */
	public static boolean rightSide;
	public static boolean isRightSide() { return rightSide; }
	/** Row of the crossing targets that special links 98, 104 and 113 name. */
	public static int rowBase;
	public static int getRowBase() { return rowBase; }
	/**
	 * Sends the request through the shared writer from GameUtil.getWriter.
	 */
	public static void requestFrame(short cache, short id) { GameUtil.getWriter().requestFrame(cache, id); }
	/**
	 * tileColumnOf, getBlockX, getX, xOf and cellX all return b.x unchanged, with no division by
	 * the tile size.
	 */
	public static int tileColumnOf(Block2 b) { return b.x; }
	public static int getBlockX(Block2 b) { return b.x; }
	public static int getX(Block2 b) { return b.x; }
	public static int getX(Sprite2 s) { return s.x; }
	public static int getLevel(Block2 b) { return b.level; }
	public static int getWidth(Sprite2 s) { return s.width; }
	public static boolean isVisible(Sprite2 s) { return s.visible; }
	/**
	 * A fixed margin of 20, with no state behind it.
	 */
	public static int spawnMargin() { return 20; }
	/**
	 * random and randomInt pass the bound to Trig.randomInt, while nextRandom and random() pass
	 * Integer.MAX_VALUE.
	 */
	public static int random(int max) { return Trig.randomInt(max); }
	public static int randomInt(int max) { return Trig.randomInt(max); }
	public static int nextRandom() { return Trig.randomInt(Integer.MAX_VALUE); }
	public static int random() { return Trig.randomInt(Integer.MAX_VALUE); }
	public static int tick() { return main.GameCanvas.frameCount; }
	public static int getTick() { return main.GameCanvas.frameCount; }
	/**
	 * Later elements shift down by one, so removing index 1 from [a, b, c] leaves [a, c]. An index
	 * out of range throws ArrayIndexOutOfBoundsException.
	 */
	public static void removeAt(Vector v, int index) { v.removeElementAt(index); }
	/**
	 * getCodes and getSlotX return the arrays themselves, not copies.
	 */
	public static short[] getCodes(Snapshot s) { return s.codes; }
	public static short[] getSlotX(Slot s) { return s.slotX; }
	public static void put(Registry r, String key, Object value) { r.put(key, value); }
	/**
	 * Opens a resource by name through Trig.openResource and returns its stream.
	 */
	public static DataInputStream openStream(String name) { return Trig.openResource(name); }
	/**
	 * Returns the platform's standard error stream.
	 */
	public static PrintStream errorStream() { return System.err; }
	public static ItemList tileSetOf(ResourceData r) { return r.tileSet; }
	/**
	 * Returns the resource's tile table array itself.
	 */
	public static ImageTable[] tilesOf(ResourceData r) { return r.tiles; }
	public static int heightOf(ImageTable t) { return t.bottom; }
	public static short leftOf(ImageTable t) { return t.left; }
	public static SpriteData[] getSprites() { return Utils.sprites; }
	public static int[][][] getLayouts() { return Utils.layouts; }
	/**
	 * Reads the frame's id as a short.
	 */
	public static short toFrameId(Frame f) { return f.id; }
	/**
	 * getFrameSequence and getSequence both return the cursor's frames array.
	 */
	public static Frame[] getFrameSequence(Cursor c) { return c.frames; }
	public static byte getFrameHeight(Frame f) { return f.offsetX; }
	public static Image getSparkImage() { return Utils.sparkImage; }
	/**
	 * Anchors at top-left, so x and y give the image's corner. It draws through the view of
	 * GameCanvas2.instance, not through a context the caller passes in.
	 */
	public static void drawImageAt(Image image, int x, int y) { main.GameCanvas.getDrawer(GameCanvas2.instance.view).drawImage(image, x, y, Graphics.TOP | Graphics.LEFT); }
	public static Selection getActive() { return Utils.active; }
	/**
	 * Clears the radar through RadarBlip.reset.
	 */
	public static void resetRadar() { RadarBlip.reset(); }
	/**
	 * Reads Board.mode, which setBoardMode further down writes.
	 */
	public static int getMode() { return Board.mode; }
	public static FrameAnimator getHovered(Selection s) { return s.content; }
	/**
	 * Moves the task on by calling its refresh.
	 */
	public static void advance(ScheduleTask t) { t.refresh(); }
	public static int anchor() { return Graphics.HCENTER | Graphics.VCENTER; }
	/**
	 * cancelMenu also clears confirmed, while closeMenu leaves it, so a reply that arrived before
	 * closeMenu can still be read by confirm.
	 */
	public static void cancelMenu() { menuCount = 0; confirmed = false; }
	public static void closeMenu() { menuCount = 0; }
	/**
	 * Only asks the platform to collect garbage; nothing here waits for a collection to happen.
	 */
	public static void collectGarbage() { System.gc(); }
	/** Whether the last NPC command was answered; the reply handler sets it. */
	public static boolean confirmed;
	/**
	 * Reads and clears in one step, so a second call returns false until the reply handler sets
	 * the flag again.
	 */
	public static boolean confirm() { boolean c = confirmed; confirmed = false; return c; }
	/**
	 * Sleeps the calling thread and throws InterruptedException if it is interrupted.
	 */
	public static void delay(long ms) throws InterruptedException { Thread.sleep(ms); }
	/**
	 * Leaves confirmed set when it returns, so confirm() can read and clear it afterwards. With ms
	 * of 0 or less, it returns at once.
	 */
	public static void waitFor(long ms) throws InterruptedException {
		// The deadline is fixed at entry, so the total wait does not grow with the number of loop
		// turns.
		long end = System.currentTimeMillis() + ms;
		// Stops as soon as either the reply has come or the deadline has passed.
		while (!confirmed && System.currentTimeMillis() < end) {
			// Checks every 100 ms, so the call can return up to about 100 ms after the reply or
			// the deadline.
			Thread.sleep(100L);
		}
	}
	/**
	 * These entry keys return null, and flag always returns false.
	 */
	public static Object entry15Key() { return null; }
	public static Object entry35Key() { return null; }
	public static boolean flag() { return false; }
	/** Rows of the NPC menu last opened. */
	public static int menuCount;
	public static int getCount() { return menuCount; }
	/**
	 * getCurrentBlock, player, getPlayer, getDefaultTarget, currentBlock and self all return
	 * GameState.player.
	 */
	public static Block2 getCurrentBlock() { return GameState.player; }
	public static Block2 player() { return GameState.player; }
	public static Block2 getPlayer() { return GameState.player; }
	public static Block2 getDefaultTarget() { return GameState.player; }
	/**
	 * Reads the selection's index field directly.
	 */
	public static int getIndex(Selection s) { return s.index; }
	public static int getKey(Buff b) { return b.key; }
	public static Frame[] getSequence(Cursor c) { return c.frames; }
	/**
	 * Reads the block's pkMode field directly.
	 */
	public static int pkModeOf(Block2 b) { return b.pkMode; }
	public static String hoursAgoText() { return ""; }
	/**
	 * Starts false; isDisabled reads it back.
	 */
	public static boolean disabled;
	public static boolean isDisabled() { return disabled; }
	/**
	 * Looks up task state 1; when there is none the result is false. Otherwise it is true once
	 * progress reaches the goal, so progress 5 with goal 5 counts as finished.
	 */
	public static boolean isFinished() { TaskState s = ArrayUtil.findState(1); return s != null && s.progress >= s.goal; }
	/**
	 * Reads GameUtil.optionReady, which starts true.
	 */
	public static boolean isHpCheckEnabled() { return GameUtil.optionReady; }
	/**
	 * Uses int arithmetic: with maxHp 100 and threshold 50, hp 50 gives 5000 against 5000 and
	 * counts as safe. hp times 100 overflows past about 21,474,836 hp.
	 */
	public static boolean isSafe(Block2 b) { return b.hp * 100 >= b.maxHp * GameUtil.healThreshold; }
	/**
	 * Reads the scheduled task's state field as its phase.
	 */
	public static int phaseOf(ScheduleTask t) { return t.state; }
	public static int posOf(BaseTask t) { return t.x; }
	/**
	 * Stops every task through BaseTask.stopAll.
	 */
	public static void stop() { BaseTask.stopAll(); }
	public static int targetIndexOf(BaseTask t) { return t.targetIndex; }
	public static int tickCount() { return GameCanvas.frameCount; }
	public static int xOf(Block2 b) { return b.x; }
	/**
	 * Plain int equality. The overload further down matches only an Integer target, so a Short
	 * holding 5 does not match key 5.
	 */
	public static boolean matchKey(int a, int b) { return a == b; }
	/** An option's type is its index in the option table (SegmentDecoder picks it by that index). */
	public static int getCodecType(CodecTable c) {
		// Reads the option table from ActionSender.codecs and searches it once per call.
		CodecTable[] table = ActionSender.codecs();
		for (int i = 0; i < table.length; i++) {
			if (table[i] == c) {
				// Returns the index at the first identical entry, the type SegmentDecoder picks
				// by.
				return i;
			}
		}
		// -1 means the option is not in the table.
		return -1;
	}
	public static int frameWidth(Frame f) { return f.offsetX; }
	public static int getTierA(Frame f) { return f.id; }
	public static int getTierB(Owner o) { return o.id; }
	/**
	 * Returns the list's firstElement result.
	 */
	public static Object first(ItemList list) { return list.firstElement(); }
	/**
	 * Returns the block's bag array itself.
	 */
	public static Card[] bagOf(Block2 b) { return b.bag; }
	/**
	 * Returns the icon id unchanged.
	 */
	public static int spriteFor(int iconId) { return iconId; }
	/**
	 * Only an Integer target with the same value matches; null and every other type give false.
	 */
	public static boolean matchKey(int key, Object target) { return target instanceof Integer && ((Integer) target).intValue() == key; }
	/**
	 * False when a is null, even if b is also null.
	 */
	public static boolean isSame(String a, String b) { return a != null && a.equals(b); }
	/**
	 * An overload with a Short key; it stores through the same Registry.put as the String version.
	 */
	public static void put(Registry r, Short key, Object value) { r.put(key, value); }
	public static Block2 currentBlock() { return GameState.player; }
	public static Block2 self() { return GameState.player; }
	public static int cellX(Block2 b) { return b.x; }
	/**
	 * Reads the block's current mana; GameUtil.getMaxMp and maxMpOf give its maximum.
	 */
	public static int mpOf(Block2 b) { return b.mp; }
	/**
	 * progressOf and groupOf both return the block's questStep.
	 */
	public static Definition progressOf(Block2 b) { return b.questStep; }
	public static Definition groupOf(Block2 b) { return b.questStep; }
	public static Card findItem(int id) { return GameState.findItem(id); }
	/** Upgrade price per level (first item group). */
	public static int[] prices = new int[16];
	public static int[] priceTable() { return prices; }
	public static int frameKindOf(Frame f) { return f.id; }
	public static int expectedKind(Owner skill) { return skill.id; }
	/**
	 * Reads the sprite's dirty flag.
	 */
	public static boolean isTaken(Sprite3 g) { return g.dirty; }
	/**
	 * Asks BaseTask whether tasks are paused.
	 */
	public static boolean isPaused() { return BaseTask.isPaused(); }
	/** Whether the party is in a fight (guard skills are then used below the health threshold). */
	public static boolean fighting;
	public static boolean isFighting() { return fighting; }
	/**
	 * Counts as full only at exactly 0 free slots.
	 */
	public static boolean isBagFull(Block2 b) { return GameState.freeSlots(b) == 0; }
	/**
	 * Pops the top task first and then finishes that popped task.
	 */
	public static void finishTask() { TaskRunner.finish(TaskRunner.pop()); }
	public static void sendConfirm(PacketWriter w) { w.sendConfirm(); }
	public static void sendUnequip(PacketWriter w, int type) { w.sendUnequip(type); }
	/**
	 * Sends the monster and character lists and the count through the given writer.
	 */
	public static void sendAttack(PacketWriter w, ItemList monsters, ItemList chars, int count) { w.sendAttack(monsters, chars, count); }
	public static void setBoardMode(int mode) { Board.mode = mode; }
	/** Whether a task may go on hunting with a full bag. */
	public static boolean keepHunting;
	public static boolean keepsHunting() { return keepHunting; }
}
