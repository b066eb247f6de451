/*
 * Collects one-line static forwards to the game's canvas, screens, tile map, fonts, network writer
 * and platform streams, together with the auto-play settings that the hunting code reads. The
 * guard methods return fixed ints, and the seed, key and constant accessors return null. The
 * decode and label methods return the one-character string U+FFFD, and the hash-style methods
 * reduce any object to its hashCode, or 0 for null. getWriter, getSession, currentWriter and
 * flushSession all reach the same static writer, which is built during class initialization from
 * PacketConnection.instance, so that connection must exist before any member here is first
 * touched. Pixel-to-cell lookups divide by the shared tileSize, and the heal and potion checks in
 * LayoutState read the percentage fields declared here.
 */
package main;

import unnamed.*;
import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;
import java.util.Calendar;
import java.util.Date;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class GameUtil {
	/**
	 * The guards in this class mix 1 and 0: check, checkState and gate return 1, while checkMode,
	 * gameCheck and getGameStatus return 0. Each value matches its own caller's test, so two
	 * guards with similar names cannot be swapped for one another.
	 */
	public static int check() { return 1; }
	public static int checkMode() { return 0; }
	public static int checkState() { return 1; }
	public static int constant144() { return 1; }
	public static int flowGuard() { return 1; }
	public static int gameCheck() { return 0; }
	public static int gameGuard() { return 1; }
	public static int gameStatus() { return 1; }
	public static int gate() { return 1; }
	public static int gateD() { return 1; }
	public static int getGameStatus() { return 0; }
	public static int getGuard() { return 1; }
	public static int getGuardValue() { return 0; }
	public static int getKeyBc() { return 0; }
	public static int getModeC() { return 1; }
	public static int getPaintFlag() { return 1; }
	public static int getStateCode() { return 1; }
	public static int getStatus() { return 1; }
	public static int guard() { return 1; }
	public static int guardCount() { return 0; }
	public static int guardD() { return 1; }
	public static int guardValue() { return 1; }
	public static int keyCount() { return 1; }
	public static int probe() { return 1; }
	public static int state() { return 1; }
	/**
	 * Every decode variant ignores its table, offset, length and key and returns a one-character
	 * string. Any result therefore has length 1, and code that slices, splits or parses it must
	 * cope with that single character.
	 */
	public static String decodeGame(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeWith(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeBlock(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeRange(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeText(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice4(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	/**
	 * All of these seed, key and constant accessors return null. Callers that need an int from one
	 * should pass it through parseInt or one of its siblings below, which turn null into 0 rather
	 * than throwing.
	 */
	public static Object afterMonthStart() { return null; }
	public static Object altSuffixCipherKey() { return null; }
	public static Object buttonKeyA() { return null; }
	public static Object channelNoticeLengthSeed() { return null; }
	public static Object constant101() { return null; }
	public static Object constant116() { return null; }
	public static Object constant12() { return null; }
	public static Object constant124() { return null; }
	public static Object constant135() { return null; }
	public static Object constant15() { return null; }
	public static Object constant3() { return null; }
	public static Object constant33() { return null; }
	public static Object constant35() { return null; }
	public static Object constant42() { return null; }
	public static Object constant44() { return null; }
	public static Object constant83() { return null; }
	public static Object countdownPrefixLength() { return null; }
	public static Object daysLengthKey() { return null; }
	public static Object daysLongHoursLeadLength() { return null; }
	public static Object daysMaskKey() { return null; }
	public static Object daysShortHoursLeadKey() { return null; }
	public static Object daysShortHoursTailStart() { return null; }
	public static Object daysStart() { return null; }
	public static Object decodeKey() { return null; }
	public static Object defaultLabelStart() { return null; }
	public static Object entry34Start() { return null; }
	public static Object entry52Length() { return null; }
	public static Object exitLengthKey() { return null; }
	public static Object firstKeySeed() { return null; }
	public static Object framePrefixMask() { return null; }
	public static Object getCk() { return null; }
	public static Object getKeyAe() { return null; }
	public static Object getKeyBk() { return null; }
	public static Object getKeyBo() { return null; }
	public static Object getKeyE() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyH() { return null; }
	public static Object getKeyI() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyR() { return null; }
	public static Object getKeyU() { return null; }
	public static Object getMode() { return null; }
	public static Object getPromptKey() { return null; }
	public static Object getSeedA() { return null; }
	public static Object getSeedAS() { return null; }
	public static Object getSeedB() { return null; }
	public static Object getSeedBJ() { return null; }
	public static Object getSeedD() { return null; }
	public static Object getSeedK() { return null; }
	public static Object getSeedL() { return null; }
	public static Object getSeedM() { return null; }
	public static Object getSeedN() { return null; }
	public static Object getSeedO() { return null; }
	public static Object getSeedS() { return null; }
	public static Object getSeedT() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSlotCount() { return null; }
	public static Object getSourceE() { return null; }
	public static Object getTail() { return null; }
	public static Object getTitleKey() { return null; }
	public static Object hoursKey() { return null; }
	public static Object hoursLength() { return null; }
	public static Object hoursLongMinutesLeadLength() { return null; }
	public static Object hoursMaskKey() { return null; }
	public static Object key1() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object key4() { return null; }
	public static Object key5() { return null; }
	public static Object keyA() { return null; }
	public static Object keyF() { return null; }
	public static Object keyTable() { return null; }
	public static Object labelKeySeed() { return null; }
	public static Object labelLengthSeed() { return null; }
	public static Object legacyNameMask() { return null; }
	public static Object logoKeyB() { return null; }
	public static Object nameKey() { return null; }
	public static Object pathPrefixLength() { return null; }
	public static Object plainTokenLengthSeed() { return null; }
	public static Object propertyValueLength() { return null; }
	public static Object span10LeadKeySeed() { return null; }
	public static Object span10LeadLengthSeed() { return null; }
	public static Object span10LeadOffsetSeed() { return null; }
	public static Object span10TailLengthSeed() { return null; }
	public static Object span3LeadKeySeed() { return null; }
	public static Object span50LeadLengthSeed() { return null; }
	public static Object span50TailOffsetSeed() { return null; }
	public static Object span5LeadKeySeed() { return null; }
	public static Object span5LeadOffsetSeed() { return null; }
	public static Object span5MidOffsetSeed() { return null; }
	public static Object span5TailOffsetSeed() { return null; }
	public static Object startSeed() { return null; }
	public static Object targetLabelLength() { return null; }
	public static Object thirdKeySeed() { return null; }
	public static Object weeksAgoLength() { return null; }
	public static Object wideDaysShortHoursLeadKey() { return null; }
	public static Object wideHoursShortMinutesTailKey() { return null; }
	public static Object wideHoursShortMinutesTailStart() { return null; }
	public static Object wideMinutesLongSecondsTailStart() { return null; }
	public static Object zoneLength() { return null; }
	/**
	 * null gives 0 and any other object gives its hashCode. An Integer therefore comes back as its
	 * own value, because Integer.hashCode is the int itself, but a String gives its string hash
	 * rather than a parsed number: parseInt("12") is not 12.
	 */
	public static int parseInt(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int extractInt(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int hashOf(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int toKey(Object value) { return value == null ? 0 : value.hashCode(); }
	public static Object getSeedObject() { return null; }
	/**
	 * In package main, the plain name GameCanvas means main.GameCanvas, because a same-package
	 * class hides the on-demand import of unnamed.*. Members that need the other class name it as
	 * unnamed.GameCanvas. These getters read the static fields live on every call and keep no
	 * copy.
	 */
	public static int getCountdown() { return GameCanvas.countdown; }
	public static long getLastSaveTime() { return GameCanvas.lastSaveTime; }
	public static long getFrameStart() { return GameCanvas.frameStart; }
	/**
	 * The detail and list screens are returned as plain Object, so callers must cast them back to
	 * the type of GameCanvas.worldScreen or GameCanvas.inputForm.
	 */
	public static Object getDetailScreen() { return GameCanvas.worldScreen; }
	public static Object getListScreen() { return GameCanvas.inputForm; }
	/**
	 * These label getters return the same replacement character as the decode methods, never a
	 * real id or caption.
	 */
	public static String getErrorId() { return "\uFFFD"; }
	public static String getScreenId() { return "\uFFFD"; }
	public static String getLabel() { return "\uFFFD"; }
	public static int getImageSetId() { return GameSettings.configValue; }
	/**
	 * Builds a new two-element array on each call, so a caller may overwrite its entries without
	 * changing StringConstants or what later calls return.
	 */
	public static String[] getMenuItems() { return new String[] {StringConstants.ten, StringConstants.ten1}; }
	public static GameMidlet getMidlet() { return GameMidlet.instance; }
	/**
	 * Reads the y of the current translation origin of the wrapped lcdui Graphics, which is the
	 * sum of all translate calls made on it so far.
	 */
	public static int getOffsetY(Graphics2 g) { return g.graphics.getTranslateY(); }
	public static int getPointerY() { return GameCanvas.pointerY; }
	public static int getPrefix() { return GameMidlet.configByte; }
	/**
	 * Reads the soft-key sprite of an unnamed.GameCanvas screen; rightSoftKeyOf further down
	 * returns the same field.
	 */
	public static Sprite2 getRightKey(unnamed.GameCanvas screen) { return screen.rightSoftKey; }
	public static int getWidth(GameCanvas2 canvas) { return canvas.getScreenWidth(); }
	public static boolean isLoading() { return GameCanvas.isLoading; }
	public static boolean isLocked() { return GameCanvas.keysLocked; }
	/**
	 * Casts the argument to unnamed.GameCanvas, so passing any other object throws
	 * ClassCastException. updateScreen below does the same cast before calling update.
	 */
	public static void updateState(Object screen) { ((unnamed.GameCanvas) screen).updateState(); }
	public static void updateScreen(Object screen) { ((unnamed.GameCanvas) screen).update(); }
	public static void clearKeyHeld() { GameCanvas.clearKeyHeld(); }
	/**
	 * Forwards the text and action code unchanged to GameCanvas.showNotice, and clearKeyHeld above
	 * is a plain forward as well.
	 */
	public static void showNotice(String text, int action) { GameCanvas.showNotice(text, action); }
	public static GameView viewOf(GameCanvas2 canvas) { return canvas.view; }
	public static void setMenu(ScrollMenu menu, ItemList list) { menu.setMenu(list); }
	/**
	 * Draws tile id through ImageTable.drawTile; drawSprite with the same parameter list further
	 * down makes exactly the same call.
	 */
	public static void drawTile(Graphics2 g, int id, int x, int y, int transform, int anchor) { ImageTable.drawTile(g, id, x, y, transform, anchor); }
	public static SpriteData spriteFor(int id) { return Utils.sprites[id]; }
	public static String baseUrl() { return GameMidlet.resourceText; }
	// Hidden labels: every hidden string comes out as the replacement character.
	public static String cancelLabel() { return "\uFFFD"; }
	/**
	 * timerTitle, like cancelLabel, yields only the replacement character.
	 */
	public static String timerTitle() { return "\uFFFD"; }
	/**
	 * A second set of hash-style conversions. All of them use the same rule as parseInt, so null
	 * gives 0 and an Integer gives its own value.
	 */
	public static int codeOf(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int hash(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int hashObject(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int keyValue(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int readSalt(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int toInt(Object value) { return value == null ? 0 : value.hashCode(); }
	/**
	 * currentMidlet, midlet, getClient and getMidlet all return the same GameMidlet.instance.
	 * getPrefix and getIndexTable read static fields of that class.
	 */
	public static GameMidlet currentMidlet() { return GameMidlet.instance; }
	public static GameMidlet midlet() { return GameMidlet.instance; }
	/**
	 * Feeds a key code to the editor as though that key had been pressed, which lets a caller type
	 * into a field without real key input.
	 */
	public static void dispatchKey(MultiTapEditor editor, int key) { editor.keyPressed(key); }
	/**
	 * These return the screen's own arrays rather than copies, so a write through the returned
	 * array changes the screen.
	 */
	public static int[] fallbackIds(MenuScreen screen) { return screen.fallbackIds; }
	public static int[] spriteIds(MenuScreen screen) { return screen.layer0Ids; }
	public static int[] iconIds(MenuScreen screen) { return screen.layer2Ids; }
	/**
	 * Drops the canvas dialog by nulling the static field. Whatever was showing stays in memory
	 * only while something else still holds it.
	 */
	public static void clearDialog() { GameCanvas.dialog = null; }
	/**
	 * footerHeight, getRowHeight and softKeyHeight all return PanelPainter.lineHeight, so changing
	 * that one field moves rows, footers and soft keys together.
	 */
	public static int footerHeight() { return PanelPainter.lineHeight; }
	public static Sprite2 getCenterCommand(Entity dialog) { return dialog.centerCommand; }
	public static ListPopup getCurrent() { return ListPopup.current; }
	public static int getFontHeight(BitmapFont font) { return font.getLineHeight(); }
	public static int getIndex(Menu menu) { return menu.index; }
	public static int[] getIndexTable() { return GameMidlet.indexTable; }
	/**
	 * These two key accessors also return null, like the seeds above.
	 */
	public static Object getKck() { return null; }
	public static Object getKeyK() { return null; }
	/**
	 * getLeftPanel and getFirstField return the same leftPanel, and getEditor and getInputField
	 * return the same editor.
	 */
	public static MultiTapEditor getLeftPanel(DualListScreen screen) { return screen.leftPanel; }
	public static MultiTapEditor getFirstField(DualListScreen screen) { return screen.leftPanel; }
	public static MultiTapEditor getEditor(ItemListScreen screen) { return screen.editor; }
	public static MultiTapEditor getInputField(ItemListScreen screen) { return screen.editor; }
	/**
	 * toText and selectedText both return the editor's full text, not just a selected part of it.
	 */
	public static String toText(MultiTapEditor editor) { return editor.getText(); }
	public static String selectedText(MultiTapEditor editor) { return editor.getText(); }
	/**
	 * Fixed at 1, with no state behind it.
	 */
	public static int getLevel() { return 1; }
	public static Sprite2 centerKeyOf(unnamed.GameCanvas screen) { return screen.centerKey; }
	public static Sprite2 rightSoftKeyOf(unnamed.GameCanvas screen) { return screen.rightSoftKey; }
	public static String getStoredName() { return MenuScreen3.primaryLabel; }
	/** Names and texts of the settings tab of kind 3; no code fills them. */
	public static String[] texts = {"\uFFFD", "\uFFFD", "\uFFFD", "\uFFFD"};
	/**
	 * Hands out the texts array itself, so filling an entry through the result fills it for every
	 * later reader.
	 */
	public static String[] getTexts() { return texts; }
	/**
	 * Reads a stored string by key through PageWindow.readString; writeInt below stores an int
	 * through the matching PageWindow.writeInt.
	 */
	public static String getValueOf(String key) { return PageWindow.readString(key); }
	/**
	 * Throws NullPointerException when text is null. startsWith further down checks for a null
	 * first and returns false instead.
	 */
	public static boolean matchesPrefix(String text, String prefix) { return text.startsWith(prefix); }
	public static void writeInt(String key, int code) { PageWindow.writeInt(key, code); }
	/**
	 * True when the screen's allEmpty flag is set, whatever the rest of the screen holds.
	 */
	public static boolean hasNoUrls(MenuScreen screen) { return screen.allEmpty; }
	public static String[] textTable() { return GameMidlet.textTable; }
	public static void paintButton(Sprite2 button, Graphics2 g) { button.paint(g); }
	public static void setScreen(unnamed.GameCanvas screen) { unnamed.GameCanvas.show(screen); }
	public static boolean isKeySet(MenuScreen picker) { return picker == null; }
	/**
	 * Reads the connected flag of the shared connection; this throws NullPointerException while
	 * PacketConnection.instance is null.
	 */
	public static boolean isConnected() { return PacketConnection.instance.connected; }
	/**
	 * Returns the same static writer as getSession and getWriter.
	 */
	public static PacketWriter currentWriter() { return writer; }
	public static Object constant25() { return null; }
	public static Object constant55() { return null; }
	public static Object lengthSeed() { return null; }
	public static Object offsetSeed() { return null; }
	/**
	 * Same rule as parseInt: null gives 0 and an Integer gives its value.
	 */
	public static int unboxInt(Object value) { return value == null ? 0 : value.hashCode(); }
	/**
	 * Throws StringIndexOutOfBoundsException when i is negative or not less than s.length().
	 */
	public static char charAt(String s, int i) { return s.charAt(i); }
	public static String valueOf(char c) { return String.valueOf(c); }
	/**
	 * Throws UnsupportedEncodingException when the platform does not know the charset name.
	 */
	public static byte[] getBytes(String s, String charset) throws UnsupportedEncodingException { return s.getBytes(charset); }
	public static GameMidlet getClient() { return GameMidlet.instance; }
	/**
	 * inputOf and getPayload both return the DataInputStream of the same DataStreams object.
	 */
	public static DataInputStream inputOf(DataStreams streams) { return streams.getInput(); }
	/** Runs a command on its handler; the strip's catalog commands carry none. */
	public static void execute(Sprite2 command) { if (command.handler != null) command.handler.onAction(command.action, command.data); }
	public static TextLine findItem(Menu menu, String text) { return menu.findItem(text); }
	public static String getName(TextLine item) { return item.name; }
	public static int getSelectedIndex(ScrollMenu menu) { return menu.selectedIndex; }
	public static int size(ItemList list) { return list.size(); }
	/**
	 * Measures s in pixels with the given bitmap font; widthOf further down does the same with
	 * BitmapFont.bannerFont.
	 */
	public static int stringWidth(BitmapFont font, String s) { return font.measureWidth(s); }
	public static int getRowHeight() { return PanelPainter.lineHeight; }
	public static int softKeyHeight() { return PanelPainter.lineHeight; }
	public static boolean isCompactLayout() { return GameCanvas.smallScreen; }
	/**
	 * Asks the canvas whether the last pointer position falls in the rectangle with corner x, y
	 * and size w by h.
	 */
	public static boolean isPointerInside(int x, int y, int w, int h) { return GameCanvas.isPointerInRect(x, y, w, h); }
	public static int getTop(Scroller scroller) { return scroller.top; }
	public static int getTranslateY(Graphics2 g) { return g.graphics.getTranslateY(); }
	/**
	 * lcdui translation adds up: calling translate(g, 10, 0) twice moves the origin 20 pixels, and
	 * getTranslateY then reports the total.
	 */
	public static void translate(Graphics2 g, int x, int y) { g.graphics.translate(x, y); }
	public static void paintSprite(Sprite2 sprite, Graphics2 g) { sprite.paint(g); }
	/**
	 * disconnect calls close on the given connection; LayoutState.closeStreams makes the same
	 * call.
	 */
	public static void disconnect(PacketConnection connection) { connection.close(); }
	/**
	 * getConnection and getSocket return the same socket field.
	 */
	public static javax.microedition.io.SocketConnection getConnection(PacketConnection connection) { return connection.socket; }
	public static javax.microedition.io.SocketConnection getSocket(PacketConnection connection) { return connection.socket; }
	public static java.io.DataInputStream getPayload(DataStreams packet) { return packet.getInput(); }
	public static String getText(MessageEntry entry) { return entry.text; }
	public static String text(MessageEntry entry) { return entry.text; }
	/**
	 * Uses the identity hash, which ignores any overridden hashCode, so two equal Integers usually
	 * give different results here but the same result from parseInt.
	 */
	public static int identityHashCode(Object value) { return System.identityHashCode(value); }
	public static int intOf(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int intValue(Object value) { return value == null ? 0 : value.hashCode(); }
	public static Object keyB() { return null; }
	/**
	 * Reads GameMidlet.defaultFlag as a byte, with no conversion.
	 */
	public static byte defaultFlag() { return GameMidlet.defaultFlag; }
	/**
	 * readName returns the same MenuScreen3.primaryLabel as getStoredName.
	 */
	public static String readName() { return MenuScreen3.primaryLabel; }
	/**
	 * Wakes the connection's worker through the static PacketConnection.wakeUp.
	 */
	public static void startWorker() { PacketConnection.wakeUp(); }
	/**
	 * Closing a ByteArrayOutputStream has no effect on its buffer, so toBytes still works after
	 * close, and each call returns a fresh copy of the bytes.
	 */
	public static void close(java.io.ByteArrayOutputStream out) throws java.io.IOException { out.close(); }
	public static byte[] toBytes(java.io.ByteArrayOutputStream out) { return out.toByteArray(); }
	public static int getState() { return ItemManager.state; }
	/**
	 * Asks ListPopup for the block that owns the given popup.
	 */
	public static Block2 ownerOf(ListPopup popup) { return ListPopup.getOwner(popup); }
	public static void notifyDisconnected(unnamed.Session session) { session.disconnected(); }
	/**
	 * Writes one byte; a negative value goes out as its two's complement byte, so -1 is sent as
	 * 0xFF.
	 */
	public static void write(java.io.DataOutputStream out, byte value) throws java.io.IOException { out.writeByte(value); }
	/**
	 * Writes the bytes alone with no length prefix, so the reader must learn the length some other
	 * way.
	 */
	public static void writeBytes(java.io.DataOutputStream out, byte[] data) throws java.io.IOException { out.write(data); }
	/**
	 * Flushes the shared writer, the same object Client.flush reaches.
	 */
	public static void flushSession() { getWriter().flush(); }
	/**
	 * The session must be a PacketWriter, normally the result of getSession, or the cast throws
	 * ClassCastException. sendBlock then calls the writer's sendBlockC method.
	 */
	public static void setSlotFlag(Object session, short slot) { ((PacketWriter) session).setSlotFlag(slot); }
	public static void sendBlock(Object session, byte[] block) { ((PacketWriter) session).sendBlockC(block); }
	/**
	 * Fixed at 1, with no state behind it.
	 */
	public static int getIndex() { return 1; }
	/** Game tile size in pixels. */
	public static byte tileSize = 24;
	/**
	 * tileSize is a byte, so it cannot hold more than 127; cellSize hands the same value back
	 * widened to int.
	 */
	public static byte tileSize() { return tileSize; }
	public static int cellSize() { return tileSize; }
	/**
	 * Reads the static drawing scale of Graphics2.
	 */
	public static int scale() { return Graphics2.scale; }
	public static int tileWidth() { return TileMap.viewWidth; }
	public static int viewWidth() { return TileMap.viewWidth; }
	public static int rowCount() { return TileMap.cameraX; }
	/**
	 * Returns TileMap.mode unchanged.
	 */
	public static int mode() { return TileMap.mode; }
	/** Pixel offset of the moving tiles' track. */
	public static int tileOffset;
	public static int getTileOffset() { return tileOffset; }
	/** The map's width in pixels, which loadLevel keeps in TileMap.cameraY (Counter.width() cells). */
	public static int getPixelWidth() { return TileMap.cameraY; }
	/**
	 * Turns pixels into cells by integer division by tileSize: with 24, pixel (50, 23) is cell (2,
	 * 0). Java division truncates toward zero, so pixel -1 also lands in cell 0.
	 */
	public static int flagsAt(int x, int y) { return TileMap.cellFlags(x / tileSize, y / tileSize); }
	/**
	 * Asks TileMap whether tile id may be drawn flipped.
	 */
	public static boolean isFlippable(int id) { return TileMap.isFlippable(id); }
	public static int toHash(Object o) { return o == null ? 0 : o.hashCode(); }
	/**
	 * A null stream is skipped, but an IOException thrown by close still reaches the caller.
	 */
	public static void closeQuietly(InputStream in) throws IOException { if (in != null) in.close(); }
	public static boolean isReady() { return main.GameCanvas.isReady; }
	/**
	 * readChar reads two bytes as one big-endian UTF-16 unit, while readByteFrom gives a signed
	 * value from -128 to 127.
	 */
	public static int readChar(DataInputStream in) throws IOException { return in.readChar(); }
	public static byte readByteFrom(DataInputStream in) throws IOException { return in.readByte(); }
	/**
	 * Returns the Class object of the primitive type int.
	 */
	public static Class intType() { return int.class; }
	public static Enumeration keysOf(Hashtable table) { return table.keys(); }
	/**
	 * Returns the value that was stored under the key, or null when there was none.
	 */
	public static Object removeFrom(Hashtable table, Object key) { return table.remove(key); }
	/**
	 * Reads the static centerX field of main.GameCanvas.
	 */
	public static int getCenterX() { return main.GameCanvas.centerX; }
	/** Step delay that TileMap.adjustPosition restores after moving. */
	public static short defaultStepDelay;
	/**
	 * The stored short is widened to int, so the sign is kept: a delay of -1 stays -1.
	 */
	public static int getDelay() { return defaultStepDelay; }
	/**
	 * Always 0, with no state behind it.
	 */
	public static short getCacheIndex() { return 0; }
	/**
	 * Clears the loading flag that isLoading reads.
	 */
	public static void finishLoading() { main.GameCanvas.isLoading = false; }
	/**
	 * Passes the touch type and position to the screen and returns whatever the screen reports.
	 */
	public static boolean registerTouch(main.GameCanvas screen, int type, int x, int y) { return screen.registerTouch(type, x, y); }
	/**
	 * Casts text to String, so any other object throws ClassCastException.
	 */
	public static int widthOf(Object text) { return BitmapFont.bannerFont.measureWidth((String) text); }
	public static void recordHit(Block2 owner, int width, int height, boolean fixed, int type) { Utils.lastHit = owner; }
	/**
	 * A fixed height of 20, with no state behind it.
	 */
	public static int defaultHeight() { return 20; }
	/**
	 * Gives "null" for a null exception; otherwise it gives the exception's toString.
	 */
	public static String describe(Exception e) { return String.valueOf(e); }
	/**
	 * Returns the upper list of the pair; the lower list is not reachable through this class.
	 */
	public static ItemList entriesOf(BlockPair p) { return p.upperList; }
	/**
	 * Looks up the object type with this id through ObjectTypes.getType.
	 */
	public static ObjectType findType(short id) { return ObjectTypes.getType(id); }
	public static ItemList getEffects() { return Utils.effects; }
	/**
	 * These getters read the enemy item's fields directly, with no bounds or null checks.
	 */
	public static int getDepth(EnemyItem e) { return e.depth; }
	public static int getFrame(EnemyItem e) { return e.frame; }
	public static int getFrameCount(EnemyItem e) { return e.frameCount; }
	public static int getSpeed(EnemyItem e) { return e.speed; }
	public static int getX(EnemyItem e) { return e.x; }
	public static int getVariant(Block2 b) { return b.variant; }
	/**
	 * More hash-style conversions; all follow the same null-to-0 rule as parseInt.
	 */
	public static int hashCodeOf(Object o) { return o == null ? 0 : o.hashCode(); }
	public static int lookupId(Object o) { return o == null ? 0 : o.hashCode(); }
	public static int writeObject(Object o) { return o == null ? 0 : o.hashCode(); }
	public static short offsetXOf(TileEntry e) { return e.offsetX; }
	/**
	 * readCoordinate gives a signed value from -32768 to 32767, and readUnsigned reads the same
	 * two bytes as 0 to 65535.
	 */
	public static short readCoordinate(DataInputStream in) throws IOException { return in.readShort(); }
	public static int readUnsigned(DataInputStream in) throws IOException { return in.readUnsignedShort(); }
	/**
	 * keys and remove forward to the Registry; remove returns whatever the Registry gives back.
	 */
	public static Enumeration keys(Registry r) { return r.keys(); }
	public static Object remove(Registry r, String key) { return r.remove(key); }
	/**
	 * The first drawSprite draws a tile by id exactly like drawTile, while the second asks the
	 * animated sprite to draw itself.
	 */
	public static void drawSprite(Graphics2 g, int id, int x, int y, int transform, int anchor) { ImageTable.drawTile(g, id, x, y, transform, anchor); }
	public static void drawSprite(AnimatedSprite s, Graphics2 g) { s.draw(g); }
	/**
	 * Reorders the arguments so the graphics context goes last, as TileSheet.drawFrame expects.
	 */
	public static void drawTileFrame(TileSheet sheet, int frame, int x, int y, int transform, int anchor, Graphics2 g) { sheet.drawFrame(frame, x, y, transform, anchor, g); }
	public static int getLineHeight(BitmapFont font) { return font.getLineHeight(); }
	public static Image getSheetA() { return Utils.sheetA; }
	public static int getState(GameSettings n) { return n.state; }
	public static int getParent(GameSettings n) { return n.parentIndex; }
	/**
	 * Returns PacketConnection.getInstance rather than the static instance field read by
	 * isConnected.
	 */
	public static PacketConnection getQueue() { return PacketConnection.getInstance(); }
	/**
	 * Builds a new PacketWriter around the connection's sender task for this one request, instead
	 * of using the shared writer.
	 */
	public static void requestAnimation(PacketConnection connection, byte kind, short slot) { new PacketWriter(PacketConnection.getSenderTaskOf(connection)).requestAnimation(kind, slot); }
	/**
	 * Returns the card's own copy, made by Card.copy.
	 */
	public static Card copyOf(Card c) { return c.copy(); }
	/**
	 * countOf, getTargetY and getTop all read the task's y field.
	 */
	public static int countOf(BaseTask t) { return t.y; }
	public static int getTargetY(BaseTask t) { return t.y; }
	public static int getTop(BaseTask t) { return t.y; }
	/**
	 * These entry keys return null, like the seeds above.
	 */
	public static Object entry14Key() { return null; }
	public static Object entry41Key() { return null; }
	public static Object entry68Key() { return null; }
	/**
	 * Only the current player gets an animator: for any other block, or while no task is running,
	 * the result is null.
	 */
	public static FrameAnimator findFrame(Block2 self) { return GameState.player == self && Counter.currentTask() != null ? Counter.currentTask().target : null; }
	/**
	 * flag is always false and getActiveState always 1.
	 */
	public static boolean flag() { return false; }
	public static int getActiveState() { return 1; }
	/**
	 * Reads categoryA, the same field that useFirstOfCategory compares against.
	 */
	public static int getCategory(ObjectType t) { return t.categoryA; }
	public static int getDelay(FrameSlot f) { return f.delay; }
	public static String getDescription(ObjectType t) { return t.description; }
	public static int getId(ObjectType t) { return t.id; }
	public static String getNameKey(ObjectType t) { return t.nameKey; }
	public static int getLevel(ObjectType t) { return t.level; }
	public static int getLevel(Card c) { return c.level; }
	/**
	 * Forwards to CooldownIcon.getLeft.
	 */
	public static int getLeft(CooldownIcon c) { return c.getLeft(); }
	/** Auto-play settings: party leader name, hunt range, radius and target limit, item level setting, heal and potion thresholds (percent of max). */
	public static String leader;
	public static String getLeader() { return leader; }
	/**
	 * The hunt range; getRange and level both read it.
	 */
	public static int range = 100;
	public static int getRange() { return range; }
	public static int level() { return range; }
	/**
	 * Hunt radius, with no getter in this class.
	 */
	public static int radius = 150;
	/**
	 * Target limit read by getLimit.
	 */
	public static int limit = 5;
	public static int getLimit() { return limit; }
	/**
	 * Item level setting read by getLevelSetting.
	 */
	public static int levelSetting = 50;
	public static int getLevelSetting() { return levelSetting; }
	/**
	 * A percentage of maximum health. LayoutState.isSafe compares hp times 100 with maxHp times
	 * this value, so at 50 a block with 40 of 100 HP is not safe (4000 is less than 5000).
	 */
	public static int healThreshold = 50;
	public static int getHealThreshold() { return healThreshold; }
	/**
	 * Mana percentage read by getMpThreshold.
	 */
	public static int mpThreshold = 30;
	public static int getMpThreshold() { return mpThreshold; }
	public static boolean optionOn = true;
	public static boolean isOptionOn() { return optionOn; }
	/**
	 * LayoutState.isHpCheckEnabled reads this flag.
	 */
	public static boolean optionReady = true;
	public static boolean isOptionReady() { return optionReady; }
	public static int getMaxMp(Block2 b) { return b.maxMp; }
	public static ItemList attachmentsOf(Card c) { return c.attachments; }
	public static int getPosition(Card c) { return c.position; }
	public static int getScore(Card c) { return c.score; }
	public static boolean isRemoved(Card c) { return c.removed; }
	/**
	 * getRange, rangeX and reachOf all read rangeX from the icon's owner block.
	 */
	public static int getRange(CooldownIcon c) { return c.owner.rangeX; }
	public static int foeIdOf(Block2 b) { return b.foeId; }
	/**
	 * Stays null until something assigns it, so callers of getHuntLeader must handle null before
	 * unboxing.
	 */
	public static Integer huntLeader;
	public static Object getHuntLeader() { return huntLeader; }
	public static Block2 getTarget2(Block2 b) { return null; }
	/**
	 * getSession returns the static writer, so this cast always succeeds and every caller gets
	 * that one object.
	 */
	public static PacketWriter getWriter() { return (PacketWriter) getSession(); }
	public static int goalOf(TaskState s) { return s.goal; }
	public static int intValueOf(Object o) { return o == null ? 0 : o.hashCode(); }
	public static boolean isActive2() { return false; }
	public static boolean isFinished(ResourceData r) { return r.finished; }
	/**
	 * False whenever a is null, even if b is null too; LayoutState.equalsText treats two nulls as
	 * equal.
	 */
	public static boolean matchText(String a, String b) { return a != null && a.equals(b); }
	/**
	 * A null a gives false, but a null b throws NullPointerException from String.startsWith.
	 */
	public static boolean startsWith(String a, String b) { return a != null && a.startsWith(b); }
	/** Uses the first bag item of the category (16 hp potion, 17 mp potion). */
	public static void useFirstOfCategory(Block2 b, int category) {
		// b.bag must not be null. Slots are scanned in index order, so the lowest matching slot is
		// the one used.
		for (int i = 0; i < b.bag.length; i++) {
			// Empty slots are skipped before the card's type is read, so gaps in the bag are
			// allowed.
			if (b.bag[i] != null && b.bag[i].type.categoryA == category) {
				// Sends the slot number stored in the card, which need not equal the array index
				// i. It then returns at once, so later matches are left alone.
				ActionSender.sendUseItem(getWriter(), b.bag[i].slot);
				return;
			}
		}
	}
	/**
	 * Sets the calendar to the instant of the given date.
	 */
	public static void setTime(Calendar c, Date d) { c.setTime(d); }
	/**
	 * A map index outside the array gives -1, the same as a map with no target. With the empty
	 * default array, every map gives -1.
	 */
	public static int targetOnMap(int map) { return map >= 0 && map < mapTargets.length ? mapTargets[map] : -1; }
	/** Monster names by template index, and the template hunted on each map (-1 none). */
	public static String[] targetNames = new String[0];
	/**
	 * Returns the names array itself, so callers see any later replacement of the field only if
	 * they call again.
	 */
	public static String[] getTargets() { return targetNames; }
	/**
	 * nameOf and itemName return their argument unchanged.
	 */
	public static String nameOf(String name) { return name; }
	public static String itemName(String name) { return name; }
	/**
	 * Indexed by map number; each entry is an index into targetNames, or -1.
	 */
	public static int[] mapTargets = new int[0];
	public static int getTypeId(ObjectType t) { return t.id; }
	public static int getTier(ObjectType t) { return t.level; }
	public static boolean isGrounded(FrameAnimator m) { return m.grounded; }
	/**
	 * Asks the list whether it holds the block, using ItemList.contains.
	 */
	public static boolean isQueued(ItemList list, Block2 b) { return list.contains(b); }
	/**
	 * commit flushes the given writer; the three methods below each send one request through it.
	 */
	public static void commit(PacketWriter w) { w.flush(); }
	public static void sendRequest(PacketWriter w) { w.sendRequest(); }
	public static void sendPickup(PacketWriter w, int id) { w.sendPickup(id); }
	public static void cancelAction(PacketWriter w) { w.sendCancel(); }
	/** The request writer of the open connection. */
	public static PacketWriter writer = new PacketWriter(PacketConnection.getSenderTaskOf(PacketConnection.instance));
	/**
	 * Returns the writer as Object, and the LayoutState send methods cast it back.
	 */
	public static Object getSession() { return writer; }
	public static int hashValue(Object value) { return value == null ? 0 : value.hashCode(); }
	public static int idOf(Object value) { return value == null ? 0 : value.hashCode(); }
	/**
	 * charTargets and groundItems return GameState's shared lists themselves.
	 */
	public static ItemList charTargets() { return GameState.charTargets; }
	/**
	 * Reads the task's y field, like countOf.
	 */
	public static int paramC(BaseTask t) { return t.y; }
	public static int delayOf(FrameSlot f) { return f.delay; }
	public static ItemList groundItems() { return GameState.groundItems; }
	public static int maxMpOf(Block2 b) { return b.maxMp; }
	/**
	 * True for cards whose type has categoryB equal to 0.
	 */
	public static boolean inFirstGroup(Card p) { return p.type.categoryB == 0; }
	public static int levelOf(Card p) { return p.level; }
	/**
	 * Same value as getPixelWidth, read from TileMap.cameraY.
	 */
	public static int mapWidth() { return getPixelWidth(); }
	public static int rangeX(CooldownIcon s) { return s.owner.rangeX; }
	public static int reachOf(CooldownIcon c) { return c.owner.rangeX; }
	/** Health percentage below which heal and guard skills are used. */
	public static int healPercent = 50;
	public static int thresholdPercent() { return healPercent; }
	/** The player's summoned companion, null for none. */
	public static Object companion;
	public static Object companionOf(Block2 b) { return companion; }
	/** Whether companion skills may be cast. */
	public static boolean companions;
	public static boolean companionsEnabled() { return companions; }
	/**
	 * Reads the animator's attackable flag.
	 */
	public static boolean canAttack(FrameAnimator m) { return m.attackable; }
	/**
	 * The same lookup as findFrame, so it gives null for anyone but the current player.
	 */
	public static FrameAnimator findAnimator(Block2 self) { return findFrame(self); }
	/**
	 * Goes through GameState.pickUp, whereas sendPickup above calls the writer directly.
	 */
	public static void pickUp(PacketWriter w, int id) { GameState.pickUp(w, id); }
	public static void sendInvite(PacketWriter w, int charId) { w.sendInvite(charId); }
	public static void sendCast(PacketWriter w) { w.sendCast(); }
	/**
	 * Forwards the block and item type to GameState.useType.
	 */
	public static void useByType(Block2 b, int type) { GameState.useType(b, type); }
	public static boolean isPickedUp() { return GameState.pickedUp; }
	/**
	 * Returns the static instance of main.GameCanvas, not of unnamed.GameCanvas.
	 */
	public static main.GameCanvas getCurrentScreen() { return main.GameCanvas.instance; }
}
