/*
 * Shows a box of wrapped text near the bottom of the screen with up to three command sprites
 * placed in a row below it. show must run before draw, because draw reads the wrapped lines and
 * the height that show sets. open shows the pending message through ActionSender and registers
 * this object as the global dialog. releaseResources counts duration down and clears the dialog
 * when it reaches zero.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class MessageDialog extends Entity
{
  /**
   * show sets this to false; when true, draw shifts the text down 8 px and adds an icon above it.
   */
  public boolean dismissible;

  private int height;

  private String[] lines;

  /**
   * Inset of the box from each side of the screen; 30 by default and 10 on screens at most 176
   * wide.
   */
  private int margin = 30;

  /**
   * Number of remaining releaseResources calls before the dialog is cleared; 0 means no countdown.
   */
  public int duration;

  public static int getHeight(Object dialog)
  {
    int value = 0;
    if (StringPool.getStateFlag() > 0) {
      value = ((MessageDialog)dialog).height;
    }
    return value;
  }

  public static String[] getLines(Object dialog)
  {
    String[] value = null;
    if (ScreenUtil.getStateValue() > 0) {
      value = ((MessageDialog)dialog).lines;
    }
    return value;
  }

  public static int getMargin(Object dialog)
  {
    int value = 0;
    if (ArrayUtil.getSignValue() < 0) {
      value = ((MessageDialog)dialog).margin;
    }
    return value;
  }

  public final void open()
  {
    ActionSender.showDialog(this, ArrayUtil.getPendingMessage(), null, null, null);
    main.GameCanvas.dialog = this;
  }

  public MessageDialog()
  {
    if (Counter.getWidth() <= 176) {
      margin = 10;
    }
  }

  @Override
  public final void draw(Graphics2 graphics)
  {
    int lineCount;
    int y;
    int index;
    // The box bottom sits 38 px above the screen bottom; its width is the screen width minus twice
    // the margin, for example 240 - 60 = 180.
    int top = LayoutState.getScreenHeight() - getHeight(this) - 38;
    Counter.drawBox(getMargin(this), top, Counter.getWidth() - (getMargin(this) << 1), getHeight(this), graphics);
    lineCount = getLines(this).length;
    BitmapFont font = ArrayUtil.getMainFont();
    int fontHeight = GameUtil.getFontHeight(font);
    // centre the text block vertically inside the box
    int offset = (getHeight(this) - lineCount * fontHeight) / 2 - 2;
    y = top + offset;
    if (ArrayUtil.isDismissible(this)) {
      y += 8;
      ActionSender.drawIcon(ActionSender.getCenterX(), y - 12, graphics);
    }
    index = 0;
    while (index < getLines(this).length) {
      LayoutState.drawText(ArrayUtil.getMainFont(), graphics, getLines(this)[index], ActionSender.getCenterX(), y, 2);
      index++;
      // Each line moves down by one font height.
      y += GameUtil.getFontHeight(ArrayUtil.getMainFont());
    }
    super.draw(graphics);
    return;
  }

  public final void show(String text, Sprite2 left, Sprite2 center, Sprite2 right)
  {
    // The wrap width leaves 20 px of padding inside each side of the box: on a 240 px screen with
    // margin 30 it is 140.
    lines = ArrayUtil.wrapText(ArrayUtil.getMainFont(), text, Counter.getWidth() - (getMargin(this) << 1) - 40);
    leftCommand = left;
    centerCommand = center;
    rightCommand = right;
    // With a centre command the three keys sit at centre - 115, - 35 and + 45; without it the two
    // keys sit at - 80 and + 10. All are 26 px above the bottom.
    if (center != null) {
      GameUtil.getCenterCommand(this).x = Counter.getWidth() / 2 - 35;
      GameUtil.getCenterCommand(this).y = LayoutState.getScreenHeight() - 26;
      if (left != null) {
        LayoutState.getLeftCommand(this).x = Counter.getWidth() / 2 - 115;
        LayoutState.getLeftCommand(this).y = LayoutState.getScreenHeight() - 26;
      }
      if (right != null) {
        LayoutState.getRightCommand(this).x = Counter.getWidth() / 2 + 45;
        LayoutState.getRightCommand(this).y = LayoutState.getScreenHeight() - 26;
      }
    } else {
      if (left != null) {
        LayoutState.getLeftCommand(this).x = Counter.getWidth() / 2 - 80;
        LayoutState.getLeftCommand(this).y = LayoutState.getScreenHeight() - 26;
      }
      if (right != null) {
        LayoutState.getRightCommand(this).x = Counter.getWidth() / 2 + 10;
        LayoutState.getRightCommand(this).y = LayoutState.getScreenHeight() - 26;
      }
    }
    dismissible = false;
    // Up to four lines use a fixed height of 80; five or more use lines × font height + 20, so six
    // 14 px lines give 104.
    height = 80;
    if (getLines(this).length >= 5) {
      height = getLines(this).length * GameUtil.getFontHeight(ArrayUtil.getMainFont()) + 20;
    }
    return;
  }

  @Override
  public final void releaseResources()
  {
    // Counts down once per call; the check reads the timer again after the decrement, and at 0
    // clearDialog runs.
    if (LayoutState.getDuration(this) > 0) {
      duration = LayoutState.getDuration(this) - 1;
      if (LayoutState.getDuration(this) == 0) {
        GameUtil.clearDialog();
        duration = 0;
      }
    }
    // The base release runs on every call, whether or not the timer is active.
    super.releaseResources();
  }
}
