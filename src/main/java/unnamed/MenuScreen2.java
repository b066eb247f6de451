/*
 * Shows a centred menu panel with a title and a column of item rows, and lets the player pick one
 * with direction keys or a tap. initialize must run first, because it sets the panel geometry, the
 * selection and the soft keys that paint and updateState read. Confirming sends action 1000 to
 * onAction, which stores the chosen mode in GameSettings, builds a message from the encoded table
 * and hands it to GameUtil.showNotice. afterFrame advances a shared background scroll counter once
 * per frame and wraps it.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class MenuScreen2 extends GameCanvas implements ActionHandler
{
  /**
   * Text table read only through getEncodedText and decoded by buildText in onAction, with offset,
   * length and key taken from the XOR expressions there.
   */
  private static final short[] encodedText = { 2388, 2387, 2393, 2417, 2396, 2387, 2394, 2376, 2396, 2394, 2392 };

  private int panelWidth;

  private int panelHeight;

  private int panelX;

  private int panelY;

  /**
   * -1 means no row is highlighted; initialize sets it to -1 on touch screens and to 0 otherwise.
   */
  private int selectedIndex = -1;

  /**
   * Returns the extracted int only while Counter.checkFlag() is negative, and 0 otherwise.
   */
  public static int readInt(Object boxed)
  {
    int value = 0;
    if (Counter.checkFlag() < 0) {
      value = GameUtil.extractInt(boxed);
    }
    return value;
  }

  /**
   * Like the other static getters here, it returns the field only when its global check passes, so
   * a failed check gives 0 to every caller, including paint and initialize.
   */
  public static int getPanelY(Object screen)
  {
    int value = 0;
    if (ScreenUtil.getStateValue() >= 0) {
      value = ((MenuScreen2)screen).panelY;
    }
    return value;
  }

  public static int getPanelWidth(Object screen)
  {
    int value = 0;
    if (GameUtil.getStateCode() >= 0) {
      value = ((MenuScreen2)screen).panelWidth;
    }
    return value;
  }

  /**
   * Casts table to short[], so any other array type throws ClassCastException; returns null when
   * the sign value is positive.
   */
  public static String buildText(Object table, int offset, int length, int key)
  {
    String text = null;
    if (ArrayUtil.getSignValue() <= 0) {
      text = LayoutState.buildText((short[])table, offset, length, key);
    }
    return text;
  }

  public static int getSelectedIndex(Object screen)
  {
    int value = 0;
    if (LayoutState.getOffsetFlag() < 0) {
      value = ((MenuScreen2)screen).selectedIndex;
    }
    return value;
  }

  public static short[] getEncodedText()
  {
    short[] value = null;
    if (GameUtil.getStateCode() > 0) {
      value = encodedText;
    }
    return value;
  }

  public static int getPanelX(Object screen)
  {
    int value = 0;
    if (GameUtil.getStateCode() > 0) {
      value = ((MenuScreen2)screen).panelX;
    }
    return value;
  }

  public static int getPanelHeight(Object screen)
  {
    int value = 0;
    if (LayoutState.getOffsetFlag() < 0) {
      value = ((MenuScreen2)screen).panelHeight;
    }
    return value;
  }

  @Override
  public final void paint(Graphics2 graphics)
  {
    // Clears the whole screen to colour 0 before the background and the panel box are drawn over
    // it.
    ArrayUtil.setColor(graphics, 0);
    StringPool.fillRect(graphics, 0, 0, Counter.getWidth(), LayoutState.getScreenHeight());
    Counter.drawBackground(graphics);
    Counter.drawBox(getPanelX(this), getPanelY(this), getPanelWidth(this), getPanelHeight(this), graphics);
    ArrayUtil.setColor(graphics, ArrayUtil.getFillColor());
    // title background sized to the label
    ArrayUtil.fillRoundRect(graphics,
        ActionSender.getCenterX() - ScreenUtil.measureText(ArrayUtil.getMainFont(), GameUtil.getLabel()) / 2 - 12,
        getPanelY(this) + 7,
        ScreenUtil.measureText(ArrayUtil.getMainFont(), GameUtil.getLabel()) + 22, 24, 6, 6);
    // Outlines the same rounded rectangle just filled, in the highlight colour.
    ArrayUtil.setColor(graphics, Counter.getHighlightColor());
    ActionSender.drawRoundRect(graphics,
        ActionSender.getCenterX() - ScreenUtil.measureText(ArrayUtil.getMainFont(), GameUtil.getLabel()) / 2 - 12,
        getPanelY(this) + 7,
        ScreenUtil.measureText(ArrayUtil.getMainFont(), GameUtil.getLabel()) + 22, 24, 6, 6);
    LayoutState.drawText(ArrayUtil.getMainFont(), graphics, GameUtil.getLabel(), ActionSender.getCenterX(), getPanelY(this) + 12, 2);
    String[] items = GameUtil.getMenuItems();
    // Rows start 50 px below the panel top and step 35 px with 28 px height, leaving a 7 px gap;
    // row 1 starts at panelY + 85.
    int top = getPanelY(this) + 50;
    int index = 0;
    while (index < items.length) {
      ArrayUtil.setColor(graphics, ArrayUtil.getFillColor());
      StringPool.fillRect(graphics, getPanelX(this) + 10, index * 35 + top, getPanelWidth(this) - 20, 28);
      ArrayUtil.setColor(graphics, 5720393);
      ArrayUtil.drawRect(graphics, getPanelX(this) + 10, index * 35 + top, getPanelWidth(this) - 20, 28);
      // The selected row is drawn a second time in the highlight colour over its normal fill.
      if (index == getSelectedIndex(this)) {
        ArrayUtil.setColor(graphics, Counter.getHighlightColor());
        StringPool.fillRect(graphics, getPanelX(this) + 10, index * 35 + top, getPanelWidth(this) - 20, 28);
        ArrayUtil.setColor(graphics, 11053224);
        ArrayUtil.drawRect(graphics, getPanelX(this) + 10, index * 35 + top, getPanelWidth(this) - 20, 28);
      }
      BitmapFont font = Counter.getFont();
      String item = items[index];
      int left = getPanelX(this);
      // Item text is centred on the panel's horizontal middle, 8 px below the row top.
      LayoutState.drawText(font, graphics, item, getPanelWidth(this) / 2 + left, index * 35 + top + 8, 2);
      index++;
    }
    // The base canvas paints after the menu, and the soft keys are drawn last so they stay on top.
    super.paint(graphics);
    ArrayUtil.drawSoftKeys(graphics, ActionSender.getScreenHeight(this), Counter.getLeftKey(this), GameUtil.getRightKey(this));
  }

  @Override
  public final void initialize()
  {
    Board.viewHeight = LayoutState.getScreenHeight();
    // Both branches end in the same resetFlags call.
    if (Counter.getPhase() == 2) {
      ArrayUtil.resetFlags();
    } else {
      Counter.getPhase();
      ArrayUtil.resetFlags();
    }
    super.initialize();
    if (ActionSender.getOverlay() != null) {
      Board.overlay = null;
    }
    // random background style; 5 is replaced by 4
    byte style = (byte) (StringPool.currentTimeMillis() % 9L);
    TileMap.cellFlagsB = style;
    // Phase 6 also forces style 4, whatever value the time gave.
    if (style == 5 || Counter.getPhase() == 6) {
      TileMap.cellFlagsB = 4;
    }
    LayoutState.setReady(true);
    Board.backgroundScroll = 100;
    // panelWidth serves as the horizontal extent: it centres panelX on the width and sizes the
    // item rows.
    panelWidth = 170;
    panelHeight = 175;
    // Small screens, 128 wide or at most 208 high, get a 126 by 160 panel.
    if (Counter.getWidth() == 128 || LayoutState.getScreenHeight() <= 208) {
      panelWidth = 126;
      panelHeight = 160;
    }
    // With width 240 and panelWidth 170, panelX = 120 - 85 = 35.
    panelX = Counter.getWidth() / 2 - getPanelWidth(this) / 2;
    // Vertical centring; with height 320 and panelHeight 175, panelY = 160 - 87 = 73.
    panelY = LayoutState.getScreenHeight() / 2 - getPanelHeight(this) / 2;
    // Screens at most 250 high move the panel up a further 10 px.
    if (LayoutState.getScreenHeight() <= 250) {
      panelY = getPanelY(this) - 10;
    }
    String label;
    if (ScreenUtil.isTouchScreen()) {
      label = StringPool.getOkLabel();
    } else {
      label = Counter.getSelectLabel();
    }
    // The left key sends action 1000 back to this screen's onAction; the right key sends 8885 to
    // the main handler.
    leftSoftKey = new Sprite2(label, this, 1000, null);
    rightSoftKey = new Sprite2(StringPool.getBackLabel(), Counter.getMainHandler(), 8885, null);
    selectedIndex = -1;
    if (!ScreenUtil.isTouchScreen()) {
      selectedIndex = 0;
    }
    // Wide touch screens put both keys 26 px above the bottom edge, at centre - 35 and centre +
    // 88.
    if (ScreenUtil.isTouchScreen() && Counter.getWidth() >= 320) {
      Counter.getLeftKey(this).x = Counter.getWidth() / 2 - 35;
      GameUtil.getRightKey(this).x = Counter.getWidth() / 2 + 88;
      Sprite2 leftSprite = Counter.getLeftKey(this);
      Sprite2 rightSprite = GameUtil.getRightKey(this);
      int keyY = LayoutState.getScreenHeight() - 26;
      rightSprite.y = keyY;
      leftSprite.y = keyY;
    }
  }

  @Override
  public final void onAction(int action, Object data)
  {
    // Only action 1000 is handled; any other code is ignored.
    switch (action) {
        case 1000:
            main.GameCanvas.dialog = null;
            int mode;
            // Index 0 gives mode 0; any other index, including -1, gives mode 1.
            if (getSelectedIndex(this) == 0) {
                mode = 0;
            } else {
                mode = 1;
            }
            GameSettings.mode = mode;
            short[] encText = getEncodedText();
            int span1   = readInt(ArrayUtil.getCurrentItem());
            int span2   = readInt(Counter.getRootObject());
            int span3  = readInt(GameUtil.getSeedObject());
            // The offset, length and key are each a constant XORed with a value read through
            // readInt.
            String msg  = buildText(encText,
                0x1AA7FC ^ span2,
                0x1AB66F ^ span3,
                0x1ACC14 ^ span1);
            GameUtil.showNotice(msg, mode);
            // Key and pointer state are cleared before initResources runs on the main canvas.
            ScreenUtil.clearKeyFlags();
            GameUtil.clearKeyHeld();
            ActionSender.resetPointers();
            ActionSender.initResources(StringPool.mainCanvas());
            break;
        default:
            break;
    }
  }

  @Override
  public final void updateState()
  {
    // any direction key toggles between the two items
    if (ActionSender.getKeyStates()[2] || ActionSender.getKeyStates()[4] || ActionSender.getKeyStates()[6]
        || ActionSender.getKeyStates()[8]) {
      int index;
      if (getSelectedIndex(this) == 0) {
        index = 1;
      } else {
        index = 0;
      }
      selectedIndex = index;
    }
    // The hit area starts 45 px below the panel top and is 70 px high, which spans two 35 px rows.
    if (ActionSender.isPointerReleased() && ScreenUtil.isPointerInside(getPanelX(this) + 10, getPanelY(this) + 45,
        getPanelWidth(this) - 10, 70)) {
      if (ScreenUtil.hasPointerPosition()) {
        // Row from pointer height: a tap at panelY + 90 gives 45 / 35 = 1. Action 1000 is sent
        // even when no position is available, and then the current selection is used.
        selectedIndex = (GameUtil.getPointerY() - (getPanelY(this) + 45)) / 35;
      }
      Counter.sendAction(this, 1000, null);
    }
    super.updateState();
    // Input is reset after the base update, so each key press is handled in one frame only.
    ArrayUtil.resetInput();
  }

  @Override
  public final void afterFrame()
  {
    // Increases by one per frame; with width 240 it wraps back to 100 once it passes 820.
    int position = ArrayUtil.getScrollPosition() + 1;
    Board.backgroundScroll = position;
    if (position > Counter.getWidth() * 3 + 100) {
      Board.backgroundScroll = 100;
    }
    super.afterFrame();
  }
}
