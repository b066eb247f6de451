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
 * The main canvas and the handler for every dialog button action. Most UI state is kept in static
 * fields shared across the program.
 */
public final class GameCanvas extends unnamed.GameView implements ActionHandler {
   public static GameCanvas instance;
   public static unnamed.GameCanvas gameScreen;
   public static ScrollMenu resources = new ScrollMenu();
   public static MenuScreen3 audio;
   public static MenuScreen mainMenu;
   public static MenuScreen2 transition;
   public static Entity dialog;
   private Graphics2 drawer = new Graphics2();
   private int[] touchXs;
   private int[] touchYs;
   private int[] touchStates;
   public static int viewHeight;
   public static int viewWidth;
   public static int centerX;
   public static int centerY;
   public static MessageDialog playerData;
   public static ItemListScreen mapData;
   public static DualListScreen keyState;
   public static PanelPainter frameTimer;
   public static GameScreen worldState;
   public static int menuIndex;
   public static Image[] frameImages = new Image[2];
   public static int iconWidth;
   public static int iconHeight;
   public static int selectedIndex = -1;
   public static int lastKey;
   public static boolean isLoading = false;
   public static boolean isReady = false;
   public static Image cursorImage;
   public static int countdown;
   public static long lastSaveTime;
   public static long frameStart;
   public static boolean legacyMode = false;
   private static boolean[] pressedKeys = new boolean[14];
   private static long lastPointerTime;
   private static long lastPingTime;
   private static int touchIndex = 0;
   private static long lastKeyTime = 0L;
   private static int[] staticTouchXs;
   private static int[] staticTouchYs;
   private static int[] staticTouchStates;
   private static Image[] buttonImages;
   private static Image logoImage;
   private static Image[][] tileImages;
   private static int startWidth = Counter.getScreenWidth();
   public static boolean soundEnabled = true;
   public static boolean musicEnabled = true;
   public static boolean exitRequested = false;
   public static boolean pauseRequested;
   public static boolean hasPointer = false;
   public static boolean wideScreen;
   public static boolean smallScreen;
   public static boolean highRes;
   public static boolean[] keyDown = new boolean[14];
   public static boolean[] keyPressed = new boolean[14];
   public static boolean pointerPressed;
   public static boolean pointerDragged;
   public static boolean pointerReleased;
   public static int pointerX;
   public static int pointerY;
   public static int lastPressX;
   public static int lastPressY;
   /**
    * Ring buffer of the last 4 drag positions, indexed by touchIndex.
    */
   public static EnemyItem[] touchPoints = new EnemyItem[4];
   public static int frameCount;
   public static int pendingSelect;
   public static boolean timerAFired;
   public static boolean timerBFired;
   public static boolean isDemo;
   private boolean resumed;
   /**
    * Every read goes through getEncodedTable and a decode helper. Each call site's start and
    * length values depend on the order of these entries.
    */
   private static final short[] encodedTable = new short[]{(short)2563, (short)2567, (short)2573, (short)2588, (short)2561, (short)2571, (short)2570, (short)2567, (short)2586, (short)2567, (short)2561, (short)2560, (short)2624, (short)2590, (short)2562, (short)2575, (short)2586, (short)2568, (short)2561, (short)2588, (short)2563, (short)2389, (short)2382, (short)2378, (short)1330, (short)1333, (short)1343, (short)1303, (short)1338, (short)1333, (short)1340, (short)1326, (short)1338, (short)1340, (short)1342, (short)1737, (short)1683, (short)1737, (short)1664, (short)1736, (short)1686, (short)1672, (short)1665, (short)2463, (short)2517, (short)2463, (short)2516, (short)2362, (short)2404, (short)2426, (short)2419, (short)1468, (short)1531, (short)1527, (short)1468, (short)1521, (short)1527, (short)1166, (short)1232, (short)1230, (short)1223, (short)2061, (short)2062, (short)2070, (short)2086, (short)2067, (short)2048, (short)2065, (short)2057, (short)2056, (short)2050, (short)2499, (short)2452, (short)1669, (short)1743, (short)1669, (short)1757, (short)2211, (short)2301, (short)2275, (short)2282, (short)551, (short)534, (short)529, (short)607, (short)540, (short)535, (short)7330, (short)607, (short)2513, (short)2444, (short)2444, (short)2444};

   public GameCanvas() {
      GameCanvas2 o1 = ArrayUtil.createCanvas();
      // Full-screen mode is switched on before the size is read, because it changes the width and
      // height the canvas reports.
      setFullScreenMode(o1, true);
      o1.view = this;
      viewWidth = GameUtil.getWidth(o1);
      viewHeight = Counter.getHeight(o1);
      centerX = Counter.getScreenWidth() / 2;
      centerY = LayoutState.getScreenHeight() / 2;
      short[] ss = getEncodedTable();
      int i1 = safeInt(ActionSender.propertyNameMask());
      // Both the property name and the value it is compared with come from the shared table.
      // isDemo is true only when compare returns 0.
      String s1 = LayoutState.readProperty(screenDecode(ss, 0x1abe02 ^ safeInt(StringPool.propertyNameStart()), 0x1aaeaa ^ safeInt(ArrayUtil.propertyNameLength()), 0x1ab80f ^ i1));
      short[] ss1 = getEncodedTable();
      int i2 = safeInt(ActionSender.propertyValueMask());
      boolean z1;
      if (Counter.compare(s1, poolDecode(ss1, 0x1aa7cc ^ safeInt(Counter.propertyValueStart()), 0x1ab69d ^ safeInt(GameUtil.propertyValueLength()), 0x1ac0ce ^ i2)) == 0) {
         z1 = true;
      } else {
         z1 = false;
      }

      isDemo = z1;
      if (hasPointerEvents(Counter.getCanvas())) {
         hasPointer = true;
         // These flags are set only when the canvas reports pointer events, and nothing here
         // clears them. A width of 240 to 319 sets both wideScreen and smallScreen. A width of 320
         // or more sets wideScreen and highRes.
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

      short[] ss2 = getEncodedTable();
      int i3 = safeInt(Counter.configNameMask());
      int i4 = LayoutState.readIntProperty(arrayDecode(ss2, 0x1ab6c5 ^ safeInt(ScreenUtil.configNameStart()), 0x1aa78f ^ safeInt(Counter.configNameLength()), 0x1aabd3 ^ i3));
      // A negative reading is stored as 0, so configValue is never negative.
      if (i4 < 0) {
         GameSettings.configValue = 0;
      } else {
         GameSettings.configValue = i4;
      }

      ScreenUtil.resetKeys();
      playerData = new MessageDialog();
      // Screens 160 pixels tall or less get fixed line heights of 15 and 17.
      if (LayoutState.getScreenHeight() <= 160) {
         PanelPainter.lineHeight = 15;
         unnamed.GameCanvas.lineHeight = 17;
      }

      instance = this;
      LayoutState.resetPointers();
      frameTimer = new PanelPainter();
      ScreenUtil.loadStrings();
      if (!ScreenUtil.isLegacyMode()) {
         // Tile images are loaded only while the static grid is still null. The grid is 2 rows by
         // 5 columns, and later canvases reuse it.
         if (getTileImages() == null) {
            tileImages = (Image[][])ScreenUtil.newArray(Image.class, new int[]{2, 5});

            for(int i5 = 0; i5 < 2; ++i5) {
               for(int i6 = 0; i6 < 5; ++i6) {
                  Image[] images = getTileImages()[i5];
                  short[] ss3 = getEncodedTable();
                  int i7 = safeInt(LayoutState.tilePrefixMask());
                  // Each tile name is prefix, row, column, then suffix. Row 1, column 3 gives the
                  // prefix followed by "13" and the suffix.
                  StringBuffer buffer = Counter.append(Counter.append(new StringBuffer(layoutDecode(ss3, 0xdbce ^ safeInt(ScreenUtil.tilePrefixStart()), 0x1aab46 ^ safeInt(Counter.tilePrefixLength()), 0x1ac051 ^ i7)), i5), i6);
                  short[] ss4 = getEncodedTable();
                  int i8 = safeInt(ArrayUtil.tileSuffixMask());
                  images[i6] = loadImageAt(Counter.asString(ScreenUtil.concat(buffer, counterDecode(ss4, 0x1aba48 ^ safeInt(LayoutState.tileSuffixStart()), 0x1abe9a ^ safeInt(StringPool.tileSuffixLength()), 0x1aa676 ^ i8))));
               }
            }
         }

         // The two touch slots are allocated only outside lite mode. registerTouch, drawButtons
         // and advanceTouches all check lite mode before touching them. A state of -1 marks a free
         // slot.
         this.touchXs = new int[2];
         this.touchYs = new int[2];
         this.touchStates = new int[2];
         getTouchStates(this)[0] = getTouchStates(this)[1] = -1;
      }

      ensureLoaded();
      short[] ss3 = getEncodedTable();
      int i5 = safeInt(ScreenUtil.logoNameMask());
      logoImage = loadImageAt(utilDecode(ss3, 0x1aba0b ^ safeInt(StringPool.logoNameStart()), 0x1ac942 ^ safeInt(LayoutState.logoNameLength()), 0x1aa17b ^ i5));
      // iconWidth and iconHeight come from frame 0 only.
      if (ScreenUtil.useFrameImages()) {
         for(int i6 = 0; i6 < 2; ++i6) {
            Image[] images = Counter.getFrames();
            short[] ss4 = getEncodedTable();
            int i7 = safeInt(GameUtil.framePrefixMask());
            StringBuffer buffer = Counter.append(new StringBuffer(stringDecode(ss4, 0x1ab275 ^ safeInt(StringPool.framePrefixStart()), 0x1aab79 ^ safeInt(ArrayUtil.framePrefixLength()), 0x1aab72 ^ i7)), i6);
            short[] ss5 = getEncodedTable();
            int i8 = safeInt(LayoutState.frameSuffixMask());
            images[i6] = loadImageAt(Counter.asString(ScreenUtil.concat(buffer, arrayDecode(ss5, 0x1ac631 ^ safeInt(ScreenUtil.frameSuffixStart()), 0x1ac9a2 ^ safeInt(ScreenUtil.frameSuffixLength()), 0x1aa3bf ^ i8))));
         }

         iconWidth = getImageWidth(Counter.getFrames()[0]);
         iconHeight = getImageHeight(Counter.getFrames()[0]);
         getImageWidth(Counter.getFrames()[1]);
         getImageHeight(Counter.getFrames()[1]);
      } else {
         short[] ss4 = getEncodedTable();
         int i6 = safeInt(GameUtil.legacyNameMask());
         // legacyMode is only ever switched on. That happens only when frame images are not used
         // and the property reads exactly 1.
         if (LayoutState.readIntProperty(utilDecode(ss4, 0x1abdb3 ^ safeInt(StringPool.legacyNameStart()), 0x1abda0 ^ safeInt(LayoutState.legacyNameLength()), 0x1aa3b6 ^ i6)) == 1) {
            legacyMode = true;
         }
      }

      GameUtil.clearKeyHeld();
      ActionSender.startConnection();
      transition = new MenuScreen2();
   }

   @Override
   public final void update() {
      // While a countdown runs, it drops by one per 1000 ms of wall time. The session is finished
      // on the tick that brings it to 0.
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

      long l1 = StringPool.getTimeNow();
      // timerAFired is true for exactly one update each time 780 ms have passed, and false on
      // every other update. While the touch side is busy, the time base is not moved, so the timer
      // fires on the first update after it frees up.
      if (l1 - getLastPointerTime() >= 780L && !ActionSender.isPointerHeld()) {
         lastPointerTime = l1;
         timerAFired = true;
      } else {
         timerAFired = false;
      }

      // timerBFired follows the same rule with 7800 ms, ten times the timerAFired period.
      if (l1 - getLastPingTime() >= 7800L && !ArrayUtil.isLoading()) {
         lastPingTime = l1;
         timerBFired = true;
      } else {
         timerBFired = false;
      }

      if (ActionSender.getPendingSelect() > 0) {
         pendingSelect = ActionSender.getPendingSelect() - 1;
      }

      // The stored count goes from 10000 straight to 0, so it stays within 0..10000.
      frameCount = LayoutState.getFrameCount() + 1;
      if (frameCount > 10000) {
         frameCount = 0;
      }

      // The server's messages are handled on the game's own thread, oldest first.
      ScreenUtil.getConnection().session.dispatch();
      // The effects, the touch joystick and the banner run before the screen reads the key slots.
      Actor.updateAll();
      if (Counter.getCanvasRef() != null) {
         // A dialog takes priority. While one is shown, the target is neither polled nor cleared.
         if (ActionSender.getDialog() != null) {
            ArrayUtil.releaseDialog(ActionSender.getDialog());
         } else if (Counter.isActive(ArrayUtil.getScrollMenu())) {
            LayoutState.updateMenu(ArrayUtil.getScrollMenu());
            ActionSender.tickMenu(ArrayUtil.getScrollMenu());
         }

         // Processing is skipped while busy, but rendering still runs on every update.
         if (!GameUtil.isLoading()) {
            GameUtil.updateState(Counter.getCanvasRef());
         }

         GameUtil.updateScreen(Counter.getCanvasRef());
      }

      long l2 = StringPool.getTimeNow();
      if (ActionSender.isActive() && l2 > ActionSender.getLastTick()) {
         PageWindow.enabled = false;

         // A failure to send the pending id is only logged, so the update loop keeps running.
         try {
            if (LayoutState.getSessionId() > 0) {
               Counter.sendPending(StringPool.getConnection(), LayoutState.getSessionId(), null);
            }
         } catch (Exception e1) {
            Counter.logError(e1);
         }
      }

      ArrayUtil.clearKeyFlags();
      // resumed is set by requestPause and cleared only by initResources. Until then, every update
      // calls StringPool.pause.
      if (isResumed(this)) {
         StringPool.pause(this);
      }

      // serviceRepaints blocks until the queued paint has run, so each update ends with its frame
      // drawn.
      repaintOn(Counter.getCanvas());
      serviceRepaintsOn(Counter.getCanvas());
   }

   @Override
   protected final void onKeyPressed(int i1) {
      lastKeyTime = StringPool.getTimeNow();
      // lastKey keeps only ASCII digits, codes 65 to 122, line feed, backspace, carriage return
      // and space. Any other code leaves the previous value in place.
      if (i1 >= 48 && i1 <= 57 || i1 >= 65 && i1 <= 122 || i1 == 10 || i1 == 8 || i1 == 13 || i1 == 32) {
         lastKey = i1;
      }

      if (ActionSender.getDialog() != null) {
         ScreenUtil.handleKey(ActionSender.getDialog(), i1);
         // An open dialog takes the key. No slot is set and lastKey is cleared, so the game never
         // sees keys typed into a dialog.
         lastKey = 0;
      } else {
         ArrayUtil.pressKey(Counter.getCanvasRef(), i1);
         // Direction and soft-key codes share slots with the keypad digits. -1 and -38 set slot 2
         // like '2', -2 and -39 set slot 8 like '8', -3 sets slot 4, -4 sets slot 6, and -5 and 10
         // set slot 5. Code that reads a slot cannot tell which of the two keys produced it.
         switch (i1) {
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
               // and the block key is not blocked. '2', '4', '5', '6' and '8' also need isLocked()
               // to be false. '0', '7', '9', '*' and '#' always register.
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
                  ArrayUtil.getKeyPressed()[1] = true;
                  ActionSender.getKeyDown()[1] = true;
               }
               break;
            case 50:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[2] = true;
                  ActionSender.getKeyDown()[2] = true;
               }
               break;
            case 51:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
                  ArrayUtil.getKeyPressed()[3] = true;
                  ActionSender.getKeyDown()[3] = true;
               }
               break;
            case 52:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[4] = true;
                  ActionSender.getKeyDown()[4] = true;
               }
               break;
            case 53:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[5] = true;
                  ActionSender.getKeyDown()[5] = true;
               }
               break;
            case 54:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources()) && !GameUtil.isLocked()) {
                  ArrayUtil.getKeyPressed()[6] = true;
                  ActionSender.getKeyDown()[6] = true;
               }
               break;
            case 55:
               ArrayUtil.getKeyPressed()[7] = true;
               ActionSender.getKeyDown()[7] = true;
               break;
            case 56:
               if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources()) && !GameUtil.isLocked()) {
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

   @Override
   protected final void onKeyReleased(int i1) {
      // Every release clears lastKey, so it holds a value only between a press and the next
      // release.
      lastKey = 0;
      // A release clears only the array that clearKeyHeld resets. Keys that go through a digit
      // slot, and -5, 10, -6, -21, -7, -22, '*' and '#', also set getPressedKeys as a release
      // edge. -1, -2, -3, -4, -38 and -39 never set that edge, so slots 2, 4, 6 and 8 get a
      // release edge only from the digit keys.
      switch (i1) {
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
            // The release conditions match the press conditions except for the isLocked test,
            // which no release case checks.
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
               ArrayUtil.getKeyPressed()[1] = false;
               getPressedKeys()[1] = true;
            }
            break;
         case 50:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
               ArrayUtil.getKeyPressed()[2] = false;
               getPressedKeys()[2] = true;
            }
            break;
         case 51:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
               ArrayUtil.getKeyPressed()[3] = false;
               getPressedKeys()[3] = true;
            }
            break;
         case 52:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
               ArrayUtil.getKeyPressed()[4] = false;
               getPressedKeys()[4] = true;
            }
            break;
         case 53:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
               ArrayUtil.getKeyPressed()[5] = false;
               getPressedKeys()[5] = true;
            }
            break;
         case 54:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
               ArrayUtil.getKeyPressed()[6] = false;
               getPressedKeys()[6] = true;
            }
            break;
         case 55:
            ArrayUtil.getKeyPressed()[7] = false;
            getPressedKeys()[7] = true;
            break;
         case 56:
            if (Counter.getCanvasRef() == ActionSender.getTargetRef() && Counter.isFocused() && !ScreenUtil.isActive(ScreenUtil.getResources())) {
               ArrayUtil.getKeyPressed()[8] = false;
               getPressedKeys()[8] = true;
            }
            break;
         case 57:
            ArrayUtil.getKeyPressed()[9] = false;
            getPressedKeys()[9] = true;
      }

   }

   @Override
   protected final void paint(Graphics a1) {
      // One Graphics2 wrapper is reused across paints, and its graphics is replaced on every call.
      getDrawer(this).graphics = a1;

      try {
         if (Counter.getCanvasRef() != null && !GameUtil.isLoading()) {
            ScreenUtil.drawScreen(Counter.getCanvasRef(), getDrawer(this));
            Actor.drawAll(getDrawer(this));
            // The clip is reset to the full screen after the screen draws, since the screen
            // drawing may have narrowed it.
            LayoutState.setClip(getDrawer(this), 0, 0, Counter.getScreenWidth(), LayoutState.getScreenHeight());
         }

         // The translate cancels the current offset, so the dialog, target and overlay below draw
         // in screen coordinates.
         ScreenUtil.translate(getDrawer(this), -LayoutState.getOffsetX(getDrawer(this)), -GameUtil.getOffsetY(getDrawer(this)));
         LayoutState.setClip(getDrawer(this), 0, 0, Counter.getScreenWidth(), LayoutState.getScreenHeight());
         ArrayUtil.setSolidStroke(getDrawer(this));
         if (ActionSender.getDialog() != null) {
            StringPool.drawDialog(ActionSender.getDialog(), getDrawer(this));
         } else if (Counter.isActive(ArrayUtil.getScrollMenu())) {
            ArrayUtil.drawMenu(ArrayUtil.getScrollMenu(), getDrawer(this));
         }

         ScreenUtil.drawButtons(getDrawer(this));
         RadarBlip.draw(getDrawer(this));
         if (GameUtil.getCountdown() > 0) {
            // The panel is inset 30 px on each side, is 80 px high, and ends 38 px above the
            // bottom. On a 240x320 screen it spans x 30 to 210 and y 202 to 282.
            Counter.drawPanel(30, LayoutState.getScreenHeight() - 118, Counter.getScreenWidth() - 60, 80, getDrawer(this));
            ActionSender.registerTouchArea(ActionSender.getCenterX(), LayoutState.getScreenHeight() - 98, getDrawer(this));
            BitmapFont r1 = ArrayUtil.getFont();
            Graphics2 s1 = getDrawer(this);
            short[] ss = getEncodedTable();
            int i1 = safeInt(ActionSender.countdownPrefixMask());
            // The countdown text is prefix, remaining count, then suffix, drawn 78 px above the
            // bottom.
            StringBuffer buffer = Counter.append(new StringBuffer(counterDecode(ss, 0xdcaf ^ safeInt(Counter.countdownPrefixStart()), 0x1ab24d ^ safeInt(GameUtil.countdownPrefixLength()), 0x1ac798 ^ i1)), GameUtil.getCountdown());
            short[] ss1 = getEncodedTable();
            int i2 = safeInt(ScreenUtil.countdownSuffixMask());
            LayoutState.drawText(r1, s1, Counter.asString(ScreenUtil.concat(buffer, poolDecode(ss1, 0xdc3a ^ safeInt(ActionSender.countdownSuffixStart()), 0x1ac5c5 ^ safeInt(LayoutState.countdownSuffixLength()), 0x1aa21c ^ i2))), ActionSender.getCenterX(), LayoutState.getScreenHeight() - 78, 2);
         }
      } catch (Exception e1) {
         // Any exception while drawing is logged, so paint always returns normally.
         Counter.logError(e1);
      }

   }

   public static void sendPostsBack(Object o1, Object o2) {
      if (Counter.getGuard() <= 0) {
         ((PacketWriter)o1).sendPostsBack((Card[])o2);
      }

   }

   public static void sendPosts(Object o1, Object o2) {
      if (StringDecoder.getGuard() < 0) {
         ((PacketWriter)o1).sendPosts((Card[])o2);
      }

   }

   @Override
   protected final void pointerPressed(int r1, int s_21) {
      // pointerDragged starts true on a press and is cleared by a move of 10 px or more. It
      // therefore stays true only for a press that has not moved that far.
      pointerPressed = true;
      pointerDragged = true;
      // A pointer press counts as input for hasIdleTimeout, the same as a key.
      lastKeyTime = StringPool.getTimeNow();
      lastPressX = r1;
      lastPressY = s_21;
      pointerX = r1;
      pointerY = s_21;
   }

   @Override
   protected final void pointerDragged(int p1, int q1) {
      // Either axis reaching 10 px on its own is enough. The distance is measured from ArrayUtil's
      // last position, not from lastPressX and lastPressY.
      if (StringPool.abs(p1 - ArrayUtil.getLastX()) >= 10 || StringPool.abs(q1 - ArrayUtil.getLastY()) >= 10) {
         pointerDragged = false;
      }

      pointerX = p1;
      pointerY = q1;
      // touchPoints is a ring of 4. The index moves before the write, so it always names the
      // newest point and the oldest one is overwritten.
      touchIndex = getTouchIndex() + 1;
      if (touchIndex > 3) {
         touchIndex = 0;
      }

      LayoutState.getTouchPoints()[getTouchIndex()] = new EnemyItem(p1, q1);
   }

   @Override
   protected final void pointerReleased(int p1, int q1) {
      pointerPressed = false;
      // pointerReleased stays true until clearKeyFlags runs.
      pointerReleased = true;
      unnamed.GameCanvas.pressedIndex = -1;
      pointerX = p1;
      pointerY = q1;
   }

   public static void tickDown() {
      if (ScreenUtil.isCountingDown()) {
         // exitRequested is cleared once the countdown is 0, which makes menuIndex -1.
         menuIndex = ArrayUtil.getCountdown() - 1;
         if (menuIndex < 0) {
            exitRequested = false;
         }
      }

   }

   public static void resetKeys() {
   }

   public static void resetPointers() {
   }

   public static void resetTouch() {
   }

   public static boolean hasIdleTimeout() {
      boolean z1;
      // Returns true once 800 ms or more have passed since the last key press or pointer press.
      if (StringPool.getTimeNow() - getLastKeyTime() >= 800L) {
         z1 = true;
      } else {
         z1 = false;
      }

      return z1;
   }

   public static void clearKeyFlags() {
      // The bound of 14 covers slots 0 to 13, the full range the key handlers write to.
      for(int i1 = 0; i1 < 14; ++i1) {
         ActionSender.getKeyDown()[i1] = false;
      }

      pointerReleased = false;
   }

   public static void clearKeyHeld() {
      for(int i1 = 0; i1 < 14; ++i1) {
         ArrayUtil.getKeyPressed()[i1] = false;
      }

   }

   public static void registerTouchArea(int i1, int i2, Graphics2 s1) {
      // The frame number picks the source row. Frame 7 gives 7 % 3 = 1, which is y offset 16.
      int i3 = LayoutState.getFrameCount();
      // frames of 16x16 cells stacked vertically, cycled over three steps
      drawSprite(s1, getButtonImage(), 0, i3 % 3 << 4, 16, 16, 0, i1, i2, 3);
   }

   public final boolean registerTouch(int i1, int i2, int i3) {
      boolean z1 = false;
      if (!ScreenUtil.isLegacyMode()) {
         int i4;
         // Type 1 uses slot 0 and every other value uses slot 1. The method returns false and
         // changes nothing in lite mode or while that slot is still animating.
         if (i1 == 1) {
            i4 = 0;
         } else {
            i4 = 1;
         }

         if (getTouchStates(this)[i4] == -1) {
            getTouchStates(this)[i4] = 0;
            getTouchXs(this)[i4] = i2;
            getTouchYs(this)[i4] = i3;
            z1 = true;
         }
      }

      return z1;
   }

   public static boolean addTouchPoint(int i1, int i2) {
      boolean z1 = false;
      if (!ScreenUtil.isLegacyMode()) {
         int i3;
         // Slot 0 is taken when free, otherwise slot 1. Returns false when both are busy.
         if (getStaticTouchStates()[0] == -1) {
            i3 = 0;
         } else {
            i3 = 1;
         }

         if (getStaticTouchStates()[i3] == -1) {
            getStaticTouchStates()[i3] = 0;
            getStaticTouchXs()[i3] = i1;
            getStaticTouchYs()[i3] = i2;
            z1 = true;
         }
      }

      return z1;
   }

   private static void loadAssets() {
      if (!ScreenUtil.isLegacyMode()) {
         buttonImages = new Image[3];

         // Three button images are loaded, each named prefix, index, then suffix.
         for(int i1 = 0; i1 < 3; ++i1) {
            Image[] images = getButtonImages();
            short[] ss = getEncodedTable();
            int i2 = safeInt(ScreenUtil.buttonPrefixMask());
            StringBuffer buffer = Counter.append(new StringBuffer(arrayDecode(ss, 0x1aa7f0 ^ safeInt(Counter.buttonPrefixStart()), 0x1ac8ef ^ safeInt(ArrayUtil.buttonPrefixLength()), 0x1abb03 ^ i2)), i1);
            short[] ss1 = getEncodedTable();
            int i3 = safeInt(LayoutState.buttonSuffixMask());
            images[i1] = loadImageAt(Counter.asString(ScreenUtil.concat(buffer, screenDecode(ss1, 0x1ab32d ^ safeInt(LayoutState.buttonSuffixStart()), 0x1ab62c ^ safeInt(LayoutState.buttonSuffixLength()), 0x1aaf0f ^ i3))));
         }

         staticTouchXs = new int[2];
         staticTouchYs = new int[2];
         staticTouchStates = new int[2];
         getStaticTouchStates()[1] = -1;
         staticTouchStates[0] = -1;
      }
   }

   public static Image[] getButtonImages() {
      return (Image[])(StringPool.getGuard() > 0 ? buttonImages : null);
   }

   public static int[] getStaticTouchXs() {
      return (int[])(ScreenUtil.getGuard() >= 0 ? staticTouchXs : null);
   }

   public static String counterDecode(Object o1, int i1, int i2, int i3) {
      return LayoutState.getGuard() <= 0 ? Counter.decode((short[])o1, i1, i2, i3) : null;
   }

   public static int[] getStaticTouchYs() {
      return (int[])(StringDecoder.getGuard() < 0 ? staticTouchYs : null);
   }

   public static int getImageHeight(Object o1) {
      return Counter.getGuard() <= 0 ? Graphics2.getImageHeight((Image)o1) : 0;
   }

   public static int[] getStaticTouchStates() {
      return (int[])(StringDecoder.getGuard() <= 0 ? staticTouchStates : null);
   }

   public static Image getButtonImage() {
      return (Image)(StringDecoder.getGuard() < 0 ? logoImage : null);
   }

   public static void drawBackground(Graphics2 s1) {
      ArrayUtil.setColor(s1, 0);
      StringPool.fillRect(s1, 0, 0, StringPool.getViewWidth(), ArrayUtil.getViewHeight());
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

   public static String arrayDecode(Object o1, int i1, int i2, int i3) {
      return StringPool.getGuard() >= 0 ? ArrayUtil.decode((short[])o1, i1, i2, i3) : null;
   }

   public static Graphics2 getDrawer(Object o1) {
      return (Graphics2)(ScreenUtil.getGuard() > 0 ? ((GameCanvas)o1).drawer : null);
   }

   public static int[] getTouchXs(Object o1) {
      return (int[])(Counter.getGuard() < 0 ? ((GameCanvas)o1).touchXs : null);
   }

   public static int[] getTouchYs(Object o1) {
      return (int[])(ScreenUtil.getGuard() > 0 ? ((GameCanvas)o1).touchYs : null);
   }

   public static int[] getTouchStates(Object o1) {
      return (int[])(StringDecoder.getGuard() <= 0 ? ((GameCanvas)o1).touchStates : null);
   }

   public static boolean isResumed(Object o1) {
      return ScreenUtil.getGuard() >= 0 ? ((GameCanvas)o1).resumed : false;
   }

   public static Image[][] getTileImages() {
      return (Image[][])(Counter.getGuard() <= 0 ? tileImages : null);
   }

   public static int getImageWidth(Object o1) {
      return ScreenUtil.getGuard() > 0 ? Graphics2.getImageWidth((Image)o1) : 0;
   }

   public static boolean isInButtonArea(int i1, int i2) {
      boolean z1;
      // The accepted area extends 30 px below the view, and all edges are inclusive.
      if (i1 >= ArrayUtil.getViewX() && i1 <= ArrayUtil.getViewX() + StringPool.getViewWidth() && i2 >= StringPool.getViewY() && i2 <= StringPool.getViewY() + ArrayUtil.getViewHeight() + 30) {
         z1 = true;
      } else {
         z1 = false;
      }

      return z1;
   }

   public static boolean isPointerIn(int i1, int i2, int i3, int i4) {
      // The pointer is shifted by the view origin before testing. Edges are inclusive, so a width
      // of w covers w + 1 pixels. The test only matches while the pointer is active or held.
      int i5 = ActionSender.getPointerX() + ArrayUtil.getViewX();
      int i6 = StringPool.getViewY() + GameUtil.getPointerY();
      boolean z1;
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || i5 < i1 || i5 > i1 + i3 || i6 < i2 || i6 > i2 + i4) {
         z1 = false;
      } else {
         z1 = true;
      }

      return z1;
   }

   public static boolean isPointerInItem(int i1, int i2, int i3, int i4, Scroller cm) {
      // Same test as isPointerIn, but relative to the scroller item's origin instead of the view.
      int i5 = ActionSender.getPointerX() + ActionSender.getTargetX(cm);
      int i6 = ArrayUtil.getTargetY(cm) + GameUtil.getPointerY();
      boolean z1;
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || i5 < i1 || i5 > i1 + i3 || i6 < i2 || i6 > i2 + i4) {
         z1 = false;
      } else {
         z1 = true;
      }

      return z1;
   }

   public static GameCanvas getInstance() {
      // The constructor assigns instance itself. The value returned is whatever
      // Counter.getInstance gives.
      if (Counter.getInstance() == null) {
         instance = new GameCanvas();
      }

      return Counter.getInstance();
   }

   public final void drawButtons(Graphics2 s1) {
      if (!ScreenUtil.isLegacyMode()) {
         for(int i1 = 0; i1 < 2; ++i1) {
            // The state, 0 to 4, picks the tile column, so each animation step shows the next tile
            // of that slot's row.
            if (getTouchStates(this)[i1] != -1 && ArrayUtil.isInside(getTouchXs(this)[i1], getTouchYs(this)[i1])) {
               drawSpriteSimple(s1, getTileImages()[i1][getTouchStates(this)[i1]], getTouchXs(this)[i1], getTouchYs(this)[i1], 3);
            }
         }
      }

   }

   public final void advanceTouches() {
      if (!ScreenUtil.isLegacyMode()) {
         for(int i1 = 0; i1 < 2; ++i1) {
            if (getTouchStates(this)[i1] != -1) {
               // Each call advances one step, and the slot is free again after the fifth. Slot 0
               // drifts 1 px left and slot 1 drifts 1 px right, and both move 1 px up per call.
               // Starting at (100, 50), slot 0 ends at (95, 45). The drift also applies on the
               // step that frees the slot.
               getTouchStates(this)[i1]++;
               if (getTouchStates(this)[i1] >= 5) {
                  getTouchStates(this)[i1] = -1;
               }

               if (i1 == 0) {
                  getTouchXs(this)[i1]--;
               } else {
                  getTouchXs(this)[i1]++;
               }

               getTouchYs(this)[i1]--;
            }
         }
      }

   }

   public final void requestPause() {
      // Sets resumed, which makes every later update call StringPool.pause until initResources
      // clears it.
      pauseRequested = false;
      this.resumed = true;
   }

   public static void drawSpriteSimple(Object o1, Object o2, int i1, int i2, int i3) {
      if (ArrayUtil.getGuard() < 0) {
         ((Graphics2)o1).drawImage((Image)o2, i1, i2, i3);
      }

   }

   public static void showErrorMessage(String s1) {
      // Action 8882 only clears dialog in onAction.
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s1, null, new Sprite2(ActionSender.getErrorLabel(), Counter.getInstance(), 8882, null), null);
      dialog = ScreenUtil.getMessageBox();
      ScreenUtil.getMessageBox().dismissible = true;
   }

   public static void showStatusDialog() {
      ScreenUtil.getMessageBox().duration = 500;
      ActionSender.showDialog(ScreenUtil.getMessageBox(), ArrayUtil.getCreditsId(), null, null, null);
      dialog = ScreenUtil.getMessageBox();
      ScreenUtil.getMessageBox().dismissible = true;
   }

   public static boolean isPointerOverArea(int i1, int i2, int i3, int i4) {
      boolean z1;
      // Tests raw screen coordinates with no view offset. Edges are inclusive.
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || ActionSender.getPointerX() < i1 || ActionSender.getPointerX() > i1 + i3 || GameUtil.getPointerY() < i2 || GameUtil.getPointerY() > i2 + i4) {
         z1 = false;
      } else {
         z1 = true;
      }

      return z1;
   }

   public static boolean isPointerInRect(int i1, int i2, int i3, int i4) {
      boolean z1;
      if (!StringPool.isPointerActive() && !ActionSender.isPointerHeld() || ActionSender.getPointerX() < i1 || ActionSender.getPointerX() > i1 + i3 || GameUtil.getPointerY() < i2 || GameUtil.getPointerY() > i2 + i4) {
         z1 = false;
      } else {
         z1 = true;
      }

      return z1;
   }

   public static void ensureLoaded() {
      if (StringDecoder.getGuard() < 0) {
         loadAssets();
      }

   }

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
         Board.progress = 100;
         Counter.limitInputs();
         Counter.addScreen(StringPool.getHomeScreen());
         Counter.addScreen(GameUtil.getListScreen());
         Counter.addScreen(GameUtil.getDetailScreen());
         Counter.addScreen(LayoutState.getOptionsScreen());
         Block2.cache = null;
      } catch (Exception e1) {
         Counter.logError(e1);
      }

   }

   public static void notifyMidletDestroyed(Object o1) {
      if (GameUtil.getGuard() > 0) {
         ((MIDlet)o1).notifyDestroyed();
      }

   }

   public static String stringDecode(Object o1, int i1, int i2, int i3) {
      return GameUtil.getGuard() > 0 ? StringDecoder.decode((short[])o1, i1, i2, i3) : null;
   }

   public static String poolDecode(Object o1, int i1, int i2, int i3) {
      return StringDecoder.getGuard() < 0 ? StringPool.decode((short[])o1, i1, i2, i3) : null;
   }

   public static String layoutDecode(Object o1, int i1, int i2, int i3) {
      return LayoutState.getGuard() < 0 ? LayoutState.decode((short[])o1, i1, i2, i3) : null;
   }

   public static String utilDecode(Object o1, int i1, int i2, int i3) {
      return ScreenUtil.getGuard() >= 0 ? GameUtil.decode((short[])o1, i1, i2, i3) : null;
   }

   public static String screenDecode(Object o1, int i1, int i2, int i3) {
      return LayoutState.getGuard() < 0 ? ScreenUtil.decode((short[])o1, i1, i2, i3) : null;
   }

   public static int safeInt(Object o1) {
      return GameUtil.getGuard() >= 0 ? GameUtil.toKey(o1) : 0;
   }

   public static boolean[] getPressedKeys() {
      return (boolean[])(GameUtil.getGuard() > 0 ? pressedKeys : null);
   }

   public static boolean hasPointerEvents(Object o1) {
      return StringPool.getGuard() > 0 ? ((Canvas)o1).hasPointerEvents() : false;
   }

   public static void setFullScreenMode(Object o1, boolean z1) {
      if (ArrayUtil.getGuard() < 0) {
         ((Canvas)o1).setFullScreenMode(z1);
      }

   }

   public static void repaintOn(Object o1) {
      if (LayoutState.getGuard() <= 0) {
         ((Canvas)o1).repaint();
      }

   }

   public static void serviceRepaintsOn(Object o1) {
      if (Counter.getGuard() <= 0) {
         ((Canvas)o1).serviceRepaints();
      }

   }

   public static short[] getEncodedTable() {
      return (short[])(StringDecoder.getGuard() <= 0 ? encodedTable : null);
   }

   public static void drawSprite(Object o1, Object o2, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
      if (StringPool.getGuard() >= 0) {
         ((Graphics2)o1).drawRegion((Image)o2, i1, i2, i3, i4, i5, i6, i7, i8);
      }

   }

   public static Image createImage(Object o1) throws IOException {
      // Image.createImage(String) loads a resource from the application JAR and throws IOException
      // when it is absent.
      return (Image)(Counter.getGuard() < 0 ? Image.createImage((String)o1) : null);
   }

   public static Image loadImageAt(Object o1) {
      return (Image)(StringPool.getGuard() >= 0 ? loadImage((String)o1) : null);
   }

   public static Image loadImage(String s1) {
      short[] ss = getEncodedTable();
      int i1 = safeInt(Counter.pathPrefixMask());
      // The full name is prefix, image set id, then s1. The same name loads a different file when
      // the set id changes.
      String s2 = Counter.asString(ScreenUtil.concat(Counter.append(new StringBuffer(utilDecode(ss, 0x1aab26 ^ safeInt(LayoutState.pathPrefixStart()), 0x1aaf1e ^ safeInt(GameUtil.pathPrefixLength()), 0xf08 ^ i1)), GameUtil.getImageSetId()), s1));
      Image image = null;

      try {
         image = createImage(s2);
      } catch (IOException e1) {
      }

      return image;
   }

   public static void saveSettings() {
      ArrayUtil.connect(ScreenUtil.getConnection(), Counter.getHost(), ActionSender.getPort());
   }

   public static void showChoiceDialog(String s1, int i1, Object o1, int i2, Object o2) {
      // The middle button shows the empty text but fires the same action and payload as the
      // confirm button.
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s1, new Sprite2(StringPool.getConfirmLabel(), Counter.getInstance(), i1, o1), new Sprite2(StringPool.getEmptyText(), Counter.getInstance(), i1, o1), new Sprite2(ArrayUtil.getCancelLabel(), Counter.getInstance(), i2, o2));
      dialog = ScreenUtil.getMessageBox();
   }

   public static void showCredits() {
      Counter.showMessage(ArrayUtil.getCreditsId());
   }

   public static void showNotice(String s1, int i1) {
      // The button sits 35 px left of centre and 50 px above the bottom. On a 240x320 screen that
      // is (85, 270).
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s1, null, new Sprite2(Counter.getDefaultLabel(), Counter.getInstance(), i1, null, Counter.getScreenWidth() / 2 - 35, LayoutState.getScreenHeight() - 50), null);
      dialog = ScreenUtil.getMessageBox();
   }

   public static void showConfirmDialog(String s1, Sprite2 bt1, Sprite2 bt2) {
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s1, bt1, null, bt2);
      dialog = ScreenUtil.getMessageBox();
   }

   public static void showMessage(String s1) {
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s1, null, new Sprite2(Counter.getDefaultLabel(), Counter.getInstance(), 8882, null), null);
      dialog = ScreenUtil.getMessageBox();
   }

   public final void showActionDialog(String s1, String s2, String s3, String s4) {
      // Confirm fires 8881 with s3 as the payload, which onAction passes to showError. Cancel
      // fires 8882.
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s4, new Sprite2(s1, this, 8881, s3), null, new Sprite2(s2, this, 8882, null));
      dialog = ScreenUtil.getMessageBox();
   }

   public final void showStoreDialog(String s1, String s2, short s3, String s4, String s5) {
      ItemList e1 = new ItemList();
      // The list holds the short first and the string second.
      Counter.addItem(e1, new Short(s3));
      Counter.addItem(e1, s4);
      ActionSender.showDialog(ScreenUtil.getMessageBox(), s5, new Sprite2(s1, this, 8883, e1), null, new Sprite2(s2, this, 8882, null));
      dialog = ScreenUtil.getMessageBox();
   }

   public static void limitInputs() {
      // Caps both forms' fields at 500 characters and clears dialog.
      LayoutState.setMaxSize(GameUtil.getInputField(StringPool.getInputForm()), 500);
      LayoutState.setMaxSize(GameUtil.getFirstField(Counter.getPairForm()), 500);
      LayoutState.setMaxSize(Counter.getSecondField(Counter.getPairForm()), 500);
      dialog = null;
   }

   public static void initGameObjects() {
      viewWidth = GameUtil.getWidth(Counter.getCanvas());
      viewHeight = Counter.getHeight(Counter.getCanvas());
      centerX = Counter.getScreenWidth() / 2;
      centerY = LayoutState.getScreenHeight() / 2;
      mainMenu = new MenuScreen();
      audio = new MenuScreen3();
      worldState = new GameScreen();
      unnamed.ImageTable.init();
      mapData = new ItemListScreen();
      keyState = new DualListScreen();
   }

   @Override
   public final void onAction(int i1, Object o1) {
      switch (i1) {
         case 1608:
            // 1608 and 16081 send the same two fields and differ only in the final byte, 0 or 1.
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
         case 8885:
            // Ends the MIDlet.
            notifyMidletDestroyed(GameUtil.getMidlet());
            break;
         case 8887: {
            GameUtil.flushSession();
            int i2 = LayoutState.toIntValue((Integer) o1);
            Counter.sendInt(GameUtil.getSession(), i2);
            break;
         }
         case 8888: {
            int i2 = LayoutState.toIntValue((Integer) o1);
            Counter.sendSelection(GameUtil.getSession(), i2);
            GameUtil.flushSession();
            break;
         }
         case 8889: {
            String s1 = (String) o1;
            GameUtil.flushSession();
            LayoutState.sendString(GameUtil.getSession(), s1);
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
            int i2 = LayoutState.toIntValue((Integer) o1);
            GameUtil.flushSession();
            LayoutState.sendIntValue(GameUtil.getSession(), i2);
            break;
         }
         case 88811:
            GameUtil.flushSession();
            LayoutState.sendEmpty(GameUtil.getSession());
            break;
         case 88812: {
            Block2 ds1 = (Block2) o1;
            GameUtil.flushSession();
            LayoutState.sendBlock(GameUtil.getSession(), ActionSender.codeOf(ds1));
            break;
         }
         case 88813: {
            GameUtil.flushSession();
            Card[] cds = (Card[]) o1;
            sendPosts(GameUtil.getSession(), cds);
            break;
         }
         case 88814: {
            Card[] cds = (Card[]) o1;
            GameUtil.flushSession();
            sendPostsBack(GameUtil.getSession(), cds);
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
         case 88817:
            if (ScreenUtil.getSlot(LayoutState.getSelectedIndex()) != null) {
               StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()), 0);
               break;
            }

            StringPool.sendSlot(GameUtil.getSession(), 0, ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()), 0);
            break;
         case 88818: {
            short s1 = ScreenUtil.toShort((Short) o1);
            ScreenUtil.setSlotShort(GameUtil.getSession(), s1, GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm())));
            GameUtil.flushSession();
            break;
         }
         case 88819: {
            short s1 = ScreenUtil.toShort((Short) o1);
            GameUtil.setSlotFlag(GameUtil.getSession(), s1);
            LayoutState.wakeUp(StringPool.getConnection());
            break;
         }
         case 88820: {
            String[] ss2 = (String[]) o1;
            if (ScreenUtil.getSlot(LayoutState.getSelectedIndex()) != null) {
               Integer integer = new Integer(ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()));
               // With at most one string, the slot is sent at once. Otherwise each entry from
               // index 1 on becomes a choice that fires 88821 with the slot value, and entry 0 is
               // never offered. For example, {"t", "a", "b"} gives the choices "a" and "b".
               if (ss2.length <= 1) {
                  StringPool.setFlag(StringPool.getEmptyText(), 1, ScreenUtil.getSlot(LayoutState.getSelectedIndex()));
                  StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), LayoutState.toIntValue(integer), 0);
                  break;
               }

               ItemList e1 = new ItemList();

               for(int i3 = 0; i3 < ss2.length - 1; ++i3) {
                  Counter.addItem(e1, new Sprite2(ss2[i3 + 1], Counter.getInstance(), 88821, integer));
               }

               GameUtil.setMenu(ArrayUtil.getScrollMenu(), e1);
            }
            break;
         }
         case 88821: {
            int i2 = LayoutState.toIntValue((Integer) o1);
            StringPool.setFlag(StringPool.getEmptyText(), 1, ScreenUtil.getSlot(LayoutState.getSelectedIndex()));
            StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), i2, ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()));
            break;
         }
         case 88822:
            StringPool.setFlag(StringPool.getEmptyText(), 1, ScreenUtil.getSlot(LayoutState.getSelectedIndex()));
            StringPool.sendSlot(GameUtil.getSession(), StringPool.typeIdOf(ActionSender.typeOf(ScreenUtil.getSlot(LayoutState.getSelectedIndex()))), ScreenUtil.getSelectedIndex(ArrayUtil.getScrollMenu()), 0);
            break;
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
         case 88829: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            // Empty input is ignored without a message.
            if (!LayoutState.isEmptyText(s1, StringPool.getEmptyText())) {
               StringPool.storeText(GameUtil.getSession(), s1, LayoutState.toIntValue((Integer) o1));
               Counter.showMessage(ArrayUtil.getCreditsId());
            }
            break;
         }
         case 88830: {
            int i2 = LayoutState.toIntValue((Integer) o1);
            GameUtil.flushSession();
            StringPool.setMode(GameUtil.getSession(), i2);
            break;
         }
         case 88831: {
            int i2 = LayoutState.toIntValue((Integer) o1);
            GameUtil.flushSession();
            LayoutState.setLevel(GameUtil.getSession(), i2);
            break;
         }
         case 88832: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (!LayoutState.isEmptyText(s1, StringPool.getEmptyText())) {
               ArrayUtil.storeName(GameUtil.getSession(), s1);
            }
            break;
         }
         case 88833: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (!LayoutState.isEmptyText(s1, StringPool.getEmptyText())) {
               try {
                  int i3 = ArrayUtil.parseNumber(s1);
                  // Accepts 0 up to the slot's limit, inclusive. An out-of-range value shows a
                  // timed message, and text that fails to parse is ignored without one.
                  if (StringPool.slotLevel(LayoutState.getSelectedIndex()) >= i3 && i3 >= 0) {
                     Counter.setValue(GameUtil.getSession(), i3);
                  } else {
                     ActionSender.showTimed(ScreenUtil.getLimitMessage(), 20, ArrayUtil.getErrorText());
                  }
               } catch (Exception e1) {
               }
            }
            break;
         }
         case 88834: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            if (!LayoutState.isEmptyText(s1, StringPool.getEmptyText())) {
               try {
                  int i3 = ArrayUtil.parseNumber(s1);
                  // Zero and negative values are dropped without a message.
                  if (i3 > 0) {
                     ScreenUtil.setCount(GameUtil.getSession(), i3);
                  }
               } catch (Exception e1) {
               }
            }
            break;
         }
         case 88835: {
            int i3 = ArrayUtil.parseNumber((String) o1);
            int i4 = 0;
            try {
               i4 = ArrayUtil.parseNumber(GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm())));
            } catch (Exception e1) {
            }
            dialog = null;
            // i4 must lie in 1 to length - 1 of slot entry i3, otherwise the error screen is
            // shown; text that fails to parse counts as 0. dialog is cleared in either case.
            if (i4 > 0 && i4 < ActionSender.getLength(ScreenUtil.getIndexes(LayoutState.getSelectedIndex())[i3])) {
               LayoutState.setIndex(GameUtil.getSession(), i3, i4);
               break;
            }

            Counter.showMessage(GameUtil.getErrorId());
            break;
         }
         case 88836:
            // The input is capped at 6 characters before the prompt. Its submit fires 888361,
            // which requires at least 6.
            LayoutState.setMaxSize(GameUtil.getInputField(StringPool.getInputForm()), 6);
            ActionSender.loadItems(StringPool.getInputForm(), Counter.getPromptText(), new Sprite2(StringPool.getSubmitLabel(), Counter.getInstance(), 888361, null), 1);
            break;
         case 88837: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();

            try {
               Counter.showIndex(GameUtil.getSession(), ArrayUtil.parseNumber(StringPool.trimText(s1)));
            } catch (Exception e1) {
            }
            break;
         }
         case 88838: {
            String s1 = StringPool.trimText(GameUtil.toText(GameUtil.getFirstField(Counter.getPairForm())));
            String s2 = StringPool.trimText(GameUtil.toText(Counter.getSecondField(Counter.getPairForm())));
            GameUtil.flushSession();
            // Both values need at least 6 characters after toNumber and must be at least 99999. A
            // six-character value can still fall below 99999 if it parses to, say, 12345, and then
            // the minimum message is shown.
            if (StringPool.length(s1) >= 6 && StringPool.length(s2) >= 6) {
               try {
                  int i5 = ArrayUtil.parseNumber(s1);
                  int i6 = ArrayUtil.parseNumber(s2);
                  if (i5 >= 99999 && i6 >= 99999) {
                     ScreenUtil.setRange(GameUtil.getSession(), i5, i6);
                  } else {
                     Counter.showMessage(StringPool.getMinimumText());
                  }
               } catch (Exception e1) {
                  Counter.showMessage(ScreenUtil.getFormatErrorText());
               }
            } else {
               Counter.showMessage(Counter.getLengthErrorText());
            }
            break;
         }
         case 88839: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();

            try {
               // The text is parsed here only to check it. The raw text is handed on and parsed
               // again in 888391 if confirmed, and cancelling fires 8882.
               ArrayUtil.parseNumber(s1);
               ActionSender.showChoiceDialog(ArrayUtil.getConfirmText(), 888391, s1, 8882, null);
            } catch (Exception e1) {
               ActionSender.showTimed(ActionSender.getNumberMessage(), 20, ArrayUtil.getErrorText());
            }
            break;
         }
         case 88840: {
            Block2 ds1 = (Block2) o1;
            GameUtil.flushSession();
            ActionSender.sendBlock(GameUtil.getSession(), ActionSender.codeOf(ds1));
            break;
         }
         case 88841: {
            Block2 ds1 = (Block2) o1;
            GameUtil.flushSession();
            GameUtil.sendBlock(GameUtil.getSession(), ActionSender.codeOf(ds1));
            break;
         }
         case 88842:
            ScreenUtil.closeSession(GameUtil.getSession());
            break;
         case 88843: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            // Empty input shows the screen for ActionSender.getEmptyId instead of sending.
            if (LayoutState.isEmptyText(s1, StringPool.getEmptyText())) {
               Counter.showMessage(ActionSender.getEmptyId());
            } else {
               ScreenUtil.sendText(GameUtil.getSession(), s1);
            }
            break;
         }
         case 888181: {
            short s1 = ScreenUtil.toShort((Short) o1);
            ActionSender.setShort(GameUtil.getSession(), s1, GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm())));
            GameUtil.flushSession();
            break;
         }
         case 888361: {
            String s1 = GameUtil.toText(GameUtil.getInputField(StringPool.getInputForm()));
            GameUtil.flushSession();
            // Requires at least 6 characters and non-empty text. Shorter input shows the length
            // error.
            if (StringPool.length(s1) >= 6 && !LayoutState.isEmptyText(s1, StringPool.getEmptyText())) {
               try {
                  ActionSender.setNumber(GameUtil.getSession(), ArrayUtil.parseNumber(s1));
               } catch (Exception e1) {
                  Counter.showMessage(ScreenUtil.getFormatErrorText());
               }
            } else {
               Counter.showMessage(Counter.getLengthErrorText());
            }
            break;
         }
         case 888391:
            try {
               GameUtil.flushSession();
               int i2 = ArrayUtil.parseNumber((String) o1);
               ActionSender.setNumberRaw(GameUtil.getSession(), i2);
            } catch (Exception e1) {
            }
            break;
         default:
            break;
      }

   }
}
