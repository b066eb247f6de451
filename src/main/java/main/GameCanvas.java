/*
 * Runs a full-screen MIDP canvas for a networked game. The constructor reads the screen size and
 * device properties, sets screen-size flags, loads the tile, button, logo and frame images, and
 * starts the connection. update() performs one tick: it runs the session countdown and the
 * interval timers, dispatches server messages, moves actors, dialogs, menus and the current screen
 * on, sends pending data, clears the one-tick key flags and then repaints; paint() draws the
 * result. The key and pointer callbacks write into 14-slot key flag arrays and pointer fields that
 * the screens read during update(). onAction turns button and menu codes into session requests,
 * and many small static helpers run a field read or a platform call only when another class's
 * getGuard() passes a sign test, returning null, 0 or false otherwise.
 */
package main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.Counter;
import unnamed.GameSettings;
import unnamed.Sprite2;
import unnamed.ActionHandler;
import unnamed.Card;
import unnamed.Scroller;
import unnamed.PanelPainter;
import unnamed.EnemyItem;
import unnamed.PacketWriter;
import unnamed.Actor;
import unnamed.Block2;
import unnamed.RadarBlip;
import unnamed.Entity;
import unnamed.Board;
import unnamed.ItemList;
import unnamed.ItemListScreen;
import unnamed.DualListScreen;
import unnamed.MenuScreen2;
import unnamed.MenuScreen;
import unnamed.ScrollMenu;
import unnamed.MenuScreen3;
import unnamed.MessageDialog;
import unnamed.GameScreen;
import unnamed.GameCanvas2;
import unnamed.PageWindow;
import unnamed.BitmapFont;
import unnamed.Graphics2;
import unnamed.StringPool;
import unnamed.ActionSender;
import unnamed.ArrayUtil;

/**
 * Acts as the game's view and as the ActionHandler that dialog and menu buttons call with a
 * numeric code and a payload. Most state is static so that other classes can reach it without
 * holding this object.
 */
public final class GameCanvas extends unnamed.GameView implements ActionHandler {
   /**
    * Set by the constructor itself, so any GameCanvas built, including the one getInstance()
    * creates, becomes the shared instance.
    */
   public static GameCanvas instance;
   public static unnamed.GameCanvas gameScreen;
   public static ScrollMenu commandStrip = new ScrollMenu();
   public static MenuScreen3 startMenu;
   public static MenuScreen picker;
   public static MenuScreen2 modeMenu;
   public static Entity dialog;
   private Graphics2 drawer = new Graphics2();
   /**
    * Two slots per instance for the animated touch markers. A state of -1 marks a free slot, and 0
    * to 4 selects the column of tileImages to draw; the x and y arrays hold where that marker
    * currently sits.
    */
   private int[] touchXs;
   private int[] touchYs;
   private int[] touchStates;
   public static int viewHeight;
   public static int viewWidth;
   public static int centerX;
   public static int centerY;
   public static MessageDialog messageBox;
   public static ItemListScreen inputForm;
   public static DualListScreen pairForm;
   public static PanelPainter panelPainter;
   public static GameScreen worldScreen;
   /**
    * Remaining lock ticks; tickDown() lowers it by one per call while keys are locked.
    */
   public static int lockTicks;
   /**
    * Holds the two frame images; iconWidth and iconHeight are taken from frame 0.
    */
   public static Image[] frameImages = new Image[2];
   public static int iconWidth;
   public static int iconHeight;
   /**
    * -1 means nothing is selected.
    */
   public static int selectedIndex = -1;
   /**
    * Last printable or editing key code seen by onKeyPressed; it is reset to 0 on any release and
    * whenever a dialog takes the key.
    */
   public static int lastKey;
   public static boolean isLoading = false;
   public static boolean isReady = false;
   public static Image cursorImage;
   /**
    * Seconds left before the connection is finished; update() lowers it at most once per 1000 ms.
    */
   public static int countdown;
   /**
    * Time of the last countdown step; update() compares against it to space the steps a second
    * apart.
    */
   public static long lastSaveTime;
   public static long frameStart;
   public static boolean legacyMode = false;
   /**
    * Release flags, one per key slot; onKeyReleased sets the slot to true when the key comes up.
    */
   private static boolean[] pressedKeys = new boolean[14];
   /**
    * Time that timerAFired last went true; it advances only on a tick where the timer fires.
    */
   private static long lastPointerTime;
   private static long lastPingTime;
   /**
    * Ring position 0 to 3 into touchPoints, so only the last four drag points are kept and the
    * oldest is overwritten.
    */
   private static int touchIndex = 0;
   /**
    * Set by both key presses and pointer presses, so hasIdleTimeout() treats either as activity.
    */
   private static long lastKeyTime = 0L;
   /**
    * Class-wide twin of the instance touch slots, filled by addTouchPoint() and reset to -1 by
    * loadAssets().
    */
   private static int[] staticTouchXs;
   private static int[] staticTouchYs;
   private static int[] staticTouchStates;
   private static Image[] buttonImages;
   private static Image logoImage;
   /**
    * Two rows of five images, one row per touch slot and one column per animation state 0 to 4.
    */
   private static Image[][] tileImages;
   /**
    * Captured once when the class is loaded, before any constructor runs.
    */
   private static int startWidth = Counter.getScreenWidth();
   public static boolean soundEnabled = true;
   public static boolean musicEnabled = true;
   public static boolean keysLocked = false;
   public static boolean pauseRequested;
   public static boolean hasPointer = false;
   public static boolean wideScreen;
   public static boolean smallScreen;
   public static boolean highRes;
   /**
    * Fourteen key slots, numbered like the slots that onKeyPressed writes (0 to 13).
    */
   public static boolean[] keyDown = new boolean[14];
   public static boolean[] keyPressed = new boolean[14];
   /**
    * pointerPressed stays true until release, pointerDragged stays true only while the press has
    * not moved far, and pointerReleased lasts until clearKeyFlags() runs.
    */
   public static boolean pointerPressed;
   public static boolean pointerDragged;
   public static boolean pointerReleased;
   public static int pointerX;
   public static int pointerY;
   public static int lastPressX;
   public static int lastPressY;
   /**
    * Ring of the last four drag positions, written at touchIndex.
    */
   public static EnemyItem[] touchPoints = new EnemyItem[4];
   /**
    * Tick counter that update() wraps back to 0 after 10000; drawSpinner uses it to pick a frame.
    */
   public static int frameCount;
   /**
    * Counts down by one per update() while positive.
    */
   public static int pendingSelect;
   /**
    * Each of the two timer flags stays true for a single update() pass per interval and is false
    * on the passes in between.
    */
   public static boolean timerAFired;
   public static boolean timerBFired;
   /**
    * True when the device property read in the constructor compares equal to a second decoded
    * string.
    */
   public static boolean isDemo;
   /**
    * Set by requestPause() and cleared by initResources(); while it is true, update() calls
    * StringPool.pause each tick.
    */
   private boolean resumed;
   /**
    * Shared table that every string decode in this class reads, given a start, a length and a key
    * computed at the call site.
    */
   private static final short[] encodedTable = new short[]{(short)2563, (short)2567, (short)2573, (short)2588, (short)2561, (short)2571, (short)2570, (short)2567, (short)2586, (short)2567, (short)2561, (short)2560, (short)2624, (short)2590, (short)2562, (short)2575, (short)2586, (short)2568, (short)2561, (short)2588, (short)2563, (short)2389, (short)2382, (short)2378, (short)1330, (short)1333, (short)1343, (short)1303, (short)1338, (short)1333, (short)1340, (short)1326, (short)1338, (short)1340, (short)1342, (short)1737, (short)1683, (short)1737, (short)1664, (short)1736, (short)1686, (short)1672, (short)1665, (short)2463, (short)2517, (short)2463, (short)2516, (short)2362, (short)2404, (short)2426, (short)2419, (short)1468, (short)1531, (short)1527, (short)1468, (short)1521, (short)1527, (short)1166, (short)1232, (short)1230, (short)1223, (short)2061, (short)2062, (short)2070, (short)2086, (short)2067, (short)2048, (short)2065, (short)2057, (short)2056, (short)2050, (short)2499, (short)2452, (short)1669, (short)1743, (short)1669, (short)1757, (short)2211, (short)2301, (short)2275, (short)2282, (short)551, (short)534, (short)529, (short)607, (short)540, (short)535, (short)7330, (short)607, (short)2513, (short)2444, (short)2444, (short)2444};

   /**
    * Sets up the display, reads device properties, loads images and starts the connection. It must
    * run before the screens and helpers that read the static size fields and image arrays.
    */
   public GameCanvas() {
      // The new canvas is switched to full-screen mode and given this object as its view before
      // the sizes are read, so the sizes reflect full-screen mode.
      GameCanvas2 canvas = ArrayUtil.createCanvas();
      setFullScreenMode(canvas, true);
      canvas.view = this;
      viewWidth = GameUtil.getWidth(canvas);
      viewHeight = Counter.getHeight(canvas);
      centerX = Counter.getScreenWidth() / 2;
      centerY = LayoutState.getScreenHeight() / 2;
      short[] ss = getEncodedTable();
      int i1 = safeInt(ActionSender.propertyNameMask());
      // Reads a device property whose name is decoded from the shared table; the start, length and
      // key each come from a constant XORed with safeInt of a value held by another class.
      String s1 = LayoutState.readProperty(screenDecode(ss, 0x1abe02 ^ safeInt(StringPool.propertyNameStart()), 0x1aaeaa ^ safeInt(ArrayUtil.propertyNameLength()), 0x1ab80f ^ i1));
      short[] ss1 = getEncodedTable();
      int i2 = safeInt(ActionSender.propertyValueMask());
      boolean z1;
      // Counter.compare returning 0 means the property matched the second decoded string, which
      // makes isDemo true.
      if (Counter.compare(s1, poolDecode(ss1, 0x1aa7cc ^ safeInt(Counter.propertyValueStart()), 0x1ab69d ^ safeInt(GameUtil.propertyValueLength()), 0x1ac0ce ^ i2)) == 0) {
         z1 = true;
      } else {
         z1 = false;
      }

      isDemo = z1;
      // The size flags are set only when the canvas reports pointer events. For example, a width
      // of 176 sets only smallScreen, 240 sets wideScreen and smallScreen, and 320 sets wideScreen
      // and highRes. Without pointer events all three stay false.
      if (hasPointerEvents(Counter.getCanvas())) {
         hasPointer = true;
         if (Counter.getScreenWidth() >= 240) {
            wideScreen = true;
         }

         if (Counter.getScreenWidth() < 320) {
            smallScreen = true;
         }

         if (Counter.getScreenWidth() >= 320) {
            highRes = true;
         }
      }

      short[] configTable = getEncodedTable();
      int configMask = safeInt(Counter.configNameMask());
      // A configuration integer is read from another decoded property name.
      int config = LayoutState.readIntProperty(arrayDecode(configTable, 0x1ab6c5 ^ safeInt(ScreenUtil.configNameStart()), 0x1aa78f ^ safeInt(Counter.configNameLength()), 0x1aabd3 ^ configMask));
      // A negative reading, for example -1, is clamped to 0, while 3 is kept as 3.
      if (config < 0) {
         GameSettings.configValue = 0;
      } else {
         GameSettings.configValue = config;
      }

      ScreenUtil.resetKeys();
      messageBox = new MessageDialog();
      // On screens 160 px tall or shorter, the panel and screen line heights shrink to 15 and 17.
      if (LayoutState.getScreenHeight() <= 160) {
         PanelPainter.lineHeight = 15;
         unnamed.GameCanvas.lineHeight = 17;
      }

      // The instance is published before the painter, strings and images are set up, so code run
      // from those steps can already reach it.
      instance = this;
      LayoutState.resetPointers();
      panelPainter = new PanelPainter();
      ScreenUtil.loadStrings();
      // In non-legacy mode, ten tile images are loaded once per process; the null check skips the
      // loop when the array already exists. Each name is a decoded prefix, then the row, then the
      // column, then a decoded suffix, so row 1 column 3 puts "13" between them.
      if (!ScreenUtil.isLegacyMode()) {
         if (getTileImages() == null) {
            tileImages = (Image[][])ScreenUtil.newArray(Image.class, new int[]{2, 5});

            for(int row = 0; row < 2; ++row) {
               for(int column = 0; column < 5; ++column) {
                  Image[] images = getTileImages()[row];
                  short[] prefixTable = getEncodedTable();
                  int prefixMask = safeInt(LayoutState.tilePrefixMask());
                  StringBuffer buffer = Counter.append(Counter.append(new StringBuffer(layoutDecode(prefixTable, 0xdbce ^ safeInt(ScreenUtil.tilePrefixStart()), 0x1aab46 ^ safeInt(Counter.tilePrefixLength()), 0x1ac051 ^ prefixMask)), row), column);
                  short[] suffixTable = getEncodedTable();
                  int suffixMask = safeInt(ArrayUtil.tileSuffixMask());
                  images[column] = loadImageAt(Counter.asString(ScreenUtil.concat(buffer, counterDecode(suffixTable, 0x1aba48 ^ safeInt(LayoutState.tileSuffixStart()), 0x1abe9a ^ safeInt(StringPool.tileSuffixLength()), 0x1aa676 ^ suffixMask))));
               }
            }
         }

         // Both instance touch slots start free, marked by a state of -1.
         this.touchXs = new int[2];
         this.touchYs = new int[2];
         this.touchStates = new int[2];
         getTouchStates(this)[0] = getTouchStates(this)[1] = -1;
      }

      // Loads the button images and resets the class-wide touch slots when
      // StringDecoder.getGuard() is negative.
      ensureLoaded();
      short[] logoTable = getEncodedTable();
      int logoMask = safeInt(ScreenUtil.logoNameMask());
      logoImage = loadImageAt(utilDecode(logoTable, 0x1aba0b ^ safeInt(StringPool.logoNameStart()), 0x1ac942 ^ safeInt(LayoutState.logoNameLength()), 0x1aa17b ^ logoMask));
      // When frame images are in use, two are loaded with the frame number between a decoded
      // prefix and suffix, and the icon size is taken from frame 0. Otherwise a legacy property
      // equal to 1 turns legacyMode on.
      if (ScreenUtil.useFrameImages()) {
         for(int frame = 0; frame < 2; ++frame) {
            Image[] images = Counter.getFrames();
            short[] prefixTable = getEncodedTable();
            int prefixMask = safeInt(GameUtil.framePrefixMask());
            StringBuffer buffer = Counter.append(new StringBuffer(stringDecode(prefixTable, 0x1ab275 ^ safeInt(StringPool.framePrefixStart()), 0x1aab79 ^ safeInt(ArrayUtil.framePrefixLength()), 0x1aab72 ^ prefixMask)), frame);
            short[] suffixTable = getEncodedTable();
            int suffixMask = safeInt(LayoutState.frameSuffixMask());
            images[frame] = loadImageAt(Counter.asString(ScreenUtil.concat(buffer, arrayDecode(suffixTable, 0x1ac631 ^ safeInt(ScreenUtil.frameSuffixStart()), 0x1ac9a2 ^ safeInt(ScreenUtil.frameSuffixLength()), 0x1aa3bf ^ suffixMask))));
         }

         iconWidth = getImageWidth(Counter.getFrames()[0]);
         iconHeight = getImageHeight(Counter.getFrames()[0]);
         getImageWidth(Counter.getFrames()[1]);
         getImageHeight(Counter.getFrames()[1]);
      } else {
         short[] legacyTable = getEncodedTable();
         int legacyMask = safeInt(GameUtil.legacyNameMask());
         if (LayoutState.readIntProperty(utilDecode(legacyTable, 0x1abdb3 ^ safeInt(StringPool.legacyNameStart()), 0x1abda0 ^ safeInt(LayoutState.legacyNameLength()), 0x1aa3b6 ^ legacyMask)) == 1) {
            legacyMode = true;
         }
      }

      // Held-key slots are cleared before the connection starts and the mode menu is built.
      GameUtil.clearKeyHeld();
      ActionSender.startConnection();
      modeMenu = new MenuScreen2();
   }

   /**
    * One game tick. It runs the countdown or the idle check, sets the timer flags, advances
    * counters, dispatches server messages, updates actors, dialogs, menus and the screen, sends
    * pending data, clears the one-tick key flags and repaints. The order matters because the
    * screens read the key flags set by the callbacks before they are cleared here.
    */
   @Override
   public final void update() {
      // While a countdown is running, a step happens once 1000 ms have passed since the last one;
      // for example, 3 reaches 0 after about three seconds, and reaching 0 finishes the
      // connection. With no countdown, a connected session older than 300000 ms is finished
      // instead.
      if (GameUtil.getCountdown() > 0) {
         long l1 = StringPool.getTimeNow();
         frameStart = l1;
         if (l1 - GameUtil.getLastSaveTime() >= 1000L) {
            countdown = GameUtil.getCountdown() - 1;
            if (countdown == 0) {
               ArrayUtil.finish(ScreenUtil.getConnection());
            }

            lastSaveTime = GameUtil.getFrameStart();
         }
      } else if (ArrayUtil.isConnected(ScreenUtil.getConnection()) && StringPool.getTimeNow() - ScreenUtil.getSessionTime(ScreenUtil.getConnection()) > 300000L) {
         ArrayUtil.finish(ScreenUtil.getConnection());
      }

      long now = StringPool.getTimeNow();
      // timerAFired goes true when at least 780 ms have passed and the pointer is not held. A held
      // pointer delays the timer without resetting its stamp.
      if (now - getLastPointerTime() >= 780L && !ActionSender.isPointerHeld()) {
         lastPointerTime = now;
         timerAFired = true;
      } else {
         timerAFired = false;
      }

      // timerBFired goes true every 7800 ms unless loading is in progress, in which case it waits
      // until loading ends.
      if (now - getLastPingTime() >= 7800L && !ArrayUtil.isLoading()) {
         lastPingTime = now;
         timerBFired = true;
      } else {
         timerBFired = false;
      }

      // Counts the pending selection down to 0.
      if (ActionSender.getPendingSelect() > 0) {
         pendingSelect = ActionSender.getPendingSelect() - 1;
      }

      // frameCount runs from 0 to 10000: 10000 plus one is 10001, which is over the limit and
      // resets to 0.
      frameCount = LayoutState.getFrameCount() + 1;
      if (frameCount > 10000) {
         frameCount = 0;
      }

      // The server's messages are handled on the game's own thread, oldest first.
      ScreenUtil.getConnection().session.dispatch();
      // The effects, the touch joystick and the banner run before the screen reads the key slots.
      Actor.updateAll();
      // With a current screen present, an open dialog is serviced first and the scroll menu only
      // when no dialog is open. The screen's state update is skipped while loading, but
      // updateScreen still runs.
      if (Counter.getCanvasRef() != null) {
         if (ActionSender.getDialog() != null) {
            ArrayUtil.releaseDialog(ActionSender.getDialog());
         } else if (Counter.isActive(ArrayUtil.getScrollMenu())) {
            LayoutState.updateMenu(ArrayUtil.getScrollMenu());
            ActionSender.tickMenu(ArrayUtil.getScrollMenu());
         }

         if (!GameUtil.isLoading()) {
            GameUtil.updateState(Counter.getCanvasRef());
         }

         GameUtil.updateScreen(Counter.getCanvasRef());
      }

      // Once the sender is active and the clock is past its last tick, PageWindow is disabled and
      // pending data is sent for a positive session id. An exception is only logged, so the rest
      // of the tick still runs.
      long frameEnd = StringPool.getTimeNow();
      if (ActionSender.isActive() && frameEnd > ActionSender.getLastTick()) {
         PageWindow.enabled = false;

         try {
            if (LayoutState.getSessionId() > 0) {
               Counter.sendPending(StringPool.getConnection(), LayoutState.getSessionId(), null);
            }
         } catch (Exception e) {
            Counter.logError(e);
         }
      }

      // Clearing comes after the screen update, so a press recorded since the last tick is seen by
      // exactly one update. Clearing earlier would drop it.
      ArrayUtil.clearKeyFlags();
      // Set by requestPause(); the pause call repeats every tick until initResources() clears the
      // flag.
      if (isResumed(this)) {
         StringPool.pause(this);
      }

      // repaint() queues a paint and serviceRepaints() waits for it, so paint() has finished
      // drawing this tick's state before update() returns.
      repaintOn(Counter.getCanvas());
      serviceRepaintsOn(Counter.getCanvas());
   }

   /**
    * Records the key time and a printable lastKey, then either gives the key to an open dialog or
    * maps it into the held and one-tick slots. The screen logic reads these slots later during
    * update().
    */
   @Override
   protected final void onKeyPressed(int keyCode) {
      lastKeyTime = StringPool.getTimeNow();
      // Accepts the digits 48 to 57, codes 65 to 122, and 8, 10, 13 and 32. For example, 97 is
      // stored, while -1 leaves lastKey unchanged.
      if (keyCode >= 48 && keyCode <= 57 || keyCode >= 65 && keyCode <= 122 || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32) {
         lastKey = keyCode;
      }

      // An open dialog takes every key, and lastKey is reset so the screen does not also act on
      // it.
      if (ActionSender.getDialog() != null) {
         ScreenUtil.handleKey(ActionSender.getDialog(), keyCode);
         lastKey = 0;
      } else {
         ArrayUtil.pressKey(Counter.getCanvasRef(), keyCode);
         // Several device codes share a slot with a digit: -1 and -38 use slot 2, -2 and -39 use
         // 8, -3 uses 4, -4 uses 6, and -5 and 10 use 5. The codes skip the target, focus, strip
         // and lock tests that the matching digits pass through. Codes -6 and -21 use slot 12, -7
         // and -22 use 13, '*' uses 10 and '#' uses 11.
         switch (keyCode) {
            case -39:
            case -2:
               ArrayUtil.getKeyPressed()[8] = true;
               ActionSender.getKeyDown()[8] = true;
               break;
            case -38:
            case -1:
               ArrayUtil.getKeyPressed()[2] = true;
               ActionSender.getKeyDown()[2] = true;
               break;
            case -22:
            case -7:
               ArrayUtil.getKeyPressed()[13] = true;
               ActionSender.getKeyDown()[13] = true;
               break;
            case -21:
            case -6:
               ArrayUtil.getKeyPressed()[12] = true;
               ActionSender.getKeyDown()[12] = true;
               break;
            case 10:
            case -5:
               ArrayUtil.getKeyPressed()[5] = true;
               ActionSender.getKeyDown()[5] = true;
               break;
            case -4:
               ArrayUtil.getKeyPressed()[6] = true;
               ActionSender.getKeyDown()[6] = true;
               break;
            case -3:
               ArrayUtil.getKeyPressed()[4] = true;
               ActionSender.getKeyDown()[4] = true;
               break;
            case 35:
               ArrayUtil.getKeyPressed()[11] = true;
               ActionSender.getKeyDown()[11] = true;
               break;
            case 42:
               ArrayUtil.getKeyPressed()[10] = true;
               ActionSender.getKeyDown()[10] = true;
               break;
            case 48:
               ArrayUtil.getKeyPressed()[0] = true;
               ActionSender.getKeyDown()[0] = true;
               break;
            case 49:
               // '1' and '3' register only when the current canvas is the target, it is focused
               // and the command strip is not active. '2', '4', '5', '6' and '8' also need isLocked()
               // to be false. '0', '7', '9', '*' and '#' always register.
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
                  ArrayUtil.getKeyPressed()[1] = true;
                  ActionSender.getKeyDown()[1] = true;
               }
               break;
            case 50:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[2] = true;
                  ActionSender.getKeyDown()[2] = true;
               }
               break;
            case 51:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
                  ArrayUtil.getKeyPressed()[3] = true;
                  ActionSender.getKeyDown()[3] = true;
               }
               break;
            case 52:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[4] = true;
                  ActionSender.getKeyDown()[4] = true;
               }
               break;
            case 53:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[5] = true;
                  ActionSender.getKeyDown()[5] = true;
               }
               break;
            case 54:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[6] = true;
                  ActionSender.getKeyDown()[6] = true;
               }
               break;
            case 55:
               ArrayUtil.getKeyPressed()[7] = true;
               ActionSender.getKeyDown()[7] = true;
               break;
            case 56:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[8] = true;
                  ActionSender.getKeyDown()[8] = true;
               }
               break;
            case 57:
               ArrayUtil.getKeyPressed()[9] = true;
               ActionSender.getKeyDown()[9] = true;
         }
      }

   }

   /**
    * Clears the held slot and sets the release flag in pressedKeys. Codes -1, -2, -3, -4, -38 and
    * -39 only clear their held slot and leave no release flag.
    */
   @Override
   protected final void onKeyReleased(int keyCode) {
      // Any release clears lastKey, even for a key that never set it.
      lastKey = 0;
      switch (keyCode) {
         case -39:
         case -2:
            ArrayUtil.getKeyPressed()[8] = false;
            break;
         case -38:
         case -1:
            ArrayUtil.getKeyPressed()[2] = false;
            break;
         case -22:
         case -7:
            ArrayUtil.getKeyPressed()[13] = false;
            getPressedKeys()[13] = true;
            break;
         case -21:
         case -6:
            ArrayUtil.getKeyPressed()[12] = false;
            getPressedKeys()[12] = true;
            break;
         case 10:
         case -5:
            ArrayUtil.getKeyPressed()[5] = false;
            getPressedKeys()[5] = true;
            break;
         case -4:
            ArrayUtil.getKeyPressed()[6] = false;
            break;
         case -3:
            ArrayUtil.getKeyPressed()[4] = false;
            break;
         case 35:
            ArrayUtil.getKeyPressed()[11] = false;
            getPressedKeys()[11] = true;
            break;
         case 42:
            ArrayUtil.getKeyPressed()[10] = false;
            getPressedKeys()[10] = true;
            break;
         case 48:
            ArrayUtil.getKeyPressed()[0] = false;
            getPressedKeys()[0] = true;
            break;
         case 49:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
               ArrayUtil.getKeyPressed()[1] = false;
               getPressedKeys()[1] = true;
            }
            break;
         // Releases of '2', '4', '5', '6' and '8' check the target, focus and strip but not
         // isLocked(), so their release flag is set even while the lock kept the press from
         // registering.
         case 50:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
               ArrayUtil.getKeyPressed()[2] = false;
               getPressedKeys()[2] = true;
            }
            break;
         case 51:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
               ArrayUtil.getKeyPressed()[3] = false;
               getPressedKeys()[3] = true;
            }
            break;
         case 52:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
               ArrayUtil.getKeyPressed()[4] = false;
               getPressedKeys()[4] = true;
            }
            break;
         case 53:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
               ArrayUtil.getKeyPressed()[5] = false;
               getPressedKeys()[5] = true;
            }
            break;
         case 54:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
               ArrayUtil.getKeyPressed()[6] = false;
               getPressedKeys()[6] = true;
            }
            break;
         case 55:
            ArrayUtil.getKeyPressed()[7] = false;
            getPressedKeys()[7] = true;
            break;
         case 56:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getCommandStrip())) {
               ArrayUtil.getKeyPressed()[8] = false;
               getPressedKeys()[8] = true;
            }
            break;
         case 57:
            ArrayUtil.getKeyPressed()[9] = false;
            getPressedKeys()[9] = true;
      }

   }

   /**
    * Draws one frame through the shared drawer. An exception anywhere is logged rather than thrown
    * out of the platform's paint call.
    */
   @Override
   protected final void paint(Graphics graphics) {
      // The wrapper points at this call's Graphics, so every draw below goes through the Graphics
      // object passed to this call.
      getDrawer(this).graphics = graphics;

      try {
         // The game screen and actors are drawn only when a screen exists and loading is not in
         // progress; the overlays below are drawn in either case.
         if (Counter.getCanvasRef() != null && !GameUtil.isLoading()) {
            ScreenUtil.drawScreen(Counter.getCanvasRef(), getDrawer(this));
            Actor.drawAll(getDrawer(this));
            LayoutState.setClip(getDrawer(this), 0, 0, Counter.getScreenWidth(), LayoutState.getScreenHeight());
         }

         // Translating by the negative of the current offsets brings the origin back to (0, 0),
         // whatever translation drawScreen left behind. The dialog, menu, buttons and panel are
         // therefore placed in screen coordinates.
         ScreenUtil.translate(getDrawer(this), -LayoutState.getOffsetX(getDrawer(this)), -GameUtil.getOffsetY(getDrawer(this)));
         LayoutState.setClip(getDrawer(this), 0, 0, Counter.getScreenWidth(), LayoutState.getScreenHeight());
         ArrayUtil.setSolidStroke(getDrawer(this));
         // A dialog is drawn in place of the scroll menu, matching the order used in update().
         if (ActionSender.getDialog() != null) {
            StringPool.drawDialog(ActionSender.getDialog(), getDrawer(this));
         } else if (Counter.isActive(ArrayUtil.getScrollMenu())) {
            ArrayUtil.drawMenu(ArrayUtil.getScrollMenu(), getDrawer(this));
         }

         ScreenUtil.drawButtons(getDrawer(this));
         RadarBlip.draw(getDrawer(this));
         // The countdown panel sits 30 px in from each side and is 80 px tall. On a 240 by 320
         // screen it is 180 wide at y 202, with the spinner at y 222 and the text, made of a
         // prefix, the seconds and a suffix, centred at y 242.
         if (GameUtil.getCountdown() > 0) {
            Counter.drawPanel(30, LayoutState.getScreenHeight() - 118, Counter.getScreenWidth() - 60, 80, getDrawer(this));
            ActionSender.drawSpinner(ActionSender.getCenterX(), LayoutState.getScreenHeight() - 98, getDrawer(this));
            BitmapFont r1 = ArrayUtil.getFont();
            Graphics2 s1 = getDrawer(this);
            short[] ss = getEncodedTable();
            int i1 = safeInt(ActionSender.countdownPrefixMask());
            StringBuffer buffer = Counter.append(new StringBuffer(counterDecode(ss, 0xdcaf ^ safeInt(Counter.countdownPrefixStart()), 0x1ab24d ^ safeInt(GameUtil.countdownPrefixLength()), 0x1ac798 ^ i1)), GameUtil.getCountdown());
            short[] ss1 = getEncodedTable();
            int i2 = safeInt(ScreenUtil.countdownSuffixMask());
            LayoutState.drawText(r1, s1, Counter.asString(ScreenUtil.concat(buffer, poolDecode(ss1, 0xdc3a ^ safeInt(ActionSender.countdownSuffixStart()), 0x1ac5c5 ^ safeInt(LayoutState.countdownSuffixLength()), 0x1aa21c ^ i2))), ActionSender.getCenterX(), LayoutState.getScreenHeight() - 78, 2);
         }
      } catch (Exception e) {
         Counter.logError(e);
      }

   }

   /**
    * Both send helpers cast their Object arguments to the packet writer and a card array, and send
    * only when their guard test passes.
    */
   public static void sendPostsBack(Object writer, Object cards) {
      if (Counter.getGuard() <= 0) {
         ((PacketWriter)writer).sendPostsBack((Card[])cards);
      }

   }

   public static void sendPosts(Object writer, Object cards) {
      if (StringDecoder.getGuard() < 0) {
         ((PacketWriter)writer).sendPosts((Card[])cards);
      }

   }

   /**
    * Marks a press and stores its position as both the press point and the current pointer. It
    * also counts as activity for hasIdleTimeout().
    */
   @Override
   protected final void pointerPressed(int x, int y) {
      // pointerDragged starts true and pointerDragged() clears it once the pointer moves 10 px or
      // more on either axis, so it stays true only for a press that stays roughly in place.
      pointerPressed = true;
      pointerDragged = true;
      lastKeyTime = StringPool.getTimeNow();
      lastPressX = x;
      lastPressY = y;
      pointerX = x;
      pointerY = y;
   }

   @Override
   protected final void pointerDragged(int x, int y) {
      // Measured against ArrayUtil.getLastX and getLastY. A move of 9 px keeps the flag, while 10
      // px on either axis clears it for the rest of the press.
      if (StringPool.abs(x - ArrayUtil.getLastX()) >= 10 || StringPool.abs(y - ArrayUtil.getLastY()) >= 10) {
         pointerDragged = false;
      }

      pointerX = x;
      pointerY = y;
      // The ring index goes 0, 1, 2, 3 and then back to 0, because 3 plus one is greater than 3.
      touchIndex = getTouchIndex() + 1;
      if (touchIndex > 3) {
         touchIndex = 0;
      }

      LayoutState.getTouchPoints()[getTouchIndex()] = new EnemyItem(x, y);
   }

   /**
    * Ends the press. The release flag stays up until clearKeyFlags() clears it at the end of the
    * next update().
    */
   @Override
   protected final void pointerReleased(int x, int y) {
      pointerPressed = false;
      pointerReleased = true;
      // Clears the pressed item index on the screen class so no item stays highlighted after the
      // finger lifts.
      unnamed.GameCanvas.pressedIndex = -1;
      pointerX = x;
      pointerY = y;
   }

   /**
    * While keys are locked, each call lowers the lock count by one. Starting from 2, it takes
    * three calls to reach -1.
    */
   public static void tickDown() {
      if (ScreenUtil.areKeysLocked()) {
         // keysLocked is cleared once the countdown is 0, which makes lockTicks -1.
         lockTicks = ArrayUtil.getLockTicks() - 1;
         if (lockTicks < 0) {
            keysLocked = false;
         }
      }

   }

   public static void resetKeys() {
   }

   public static void resetPointers() {
   }

   public static void resetTouch() {
   }

   /**
    * Idle means 800 ms or more since the last key press or pointer press. For example, a press 500
    * ms ago gives false.
    */
   public static boolean hasIdleTimeout() {
      boolean idle;
      if (StringPool.getTimeNow() - getLastKeyTime() >= 800L) {
         idle = true;
      } else {
         idle = false;
      }

      return idle;
   }

   /**
    * Clears the one-tick key slots and the release edge, so a pointer release is seen during a
    * single update().
    */
   public static void clearKeyFlags() {
      for(int i = 0; i < 14; ++i) {
         ActionSender.getKeyDown()[i] = false;
      }

      pointerReleased = false;
   }

   /**
    * Clears the held slots, for example after a screen change, so a key still down is not reported
    * as held.
    */
   public static void clearKeyHeld() {
      for(int i = 0; i < 14; ++i) {
         ArrayUtil.getKeyPressed()[i] = false;
      }

   }

   /**
    * With frameCount 7, 7 % 3 is 1 and shifting left by 4 gives a source y of 16, which is the
    * second cell.
    */
   public static void drawSpinner(int x, int y, Graphics2 g) {
      int frame = LayoutState.getFrameCount();
      // frames of 16x16 cells stacked vertically, cycled over three steps
      drawSprite(g, getLogoImage(), 0, frame % 3 << 4, 16, 16, 0, x, y, 3);
   }

   /**
    * Starts a touch marker in the slot chosen by type: type 1 uses slot 0 and any other type uses
    * slot 1. A busy slot refuses the touch and returns false until advanceTouches() frees it.
    * Legacy mode always returns false.
    */
   public final boolean registerTouch(int type, int x, int y) {
      boolean registered = false;
      if (!ScreenUtil.isLegacyMode()) {
         int slot;
         if (type == 1) {
            slot = 0;
         } else {
            slot = 1;
         }

         if (getTouchStates(this)[slot] == -1) {
            getTouchStates(this)[slot] = 0;
            getTouchXs(this)[slot] = x;
            getTouchYs(this)[slot] = y;
            registered = true;
         }
      }

      return registered;
   }

   /**
    * Uses slot 0 when it is free, otherwise slot 1. With both slots busy it adds nothing and
    * returns false.
    */
   public static boolean addTouchPoint(int x, int y) {
      boolean added = false;
      if (!ScreenUtil.isLegacyMode()) {
         int slot;
         if (getStaticTouchStates()[0] == -1) {
            slot = 0;
         } else {
            slot = 1;
         }

         if (getStaticTouchStates()[slot] == -1) {
            getStaticTouchStates()[slot] = 0;
            getStaticTouchXs()[slot] = x;
            getStaticTouchYs()[slot] = y;
            added = true;
         }
      }

      return added;
   }

   /**
    * In non-legacy mode, loads three button images, each named with a decoded prefix, the index 0
    * to 2 and a decoded suffix. It then marks both class-wide touch slots free.
    */
   private static void loadAssets() {
      if (!ScreenUtil.isLegacyMode()) {
         buttonImages = new Image[3];

         for(int i = 0; i < 3; ++i) {
            Image[] images = getButtonImages();
            short[] prefixTable = getEncodedTable();
            int prefixMask = safeInt(ScreenUtil.buttonPrefixMask());
            StringBuffer buffer = Counter.append(new StringBuffer(arrayDecode(prefixTable, 0x1aa7f0 ^ safeInt(Counter.buttonPrefixStart()), 0x1ac8ef ^ safeInt(ArrayUtil.buttonPrefixLength()), 0x1abb03 ^ prefixMask)), i);
            short[] suffixTable = getEncodedTable();
            int suffixMask = safeInt(LayoutState.buttonSuffixMask());
            images[i] = loadImageAt(Counter.asString(ScreenUtil.concat(buffer, screenDecode(suffixTable, 0x1ab32d ^ safeInt(LayoutState.buttonSuffixStart()), 0x1ab62c ^ safeInt(LayoutState.buttonSuffixLength()), 0x1aaf0f ^ suffixMask))));
         }

         staticTouchXs = new int[2];
         staticTouchYs = new int[2];
         staticTouchStates = new int[2];
         getStaticTouchStates()[1] = -1;
         staticTouchStates[0] = -1;
      }
   }

   /**
    * Returns buttonImages only while StringPool.getGuard() is positive and null otherwise. The
    * helpers below follow the same pattern, each with its own class and comparison.
    */
   public static Image[] getButtonImages() {
      return (Image[])(StringPool.getGuard() > 0 ? buttonImages : null);
   }

   public static int[] getStaticTouchXs() {
      return (int[])(ScreenUtil.getGuard() >= 0 ? staticTouchXs : null);
   }

   /**
    * Each of the decode helpers passes the shared table, a start, a length and a key to one
    * class's decoder and returns null when its guard test fails.
    */
   public static String counterDecode(Object table, int offset, int length, int key) {
      return LayoutState.getGuard() <= 0 ? Counter.decode((short[])table, offset, length, key) : null;
   }

   public static int[] getStaticTouchYs() {
      return (int[])(StringDecoder.getGuard() < 0 ? staticTouchYs : null);
   }

   public static int getImageHeight(Object image) {
      return Counter.getGuard() <= 0 ? Graphics2.getImageHeight((Image)image) : 0;
   }

   public static int[] getStaticTouchStates() {
      return (int[])(StringDecoder.getGuard() <= 0 ? staticTouchStates : null);
   }

   public static Image getLogoImage() {
      return (Image)(StringDecoder.getGuard() < 0 ? logoImage : null);
   }

   /**
    * Fills the whole view with colour 0 before anything else is drawn.
    */
   public static void drawBackground(Graphics2 g) {
      ArrayUtil.setColor(g, 0);
      StringPool.fillRect(g, 0, 0, StringPool.getViewWidth(), ArrayUtil.getViewHeight());
   }

   public static long getLastKeyTime() {
      return (long)(LayoutState.getGuard() < 0 ? lastKeyTime : 0L);
   }

   public static long getLastPointerTime() {
      return (long)(StringDecoder.getGuard() < 0 ? lastPointerTime : 0L);
   }

   public static long getLastPingTime() {
      return (long)(LayoutState.getGuard() < 0 ? lastPingTime : 0L);
   }

   public static int getTouchIndex() {
      return ArrayUtil.getGuard() < 0 ? touchIndex : 0;
   }

   public static String arrayDecode(Object table, int offset, int length, int key) {
      return StringPool.getGuard() >= 0 ? ArrayUtil.decode((short[])table, offset, length, key) : null;
   }

   public static Graphics2 getDrawer(Object canvas) {
      return (Graphics2)(ScreenUtil.getGuard() > 0 ? ((GameCanvas)canvas).drawer : null);
   }

   public static int[] getTouchXs(Object canvas) {
      return (int[])(Counter.getGuard() < 0 ? ((GameCanvas)canvas).touchXs : null);
   }

   public static int[] getTouchYs(Object canvas) {
      return (int[])(ScreenUtil.getGuard() > 0 ? ((GameCanvas)canvas).touchYs : null);
   }

   public static int[] getTouchStates(Object canvas) {
      return (int[])(StringDecoder.getGuard() <= 0 ? ((GameCanvas)canvas).touchStates : null);
   }

   public static boolean isResumed(Object canvas) {
      return ScreenUtil.getGuard() >= 0 ? ((GameCanvas)canvas).resumed : false;
   }

   public static Image[][] getTileImages() {
      return (Image[][])(Counter.getGuard() <= 0 ? tileImages : null);
   }

   public static int getImageWidth(Object image) {
      return ScreenUtil.getGuard() > 0 ? Graphics2.getImageWidth((Image)image) : 0;
   }

   /**
    * Edges count as inside, and the area reaches 30 px below the view. For a view at y 0 that is
    * 200 tall, y values 0 to 230 pass.
    */
   public static boolean isInButtonArea(int x, int y) {
      boolean inside;
      if (x >= ArrayUtil.getViewX() && x <= ArrayUtil.getViewX() + StringPool.getViewWidth() && y >= StringPool.getViewY() && y <= StringPool.getViewY() + ArrayUtil.getViewHeight() + 30) {
         inside = true;
      } else {
         inside = false;
      }

      return inside;
   }

   public static boolean isPointerIn(int x, int y, int width, int height) {
      // The pointer is moved into content coordinates by adding the view origin. The rectangle can
      // therefore be given in scrolled coordinates.
      int px = ActionSender.getPointerX() + ArrayUtil.getViewX();
      int py = StringPool.getViewY() + GameUtil.getPointerY();
      boolean inside;
      // Requires the pointer to be active or held, and includes both edges. With x 0 and width 10,
      // pointer x values 0 to 10 match, which is 11 pixels.
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || px < x || px > x + width || py < y || py > y + height) {
         inside = false;
      } else {
         inside = true;
      }

      return inside;
   }

   /**
    * The same test as isPointerIn, but offset by the scroller's target position instead of the
    * view origin.
    */
   public static boolean isPointerInItem(int x, int y, int width, int height, Scroller scroller) {
      int px = ActionSender.getPointerX() + ActionSender.getTargetX(scroller);
      int py = ArrayUtil.getTargetY(scroller) + GameUtil.getPointerY();
      boolean inside;
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || px < x || px > x + width || py < y || py > y + height) {
         inside = false;
      } else {
         inside = true;
      }

      return inside;
   }

   /**
    * When no instance is registered, a new one is built; its constructor stores itself in
    * instance. The method returns whatever Counter.getInstance() reports afterwards.
    */
   public static GameCanvas getInstance() {
      if (Counter.getInstance() == null) {
         instance = new GameCanvas();
      }

      return Counter.getInstance();
   }

   /**
    * For each busy slot whose position is inside the area, draws the tile at row slot and column
    * state. State 0 to 4 steps through the five images.
    */
   public final void drawButtons(Graphics2 g) {
      if (!ScreenUtil.isLegacyMode()) {
         for(int i = 0; i < 2; ++i) {
            if (getTouchStates(this)[i] != -1 && ArrayUtil.isInside(getTouchXs(this)[i], getTouchYs(this)[i])) {
               drawSpriteSimple(g, getTileImages()[i][getTouchStates(this)[i]], getTouchXs(this)[i], getTouchYs(this)[i], 3);
            }
         }
      }

   }

   /**
    * Moves each busy marker one animation step. Slot 0 drifts left, slot 1 drifts right, and both
    * move up 1 px. Starting at (50, 80) in slot 0, four calls give state 4 at (46, 76), and the
    * fifth call frees the slot.
    */
   public final void advanceTouches() {
      if (!ScreenUtil.isLegacyMode()) {
         for(int i = 0; i < 2; ++i) {
            if (getTouchStates(this)[i] != -1) {
               getTouchStates(this)[i]++;
               if (getTouchStates(this)[i] >= 5) {
                  getTouchStates(this)[i] = -1;
               }

               if (i == 0) {
                  getTouchXs(this)[i]--;
               } else {
                  getTouchXs(this)[i]++;
               }

               getTouchYs(this)[i]--;
            }
         }
      }

   }

   /**
    * The pause takes effect on the next update(), which keeps calling pause until initResources()
    * runs.
    */
   public final void requestPause() {
      pauseRequested = false;
      this.resumed = true;
   }

   public static void drawSpriteSimple(Object g, Object image, int x, int y, int anchor) {
      if (ArrayUtil.getGuard() < 0) {
         ((Graphics2)g).drawImage((Image)image, x, y, anchor);
      }

   }

   /**
    * Its one button sends 8882, which onAction handles by clearing dialog. The box can also be
    * dismissed.
    */
   public static void showErrorMessage(String text) {
      ActionSender.showDialog(ScreenUtil.getMessageBox(), text, null, new Sprite2(ActionSender.getErrorLabel(), Counter.getInstance(), 8882, null), null);
      dialog = ScreenUtil.getMessageBox();
      ScreenUtil.getMessageBox().dismissible = true;
   }

   /**
    * The 500 duration is set before the box is shown.
    */
   public static void showStatusDialog() {
      ScreenUtil.getMessageBox().duration = 500;
      ActionSender.showDialog(ScreenUtil.getMessageBox(), ArrayUtil.getCreditsId(), null, null, null);
      dialog = ScreenUtil.getMessageBox();
      ScreenUtil.getMessageBox().dismissible = true;
   }

   /**
    * Same test as isPointerInRect: screen coordinates with no view offset and inclusive edges.
    */
   public static boolean isPointerOverArea(int x, int y, int width, int height) {
      boolean inside;
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || ActionSender.getPointerX() < x || ActionSender.getPointerX() > x + width || GameUtil.getPointerY() < y || GameUtil.getPointerY() > y + height) {
         inside = false;
      } else {
         inside = true;
      }

      return inside;
   }

   public static boolean isPointerInRect(int x, int y, int width, int height) {
      boolean inside;
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || ActionSender.getPointerX() < x || ActionSender.getPointerX() > x + width || GameUtil.getPointerY() < y || GameUtil.getPointerY() > y + height) {
         inside = false;
      } else {
         inside = true;
      }

      return inside;
   }

   /**
    * Asset loading runs only when StringDecoder.getGuard() is negative.
    */
   public static void ensureLoaded() {
      if (StringDecoder.getGuard() < 0) {
         loadAssets();
      }

   }

   /**
    * Clears the resumed flag so update() stops pausing, shows the start screen, resets key, touch
    * and session state, and registers four screens. A failure partway is logged, and any screens
    * added before it stay registered.
    */
   public final void initResources() {
      this.resumed = false;
      ActionSender.show(StringPool.getStartScreen());

      try {
         ActionSender.resetKeys();
         LayoutState.resetKeys();
         StringPool.resetTouch();
         GameUtil.flushSession();
         LayoutState.resetTouch();
         LayoutState.setFullScreen(true);
         Board.backgroundScroll = 100;
         Counter.limitInputs();
         Counter.addScreen(StringPool.getHomeScreen());
         Counter.addScreen(GameUtil.getListScreen());
         Counter.addScreen(GameUtil.getDetailScreen());
         Counter.addScreen(LayoutState.getOptionsScreen());
         Block2.cache = null;
      } catch (Exception e) {
         Counter.logError(e);
      }

   }

   public static void notifyMidletDestroyed(Object midlet) {
      if (GameUtil.getGuard() > 0) {
         ((MIDlet)midlet).notifyDestroyed();
      }

   }

   public static String stringDecode(Object table, int offset, int length, int key) {
      return GameUtil.getGuard() > 0 ? StringDecoder.decode((short[])table, offset, length, key) : null;
   }

   public static String poolDecode(Object table, int offset, int length, int key) {
      return StringDecoder.getGuard() < 0 ? StringPool.decode((short[])table, offset, length, key) : null;
   }

   public static String layoutDecode(Object table, int offset, int length, int key) {
      return LayoutState.getGuard() < 0 ? LayoutState.decode((short[])table, offset, length, key) : null;
   }

   public static String utilDecode(Object table, int offset, int length, int key) {
      return ScreenUtil.getGuard() >= 0 ? GameUtil.decode((short[])table, offset, length, key) : null;
   }

   public static String screenDecode(Object table, int offset, int length, int key) {
      return LayoutState.getGuard() < 0 ? ScreenUtil.decode((short[])table, offset, length, key) : null;
   }

   /**
    * Turns a key object into an int through GameUtil, or gives 0 when the guard test fails.
    */
   public static int safeInt(Object key) {
      return GameUtil.getGuard() >= 0 ? GameUtil.toKey(key) : 0;
   }

   public static boolean[] getPressedKeys() {
      return (boolean[])(GameUtil.getGuard() > 0 ? pressedKeys : null);
   }

   public static boolean hasPointerEvents(Object canvas) {
      return StringPool.getGuard() > 0 ? ((Canvas)canvas).hasPointerEvents() : false;
   }

   public static void setFullScreenMode(Object canvas, boolean fullScreen) {
      if (ArrayUtil.getGuard() < 0) {
         ((Canvas)canvas).setFullScreenMode(fullScreen);
      }

   }

   public static void repaintOn(Object canvas) {
      if (LayoutState.getGuard() <= 0) {
         ((Canvas)canvas).repaint();
      }

   }

   public static void serviceRepaintsOn(Object canvas) {
      if (Counter.getGuard() <= 0) {
         ((Canvas)canvas).serviceRepaints();
      }

   }

   public static short[] getEncodedTable() {
      return (short[])(StringDecoder.getGuard() <= 0 ? encodedTable : null);
   }

   /**
    * Draws a source region with a transform and an anchor, as drawSpinner does for its 16 by 16
    * cells.
    */
   public static void drawSprite(Object g, Object image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
      if (StringPool.getGuard() >= 0) {
         ((Graphics2)g).drawRegion((Image)image, srcX, srcY, width, height, transform, x, y, anchor);
      }

   }

   public static Image createImage(Object name) throws IOException {
      return (Image)(Counter.getGuard() < 0 ? Image.createImage((String)name) : null);
   }

   public static Image loadImageAt(Object name) {
      return (Image)(StringPool.getGuard() >= 0 ? loadImage((String)name) : null);
   }

   /**
    * Builds a resource path and loads the image from it.
    */
   public static Image loadImage(String name) {
      short[] table = getEncodedTable();
      int mask = safeInt(Counter.pathPrefixMask());
      // The full name is prefix, image set id, then name. The same name loads a different file when
      // the set id changes.
      String path = Counter.asString(ScreenUtil.concat(Counter.append(new StringBuffer(utilDecode(table, 0x1aab26 ^ safeInt(LayoutState.pathPrefixStart()), 0x1aaf1e ^ safeInt(GameUtil.pathPrefixLength()), 0xf08 ^ mask)), GameUtil.getImageSetId()), name));
      Image image = null;

      // A missing or unreadable image yields null instead of an exception, so a later draw
      // receives a null image.
      try {
         image = createImage(path);
      } catch (IOException e) {
      }

      return image;
   }

   /**
    * Opens the connection to the host and port supplied by Counter and ActionSender; nothing is
    * written here.
    */
   public static void saveSettings() {
      ArrayUtil.connect(ScreenUtil.getConnection(), Counter.getHost(), ActionSender.getPort());
   }

   /**
    * Shows three buttons. The middle one has the empty label but sends the same action and data as
    * the confirm button, and the third sends the cancel action.
    */
   public static void showChoiceDialog(String text, int action, Object data, int cancelAction, Object cancelData) {
      ActionSender.showDialog(ScreenUtil.getMessageBox(), text, new Sprite2(StringPool.getConfirmLabel(), Counter.getInstance(), action, data), new Sprite2(StringPool.getEmptyText(), Counter.getInstance(), action, data), new Sprite2(ArrayUtil.getCancelLabel(), Counter.getInstance(), cancelAction, cancelData));
      dialog = ScreenUtil.getMessageBox();
   }

   public static void showCredits() {
      Counter.showMessage(ArrayUtil.getCreditsId());
   }

   /**
    * The single button is placed 35 px left of centre and 50 px above the bottom, for example at
    * (85, 270) on a 240 by 320 screen.
    */
   public static void showNotice(String text, int action) {
      ActionSender.showDialog(ScreenUtil.getMessageBox(), text, null, new Sprite2(Counter.getDefaultLabel(), Counter.getInstance(), action, null, Counter.getScreenWidth() / 2 - 35, LayoutState.getScreenHeight() - 50), null);
      dialog = ScreenUtil.getMessageBox();
   }

   /**
    * The caller supplies both buttons, and the middle slot stays empty.
    */
   public static void showConfirmDialog(String text, Sprite2 left, Sprite2 right) {
      ActionSender.showDialog(ScreenUtil.getMessageBox(), text, left, null, right);
      dialog = ScreenUtil.getMessageBox();
   }

   public static void showMessage(String text) {
      ActionSender.showDialog(ScreenUtil.getMessageBox(), text, null, new Sprite2(Counter.getDefaultLabel(), Counter.getInstance(), 8882, null), null);
      dialog = ScreenUtil.getMessageBox();
   }

   public final void showActionDialog(String confirmLabel, String cancelLabel, String error, String text) {
      // Confirm fires 8881 with error as the payload, which onAction passes to showError. Cancel
      // fires 8882.
      ActionSender.showDialog(ScreenUtil.getMessageBox(), text, new Sprite2(confirmLabel, this, 8881, error), null, new Sprite2(cancelLabel, this, 8882, null));
      dialog = ScreenUtil.getMessageBox();
   }

   /**
    * Packs the short id as item 0 and s4 as item 1 of the payload. Code 8883 in onAction reads
    * them back in that order and stores the pair.
    */
   public final void showStoreDialog(String s1, String s2, short s3, String s4, String s5) {
      ItemList e1 = new ItemList();
      Counter.addItem(e1, new Short(s3));
      Counter.addItem(e1, s4);
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s5, new Sprite2(s1, this, 8883, e1), null, new Sprite2(s2, this, 8882, null));
      dialog = ScreenUtil.getMessageBox();
   }

   /**
    * Caps the text fields at 500 characters and closes any open dialog.
    */
   public static void limitInputs() {
      LayoutState.setMaxSize(GameUtil.getInputField(StringPool.getInputForm()), 500);
      LayoutState.setMaxSize(GameUtil.getFirstField(Counter.getPairForm()), 500);
      LayoutState.setMaxSize(Counter.getSecondField(Counter.getPairForm()), 500);
      dialog = null;
   }

   /**
    * Recomputes the view size and centre the same way the constructor does, then builds the
    * screens and forms the actions below read from.
    */
   public static void initGameObjects() {
      viewWidth = GameUtil.getWidth(Counter.getCanvas());
      viewHeight = Counter.getHeight(Counter.getCanvas());
      centerX = Counter.getScreenWidth() / 2;
      centerY = LayoutState.getScreenHeight() / 2;
      picker = new MenuScreen();
      startMenu = new MenuScreen3();
      worldScreen = new GameScreen();
      unnamed.ImageTable.init();
      inputForm = new ItemListScreen();
      pairForm = new DualListScreen();
   }

   /**
    * Runs the request for a button or menu code. The form-based codes read their text from the
    * input form or the pair form, and most call flushSession before or after sending. Codes not
    * listed here are ignored.
    */
   @Override
   public final void onAction(int i1, Object o1) {
      switch (i1) {
         // 1608 and 16081 send the same two pair-form fields and differ only in the final byte, 0
         // or 1.
         case 1608:
            LayoutState.sendCredentials(GameUtil.getSession(), GameUtil.toText(GameUtil.getFirstField(Counter.getPairForm())), GameUtil.toText(Counter.getSecondField(Counter.getPairForm())), (byte) 0);
            GameUtil.flushSession();
            break;
         case 1700:
            LayoutState.sendShortValue(GameUtil.getSession(), (short) 100, GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm())), ScreenUtil.getSelectedValue());
            GameUtil.flushSession();
            break;
         case 8881:
            ScreenUtil.showError((String) o1);
            dialog = null;
            break;
         case 8882:
            dialog = null;
            break;
         // Unpacks the payload built by showStoreDialog: item 0 is the short id and item 1 is the
         // text to store under it.
         case 8883: {
            short s1 = ScreenUtil.toShort((Short) ArrayUtil.getItem((ItemList) o1, 0));
            StringPool.storeShort((String) ArrayUtil.getItem((ItemList) o1, 1), s1);
            dialog = null;
            break;
         }
         case 8884:
            GameUtil.flushSession();
            ActionSender.show(StringPool.getStartScreen());
            break;
         // Ends the MIDlet only when GameUtil's guard test passes.
         case 8885:
            notifyMidletDestroyed(GameUtil.getMidlet());
            break;
         // 8887, 88810, 88830 and 88831 each take an Integer payload and send it through a
         // different session call after flushing.
         case 8887: {
            GameUtil.flushSession();
            int value = LayoutState.toIntValue((Integer) o1);
            Counter.sendInt(GameUtil.getSession(), value);
            break;
         }
         // Sends the selection first and flushes afterwards, the reverse of the order in 8887.
         case 8888: {
            int value = LayoutState.toIntValue((Integer) o1);
            Counter.sendSelection(GameUtil.getSession(), value);
            GameUtil.flushSession();
            break;
         }
         case 8889: {
            String text = (String) o1;
            GameUtil.flushSession();
            LayoutState.sendString(GameUtil.getSession(), text);
            break;
         }
         case 8890:
            GameUtil.flushSession();
            Counter.sendByte(GameUtil.getSession(), LayoutState.toIntValue((Integer) o1));
            break;
         case 16081:
            LayoutState.sendCredentials(GameUtil.getSession(), GameUtil.toText(GameUtil.getFirstField(Counter.getPairForm())), GameUtil.toText(Counter.getSecondField(Counter.getPairForm())), (byte) 1);
            GameUtil.flushSession();
            break;
         case 88810: {
            int value = LayoutState.toIntValue((Integer) o1);
            GameUtil.flushSession();
            LayoutState.sendIntValue(GameUtil.getSession(), value);
            break;
         }
         case 88811:
            GameUtil.flushSession();
            LayoutState.sendEmpty(GameUtil.getSession());
            break;
         // 88812, 88840 and 88841 each send the same block code through a different sender.
         case 88812: {
            Block2 block = (Block2) o1;
            GameUtil.flushSession();
            LayoutState.sendBlock(GameUtil.getSession(), ActionSender.codeOf(block));
            break;
         }
         // The card array is sent only when sendPosts' guard test passes.
         case 88813: {
            GameUtil.flushSession();
            Card[] cards = (Card[]) o1;
            sendPosts(GameUtil.getSession(), cards);
            break;
         }
         case 88814: {
            Card[] cards = (Card[]) o1;
            GameUtil.flushSession();
            sendPostsBack(GameUtil.getSession(), cards);
            break;
         }
         case 88815:
            StringPool.getConnection();
            ArrayUtil.wakeUp();
            break;
         case 88816:
            ActionSender.sendRecord(GameUtil.getSession(), GameUtil.toText(GameUtil.getFirstField(Counter.getPairForm())), GameUtil.toText(Counter.getSecondField(Counter.getPairForm())));
            GameUtil.flushSession();
            break;
         // The first argument is the type id of the selected slot, or 0 when that slot is empty;
         // the menu's selected index is sent in both cases.
         case 88817:
            if (ScreenUtil.getSlot(LayoutState.getSelectedIndex()) != null) {
               StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()), 0);
               break;
            }

            StringPool.sendSlot(GameUtil.getSession(), 0, ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()), 0);
            break;
         case 88818: {
            short id = ScreenUtil.toShort((Short) o1);
            ScreenUtil.setSlotShort(GameUtil.getSession(), id, GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm())));
            GameUtil.flushSession();
            break;
         }
         case 88819: {
            short id = ScreenUtil.toShort((Short) o1);
            GameUtil.setSlotFlag(GameUtil.getSession(), id);
            LayoutState.wakeUp(StringPool.getConnection());
            break;
         }
         // Does nothing when the selected slot is empty.
         case 88820: {
            String[] choices = (String[]) o1;
            if (ScreenUtil.getSlot(LayoutState.getSelectedIndex()) != null) {
               Integer slotValue = new Integer(ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()));
               // One choice or none sends the selection at once.
               if (choices.length <= 1) {
                  StringPool.setFlag(StringPool.getEmptyText(), 1, ScreenUtil.getSlot(LayoutState.getSelectedIndex()));
                  StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), LayoutState.toIntValue(slotValue), 0);
                  break;
               }

               // With more choices, builds a sub-menu from choices[1] onward, skipping the first
               // entry, and each item fires 88821 carrying the index selected before. For example,
               // {"a", "b", "c"} gives a menu of "b" and "c".
               ItemList list = new ItemList();

               for(int i = 0; i < choices.length - 1; ++i) {
                  Counter.addItem(list, new Sprite2(choices[i + 1], Counter.getInstance(), 88821, slotValue));
               }

               GameUtil.setMenu(ArrayUtil.getScrollMenu(), list);
            }
            break;
         }
         // value is the index carried by the sub-menu item, which is the slot selected before the
         // menu was replaced. The third argument is the position picked within the sub-menu.
         case 88821: {
            int value = LayoutState.toIntValue((Integer) o1);
            StringPool.setFlag(StringPool.getEmptyText(), 1, ScreenUtil.getSlot(LayoutState.getSelectedIndex()));
            StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), value, ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()));
            break;
         }
         case 88822:
            StringPool.setFlag(StringPool.getEmptyText(), 1, ScreenUtil.getSlot(LayoutState.getSelectedIndex()));
            StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()), 0);
            break;
         // Codes 88823 to 88828 each show a message chosen by a different id getter.
         case 88823:
            Counter.showMessage(ScreenUtil.getStateId());
            break;
         case 88824:
            Counter.showMessage(StringPool.getScreenId());
            break;
         case 88825:
            Counter.showMessage(ActionSender.getScreenId());
            break;
         case 88826:
            Counter.showMessage(GameUtil.getScreenId());
            break;
         case 88827:
            Counter.showMessage(Counter.getFirstScreenId());
            break;
         case 88828:
            Counter.showMessage(Counter.getSecondScreenId());
            break;
         // Stores the text under the payload's integer only when it is not empty, then shows the
         // credits message.
         case 88829: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            if (!LayoutState.isEmptyText(text, StringPool.getEmptyText())) {
               StringPool.storeText(GameUtil.getSession(), text, LayoutState.toIntValue((Integer) o1));
               Counter.showMessage(ArrayUtil.getCreditsId());
            }
            break;
         }
         case 88830: {
            int value = LayoutState.toIntValue((Integer) o1);
            GameUtil.flushSession();
            StringPool.setMode(GameUtil.getSession(), value);
            break;
         }
         case 88831: {
            int value = LayoutState.toIntValue((Integer) o1);
            GameUtil.flushSession();
            LayoutState.setLevel(GameUtil.getSession(), value);
            break;
         }
         case 88832: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (!LayoutState.isEmptyText(text, StringPool.getEmptyText())) {
               ArrayUtil.storeName(GameUtil.getSession(), text);
            }
            break;
         }
         case 88833: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (!LayoutState.isEmptyText(text, StringPool.getEmptyText())) {
               try {
                  int number = ArrayUtil.parseNumber(text);
                  // Accepts 0 up to the slot level inclusive. With a level of 5, values 0 to 5 are
                  // sent, while 6 or -1 shows the limit message for 20. Text that does not parse
                  // does nothing.
                  if (StringPool.slotLevel(LayoutState.getSelectedIndex()) >= number && number >= 0) {
                     Counter.setValue(GameUtil.getSession(), number);
                  } else {
                     ActionSender.showTimed(ScreenUtil.getLimitMessage(), 20, ArrayUtil.getErrorText());
                  }
               } catch (Exception e) {
               }
            }
            break;
         }
         // Only a positive count is sent; 0, negative numbers and unparsable text do nothing.
         case 88834: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (!LayoutState.isEmptyText(text, StringPool.getEmptyText())) {
               try {
                  int number = ArrayUtil.parseNumber(text);
                  if (number > 0) {
                     ScreenUtil.setCount(GameUtil.getSession(), number);
                  }
               } catch (Exception e) {
               }
            }
            break;
         }
         // With an entry length of 4, values 1 to 3 are sent and 4 shows the error message.
         case 88835: {
            int entry = ArrayUtil.parseNumber((String) o1);
            int value = 0;
            try {
               value = ArrayUtil.parseNumber(GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm())));
            } catch (Exception e) {
            }
            dialog = null;
            // value must lie in 1 to length - 1 of the slot entry, otherwise the error screen is
            // shown; text that fails to parse counts as 0. dialog is cleared in either case.
            if (value > 0 && value < ActionSender.getLength(ScreenUtil.getIndexes(LayoutState.getSelectedIndex())[entry])) {
               LayoutState.setIndex(GameUtil.getSession(), entry, value);
               break;
            }

            Counter.showMessage(GameUtil.getErrorId());
            break;
         }
         // Limits the input field to 6 characters and opens the form with a submit button that
         // fires 888361.
         case 88836:
            LayoutState.setMaxSize(GameUtil.getInputField(StringPool.getInputForm()), 6);
            ActionSender.loadItems(StringPool.getInputForm(), Counter.getPromptText(), new Sprite2(StringPool.getSubmitLabel(), Counter.getInstance(), 888361, null), 1);
            break;
         // Trims before parsing; a failed parse sends nothing.
         case 88837: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();

            try {
               Counter.showIndex(GameUtil.getSession(), ArrayUtil.parseNumber(StringPool.trimText(text)));
            } catch (Exception e) {
            }
            break;
         }
         case 88838: {
            String first = StringPool.trimText(GameUtil.toText(GameUtil.getFirstField(Counter.getPairForm())));
            String second = StringPool.trimText(GameUtil.toText(Counter.getSecondField(Counter.getPairForm())));
            GameUtil.flushSession();
            // Both values need at least 6 characters after trimText and must be at least 99999. A
            // six-character value can still fall below 99999 if it parses to, say, 12345, and then
            // the minimum message is shown.
            if (StringPool.length(first) >= 6 && StringPool.length(second) >= 6) {
               try {
                  int firstNumber = ArrayUtil.parseNumber(first);
                  int secondNumber = ArrayUtil.parseNumber(second);
                  if (firstNumber >= 99999 && secondNumber >= 99999) {
                     ScreenUtil.setRange(GameUtil.getSession(), firstNumber, secondNumber);
                  } else {
                     Counter.showMessage(StringPool.getMinimumText());
                  }
               } catch (Exception e) {
                  // Reached when either value fails to parse after passing the length check.
                  Counter.showMessage(ScreenUtil.getFormatErrorText());
               }
            } else {
               Counter.showMessage(Counter.getLengthErrorText());
            }
            break;
         }
         // Parses only to check the text. The confirmation dialog carries the raw text to 888391,
         // which parses it again, and its cancel button sends 8882.
         case 88839: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();

            try {
               ArrayUtil.parseNumber(text);
               ActionSender.showChoiceDialog(ArrayUtil.getConfirmText(), 888391, text, 8882, null);
            } catch (Exception e) {
               ActionSender.showTimed(ActionSender.getNumberMessage(), 20, ArrayUtil.getErrorText());
            }
            break;
         }
         case 88840: {
            Block2 block = (Block2) o1;
            GameUtil.flushSession();
            ActionSender.sendBlock(GameUtil.getSession(), ActionSender.codeOf(block));
            break;
         }
         case 88841: {
            Block2 block = (Block2) o1;
            GameUtil.flushSession();
            GameUtil.sendBlock(GameUtil.getSession(), ActionSender.codeOf(block));
            break;
         }
         case 88842:
            ScreenUtil.closeSession(GameUtil.getSession());
            break;
         case 88843: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (LayoutState.isEmptyText(text, StringPool.getEmptyText())) {
               Counter.showMessage(ActionSender.getEmptyId());
            } else {
               ScreenUtil.sendText(GameUtil.getSession(), text);
            }
            break;
         }
         // Works like 88818, but sends the id and field text through ActionSender.setShort.
         case 888181: {
            short id = ScreenUtil.toShort((Short) o1);
            ActionSender.setShort(GameUtil.getSession(), id, GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm())));
            GameUtil.flushSession();
            break;
         }
         // Needs at least 6 characters of non-empty text: "12345" shows the length message, and
         // "12a456" passes the length check but shows the format message.
         case 888361: {
            String text = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (StringPool.length(text) >= 6 && !LayoutState.isEmptyText(text, StringPool.getEmptyText())) {
               try {
                  ActionSender.setNumber(GameUtil.getSession(), ArrayUtil.parseNumber(text));
               } catch (Exception e) {
                  Counter.showMessage(ScreenUtil.getFormatErrorText());
               }
            } else {
               Counter.showMessage(Counter.getLengthErrorText());
            }
            break;
         }
         // Sends the number confirmed through 88839. A payload that does not parse sends nothing.
         case 888391:
            try {
               GameUtil.flushSession();
               int value = ArrayUtil.parseNumber((String) o1);
               ActionSender.setNumberRaw(GameUtil.getSession(), value);
            } catch (Exception e) {
            }
            break;
         // Unknown codes fall through without effect and leave dialog unchanged.
         default:
            break;
      }

   }
}
