/*
 * Gathers static one-line forwards that read or write fields of the game's classes
 * (main.GameCanvas, GameState, TileMap, PanelPainter, PageWindow and others) or call platform
 * types such as Graphics, StringBuffer, DataInputStream and Vector. Its integer guards return a
 * fixed 0 or 1, its Object accessors return null, and its text helpers return the one-character
 * string U+FFFD, none of them reading game state. It owns a few mutable static fields (indexes,
 * labelsA, creationSlots, cellSize, eventsDisabled, slots, hubOpen, gameShown), and their getters
 * hand back the same objects, so every caller sees one shared copy. Most forwards take no
 * precautions of their own: a null or out-of-range argument fails inside the field access or call
 * it forwards to. No call order is needed, except that getIndexes fails until indexes is given a
 * non-empty array.
 */
package main;

import java.io.PrintStream;
import unnamed.*;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class ScreenUtil {
	/**
	 * Fixed guard values: check and the other getters down to state return 1, while checkState,
	 * gateC, getKeyBb, getModeJ, screenCheck and screenGuard return 0. No state is read, so a
	 * caller comparing the result takes the same branch on each call.
	 */
	public static int check() { return 1; }
	public static int checkCount() { return 1; }
	public static int checkState() { return 0; }
	public static int constant143() { return 1; }
	public static int displayState() { return 1; }
	public static int flowGuard() { return 1; }
	public static int gateC() { return 0; }
	public static int getDepth() { return 1; }
	public static int getDrawState() { return 1; }
	public static int getGuard() { return 1; }
	public static int getGuardValue() { return 1; }
	public static int getKeyBb() { return 0; }
	public static int getModeJ() { return 0; }
	public static int getScreenState() { return 1; }
	public static int getState() { return 1; }
	public static int getStateValue() { return 1; }
	public static int getStatus() { return 1; }
	public static int guard() { return 1; }
	public static int guardE() { return 1; }
	public static int guardLevel() { return 1; }
	public static int guardValue() { return 1; }
	public static int level() { return 1; }
	public static int modeGate() { return 1; }
	public static int ready() { return 1; }
	public static int screenCheck() { return 0; }
	public static int screenGuard() { return 0; }
	public static int slotCount() { return 1; }
	public static int state() { return 1; }
	/**
	 * Each decode variant ignores table, offset, length and key and returns U+FFFD; since the
	 * table is never touched, a null table or an out-of-range offset raises nothing here.
	 */
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeName(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChunk(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeStringC(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeArray(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeRange(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice2(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	/**
	 * These accessors return null and have no side effect; a caller that dereferences the result
	 * must handle null, and intValue below turns it into 0.
	 */
	public static Object afterMonthLength() { return null; }
	public static Object alertKey() { return null; }
	public static Object altSuffixOffsetKey() { return null; }
	public static Object buttonKeyB() { return null; }
	public static Object buttonPrefixMask() { return null; }
	public static Object cachedKeyA() { return null; }
	public static Object cachedKeyB() { return null; }
	public static Object configNameStart() { return null; }
	public static Object constant110() { return null; }
	public static Object constant112() { return null; }
	public static Object constant115() { return null; }
	public static Object constant125() { return null; }
	public static Object constant18() { return null; }
	public static Object constant23() { return null; }
	public static Object constant24() { return null; }
	public static Object constant29() { return null; }
	public static Object constant36() { return null; }
	public static Object constant47() { return null; }
	public static Object constant62() { return null; }
	public static Object constant74() { return null; }
	public static Object constant78() { return null; }
	public static Object constant8() { return null; }
	public static Object constant80() { return null; }
	public static Object constant9() { return null; }
	public static Object constant97() { return null; }
	public static Object countdownSuffixMask() { return null; }
	public static Object daysShortHoursTailKey() { return null; }
	public static Object defaultLabelKey() { return null; }
	public static Object descriptionOffsetSeed() { return null; }
	public static Object entry19Start() { return null; }
	public static Object entry35Length() { return null; }
	public static Object entry59Length() { return null; }
	public static Object entry68Length() { return null; }
	public static Object fifthLengthSeed() { return null; }
	public static Object fifthStartSeed() { return null; }
	public static Object finishNoticeKeySeed() { return null; }
	public static Object flagLabelStart() { return null; }
	public static Object frameSuffixLength() { return null; }
	public static Object frameSuffixStart() { return null; }
	public static Object getCk() { return null; }
	public static Object getKeyA() { return null; }
	public static Object getKeyAa() { return null; }
	public static Object getKeyAm() { return null; }
	public static Object getKeyAv() { return null; }
	public static Object getKeyB() { return null; }
	public static Object getKeyBr() { return null; }
	public static Object getKeyC() { return null; }
	public static Object getKeyD() { return null; }
	public static Object getKeyF() { return null; }
	public static Object getKeyH() { return null; }
	public static Object getKeyI() { return null; }
	public static Object getKeyL() { return null; }
	public static Object getKeyO() { return null; }
	public static Object getKeyP() { return null; }
	public static Object getKeyT() { return null; }
	public static Object getPending() { return null; }
	public static Object getSeedA() { return null; }
	public static Object getSeedAA() { return null; }
	public static Object getSeedAQ() { return null; }
	public static Object getSeedB() { return null; }
	public static Object getSeedBI() { return null; }
	public static Object getSeedI() { return null; }
	public static Object getSeedM() { return null; }
	public static Object getSeedO() { return null; }
	public static Object getSeedP() { return null; }
	public static Object getSeedR() { return null; }
	public static Object getSeedT() { return null; }
	public static Object getSeedU() { return null; }
	public static Object getSourceB() { return null; }
	public static Object hoursOffsetKey() { return null; }
	public static Object hoursShortMinutesTailLength() { return null; }
	public static Object key1() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object key4() { return null; }
	public static Object keyC() { return null; }
	public static Object keyE() { return null; }
	public static Object labelIndex() { return null; }
	public static Object labelOffsetSeed() { return null; }
	public static Object logoNameMask() { return null; }
	public static Object messageKey() { return null; }
	public static Object minutesAgoLength() { return null; }
	public static Object minutesAgoStart() { return null; }
	public static Object minutesLongSecondsLeadLength() { return null; }
	public static Object monthsAgoKey() { return null; }
	public static Object nameOffset() { return null; }
	public static Object noticeKey() { return null; }
	public static Object noticeLength() { return null; }
	public static Object offsetSeed() { return null; }
	public static Object plainTokenKeySeed() { return null; }
	public static Object prefixLength() { return null; }
	public static Object secondKeySeed() { return null; }
	public static Object shortSecondsLeadLength() { return null; }
	public static Object span3LeadLengthSeed() { return null; }
	public static Object span3MidLengthSeed() { return null; }
	public static Object span3TokenKeySeed() { return null; }
	public static Object span50LeadKeySeed() { return null; }
	public static Object span50MidOffsetSeed() { return null; }
	public static Object span5TokenKeySeed() { return null; }
	public static Object tableLengthSeed() { return null; }
	public static Object tilePrefixStart() { return null; }
	public static Object titleOffsetSeed() { return null; }
	public static Object weeksAgoStart() { return null; }
	public static Object wideDaysLength() { return null; }
	public static Object wideDaysLongHoursLeadLength() { return null; }
	public static Object wideDaysShortHoursLeadLength() { return null; }
	public static Object wideMinutesLongSecondsLeadLength() { return null; }
	public static Object wideMinutesLongSecondsTailKey() { return null; }
	public static Object wideMinutesShortSecondsTailStart() { return null; }
	public static Object zoneStart() { return null; }
	/**
	 * Returns its argument unchanged with no bounds check, so a negative index reaches whatever
	 * array the caller indexes.
	 */
	public static int findIndex(int index) { return index; }
	public static boolean isLoading() { return GameCanvas.isLoading; }
	/**
	 * append and concat do the same thing: they return the buffer they were given, so calls chain,
	 * and a null text appends the four characters "null", as StringBuffer does.
	 */
	public static StringBuffer append(StringBuffer buffer, String text) { return buffer.append(text); }
	public static StringBuffer concat(StringBuffer buffer, String text) { return buffer.append(text); }
	public static void clearKeyFlags() { GameCanvas.clearKeyFlags(); }
	public static void drawButtons(Graphics2 g) { GameCanvas.instance.drawButtons(g); }
	/**
	 * The cast is to unnamed.GameCanvas, not the main.GameCanvas the unqualified name means in
	 * this package. Any other object throws ClassCastException, and a null screen passes the cast
	 * but throws NullPointerException at paint.
	 */
	public static void drawScreen(Object screen, Graphics2 g) { ((unnamed.GameCanvas) screen).paint(g); }
	public static ScrollMenu getCommandStrip() { return GameCanvas.commandStrip; }
	public static boolean isActive(ScrollMenu menu) { return menu.active; }
	public static String getFormatErrorText() { return "\uFFFD"; }
	public static String getLimitMessage() { return "\uFFFD"; }
	public static String getStateId() { return "\uFFFD"; }
	public static Block2 getPlayer() { return GameState.player; }
	public static MessageDialog getMessageBox() { return GameCanvas.messageBox; }
	public static PrintStream getOut() { return System.out; }
	public static PacketConnection getConnection() { return PacketConnection.instance; }
	/**
	 * Reads receiveTime from the connection passed in, which need not be the shared instance
	 * getConnection returns.
	 */
	public static long getSessionTime(PacketConnection connection) { return connection.receiveTime; }
	public static void handleKey(Entity dialog, int keyCode) { dialog.handleCommand(keyCode); }
	public static boolean hasPointerPosition() { return GameCanvas.pointerDragged; }
	/**
	 * Tests the pointer through isPointerOverArea, while isInArea, pointerInside, isInside,
	 * inside, isPointerIn and inRect use isPointerInRect; the two checks may differ at the edges.
	 */
	public static boolean isPointerInside(int x, int y, int w, int h) { return GameCanvas.isPointerOverArea(x, y, w, h); }
	public static boolean isTouchScreen() { return GameCanvas.hasPointer; }
	public static void resetKeys() { GameCanvas.resetKeys(); }
	/**
	 * The returned instance is discarded, so only the side effects of getInstance count.
	 */
	public static void initScreen() { GameCanvas2.getInstance(); }
	public static boolean areKeysLocked() { return GameCanvas.keysLocked; }
	public static boolean isLegacyMode() { return GameCanvas.legacyMode; }
	public static boolean useFrameImages() { return GameCanvas.hasPointer; }
	/**
	 * The new StringConstants is dropped at once; only what its constructor does remains.
	 */
	public static void loadStrings() { new StringConstants(); }
	public static int measureText(BitmapFont font, String text) { return font.measureWidth(text); }
	/**
	 * Builds a multi-dimensional array through reflection: int.class with dims {3, 4} gives an
	 * int[3][4]. An empty dims array throws IllegalArgumentException, and a negative length throws
	 * NegativeArraySizeException.
	 */
	public static Object newArray(Class type, int[] dims) { return java.lang.reflect.Array.newInstance(type, dims); }
	/**
	 * The empty-string test runs before trimming: "" gives 0 and " 12 " gives 12, but "  " trims
	 * to "" and throws NumberFormatException, as does "200", which is outside -128..127.
	 */
	public static byte parseByte(String text) { return text.length() == 0 ? 0 : Byte.parseByte(text.trim()); }
	public static void showError(String text) { System.err.println(text); }
	public static void startThread(Thread thread) { thread.start(); }
	/**
	 * A null value throws NullPointerException on shortValue.
	 */
	public static short toShort(Short value) { return value.shortValue(); }
	/**
	 * Graphics.translate adds to the current origin, so translate(g, 5, 0) twice shifts by 10; the
	 * caller must undo it with the negated offsets or by reading getTranslateY.
	 */
	public static void translate(Graphics2 g, int x, int y) { g.graphics.translate(x, y); }
	public static int getSelectedIndex(ScrollMenu menu) { return menu.selectedIndex; }
	/**
	 * Same value as getSelectedIndex(getCommandStrip()), read from the shared command strip.
	 */
	public static int getSelectedValue() { return GameCanvas.commandStrip.selectedIndex; }
	/**
	 * No bounds check: an index outside itemSlots throws ArrayIndexOutOfBoundsException.
	 */
	public static Card getSlot(int index) { return GameState.itemSlots[index]; }
	/**
	 * Starts with length 0, so getIndexes throws ArrayIndexOutOfBoundsException for any index
	 * until this field is assigned a longer array.
	 */
	public static String[][] indexes = new String[0][];
	public static String[] getIndexes(int index) { return indexes[index]; }
	/**
	 * appendString, appendText, appendTo and toText each append to the given buffer and return it,
	 * like append above.
	 */
	public static StringBuffer appendString(StringBuffer text, String more) { return text.append(more); }
	public static StringBuffer appendText(StringBuffer text, String more) { return text.append(more); }
	public static StringBuffer appendTo(StringBuffer text, String more) { return text.append(more); }
	public static StringBuffer toText(StringBuffer text, String more) { return text.append(more); }
	/**
	 * applyText and setBlankText both end in setText, so they behave the same.
	 */
	public static void applyText(MultiTapEditor editor, String text) { editor.setText(text); }
	// The dialogs call this before drawing; there is nothing to reset.
	public static void beginFrame() { }
	public static int contentWidth(MultiTapEditor editor) { return editor.contentWidth(); }
	public static PrintStream errorStream() { return System.err; }
	// Hidden texts: every hidden string comes out as the replacement character.
	public static String errorText() { return "\uFFFD"; }
	/**
	 * Returns U+FFFD like errorText, getFormatErrorText, getLimitMessage and getStateId.
	 */
	public static String getTitleC() { return "\uFFFD"; }
	public static TextLine findItem(Menu menu, String text) { return menu.findItem(text); }
	public static String getTextOf(TextLine line) { return line.name; }
	public static String getDefaultValue() { return GameMidlet.resourceText; }
	/**
	 * Returns GameMidlet's flag array itself, so a write through the result changes the table that
	 * every reader sees.
	 */
	public static byte[] getFlags() { return GameMidlet.flagTable; }
	/** Names and texts of the settings tab of kind 0; no code fills them. */
	public static String[] labelsA = {"\uFFFD", "\uFFFD"};
	/**
	 * Hands out the labelsA array itself; changing an element changes it for every caller.
	 */
	public static String[] getLabelsA() { return labelsA; }
	public static ListPopup getPopup(Block2 block) { return block.popup; }
	/**
	 * Same field as hasPointerPosition; likewise isTouchScreen and useFrameImages both read
	 * hasPointer.
	 */
	public static boolean isPointerDragged() { return GameCanvas.pointerDragged; }
	public static boolean isInArea(int x, int y, int width, int height) { return GameCanvas.isPointerInRect(x, y, width, height); }
	public static boolean pointerInside(int x, int y, int width, int height) { return GameCanvas.isPointerInRect(x, y, width, height); }
	public static boolean isInside(int x, int y, int width, int height) { return GameCanvas.isPointerInRect(x, y, width, height); }
	public static boolean inside(int x, int y, int width, int height) { return GameCanvas.isPointerInRect(x, y, width, height); }
	public static String longToString(long value) { return Long.toString(value); }
	public static unnamed.GameCanvas pendingScreen() { return GameCanvas.startMenu; }
	/**
	 * Returns the decimal text of the argument, with no randomness and no range check: 7 gives
	 * "7", 12 gives "12", -3 gives "-3".
	 */
	public static String randomChar(int digit) { return String.valueOf(digit); }
	public static void clearKeyHeld() { GameCanvas.clearKeyHeld(); }
	public static void runCommand(Sprite2 command) { GameUtil.execute(command); }
	/**
	 * Stores both sizes as given, width first, with no validation; zero or negative values are
	 * kept.
	 */
	public static void setSize(int width, int height) { LayoutState.layoutWidth = width; LayoutState.layoutHeight = height; }
	/** The creation screen's focus slots: the name editor, the row and the column. */
	public static int[] creationSlots = {0, 1, 2};
	/**
	 * Returns the creationSlots array itself, so a change made through it persists for later
	 * callers.
	 */
	public static int[] slots() { return creationSlots; }
	public static int getY(MultiTapEditor editor) { return editor.y; }
	public static int getWidth(MultiTapEditor editor) { return editor.width; }
	public static int textWidth(BitmapFont font, String text) { return font.measureWidth(text); }
	/**
	 * Identical to applyText.
	 */
	public static void setBlankText(MultiTapEditor editor, String text) { editor.setText(text); }
	public static void setValue(String key, String value) { PageWindow.writeString(key, value); }
	public static boolean isImageReady(short id) { return ImageTable.isReady(id); }
	public static int spriteOffset(Frame frame) { return frame.offsetX; }
	/**
	 * Keeps the argument order, with the graphics last, as PanelPainter.fillRect takes it.
	 */
	public static void drawHighlight(int x, int y, int width, int height, Graphics2 g) { PanelPainter.fillRect(x, y, width, height, g); }
	public static java.util.Hashtable getCache() { return Block2.cache; }
	/**
	 * After this, getCache returns null until Block2.cache is assigned again, so code using
	 * getCache must check for null.
	 */
	public static void clearCache() { Block2.cache = null; }
	public static Object constant117() { return null; }
	public static Object constant120() { return null; }
	public static Object constant16() { return null; }
	public static Object constant4() { return null; }
	public static Object constant76() { return null; }
	public static Object constant88() { return null; }
	public static Object constant94() { return null; }
	public static Object constant99() { return null; }
	public static Object getKeyAl() { return null; }
	public static Object getKeyBs() { return null; }
	public static Object getKeyM() { return null; }
	public static Object getKeyZ() { return null; }
	public static Object keySeed() { return null; }
	/**
	 * Null gives 0, and anything else gives its hashCode; for an Integer that is the value itself
	 * (new Integer(42) gives 42), but for other types the number has no numeric meaning.
	 */
	public static int intValue(Object value) { return value == null ? 0 : value.hashCode(); }
	public static StringBuffer appendChar(StringBuffer sb, char c) { return sb.append(c); }
	public static String toText(int value) { return String.valueOf(value); }
	public static int indexOfChar(String s, char c) { return s.indexOf(c); }
	public static String[] splitFields(String s, String separator) { return TextUtil.split(s, separator); }
	/**
	 * Reads four bytes as a big-endian int and throws EOFException if fewer remain; the value is
	 * not range-checked, so it can be negative.
	 */
	public static int readLength(DataInputStream in) throws IOException { return in.readInt(); }
	public static int size(ItemList list) { return list.size(); }
	public static int sizeOf(ItemList list) { return list.size(); }
	public static int widthOf(BitmapFont font, String s) { return font.measureWidth(s); }
	/**
	 * buttonBarHeight and getBarHeight both return PanelPainter.lineHeight.
	 */
	public static int buttonBarHeight() { return PanelPainter.lineHeight; }
	public static int getBarHeight() { return PanelPainter.lineHeight; }
	public static int getFillColor() { return PanelPainter.fillColor; }
	/**
	 * Combines the MIDP anchor bits TOP (16) and RIGHT (8) into 24; getAnchorBottomLeft gives
	 * BOTTOM (32) | LEFT (4) = 36.
	 */
	public static int getAnchorTopRight() { return Graphics.TOP | Graphics.RIGHT; }
	public static int getAnchorBottomLeft() { return Graphics.BOTTOM | Graphics.LEFT; }
	public static boolean isCompact() { return GameCanvas.smallScreen; }
	/**
	 * Reads pressedIndex from unnamed.GameCanvas, not from main.GameCanvas, which the other
	 * pointer helpers use.
	 */
	public static int getPressedIndex() { return unnamed.GameCanvas.pressedIndex; }
	public static boolean isPointerIn(int x, int y, int w, int h) { return GameCanvas.isPointerInRect(x, y, w, h); }
	/** A compact layout's strip has no close button, which is never pressed. */
	public static boolean isPressed(Sprite2 button) { return button != null && button.hitTest(); }
	/**
	 * Returns the accumulated vertical translation, which a caller can negate to restore the
	 * origin after translate.
	 */
	public static int getTranslateY(Graphics2 g) { return g.graphics.getTranslateY(); }
	public static ItemType getType(Label label) { return label.type; }
	public static int getTypeId(ItemType type) { return type.id; }
	public static int getCount(PageWindow w) { return w.count; }
	public static int getOffset(PageWindow w) { return w.offset; }
	public static int getPageSize(PageWindow w) { return w.pageSize; }
	public static int getPageTotal(PageWindow w) { return w.pageTotal; }
	public static String getName(PageWindow w) { return w.name; }
	public static void saveRecord(String key, byte[] data) { PageWindow.writeRecord(key, data); }
	public static void notifyConnected(unnamed.Session session) { session.connected(); }
	/**
	 * Closing a DataOutputStream flushes it and closes the stream beneath it.
	 */
	public static void close(java.io.DataOutputStream out) throws java.io.IOException { out.close(); }
	public static int screenWidth() { return GameCanvas.viewWidth; }
	public static int lifetimeOf(MessageEntry entry) { return entry.lifetime; }
	/**
	 * isWide and isLargeScreen read the same wideScreen flag.
	 */
	public static boolean isWide() { return GameCanvas.wideScreen; }
	public static boolean isLargeScreen() { return GameCanvas.wideScreen; }
	public static int offsetOf(SegmentDecoder decoder) { return decoder.offset; }
	public static String stringOf(int value) { return String.valueOf(value); }
	public static void runCallback(Sprite2 callback) { GameUtil.execute(callback); }
	public static Object keyD() { return null; }
	public static void showMessage(String text) { GameCanvas.showMessage(text); }
	public static unnamed.Card[] getItemAt(unnamed.Block2 block) { return block.bag; }
	/**
	 * Each session forward here casts to unnamed.PacketWriter, so any other object throws
	 * ClassCastException, and null throws NullPointerException at the call.
	 */
	public static void setSlotShort(Object session, short slot, String text) { ((unnamed.PacketWriter) session).setSlotShort(slot, text); }
	public static void setCount(Object session, int count) { ((unnamed.PacketWriter) session).setCount(count); }
	public static void setRange(Object session, int from, int to) { ((unnamed.PacketWriter) session).setRange(from, to); }
	public static void closeSession(Object session) { ((unnamed.PacketWriter) session).closeSession(); }
	public static void sendText(Object session, String text) { ((unnamed.PacketWriter) session).sendText(text); }
	/** Minimap pixels per map cell: a 24-pixel tile shown at 1/12 scale. */
	public static int cellSize = 2;
	public static int cellSize() { return cellSize; }
	/**
	 * cells, charData and getTiles all return the same TileMap.charTable array, not copies.
	 */
	public static char[] cells() { return TileMap.charTable; }
	public static char[] charData() { return TileMap.charTable; }
	public static char[] getTiles() { return TileMap.charTable; }
	/**
	 * Boxes the cell into a new Integer on each call; Integer's equals and hashCode go by value,
	 * so two keys for cell 5 find the same Hashtable entry although they are distinct objects.
	 */
	public static Object lookupKey(int cell) { return new Integer(cell); }
	/**
	 * Defaults to false; the field and the method below share a name, which Java allows because
	 * fields and methods have separate namespaces.
	 */
	public static boolean eventsDisabled;
	public static boolean eventsDisabled() { return eventsDisabled; }
	public static String keyFor(int id) { return String.valueOf(id); }
	public static long lastUsedOf(CachedImage c) { return c.lastUsed; }
	public static int getLoadTime(TileImage t) { return t.time; }
	/**
	 * Casts to Vector, so any other object throws ClassCastException; an argument whose static
	 * type is ItemList binds to getSize(ItemList) instead.
	 */
	public static int getSize(Object list) { return ((Vector) list).size(); }
	public static int getSlotState(Slot s) { return s.state; }
	/** Card slots on the world map; slot 0 is used on the start nodes 0, 56 and 73. */
	public static ItemList slots = new ItemList();
	/**
	 * Returns the shared world-map slot list, so additions made by one caller are seen by all.
	 */
	public static ItemList getSlots() { return slots; }
	public static ItemList getMonsters() { return GameState.monsters; }
	public static int getViewX() { return TileMap.viewX; }
	public static int getViewY() { return TileMap.viewY; }
	/** While set, every node of the world graph links to node 138. */
	public static boolean hubOpen;
	public static boolean isHubOpen() { return hubOpen; }
	/**
	 * Writes main.GameCanvas.countdown directly, without going through any method of that class.
	 */
	public static void resetCountdown() { main.GameCanvas.countdown = 0; }
	public static void pushStep(int index) { GameUtil.getWriter().sendMapStep(index); }
	public static int getPosY(FrameAnimator f) { return f.posY; }
	/**
	 * The screen argument is ignored, and the kind is written to the static selectedIndex, so a
	 * null screen is accepted.
	 */
	public static void setSelectedIndex(main.GameCanvas screen, int kind) { main.GameCanvas.selectedIndex = kind; }
	/**
	 * Goes through PacketConnection.getInstance(), whereas getConnection returns the instance
	 * field as it stands.
	 */
	public static boolean isConnected() { return PacketConnection.getInstance().connected; }
	public static int sin(int angle) { return Trig.sin(angle); }
	public static int distance(int x1, int y1, int x2, int y2) { return Trig.distance(x1, y1, x2, y2); }
	public static int randomBetween(int lo, int hi) { return Trig.randomBetween(lo, hi); }
	public static boolean inRect(int x, int y, int width, int height) { return main.GameCanvas.isPointerInRect(x, y, width, height); }
	/**
	 * Reorders the arguments so the point comes first: overlapsRect(10, 20, 30, 40, 15, 25) calls
	 * Trig.isInsideRect(15, 25, 10, 20, 30, 40).
	 */
	public static boolean overlapsRect(int rectX, int rectY, int rectWidth, int rectHeight, int x, int y) { return Trig.isInsideRect(x, y, rectX, rectY, rectWidth, rectHeight); }
	public static boolean isPointerReleased() { return main.GameCanvas.pointerReleased; }
	public static void fireAction(Sprite2 b) { GameUtil.execute(b); }
	/**
	 * getBlockType, getKind and getKindCode all return b.type.
	 */
	public static int getBlockType(Block2 b) { return b.type; }
	public static int getKind(Block2 b) { return b.type; }
	public static int getRotation(Block2 b) { return b.rotation; }
	public static int getAnimationFrame(Block2 b) { return b.animationFrame; }
	public static int size(Vector v) { return v.size(); }
	/**
	 * Returns a signed byte in -128..127 and throws EOFException at the end of the stream.
	 */
	public static byte readByte(DataInputStream in) throws IOException { return in.readByte(); }
	public static Slot[] framesOf(Snapshot s) { return s.frames; }
	public static short getQuadX(Quad q) { return q.x; }
	/**
	 * A byte id above 127 is stored as a negative value, so the stored byte 0xFF gives the key
	 * "-1", not "255".
	 */
	public static String toKey(byte id) { return String.valueOf(id); }
	public static String toKey(short id) { return String.valueOf(id); }
	public static long getLastUsed(CachedImage c) { return c.lastUsed; }
	public static StringBuffer appendLong(StringBuffer sb, long n) { return sb.append(n); }
	public static String valueOf(long n) { return String.valueOf(n); }
	public static int anchorOf(ResourceData r) { return r.anchor; }
	public static void loadFromBytes(ResourceData r, byte[] bytes) { r.loadFromBytes(bytes); }
	public static TileImage imageOf(short typeCode) { return ResourceCache.loadImage(typeCode); }
	public static int widthOf(ImageTable t) { return t.right; }
	/**
	 * Returns the third byte, sign-extended: a stored 0xF0 comes out as -16, and an array shorter
	 * than three throws ArrayIndexOutOfBoundsException.
	 */
	public static int getSpriteIndexB(byte[] code) { return code[2]; }
	public static byte getSpriteOffset(Frame f) { return f.offsetX; }
	public static ItemList getBlocks() { return Utils.blocks; }
	public static int getY(EnemyItem e) { return e.y; }
	public static int count(ItemList list) { return list.size(); }
	/**
	 * Returns the text unchanged, and null passes through.
	 */
	public static String formatText(String text) { return text; }
	public static int measureWidth(BitmapFont font, String text) { return font.measureWidth(text); }
	public static int toIndex(int value) { return value; }
	public static void drawLine(Graphics2 g, int x1, int y1, int x2, int y2) { g.graphics.drawLine(x1, y1, x2, y2); }
	public static Block2 getSelected(Selection s) { return s.source; }
	public static int indexOf(Selection s) { return s.index; }
	public static Cursor getCursor(Selection s) { return s.cursor; }
	public static int[] getPath(FrameAnimator f) { return f.path; }
	public static Block2 blockOf(Buff b) { return b.model; }
	public static int defaultValue() { return 0; }
	public static void drawItemClipped(ResourceData r, Graphics2 g, int x, int y) { r.drawClipped(g, x, y); }
	public static ItemList effectsOf(Block2 b) { return b.effects; }
	public static Object entry24Key() { return null; }
	public static Object entry44Key() { return null; }
	public static Object entry54Key() { return null; }
	public static Object entry67Key() { return null; }
	public static unnamed.GameCanvas getCurrentScreen() { return main.GameCanvas.gameScreen; }
	public static int getFlags(Card c) { return c.flags; }
	public static int getGroup(Card c) { return c.group; }
	public static int getGate2() { return 1; }
	public static int getIcon(CooldownIcon c) { return c.iconId; }
	public static Owner skillOf(CooldownIcon c) { return c.owner; }
	public static int getIconKind(Owner o) { return o.kind; }
	public static int typeOf(Owner o) { return o.kind; }
	public static int getKindCode(Block2 b) { return b.type; }
	public static int getOffset(SegmentDecoder d) { return d.offset; }
	/**
	 * getPlan and infoOf return the block itself, so a null block comes back as null.
	 */
	public static Block2 getPlan(Block2 b) { return b; }
	public static int getRight(CooldownIcon c) { return c.getRight(); }
	public static int duelIdOf(Block2 b) { return b.duelId; }
	public static ObjectType getType(Sprite3 s) { return s.objectType; }
	public static int getUnitCount(ItemList list) { return list.size(); }
	/**
	 * Dereferences c.owner, so an icon without an owner throws NullPointerException.
	 */
	public static int maxTargetsOf(CooldownIcon c) { return c.owner.maxTargets; }
	public static Block2 infoOf(Block2 b) { return b; }
	public static String intToString(int v) { return String.valueOf(v); }
	/**
	 * True exactly when Counter.getMonsters() is empty.
	 */
	public static boolean isIdle() { return Counter.getMonsters().isEmpty(); }
	public static void flushSession() { GameUtil.getWriter().flush(); }
	/**
	 * Returns the empty string, unlike the other text helpers, which return U+FFFD.
	 */
	public static String weeksAgoText() { return ""; }
	/**
	 * Manhattan distance, not the Trig distance above: (1, 2) to (4, 6) gives 3 + 4 = 7.
	 * Differences beyond the int range overflow, and Math.abs of Integer.MIN_VALUE stays negative.
	 */
	public static int getDistance(int x1, int y1, int x2, int y2) { return Math.abs(x1 - x2) + Math.abs(y1 - y2); }
	public static void sendParty(PacketWriter w) { w.sendParty(); }
	public static short resolveTypeId(ObjectType t) { return t.id; }
	public static int getSize(ItemList list) { return list.size(); }
	public static Card[] bagOf(Block2 b) { return b.bag; }
	public static int categoryOf(Owner skill) { return skill.kind; }
	public static Frame frameOf(FrameSlot f) { return f.frame; }
	public static int countOf(ItemList list) { return list.size(); }
	public static int jobOf(Block2 b) { return b.job; }
	/**
	 * stageOf and typeOf(Block2) both read b.quest; the typeOf called is chosen by the argument's
	 * static type among Block2, Owner and AnimatedSprite2.
	 */
	public static int stageOf(Block2 b) { return b.quest; }
	public static int typeOf(Block2 b) { return b.quest; }
	public static int levelOf(Block2 b) { return b.level; }
	public static ObjectType groundTemplateOf(Sprite3 g) { return g.objectType; }
	public static String[] optionsOf(Definition step) { return step.options; }
	/** Whether the game screen is up (tasks hold while another screen is shown). */
	public static boolean gameShown = true;
	public static boolean isVisible() { return gameShown; }
	/**
	 * Passes the fixed argument 16 to GameState.countOf and returns its result.
	 */
	public static int getCount() { return GameState.countOf(16); }
	public static int kind(AnimatedSprite2 s) { return s.type; }
	public static int typeOf(AnimatedSprite2 s) { return s.type; }
	public static boolean canRepeat(FrameAnimator m) { return m.repeatable; }
	public static void sendRequest(PacketWriter w) { w.sendRequest(); }
	/**
	 * Forwards the id to ArrayUtil.countItem without checking it.
	 */
	public static int countFor(int id) { return ArrayUtil.countItem(id); }
}
