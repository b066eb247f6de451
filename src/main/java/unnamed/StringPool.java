package unnamed;

import java.io.PrintStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Image;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class StringPool {
	/**
	 * Returns 1 on every call and reads no state; every int method from here down to stateB
	 * returns a constant 0 or 1, so a caller that compares the result sees the same outcome each
	 * time.
	 */
	public static int check() { return 1; }
	public static int checkIndex() { return 0; }
	public static int checkStatus() { return 1; }
	public static int checkValue() { return 1; }
	public static int constant147() { return 0; }
	public static int flowGuard() { return 1; }
	public static int gateB() { return 1; }
	public static int getGuard() { return 1; }
	public static int getKeyAy() { return 1; }
	public static int getKeyState() { return 0; }
	public static int getLength() { return 1; }
	public static int getModeE() { return 0; }
	public static int getState() { return 0; }
	public static int getStateFlag() { return 1; }
	public static int getStatus() { return 0; }
	public static int guard() { return 1; }
	public static int guardB() { return 1; }
	public static int guardFlag() { return 1; }
	public static int guardValue() { return 0; }
	public static int isPanelReady() { return 0; }
	public static int level() { return 1; }
	public static int poolCheck() { return 1; }
	public static int poolCount() { return 1; }
	public static int poolGuard() { return 1; }
	public static int probe() { return 1; }
	public static int stateB() { return 1; }
	/**
	 * All six decode methods ignore table, offset, length and key and return a string of length 1.
	 * For example, decodeString(t, 0, 5, 3) yields one character, not five.
	 */
	public static String decodeString(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decode(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeShorts(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeChars(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String sliceCodes(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	public static String decodeSlice5(short[] table, int offset, int length, int key) { return "\uFFFD"; }
	/**
	 * Every Object method from here through wideMinutesShortSecondsTailLength returns null, so a
	 * caller may cast the result but must not dereference or unbox it.
	 */
	public static Object bothLabelLength() { return null; }
	public static Object calendarLength() { return null; }
	public static Object channelNoticeKeySeed() { return null; }
	public static Object commonSeed() { return null; }
	public static Object constant11() { return null; }
	public static Object constant113() { return null; }
	public static Object constant119() { return null; }
	public static Object constant128() { return null; }
	public static Object constant131() { return null; }
	public static Object constant132() { return null; }
	public static Object constant136() { return null; }
	public static Object constant21() { return null; }
	public static Object constant60() { return null; }
	public static Object constant63() { return null; }
	public static Object constant81() { return null; }
	public static Object constant84() { return null; }
	public static Object constant96() { return null; }
	public static Object daysLength() { return null; }
	public static Object daysLongHoursTailLength() { return null; }
	public static Object decodeKey() { return null; }
	public static Object entry14Length() { return null; }
	public static Object entry15Start() { return null; }
	public static Object entry16Start() { return null; }
	public static Object entry41Start() { return null; }
	public static Object entry67Length() { return null; }
	public static Object entry67Start() { return null; }
	public static Object errorTag() { return null; }
	public static Object fourthLengthSeed() { return null; }
	public static Object framePrefixStart() { return null; }
	public static Object getKeyAn() { return null; }
	public static Object getKeyAq() { return null; }
	public static Object getKeyAu() { return null; }
	public static Object getKeyB() { return null; }
	public static Object getKeyBf() { return null; }
	public static Object getKeyC() { return null; }
	public static Object getKeyE() { return null; }
	public static Object getKeyH() { return null; }
	public static Object getKeyL() { return null; }
	public static Object getKeyX() { return null; }
	public static Object getPromptKey() { return null; }
	public static Object getSeedAA() { return null; }
	public static Object getSeedAT() { return null; }
	public static Object getSeedB() { return null; }
	public static Object getSeedBO() { return null; }
	public static Object getSeedE() { return null; }
	public static Object getSeedH() { return null; }
	public static Object getSeedK() { return null; }
	public static Object getSeedN() { return null; }
	public static Object getSeedP() { return null; }
	public static Object getSeedQ() { return null; }
	public static Object getSeedS() { return null; }
	public static Object getSeedX() { return null; }
	public static Object getSeedY() { return null; }
	public static Object getSourceA() { return null; }
	public static Object hoursLengthKey() { return null; }
	public static Object hoursShortMinutesLeadStart() { return null; }
	public static Object hoursShortMinutesTailKey() { return null; }
	public static Object itemKeyB() { return null; }
	public static Object key1() { return null; }
	public static Object keyArray() { return null; }
	public static Object keyC() { return null; }
	public static Object legacyNameStart() { return null; }
	public static Object lengthSeed() { return null; }
	public static Object logoNameStart() { return null; }
	public static Object mapNoticeLengthSeed() { return null; }
	public static Object minutesLongSecondsLeadKey() { return null; }
	public static Object minutesMaskKey() { return null; }
	public static Object nameLengthSeed() { return null; }
	public static Object nameOffsetSeed() { return null; }
	public static Object offsetSeed() { return null; }
	public static Object probeSlot() { return null; }
	public static Object probeToken() { return null; }
	public static Object propertyNameStart() { return null; }
	public static Object repeatLabelStart() { return null; }
	public static Object span10TailKeySeed() { return null; }
	public static Object span10TokenLengthSeed() { return null; }
	public static Object span3LeadOffsetSeed() { return null; }
	public static Object span3MidOffsetSeed() { return null; }
	public static Object span3TailOffsetSeed() { return null; }
	public static Object span50TailKeySeed() { return null; }
	public static Object span50TokenKeySeed() { return null; }
	public static Object span5MidKeySeed() { return null; }
	public static Object suffixLength() { return null; }
	public static Object textA() { return null; }
	public static Object textB() { return null; }
	public static Object textSource() { return null; }
	public static Object tileSuffixLength() { return null; }
	public static Object wideDaysKey() { return null; }
	public static Object wideDaysShortHoursTailKey() { return null; }
	public static Object wideDaysShortHoursTailLength() { return null; }
	public static Object wideDaysStart() { return null; }
	public static Object wideHoursKey() { return null; }
	public static Object wideHoursLongMinutesLeadKey() { return null; }
	public static Object wideHoursLongMinutesTailStart() { return null; }
	public static Object wideMinutesShortSecondsLeadKey() { return null; }
	public static Object wideMinutesShortSecondsTailLength() { return null; }
	/**
	 * One list is created when the class loads; getSlotImages hands back that same instance, so
	 * additions made through either path are visible to every caller.
	 */
	public static ItemList slotImages = new ItemList();
	public static ItemList getSlotImages() { return slotImages; }
	/**
	 * Reads icon.index directly; a null icon throws NullPointerException.
	 */
	public static int keyOf(SlotIcon icon) { return icon.index; }
	/**
	 * These three read static fields of main.GameCanvas when called, so they return whatever was
	 * last assigned there.
	 */
	public static main.GameCanvas mainCanvas() { return main.GameCanvas.instance; }
	public static MenuScreen3 getStartScreen() { return main.GameCanvas.startMenu; }
	public static MenuScreen getHomeScreen() { return main.GameCanvas.picker; }
	/**
	 * Wall-clock milliseconds from System.currentTimeMillis(); getTimeNow, getTimeSeed,
	 * currentTimeMs, getStartTime, currentTime, getNow, now and nowMillis return the same value,
	 * and two calls can differ, so a caller needing one instant should read once.
	 */
	public static long currentTimeMillis() { return System.currentTimeMillis(); }
	public static long getTimeNow() { return System.currentTimeMillis(); }
	/**
	 * Math.abs cannot negate the lowest int: abs(-2147483648) returns -2147483648, so the result
	 * is not always positive.
	 */
	public static int abs(int value) { return Math.abs(value); }
	public static void drawDialog(Entity dialog, Graphics2 g) { dialog.draw(g); }
	/**
	 * Returns the empty string, length 0, as do getEmptyText, defaultText, getEmptyString,
	 * getEmpty, getDefaultKind, empty and emptyText.
	 */
	public static String emptyString() { return ""; }
	public static String getEmptyText() { return ""; }
	/**
	 * Fills through the platform Graphics held in g.graphics, so the colour is whatever was last
	 * set on it.
	 */
	public static void fillRect(Graphics2 g, int x, int y, int w, int h) { g.graphics.fillRect(x, y, w, h); }
	public static String getBackLabel() { return "\uFFFD"; }
	public static String getConfirmLabel() { return "\uFFFD"; }
	public static String getOkLabel() { return "\uFFFD"; }
	public static String getSubmitLabel() { return "\uFFFD"; }
	public static String getMinimumText() { return "\uFFFD"; }
	public static String getScreenId() { return "\uFFFD"; }
	/**
	 * Returns the shared PacketConnection.instance as currently assigned.
	 */
	public static PacketConnection getConnection() { return PacketConnection.instance; }
	public static ItemListScreen getInputForm() { return main.GameCanvas.inputForm; }
	/**
	 * View width comes from main.GameCanvas, the y offset from Board, two separate sources.
	 */
	public static int getViewWidth() { return main.GameCanvas.viewWidth; }
	public static int getViewY() { return Board.offsetY; }
	public static void resetTouch() { main.GameCanvas.resetTouch(); }
	public static boolean isPointerActive() { return main.GameCanvas.pointerReleased; }
	/**
	 * text.length(); a null text throws NullPointerException. lengthOf does the same.
	 */
	public static int length(String text) { return text.length(); }
	public static void pause(main.GameCanvas canvas) { canvas.requestPause(); }
	/**
	 * Writes text followed by a line separator; printTo and println do the same.
	 */
	public static void printLine(java.io.PrintStream out, String text) { out.println(text); }
	public static int tickCountValue() { return TickTask.tickCount; }
	/**
	 * Hands both values to TextUtil.writeLabel in the same order.
	 */
	public static void storeShort(String text, short number) { TextUtil.writeLabel(text, number); }
	public static int typeIdOf(ObjectType type) { return type.id; }
	/**
	 * Overwrites slot.flags with flags as a whole, so bits set earlier are lost; text is not read.
	 */
	public static void setFlag(String text, int flags, Card slot) { slot.flags = flags; }
	/**
	 * Indexes GameState.itemSlots directly: an index below 0 or at or above its length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int slotLevel(int index) { return GameState.itemSlots[index].level; }
	public static BitmapFont smallFont() { return BitmapFont.smallFont; }
	/**
	 * Passes every argument in the same order to font.drawTextWithShadow, with shadow as the last
	 * one.
	 */
	public static void drawText(BitmapFont font, Graphics2 g, String text, int x, int y, int align, BitmapFont shadow) { font.drawTextWithShadow(g, text, x, y, align, shadow); }
	public static String defaultText() { return ""; }
	public static String getEmptyString() { return ""; }
	// Hidden texts: every hidden string comes out as the replacement character.
	public static String errorMessage() { return "\uFFFD"; }
	public static String getCenterText() { return "\uFFFD"; }
	public static String getNotice() { return "\uFFFD"; }
	public static String getSeparator() { return "\uFFFD"; }
	public static String getSuffix() { return "\uFFFD"; }
	public static String getTitleD() { return "\uFFFD"; }
	public static String label() { return "\uFFFD"; }
	public static String label2() { return "\uFFFD"; }
	public static String nextLabel() { return "\uFFFD"; }
	public static String okLabel() { return "\uFFFD"; }
	/** Row names of the creation screen: hidden texts. */
	public static String[] titles = {"\uFFFD", "\uFFFD"};
	/**
	 * Returns the array itself, not a copy, so writing an element changes what every later caller
	 * sees; it has two entries.
	 */
	public static String[] titles() { return titles; }
	public static int layoutHeight() { return main.LayoutState.layoutHeight; }
	public static Object getKeyN() { return null; }
	/**
	 * Returns GameMidlet.textTable itself; changing an element changes the shared table.
	 */
	public static String[] getMenuItems() { return main.GameMidlet.textTable; }
	/**
	 * Reads the static MenuScreen3.secondaryLabel at call time.
	 */
	public static String getSecondary() { return MenuScreen3.secondaryLabel; }
	public static long getTimeSeed() { return System.currentTimeMillis(); }
	public static boolean isPointerPressed() { return main.GameCanvas.pointerPressed; }
	public static int heightOf(Sprite2 button) { return button.height; }
	public static int lengthOf(String text) { return text.length(); }
	/**
	 * The popup is built by ListPopup.create from the text, lifetime and owner given here.
	 */
	public static ListPopup newPopup(String text, int lifetime, Block2 owner) { return ListPopup.create(text, lifetime, owner); }
	public static void showMessage(String text) { main.GameCanvas.showMessage(text); }
	/**
	 * show is called on the GameCanvas of this package, not main.GameCanvas.
	 */
	public static void pick(MenuScreen picker) { GameCanvas.show(picker); }
	public static void removeActor(ItemList list, Actor actor) { list.removeElement(actor); }
	/**
	 * Sends name, row and cell, in that order, through writer.sendCreate.
	 */
	public static void submit(PacketWriter writer, String name, int row, int cell) { writer.sendCreate(name, row, cell); }
	public static Object constant114() { return null; }
	public static Object constant40() { return null; }
	public static Object constant43() { return null; }
	public static Object constant46() { return null; }
	public static Object constant61() { return null; }
	public static Object constant70() { return null; }
	public static Object constant73() { return null; }
	public static Object constant79() { return null; }
	public static Object constant85() { return null; }
	public static Object getKeyAr() { return null; }
	public static Object getKeyBp() { return null; }
	public static Object getKeyBv() { return null; }
	public static Object getKeyP() { return null; }
	public static Object getKeyQ() { return null; }
	/**
	 * Unlike the other Object methods, returns the empty string rather than null.
	 */
	public static Object getResourceKey() { return ""; }
	/**
	 * Joins the three strings in order: concat("x", "y", "z") gives "xyz". A null a throws
	 * NullPointerException in the StringBuffer constructor, while a null b or c is appended as
	 * "null".
	 */
	public static String concat(String a, String b, String c) { return new StringBuffer(a).append(b).append(c).toString(); }
	public static String empty() { return ""; }
	public static String emptyText() { return ""; }
	/**
	 * String.trim drops leading and trailing characters at or below the space character: " ab "
	 * becomes "ab".
	 */
	public static String trimText(String s) { return s.trim(); }
	/**
	 * String.valueOf(float): 1.5f gives "1.5" and 2f gives "2.0".
	 */
	public static String toText(float value) { return String.valueOf(value); }
	/**
	 * getResourceAsStream returns null when no resource has that name; a name without a leading
	 * "/" is looked up relative to owner's package. openResource and getResourceAsStream below
	 * work the same way.
	 */
	public static InputStream openStream(Class owner, String name) { return owner.getResourceAsStream(name); }
	/**
	 * Reads four bytes, big-endian, and throws EOFException if the stream ends first.
	 */
	public static int readInt(DataInputStream in) throws IOException { return in.readInt(); }
	public static Image getSpriteImage(Sprite2 sprite) { return sprite.image; }
	/**
	 * Takes element 2, the third button image; an array with fewer than three entries throws
	 * ArrayIndexOutOfBoundsException. getNormalIcon returns the same element.
	 */
	public static Image getIconB() { return main.GameCanvas.getButtonImages()[2]; }
	public static Object keyA() { return null; }
	public static int lineHeight() { return PanelPainter.lineHeight; }
	public static void yieldThread() { Thread.yield(); }
	public static byte typeOf(DataStreams packet) { return packet.kind; }
	public static void dispatch(Session session, DataStreams packet) { session.message(packet); }
	/**
	 * May read fewer than length bytes and returns -1 at end of stream, so callers must loop on
	 * the count; readFully, by contrast, blocks until every byte arrives.
	 */
	public static int readInto(java.io.DataInputStream in, byte[] buffer, int offset, int length) throws java.io.IOException { return in.read(buffer, offset, length); }
	/**
	 * Replacement is done by TextUtil.replaceAll with the text, token and value as given.
	 */
	public static String replace(String text, String token, String value) { return TextUtil.replaceAll(text, token, value); }
	public static void printTo(java.io.PrintStream out, String text) { out.println(text); }
	/**
	 * session must be a PacketWriter or the cast throws ClassCastException; storeText and setMode
	 * cast the same way.
	 */
	public static void sendSlot(Object session, int slot, int value, int extra) { ((PacketWriter) session).sendSlot(slot, value, extra); }
	public static void storeText(Object session, String text, int value) { ((PacketWriter) session).storeText(text, value); }
	public static void setMode(Object session, int mode) { ((PacketWriter) session).setMode(mode); }
	public static Image getImage(TileImage t) { return t.image; }
	/**
	 * Returns the slot's own array, so changes made through it show up in the slot.
	 */
	public static short[] getSlotY(Slot s) { return s.slotY; }
	public static int getTargetRow(Sprite s) { return s.targetRow; }
	public static boolean hasMore(Enumeration e) { return e.hasMoreElements(); }
	/**
	 * Delegates to TileMap.isValidState with the same id.
	 */
	public static boolean isMoveTile(int id) { return TileMap.isValidState(id); }
	public static long currentTimeMs() { return System.currentTimeMillis(); }
	public static long getStartTime() { return System.currentTimeMillis(); }
	public static String getResourcePath() { return "\uFFFD"; }
	public static InputStream openResource(Class c, String name) { return c.getResourceAsStream(name); }
	/**
	 * readShort sign-extends: the bytes 0xFF 0xFE give -2, so any length above 32767 comes back
	 * negative.
	 */
	public static int readLength(DataInputStream in) throws IOException { return in.readShort(); }
	public static short readShortFrom(DataInputStream in) throws IOException { return in.readShort(); }
	public static int startRow() { return 0; }
	/**
	 * Sets main.GameCanvas.isLoading to true; nothing in this class sets it back.
	 */
	public static void startLoading() { main.GameCanvas.isLoading = true; }
	public static void jumpTo(int x, int y) { Counter.moveTo(x, y); }
	/**
	 * The cast keeps only the low 16 bits: 40000 is stored as -25536.
	 */
	public static void setDelay(int delay) { TileMap.stepDelay = (short) delay; }
	/**
	 * The request goes through the writer from main.GameUtil.getWriter(); client is not read.
	 */
	public static void requestImage(main.GameMidlet client, int id) { main.GameUtil.getWriter().requestTileImage(id); }
	/**
	 * Returns b.y, as do getBlockY, getY, yOf and cellY.
	 */
	public static int tileRowOf(Block2 b) { return b.y; }
	/** Count that keeps the player out of node 138 while positive. */
	public static int lockCount;
	/**
	 * Returns the single shared lockCount whichever block is passed, so every block sees the same
	 * value; it starts at 0.
	 */
	public static int getLockCount(Block2 b) { return lockCount; }
	/**
	 * Returns kind unchanged.
	 */
	public static int packedIndex(int kind) { return kind; }
	public static boolean registerTouch(main.GameCanvas screen, int type, int x, int y) { return screen.registerTouch(type, x, y); }
	public static int slotOf(Card c) { return c.slot; }
	public static int scrollY() { return TileMap.getScrollY(); }
	public static long currentTime() { return System.currentTimeMillis(); }
	public static String getEmpty() { return ""; }
	public static String getDefaultKind() { return ""; }
	/**
	 * Vector.addElement appends at the end; getItem throws ArrayIndexOutOfBoundsException for an
	 * index at or beyond the size.
	 */
	public static void addItem(Vector v, Object item) { v.addElement(item); }
	public static Object getItem(Vector v, int index) { return v.elementAt(index); }
	public static void remove(ItemList list, Object item) { list.removeElement(item); }
	public static void removeElement(ItemList list, Object item) { list.removeElement(item); }
	public static void removeSlot(ItemList list, Object item) { list.removeElement(item); }
	public static int getBlockY(Block2 b) { return b.y; }
	public static int getY(Block2 b) { return b.y; }
	public static int getHeight(Sprite2 s) { return s.height; }
	public static Image getImage(Sprite2 s) { return s.image; }
	public static Image getNormalIcon() { return main.GameCanvas.getButtonImages()[2]; }
	public static Image getSheetB() { return Utils.sheetB; }
	public static Image getSheetE() { return Utils.sheetE; }
	public static int getStartY(Sprite3 s) { return s.startY; }
	public static boolean hasMoreElements(Enumeration e) { return e.hasMoreElements(); }
	public static Image imageOf(TileImage t) { return t.image; }
	public static boolean isPressed() { return main.GameCanvas.pointerPressed; }
	public static boolean isLoaded(ResourceData r) { return r.loaded; }
	/**
	 * Blocks until exactly length bytes have been read, or throws EOFException if the stream ends
	 * first.
	 */
	public static void readFully(DataInputStream in, byte[] buffer, int offset, int length) throws IOException { in.readFully(buffer, offset, length); }
	public static short readShort(DataInputStream in) throws IOException { return in.readShort(); }
	/**
	 * Widening keeps the sign: a short of -1 returns -1, not 65535.
	 */
	public static int maxOf(short n) { return n; }
	/**
	 * Each of these returns a field of its argument directly, not a copy.
	 */
	public static ItemList frameSource(ResourceData r) { return r.tileSet; }
	public static ItemList entriesOf(BlockPair p) { return p.lowerList; }
	public static ImageTable[] tilesOf(ResourceData r) { return r.tiles; }
	public static byte[][] tileDataOf(ResourceData r) { return r.tileData; }
	public static void println(java.io.PrintStream out, String s) { out.println(s); }
	public static Object probeMarker() { return null; }
	public static int getY(GameSettings n) { return n.y; }
	public static java.io.InputStream getResourceAsStream(Class c, String name) { return c.getResourceAsStream(name); }
	public static int currentMap() { return GameState.map; }
	public static int getCurrentMap() { return GameState.map; }
	public static long getNow() { return System.currentTimeMillis(); }
	public static long now() { return System.currentTimeMillis(); }
	public static long nowMillis() { return System.currentTimeMillis(); }
	public static Object entry141Key() { return null; }
	public static Object entry16Key() { return null; }
	public static Object entry34Key() { return null; }
	public static Object separatorKey() { return null; }
	/**
	 * findNpc goes through Queries.findNpc, whereas lookup below uses GameState.findNpc.
	 */
	public static AnimatedSprite2 findNpc(int id) { return Queries.findNpc(id); }
	/**
	 * getBuffs and getSlots both return the same list, GameState.party; cooldownList returns
	 * GameState.buffs.
	 */
	public static ItemList getBuffs() { return GameState.party; }
	public static ItemList getSlots() { return GameState.party; }
	public static long getDuration(CooldownIcon c) { return c.duration; }
	/**
	 * Returns the constant 1.
	 */
	public static int getGate() { return 1; }
	/**
	 * Reads main.GameCanvas.worldScreen, whose type is this package's GameCanvas.
	 */
	public static unnamed.GameCanvas getMainScreen() { return main.GameCanvas.worldScreen; }
	public static int getNameId(Sprite3 s) { return s.type; }
	public static int getRadius() { return main.GameUtil.radius; }
	public static int yOf(Block2 b) { return b.y; }
	public static void pushTask(BaseTask t) { TaskRunner.push(t); }
	/**
	 * Null-safe: a null animator or one with hp 0 or below gives false. isAlive dereferences
	 * without this null check.
	 */
	public static boolean isCandidate(FrameAnimator m) { return m != null && m.hp > 0; }
	public static int getCode(Owner o) { return o.id; }
	public static int idOf(Owner o) { return o.id; }
	/** Kind of each map (1 town, 2 home town, 3 special), from the map data. */
	public static byte[] mapKinds = new byte[256];
	/**
	 * Out-of-range maps read as kind 0: both -1 and 256 give 0 rather than throwing.
	 */
	public static int mapKind(int map) { return map >= 0 && map < mapKinds.length ? mapKinds[map] : 0; }
	/**
	 * Kinds 1 and 2 count as towns; kind 3 and kind 0 do not.
	 */
	public static boolean isTownMap(int map) { return mapKind(map) == 1 || mapKind(map) == 2; }
	public static boolean isHomeMap(int map) { return mapKind(map) == 2; }
	/**
	 * Looks up the effect kind in GameState.effectKinds using skill.id, then schedules it on b;
	 * playEffect takes the kind directly.
	 */
	public static void useSkill(Block2 b, Owner skill, int repeat) { ScheduledAction.scheduleTarget(GameState.effectKinds[skill.id], b, repeat); }
	public static void showScreen(unnamed.GameCanvas screen) { ActionSender.show(screen); }
	public static void removeChild(ItemList list, ResourceData r) { list.removeElement(r); }
	public static void sendBuy(PacketWriter w, int shop, int index, int count) { w.sendBuy(shop, index, count); }
	public static int cellY(Block2 b) { return b.y; }
	public static ItemList cooldownList() { return GameState.buffs; }
	/**
	 * InterruptedException from handleCommand passes straight through to the caller.
	 */
	public static void dispatch(StateMachine task, Block2 b, byte code, byte slot) throws InterruptedException { task.handleCommand(b, code, slot); }
	public static long durationOf(CooldownIcon c) { return c.duration; }
	public static int iconKind(Owner skill) { return skill.id; }
	public static int symbolCountOf(FrameSlot f) { return f.symbolCount; }
	public static ItemList monsterTargets() { return GameState.monsterTargets; }
	public static void playEffect(Block2 b, int kind, int repeat) { ScheduledAction.scheduleTarget(kind, b, repeat); }
	public static AnimatedSprite2 lookup(int id) { return GameState.findNpc(id); }
	public static boolean isAlive(FrameAnimator m) { return m.hp > 0; }
	/**
	 * pop() runs first, as the argument, and its result is what gets finished.
	 */
	public static void finish() { TaskRunner.finish(TaskRunner.pop()); }
	/**
	 * Sends command, row and option, in that order, through w.sendCommand.
	 */
	public static void sendTo(PacketWriter w, int command, int row, int option) { w.sendCommand(command, row, option); }
}
