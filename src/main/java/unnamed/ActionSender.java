/*
 * Gives the game's other classes one static place to reach fields and methods of the canvas, the
 * connection, the packet writer, the resource cache, tasks, animators and the tile map; most
 * members are one-line reads or calls that pass their arguments on unchanged. Several groups
 * return fixed values instead: -1 for the int getters at the top, null for the many Object keys
 * and seeds, and the replacement character for the label getters, so each call gives the same
 * result. A few public static fields (frameDelayMs, labelsB, codecTable, cardShopOffered, pvp) are
 * returned directly by their getters, so a write to a field is seen by every later read. Several
 * methods take Object and cast it, and holdsCategory scans the player's bag itself.
 */
package unnamed;

import java.io.IOException;
import main.GameMidlet;
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.util.Calendar;
import java.util.TimeZone;
import main.LayoutState;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class ActionSender {
	/**
	 * Both mode getters return -1 whatever the game state, so a caller comparing the result
	 * against a real mode value takes the branch for no match.
	 */
	public static int getCacheMode() { return -1; }
	public static int getSaveMode() { return -1; }
	/**
	 * From here to the end of this run, each getter returns null on every call; a caller that
	 * dereferences one of these results throws NullPointerException, so callers may only pass the
	 * value on or test it against null.
	 */
	public static Object altNameKeySeed() { return null; }
	public static Object commandLength() { return null; }
	public static Object constant107() { return null; }
	public static Object constant109() { return null; }
	public static Object constant133() { return null; }
	public static Object constant30() { return null; }
	public static Object constant32() { return null; }
	public static Object constant6() { return null; }
	public static Object constant69() { return null; }
	public static Object constant72() { return null; }
	public static Object constant90() { return null; }
	public static Object constant93() { return null; }
	public static Object countSeed() { return null; }
	public static Object countdownPrefixMask() { return null; }
	public static Object countdownSuffixStart() { return null; }
	public static Object daysLongHoursLeadKey() { return null; }
	public static Object descriptionKeySeed() { return null; }
	public static Object entry141Start() { return null; }
	public static Object entry19Length() { return null; }
	public static Object entry35Start() { return null; }
	public static Object entry45Length() { return null; }
	public static Object entry45Start() { return null; }
	public static Object errorKey() { return null; }
	public static Object frameKeyA() { return null; }
	public static Object getErrorKey() { return null; }
	public static Object getKey() { return null; }
	public static Object getKeyA() { return null; }
	public static Object getKeyBh() { return null; }
	public static Object getKeyBn() { return null; }
	public static Object getKeyBx() { return null; }
	public static Object getKeyD() { return null; }
	public static Object getKeyF() { return null; }
	public static Object getKeyH() { return null; }
	public static Object getKeyI() { return null; }
	public static Object getKeyK() { return null; }
	public static Object getKeyL() { return null; }
	public static Object getKeyM() { return null; }
	public static Object getKeyN() { return null; }
	public static Object getKeyO() { return null; }
	public static Object getLabel() { return null; }
	public static Object getSeedO() { return null; }
	public static Object getSeedP() { return null; }
	public static Object getSourceG() { return null; }
	public static Object hoursLongMinutesLeadKey() { return null; }
	public static Object hoursShortMinutesLeadLength() { return null; }
	public static Object hoursShortMinutesTailStart() { return null; }
	public static Object itemKeyC() { return null; }
	public static Object key() { return null; }
	public static Object key1() { return null; }
	public static Object key2() { return null; }
	public static Object key3() { return null; }
	public static Object key4() { return null; }
	public static Object key5() { return null; }
	public static Object key6() { return null; }
	public static Object keyG() { return null; }
	public static Object keyI() { return null; }
	public static Object keySeed() { return null; }
	public static Object lengthSeed() { return null; }
	public static Object minutesLongSecondsTailStart() { return null; }
	public static Object minutesShortSecondsTailLength() { return null; }
	public static Object noticeStart() { return null; }
	public static Object probeSlot() { return null; }
	public static Object propertyNameMask() { return null; }
	public static Object propertyValueMask() { return null; }
	public static Object shortSecondsTailKey() { return null; }
	public static Object span10TokenKeySeed() { return null; }
	public static Object span50TokenLengthSeed() { return null; }
	public static Object span50TokenOffsetSeed() { return null; }
	public static Object suffixCipherKey() { return null; }
	public static Object suffixLengthKey() { return null; }
	public static Object suffixOffsetKey() { return null; }
	public static Object tagA() { return null; }
	public static Object tagB() { return null; }
	public static Object targetLabelStart() { return null; }
	public static Object titleLengthKey() { return null; }
	public static Object titleLengthSeed() { return null; }
	public static Object wideDaysLongHoursTailKey() { return null; }
	public static Object wideDaysLongHoursTailStart() { return null; }
	public static Object wideHoursLongMinutesLeadLength() { return null; }
	public static Object wideHoursLongMinutesTailLength() { return null; }
	public static Object wideHoursShortMinutesTailLength() { return null; }
	/**
	 * Public and mutable: frameDelay reads it at call time and widens it to long, so with the
	 * initial 50 frameDelay returns 50L, and a new value written here takes effect on the next
	 * call.
	 */
	public static int frameDelayMs = 50;
	/**
	 * Calls the static method on main.GameCanvas; the unqualified GameCanvas used elsewhere in
	 * this class is the class of the same name in package unnamed, because main.GameCanvas is not
	 * imported.
	 */
	public static void initGameObjects() { main.GameCanvas.initGameObjects(); }
	/**
	 * Casts the Object to main.GameCanvas, so passing any other kind of canvas throws
	 * ClassCastException before initResources runs.
	 */
	public static void initResources(Object canvas) { ((main.GameCanvas) canvas).initResources(); }
	/**
	 * Unlike initResources, this casts to the unnamed package's GameCanvas and hands it to that
	 * class's static show.
	 */
	public static void show(Object screen) { GameCanvas.show((GameCanvas) screen); }
	public static MenuScreen2 getModeMenu() { return main.GameCanvas.modeMenu; }
	public static void resetPointers() { main.GameCanvas.resetPointers(); }
	public static long frameDelay() { return frameDelayMs; }
	public static Object getOverlay() { return Board.overlay; }
	public static long getLastTick() { return PageWindow.lastTick; }
	public static boolean isActive() { return PageWindow.enabled; }
	public static int getCenterX() { return main.GameCanvas.centerX; }
	/**
	 * The screen argument is not used; the height always comes from the GameCanvas2 instance
	 * returned by getInstance.
	 */
	public static int getScreenHeight(GameCanvas screen) { return GameCanvas2.getInstance().getScreenHeight(); }
	public static int getPendingSelect() { return main.GameCanvas.pendingSelect; }
	public static Entity getDialog() { return main.GameCanvas.dialog; }
	public static String getEmptyId() { return "\uFFFD"; }
	public static String getErrorLabel() { return "\uFFFD"; }
	public static String getNumberMessage() { return "\uFFFD"; }
	public static String getScreenId() { return "\uFFFD"; }
	/**
	 * Each of these three reads its static field at call time, so a later change to
	 * StringConstants or GameMidlet shows up on the next call.
	 */
	public static int getIntValue() { return StringConstants.pr; }
	public static String getTextA() { return StringConstants.sv; }
	public static String getTextB() { return main.GameMidlet.resourceText; }
	public static int getTargetX(Scroller scroller) { return scroller.targetX; }
	/**
	 * getKeyDown, getKeyStates, keyFlags and keyStates all return the same main.GameCanvas.keyDown
	 * array, not a copy, so a caller that clears an entry changes the key state every other reader
	 * sees.
	 */
	public static boolean[] getKeyDown() { return main.GameCanvas.keyDown; }
	public static boolean[] getKeyStates() { return main.GameCanvas.keyDown; }
	public static int getPointerX() { return main.GameCanvas.pointerX; }
	public static boolean isPointerHeld() { return main.GameCanvas.pointerPressed; }
	public static boolean isPointerReleased() { return main.GameCanvas.pointerReleased; }
	public static Object getTargetRef() { return main.GameCanvas.gameScreen; }
	public static boolean isReady() { return GameCanvas2.running; }
	public static boolean isRunning() { return GameCanvas2.running; }
	public static void drawSpinner(int x, int y, Graphics2 g) { main.GameCanvas.drawSpinner(x, y, g); }
	/**
	 * Draws on the platform Graphics wrapped in g; aw and ah are the arc width and height of the
	 * corners as the platform's drawRoundRect takes them.
	 */
	public static void drawRoundRect(Graphics2 g, int x, int y, int w, int h, int aw, int ah) { g.graphics.drawRoundRect(x, y, w, h, aw, ah); }
	public static void tickMenu(ScrollMenu menu) { menu.tick(); }
	/**
	 * Hands the text, the first action with its data and the cancel action with its data on in the
	 * same order.
	 */
	public static void showChoiceDialog(String text, int action, Object data, int cancelAction, Object cancelData) { main.GameCanvas.showChoiceDialog(text, action, data, cancelAction, cancelData); }
	/**
	 * Fetches the connection through getInstance on every call and starts it; whether repeated
	 * starts are harmless is decided by PacketConnection.
	 */
	public static void startConnection() { PacketConnection.getInstance().start(); }
	public static void resetKeys() { main.GameCanvas.resetKeys(); }
	public static void loadItems(ItemListScreen form, String text, Sprite2 button, int max) { form.loadItems(text, button, max); }
	public static byte[] codeOf(Block2 block) { return block.code; }
	public static ObjectType typeOf(Card slot) { return slot.type; }
	/**
	 * A null text throws NullPointerException here rather than giving 0.
	 */
	public static int getLength(String text) { return text.length(); }
	public static int indexOf(ItemList list, Object item) { return list.indexOf(item); }
	public static void showErrorMessage(String text) { main.GameCanvas.showErrorMessage(text); }
	/**
	 * Reorders the arguments for PanelPainter.drawIcon and anchors with TOP | HCENTER, so x is the
	 * logo's horizontal centre and y its top edge.
	 */
	public static void drawIcon(int x, int y, Graphics2 g) { PanelPainter.drawIcon(g, main.GameCanvas.getLogoImage(), x, y, Graphics.TOP | Graphics.HCENTER); }
	/**
	 * Returns the same field as getCenterX.
	 */
	public static int anchorX() { return main.GameCanvas.centerX; }
	public static Sprite2 buildCenterKey(MultiTapEditor editor) { return editor.getKey(); }
	public static byte[] codesOf(MenuScreen screen) { return screen.codes; }
	public static BitmapFont getFont() { return BitmapFont.buttonFont; }
	public static boolean[] keyFlags() { return main.GameCanvas.keyDown; }
	public static boolean[] keyStates() { return main.GameCanvas.keyDown; }
	/** Names and texts of the settings tab of kind 1; no code fills them. */
	public static String[] labelsB = {"\uFFFD", "\uFFFD"};
	/**
	 * Returns the array itself, so a caller that stores into it changes labelsB for everyone.
	 */
	public static String[] getLabelsB() { return labelsB; }
	public static int getSelectedIndex(MenuScreen screen) { return screen.selectedIndex; }
	// Hidden label: every hidden string comes out as the replacement character.
	public static String getTitle() { return "\uFFFD"; }
	public static int leftEdge() { return Board.offsetX; }
	public static Sprite2 leftSoftKeyOf(GameCanvas screen) { return screen.leftSoftKey; }
	/**
	 * Writes both fields directly on the given line and returns nothing; a null line throws
	 * NullPointerException.
	 */
	public static void setFields(TextLine line, String title, String state) { line.title = title; line.state = state; }
	/**
	 * Activates the button only when hitTest reports true on this call, so it must be called each
	 * frame to react to a press.
	 */
	public static void updateButton(Sprite2 button) { if (button.hitTest()) button.activate(); }
	/**
	 * Selects String.valueOf(Object), so a null text comes back as the four-letter string null;
	 * copy, copyOf, normalize and textOf return the reference unchanged, null included.
	 */
	public static String stringFor(String text) { return String.valueOf(text); }
	public static Object getContent(MultiTapEditor editor) { return editor.label; }
	public static String extractText(Object text) { return String.valueOf(text); }
	public static Sprite2 nextCommandOf(ListPopup popup) { return popup.nextCommand; }
	public static void showDialog(MessageDialog box, String text, Sprite2 left, Sprite2 center, Sprite2 right) { box.show(text, left, center, right); }
	public static void drawSelection(int x, int y, int w, int h, Graphics2 g) { PanelPainter.fillRectAlt(x, y, w, h, g); }
	public static Object constant31() { return null; }
	public static Object constant91() { return null; }
	public static Object getKeyAi() { return null; }
	public static Object getKeyAw() { return null; }
	public static Object getKeyBm() { return null; }
	public static Object getKeyG() { return null; }
	public static Object getKeyJ() { return null; }
	public static Object getKeyS() { return null; }
	/**
	 * Any IOException from closing is passed on to the caller; close and stopInput do the same.
	 */
	public static void closeStream(DataInputStream in) throws IOException { in.close(); }
	public static String copy(String s) { return s; }
	public static String copyOf(String s) { return s; }
	/**
	 * A null item comes back as null, while an item that is not a String throws
	 * ClassCastException.
	 */
	public static String toText(Object item) { return (String) item; }
	public static String valueOf(String s) { return String.valueOf(s); }
	public static void initFont(BitmapFont font) { font.ensureImage(); }
	public static BitmapFont getCompactFont() { return BitmapFont.smallFont; }
	public static int getIconWidth() { return main.GameCanvas.iconWidth; }
	/**
	 * readBytes, loadBytes and loadData are three names for the same PageWindow.loadRecord call
	 * with the same key.
	 */
	public static byte[] readBytes(String key) { return PageWindow.loadRecord(key); }
	public static byte[] loadBytes(String key) { return PageWindow.loadRecord(key); }
	public static byte[] loadData(String key) { return PageWindow.loadRecord(key); }
	public static int getPort() { return PacketConnection.port; }
	public static void close(java.io.DataInputStream in) throws java.io.IOException { in.close(); }
	/**
	 * Starts as an empty array, so a loop over codecs() runs zero times until something assigns a
	 * new array to this field.
	 */
	public static CodecTable[] codecTable = new CodecTable[0];
	public static CodecTable[] codecs() { return codecTable; }
	public static ListPopup current() { return ListPopup.current; }
	public static BitmapFont defaultFont() { return BitmapFont.defaultFont; }
	public static java.io.DataInputStream getInput(PacketConnection connection) { return connection.inputStream; }
	public static java.io.DataInputStream getInputStream(PacketConnection connection) { return connection.inputStream; }
	public static void stopInput(java.io.DataInputStream in) throws java.io.IOException { in.close(); }
	public static int connectedState() { return Session.CONNECTED; }
	/**
	 * True for any nonzero connection type: 0 gives false, while 1 or 2 both give true.
	 */
	public static boolean isSecure() { return PacketConnection.connectionType != 0; }
	public static String toUpper(String text) { return text.toUpperCase(); }
	/**
	 * notifyAll requires the caller to hold the monitor of lock, otherwise it throws
	 * IllegalMonitorStateException; wakeUp below behaves the same.
	 */
	public static void notifyLock(Object lock) { lock.notifyAll(); }
	/**
	 * interrupt only sets the thread's interrupt flag and wakes it from a wait or sleep; the
	 * thread ends only if its own code checks for that.
	 */
	public static void stopThread(Thread thread) { thread.interrupt(); }
	/**
	 * readInt takes four bytes, high byte first, and throws EOFException when the stream ends
	 * before all four arrive.
	 */
	public static int readLength(java.io.DataInputStream in) throws java.io.IOException { return in.readInt(); }
	public static String normalize(String text) { return text; }
	public static Object keyE() { return null; }
	public static Object keyF() { return null; }
	/**
	 * Forwards the id unchanged to the ItemManager method of that name.
	 */
	public static void removeItemId(short id) { ItemManager.xoaitem(id); }
	public static String templateOf(CodecTable codec) { return codec.template; }
	public static String textOf(String text) { return text; }
	/**
	 * Each of these five casts session to PacketWriter first, so an object of another type throws
	 * ClassCastException and nothing is sent.
	 */
	public static void sendRecord(Object session, String first, String second) { ((PacketWriter) session).sendRecord(first, second); }
	public static void sendBlock(Object session, byte[] block) { ((PacketWriter) session).sendBlockB(block); }
	public static void setShort(Object session, short slot, String text) { ((PacketWriter) session).setShort(slot, text); }
	public static void setNumber(Object session, int number) { ((PacketWriter) session).setNumber(number); }
	public static void setNumberRaw(Object session, int number) { ((PacketWriter) session).setNumberRaw(number); }
	public static int getCardKind(Slot s) { return s.cardKind; }
	public static Cache getPrimaryCache() { return ResourceCache.primaryStore; }
	public static Cache getSecondaryCache() { return ResourceCache.secondaryStore; }
	public static boolean isMapPaused() { return TileMap.paused; }
	/** Whether the player may be offered the card shop (mode 26) at node 138. */
	public static boolean cardShopOffered;
	/**
	 * Reads the public field above, which starts false until some code sets it.
	 */
	public static boolean isCardShopOffered() { return cardShopOffered; }
	public static Image imageOf(CachedImage c) { return c.image; }
	public static long requestTimeOf(CachedImage c) { return c.requestTime; }
	public static boolean isBlockingTile(int id) { return TileMap.isBlockingTile(id); }
	/**
	 * Sets the clip to the whole view, from 0,0 to viewWidth by viewHeight, reading both sizes
	 * from main.GameCanvas at call time, so earlier clipping does not carry over.
	 */
	public static void resetClip(Graphics2 g) { g.graphics.setClip(0, 0, main.GameCanvas.viewWidth, main.GameCanvas.viewHeight); }
	public static int startColumn() { return 0; }
	public static void wakeUp(Object lock) { lock.notifyAll(); }
	/**
	 * Passes text, lifetime and font to Messenger.enqueueTargeted in the same order.
	 */
	public static void sendMessage(String text, int lifetime, BitmapFont font) { Messenger.enqueueTargeted(text, lifetime, font); }
	public static int frameType(FrameAnimator f) { return f.type; }
	/** Uses the bag item in the slot (the card that opens node 138). */
	public static void useItemInSlot(main.GameCanvas screen, int slot) { main.GameUtil.getWriter().sendUseItem(slot); }
	public static byte[] attributesOf(ResourceData r) { return r.attributes; }
	public static int frameCountOf(ResourceData r) { return r.frameCount; }
	public static int frameIndexOf(ResourceData r) { return r.frameIndex; }
	public static byte[][] tileDataOf(ResourceData r) { return r.tileData; }
	public static short nameOf(ResourceData r) { return r.typeCode; }
	public static Cache openStore() { return ResourceCache.primaryStore; }
	public static int getFrame(AnimatedSprite s) { return s.frame; }
	public static Image getImage(CachedImage c) { return c.image; }
	public static Image getImage(Sprite2 s) { return s.image; }
	public static long getRequestTime(CachedImage c) { return c.requestTime; }
	public static long getStartTime(Snapshot s) { return s.startTime; }
	public static ItemList getPendingActors() { return Utils.pendingActors; }
	public static Image getSheetC() { return Utils.sheetC; }
	public static boolean isPointerDragged() { return main.GameCanvas.pointerDragged; }
	public static byte layerOf(TileEntry e) { return e.layer; }
	public static byte mirrorOf(TileEntry e) { return e.mirror; }
	/**
	 * Returns the map's targetX field, and mapHeight below its targetY field, as they stand on the
	 * Map object.
	 */
	public static int mapWidth(Map m) { return m.targetX; }
	public static int mapHeight(Map m) { return m.targetY; }
	public static int normalizeAngle(int angle) { return Trig.normalizeAngle(angle); }
	public static Object probeToken() { return null; }
	/**
	 * Swaps the last two arguments on the way through: RadarBlip.showTimed takes the subtitle
	 * before the seconds.
	 */
	public static void showTimed(String title, int seconds, String subtitle) { RadarBlip.showTimed(title, subtitle, seconds); }
	public static Calendar calendar() { return Trig.currentCalendar(); }
	/**
	 * Builds a new Calendar for the given zone on each call, with the current time.
	 */
	public static Calendar calendarFor(TimeZone zone) { return Calendar.getInstance(zone); }
	public static int getX(GameSettings n) { return n.x; }
	public static Object commonSeed() { return null; }
	public static Object entry36Key() { return null; }
	public static Object entry52Key() { return null; }
	public static Object suffixKey() { return null; }
	public static int defaultValue() { return 0; }
	public static int currentZone() { return GameState.zone; }
	/**
	 * The cast keeps only the low 8 bits of the zone: zone 44 gives 44, zone 300 gives 44 as well
	 * (300 minus 256), and zone 200 gives -56.
	 */
	public static byte getCurrentChannel() { return (byte) GameState.zone; }
	/** Changes to the zone: at NPC 13, or with item 37 or 35 on the event maps (SlotPoller). */
	public static void changeZone(int z) { new SlotPoller(null, z).run(); }
	public static ItemList skillsOf(Block2 b) { return b.skills; }
	/**
	 * idOf and getModelId both return charId, and skillsOf and entriesOf both return skills.
	 */
	public static int idOf(Block2 b) { return b.charId; }
	public static int getModelId(Block2 b) { return b.charId; }
	public static int mapOf(BaseTask t) { return t.mapId; }
	public static int getMapId(BaseTask t) { return t.mapId; }
	public static int taskIndex(BaseTask t) { return t.targetIndex; }
	public static boolean isArmed(BaseTask t) { return t.armed; }
	public static int getY(Sprite3 s) { return s.y; }
	/**
	 * isCooling and isUsable both return the same isActive call.
	 */
	public static boolean isCooling(CooldownIcon c) { return c.isActive(); }
	public static boolean isVisible(CooldownIcon c) { return c.visible; }
	public static boolean isStackable(ObjectType t) { return t.stackable; }
	/** PvP: whether the hunts fight other characters too. */
	public static boolean pvp;
	/**
	 * Reads the field above, which starts false until some code sets it.
	 */
	public static boolean pvpEnabled() { return pvp; }
	/** Whether the player holds an item of the category already (it stacks). */
	public static boolean holdsCategory(int category) {
		for (int i = 0; i < GameState.player.bag.length; i++) {
			if (GameState.player.bag[i] != null && GameState.player.bag[i].type.categoryA == category) {
				return true;
			}
		}
		return false;
	}
	public static int progressOf(TaskState s) { return s.progress; }
	public static int getTaskTarget(TaskState s) { return s.target; }
	public static void finish(BaseTask t) { TaskRunner.finish(t); }
	/**
	 * An overload of templateOf for animators; it returns the same type field as frameType.
	 */
	public static int templateOf(FrameAnimator m) { return m.type; }
	public static int getPos(FrameAnimator m) { return m.posX; }
	public static int maxHpOf(FrameAnimator m) { return m.maxHp; }
	public static int getSpriteId(Frame f) { return f.id; }
	/**
	 * True only when StringPool.mapKind gives exactly 3; any other kind gives false.
	 */
	public static boolean isSpecialMap(int map) { return StringPool.mapKind(map) == 3; }
	public static void advance(ResourceData r) { r.advance(); }
	/**
	 * Calls LayoutState.confirm on every call, so the answer is not kept between calls.
	 */
	public static boolean isConfirmed() { return main.LayoutState.confirm(); }
	public static int slotOf(Card c) { return c.slot; }
	public static void sendUseItem(PacketWriter w, int slot) { w.sendUseItem(slot); }
	public static void sendSelect(PacketWriter w, int charId) { w.sendSelect(charId); }
	public static ItemList entriesOf(Block2 b) { return b.skills; }
	public static boolean isUsable(CooldownIcon c) { return c.isActive(); }
	/**
	 * Narrows questNpc to a byte the same way getCurrentChannel narrows the zone, keeping its low
	 * 8 bits.
	 */
	public static byte questNpc() { return (byte) GameState.questNpc; }
	public static int indexOf(FrameAnimator m) { return m.index; }
	/**
	 * Returns the same posX field as getPos.
	 */
	public static int originXOf(FrameAnimator m) { return m.posX; }
	public static void sendUnequip(PacketWriter w, int slot) { w.sendUnequip(slot); }
	public static void sendRevive(PacketWriter w, int charId) { w.sendRevive(charId); }
}
