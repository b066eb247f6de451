/*
 * A horizontal strip of 60×60 menu cells sits at the bottom of the screen and is driven by keys or
 * by pointer drags, with fling and eased scrolling. setMenu takes an ItemList as the model, lays
 * out and truncates the cells, and resets the scroll state. update runs each frame: it reads keys
 * and the pointer and changes selectedIndex, the scroll target and the fling velocity. tick then
 * moves the drawn offset toward the target, slides the strip to its row and counts down
 * closeDelay, running the selected command when that reaches zero. paint draws the cells shifted
 * by the drawn offset. scrollPos, displayScroll, maxScroll, animCounter and both cell images are
 * static, so every instance shares them.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class ScrollMenu implements ActionHandler
{
    /**
     * Target scroll offset in pixels. Every writer in this class clamps it to 0..maxScroll.
     */
    private static int scrollPos;
    /**
     * Offset the strip is drawn at. Drags may push it below 0 or past maxScroll, and tick eases it
     * back toward scrollPos.
     */
    private static int displayScroll;
    /**
     * Model size times cellWidth minus screen width, floored at 0. Example: 5 cells of 60 on a
     * 240-wide screen give 60.
     */
    private static int maxScroll;
    /**
     * setMenu sets it to 50, and tick halves it until it reaches 0.
     */
    private static int animCounter;
    /**
     * Drawn for each cell except the selected one. Loaded once by the static initializer.
     */
    private static Image normalIcon;
    private static Image selectedIcon;
    // encoded names of the two cell images
    private static final short[] encodedTable = {3176, 3119, 3107, 3176, 3109, 3123, 3113, 3115, 3077, 3118,
            3104, 3191, 3177, 3127, 3113, 3104, 2196, 2259, 2271, 2196, 2265, 2255, 2261, 2263, 2297, 2258, 2268,
            2186, 2197, 2251, 2261, 2268};
    /**
     * Scaled gap between scrollPos and displayScroll from the latest easing step. It is four times
     * the pixel gap, in sixteenths of a pixel.
     */
    private int scrollStep;
    /**
     * Sub-pixel remainder (0..15 sixteenths) carried between tick calls so slow easing still
     * moves.
     */
    private int scrollFraction;
    /**
     * setMenu sets it true. The close key, the close button, a tap outside the strip and the end
     * of closeDelay clear it.
     */
    public boolean active;
    /**
     * Index into the model, or -1 for no selection. It is -1 in compact layout and while a drag
     * moves the strip.
     */
    public int selectedIndex;
    /**
     * When true, the close key, the close button and a tap outside the strip do not clear active.
     * setMenu resets it to false.
     */
    boolean modal;
    private ItemList model;
    /**
     * Left edge of the first cell in unscrolled strip coordinates. It is at least 1.
     */
    private int originX;
    private int originY;
    private int cellWidth;
    private int cellHeight;
    /**
     * Row the cells are drawn at. tick slides it down to originY whenever it is larger.
     */
    private int currentY;
    /**
     * Its action is dispatched by key 12. With no action, that key closes the menu instead.
     */
    private Sprite2 confirmCommand = new Sprite2(MenuUi.confirmLabel(), 0);
    /**
     * Null in compact layout. update checks it through ScreenUtil.isPressed as a second way to
     * close.
     */
    private Sprite2 closeButton;
    /**
     * Rebuilt in every update. When present it carries action 1000 with the selected catalog item
     * as its parameter.
     */
    private Sprite2 popup;
    /**
     * Width of the pointer hit area: all cells minus one pixel, capped at screen width minus 2.
     */
    private int areaWidth;
    /**
     * Counts update frames during a drag. More than 5 with the pointer still at pressX counts as a
     * long press.
     */
    private int dragTicks;
    /**
     * Pointer x at the press, or -1000 once a cell has been picked, so later frames no longer
     * match a real pointer position.
     */
    private int pressX;
    /**
     * The last three pointer x samples, newest at index 0. They measure drag deltas and fling
     * speed.
     */
    private int[] history;
    private boolean dragging;
    /**
     * Set when a press stopped a running fling. Such a press never selects a cell on release.
     */
    private boolean pressedWhileFlinging;
    /**
     * Ticks left before tick closes the menu and runs the selected command. 0 means no close is
     * pending.
     */
    private int closeDelay;
    /**
     * Scroll speed in hundredths of a pixel per tick. A release starts it at ±1000, tick scales it
     * by 9/10 each tick, and it becomes 0 once its size drops below 100.
     */
    private int flingVelocity;

    /**
     * Each image name is decoded from the shared table. The offset, length and key come from
     * XORing a constant with a seed value that another class supplies.
     */
    static
    {
        short[] table = getEncodedTable();
        int key = toInt(LayoutState.keySeed());
        normalIcon = loadImage(decodeString(table, 0x1aaac8 ^ toInt(LayoutState.offsetSeed()),
                0x1aab2e ^ toInt(MenuUi.lengthSeed()), 0x1acd21 ^ key));
        short[] table1 = getEncodedTable();
        int key1 = toInt(ScreenUtil.keySeed());
        selectedIcon = loadImage(unpackString(table1, 0x1aaaef ^ toInt(MenuUtil.offsetSeed()),
                0x1aaf31 ^ toInt(LayoutState.lengthSeed()), 0x1acd96 ^ key1));
    }

    /**
     * The close button is placed 71 px from the right edge, one pixel below the top of the button
     * bar. The history keeps three pointer samples.
     */
    public ScrollMenu()
    {
        Sprite2 button;
        if (GameUtil.isCompactLayout())
        {
            button = null;
        }
        else
        {
            button = new Sprite2(InputState.backLabel(), Screen.width() - 71,
                    LayoutState.screenHeight() - ScreenUtil.buttonBarHeight() + 1);
        }
        this.closeButton = button;
        this.popup = null;
        this.history = new int[3];
    }

    /**
     * The instance accessors below cast the argument and throw ClassCastException for anything but
     * a ScrollMenu.
     */
    public static int toInt(Object value)
    {
        int result;
        // Converts through ScreenUtil.intValue only when its guard value is non-negative.
        // Otherwise the result is 0.
        if (ScreenUtil.guardValue() >= 0)
        {
            result = ScreenUtil.intValue(value);
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Each accessor below checks a guard value from some class with its own comparison. When that
     * check fails it returns 0, null or false instead of the field.
     */
    public static int getCurrentY(Object menu)
    {
        int result;
        if (MenuUi.guardValue() <= 0)
        {
            result = ((ScrollMenu) menu).currentY;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getScrollStep(Object menu)
    {
        int result;
        if (GameUtil.guardValue() >= 0)
        {
            result = ((ScrollMenu) menu).scrollStep;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static Sprite2 getCloseButton(Object menu)
    {
        Sprite2 result;
        if (StringDecoder.guardValue() < 0)
        {
            result = ((ScrollMenu) menu).closeButton;
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static ItemList getModel(Object menu)
    {
        ItemList result;
        if (Screen.guardValue() <= 0)
        {
            result = ((ScrollMenu) menu).model;
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static int getOriginX(Object menu)
    {
        int result;
        if (ScreenUtil.guardValue() > 0)
        {
            result = ((ScrollMenu) menu).originX;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getOriginY(Object menu)
    {
        int result;
        if (StringDecoder.guardValue() < 0)
        {
            result = ((ScrollMenu) menu).originY;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getCellWidth(Object menu)
    {
        int result;
        if (MenuUi.guardValue() < 0)
        {
            result = ((ScrollMenu) menu).cellWidth;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getScrollFraction(Object menu)
    {
        int result;
        if (MenuUi.guardValue() < 0)
        {
            result = ((ScrollMenu) menu).scrollFraction;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static boolean isModal(Object menu)
    {
        boolean result;
        if (StringDecoder.guardValue() <= 0)
        {
            result = ((ScrollMenu) menu).modal;
        }
        else
        {
            result = false;
        }
        return result;
    }

    public static int getMaxScroll()
    {
        int result;
        if (Screen.guardValue() < 0)
        {
            result = ScrollMenu.maxScroll;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getDisplayScroll()
    {
        int result;
        if (MenuUi.guardValue() < 0)
        {
            result = ScrollMenu.displayScroll;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static boolean isDragging(Object menu)
    {
        boolean result;
        if (MenuUtil.guardValue() >= 0)
        {
            result = ((ScrollMenu) menu).dragging;
        }
        else
        {
            result = false;
        }
        return result;
    }

    public static int[] getHistory(Object menu)
    {
        int[] result;
        if (ScreenUtil.guardValue() > 0)
        {
            result = ((ScrollMenu) menu).history;
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static int getScrollPos()
    {
        int result;
        if (LayoutState.guardValue() < 0)
        {
            result = ScrollMenu.scrollPos;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getPressX(Object menu)
    {
        int result;
        if (Screen.guardValue() <= 0)
        {
            result = ((ScrollMenu) menu).pressX;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getAreaWidth(Object menu)
    {
        int result;
        if (LayoutState.guardValue() <= 0)
        {
            result = ((ScrollMenu) menu).areaWidth;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static Sprite2 getConfirmCommand(Object menu)
    {
        Sprite2 result;
        if (MenuUi.guardValue() < 0)
        {
            result = ((ScrollMenu) menu).confirmCommand;
        }
        else
        {
            result = null;
        }
        return result;
    }

    /**
     * Draws only when the ScreenUtil guard value is positive. The anchor is passed through
     * unchanged.
     */
    public static void drawImage(Object painter, Object image, int x, int y, int anchor)
    {
        if (ScreenUtil.guardValue() > 0)
        {
            ((Graphics2) painter).drawImage((Image) image, x, y, anchor);
        }
    }

    public static int getCloseDelay(Object menu)
    {
        int result;
        if (StringDecoder.guardValue() < 0)
        {
            result = ((ScrollMenu) menu).closeDelay;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getCellHeight(Object menu)
    {
        int result;
        if (Screen.guardValue() < 0)
        {
            result = ((ScrollMenu) menu).cellHeight;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static int getDragTicks(Object menu)
    {
        int result;
        if (Screen.guardValue() <= 0)
        {
            result = ((ScrollMenu) menu).dragTicks;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    public static Image getSelectedIcon()
    {
        Image result;
        if (MenuUi.guardValue() <= 0)
        {
            result = ScrollMenu.selectedIcon;
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static short[] getEncodedTable()
    {
        short[] result;
        if (Screen.guardValue() <= 0)
        {
            result = ScrollMenu.encodedTable;
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static boolean isPressedWhileFlinging(Object menu)
    {
        boolean result;
        if (GameUtil.guardValue() >= 0)
        {
            result = ((ScrollMenu) menu).pressedWhileFlinging;
        }
        else
        {
            result = false;
        }
        return result;
    }

    public static Image getNormalIcon()
    {
        Image result;
        if (GameUtil.guardValue() > 0)
        {
            result = ScrollMenu.normalIcon;
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static Sprite2 getPopup(Object menu)
    {
        Sprite2 result;
        if (Screen.guardValue() <= 0)
        {
            result = ((ScrollMenu) menu).popup;
        }
        else
        {
            result = null;
        }
        return result;
    }

    /**
     * Casts the table to short[] and decodes it with StringDecoder, or returns null when the
     * LayoutState guard check fails.
     */
    public static String unpackString(Object table, int offset, int length, int key)
    {
        String result;
        if (LayoutState.guardValue() < 0)
        {
            result = StringDecoder.decode((short[]) table, offset, length, key);
        }
        else
        {
            result = null;
        }
        return result;
    }

    public static int getFlingVelocity(Object menu)
    {
        int result;
        if (MenuUtil.guardValue() > 0)
        {
            result = ((ScrollMenu) menu).flingVelocity;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * The name must be a String, or the cast throws ClassCastException.
     */
    public static Image loadImage(Object name)
    {
        Image image;
        if (MenuUi.guardValue() <= 0)
        {
            image = GameCanvas.loadImage((String) name);
        }
        else
        {
            image = null;
        }
        return image;
    }

    public static int getAnimCounter()
    {
        int result;
        if (StringDecoder.guardValue() <= 0)
        {
            result = ScrollMenu.animCounter;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Same contract as unpackString, but decodes with MenuUtil and a different guard.
     */
    public static String decodeString(Object table, int offset, int length, int key)
    {
        String result;
        if (ScreenUtil.guardValue() > 0)
        {
            result = MenuUtil.decode((short[]) table, offset, length, key);
        }
        else
        {
            result = null;
        }
        return result;
    }

    /**
     * Does nothing unless Screen.isActive accepts this menu. Keys 2 and 4 step the selection back,
     * keys 8 and 6 step it forward, key 5 fires the popup, key 12 fires the confirm command and
     * key 13 closes. After the keys, the popup is rebuilt, the strip is recentred if the selection
     * moved, and pointer presses, drags and releases are handled.
     */
    public final void update()
    {
        if (Screen.isActive(this))
        {
            int moved;
            if (!InputState.keys()[2] && !InputState.keys()[4])
            {
                if (!InputState.keys()[8] && !InputState.keys()[6])
                {
                    if (InputState.keys()[5])
                    {
                        // With no popup, key 5 schedules a close. After two ticks, tick runs the
                        // selected command.
                        if (getPopup(this) == null)
                        {
                            this.closeDelay = 2;
                            moved = 0;
                        }
                        else if (MenuUi.getAction(getPopup(this)) > 0)
                        {
                            // A popup whose handler is the game handler dispatches through Screen.
                            // Any other popup dispatches through LayoutState with this menu as the
                            // source.
                            if (InputState.getHandler(getPopup(this)) == MenuUtil.gameHandler())
                            {
                                Screen.dispatch(MenuUtil.gameHandler(),
                                        MenuUi.getAction(getPopup(this)),
                                        MenuUi.getParam(getPopup(this)));
                                moved = 0;
                            }
                            else
                            {
                                LayoutState.dispatch(this, MenuUi.getAction(getPopup(this)),
                                        MenuUi.getParam(getPopup(this)));
                                moved = 0;
                            }
                        }
                        else
                        {
                            moved = 0;
                        }
                    }
                    else if (InputState.keys()[12])
                    {
                        // Dispatches the confirm command's action when it has one. Otherwise the
                        // menu closes after two ticks, like key 5 with no popup.
                        if (MenuUi.getAction(getConfirmCommand(this)) > 0)
                        {
                            LayoutState.dispatch(this, MenuUi.getAction(getConfirmCommand(this)),
                                    MenuUi.getParam(getConfirmCommand(this)));
                            moved = 0;
                        }
                        else
                        {
                            this.closeDelay = 2;
                            moved = 0;
                        }
                    }
                    else if (!isModal(this)
                            && (InputState.keys()[13] || ScreenUtil.isPressed(getCloseButton(this))))
                    {
                        this.active = false;
                        LayoutState.resetKeys();
                        moved = 0;
                    }
                    else
                    {
                        moved = 0;
                    }
                }
                else
                {
                    // Wraps forward. Example: with 5 cells, index 4 becomes 5, which is past the
                    // last index, so it wraps to 0.
                    this.selectedIndex = GameUtil.getSelectedIndex(this) + 1;
                    if (GameUtil.getSelectedIndex(this) > GameUtil.size(getModel(this)) - 1)
                    {
                        this.selectedIndex = 0;
                        moved = 1;
                    }
                    else
                    {
                        moved = 1;
                    }
                }
            }
            else
            {
                // Wraps back. Example: with 5 cells, index 0 becomes -1 and wraps to 4.
                this.selectedIndex = GameUtil.getSelectedIndex(this) - 1;
                if (GameUtil.getSelectedIndex(this) < 0)
                {
                    this.selectedIndex = GameUtil.size(getModel(this)) - 1;
                }
                moved = 1;
            }
            // The popup exists only when there are new items, the layout is not compact, a cell is
            // selected, and that cell's label names a catalog item of kind 2.
            this.popup = null;
            if (MenuUtil.hasNewItems() && !GameUtil.isCompactLayout()
                    && GameUtil.getSelectedIndex(this) != -1)
            {
                Sprite2 command = (Sprite2) MenuUi.elementAt(getModel(this),
                        GameUtil.getSelectedIndex(this));
                TextLine item = GameUtil.findItem(Screen.catalog(), Screen.getLabel(command));
                if (item != null && MenuUtil.kindOf(item) == 2)
                {
                    this.popup = new Sprite2(LayoutState.openLabel(), this, 1000, item);
                }
            }
            // Example with cellWidth 60 on a 240-wide screen: index 3 gives 180 + 60 - 120 = 120,
            // which is then clamped to 0..maxScroll.
            if (moved != 0)
            {
                // keep the selected cell centred
                int target = GameUtil.getSelectedIndex(this) * getCellWidth(this) + getCellWidth(this)
                        - Screen.width() / 2;
                scrollPos = target;
                if (target > getMaxScroll())
                {
                    scrollPos = getMaxScroll();
                }
                if (getScrollPos() < 0)
                {
                    scrollPos = 0;
                }
                // Only the first and last cells snap the drawn offset at once. Every other move is
                // eased in by tick.
                if (GameUtil.getSelectedIndex(this) == GameUtil.size(getModel(this)) - 1
                        || GameUtil.getSelectedIndex(this) == 0)
                {
                    displayScroll = getScrollPos();
                }
            }
            // A release outside the strip that was not part of a drag closes the menu at once,
            // without running any command.
            if (!isModal(this) && InputState.isPointerReleased() && !ScreenUtil.isPointerIn(getOriginX(this),
                    getOriginY(this), getAreaWidth(this), getCellHeight(this)) && !isDragging(this))
            {
                this.pressX = 0;
                this.dragTicks = 0;
                this.dragging = false;
                this.active = false;
                GameCanvas.pointerPressed = false;
            }
            else
            {
                pointer:
                {
                    if (MenuUtil.isPointerDown())
                    {
                        // On the first press inside the strip, history is filled with the press x,
                        // so the first delta is zero. Any fling is stopped, and break pointer
                        // skips the drag step for this frame.
                        if (!isDragging(this) && ScreenUtil.isPointerIn(getOriginX(this), getOriginY(this),
                                getAreaWidth(this), getCellHeight(this)))
                        {
                            int slot = 0;
                            while (true)
                            {
                                if (slot >= getHistory(this).length)
                                {
                                    this.pressX = InputState.pointerX();
                                    this.dragging = true;
                                    boolean flinging;
                                    if (getFlingVelocity(this) != 0)
                                    {
                                        flinging = true;
                                    }
                                    else
                                    {
                                        flinging = false;
                                    }
                                    this.pressedWhileFlinging = flinging;
                                    this.flingVelocity = 0;
                                    break pointer;
                                }
                                getHistory(this)[slot] = InputState.pointerX();
                                slot++;
                            }
                        }
                        if (isDragging(this))
                        {
                            this.dragTicks = getDragTicks(this) + 1;
                            // Long press: the pointer has stayed still for more than 5 drag frames
                            // and did not stop a fling. Example: scrollPos 100, pointer x 150 and
                            // originX 1 give (100+150-1)/60 = 4.
                            if (getDragTicks(this) > 5 && getPressX(this) == InputState.pointerX()
                                    && !isPressedWhileFlinging(this))
                            {
                                this.pressX = -1000;
                                this.selectedIndex = (getScrollPos() + InputState.pointerX() - getOriginX(this))
                                        / getCellWidth(this);
                            }
                            // Any movement since the last sample drops the selection, so a moving
                            // drag never runs a cell on release.
                            int delta = InputState.pointerX() - getHistory(this)[0];
                            if (delta != 0 && GameUtil.getSelectedIndex(this) != -1)
                            {
                                this.selectedIndex = -1;
                            }
                            // Shifts the samples one slot older before the newest x is stored at
                            // index 0.
                            int slot = getHistory(this).length - 1;
                            while (true)
                            {
                                if (slot <= 0)
                                {
                                    getHistory(this)[0] = InputState.pointerX();
                                    // scrollPos is clamped, but displayScroll follows the finger.
                                    // Past either end it moves by half the delta, truncated toward
                                    // zero. Example: displayScroll -10 and delta 8 give step 4, so
                                    // it becomes -14.
                                    int target = getScrollPos() - delta;
                                    scrollPos = target;
                                    if (target < 0)
                                    {
                                        scrollPos = 0;
                                    }
                                    if (getScrollPos() > getMaxScroll())
                                    {
                                        scrollPos = getMaxScroll();
                                    }
                                    // dragging past either end moves at half speed
                                    int step;
                                    if (getDisplayScroll() >= 0)
                                    {
                                        step = delta;
                                        if (getDisplayScroll() > getMaxScroll())
                                        {
                                            step = delta / 2;
                                        }
                                    }
                                    else
                                    {
                                        step = delta / 2;
                                    }
                                    displayScroll = getDisplayScroll() - step;
                                    break;
                                }
                                getHistory(this)[slot] = getHistory(this)[slot - 1];
                                slot--;
                            }
                        }
                    }
                }
                if (InputState.isPointerReleased() && isDragging(this))
                {
                    int releaseX = InputState.pointerX();
                    int lastX = getHistory(this)[0];
                    GameCanvas.pointerPressed = false;
                    // A tap is a release within 20 px of both the last sample and the press point
                    // that did not stop a fling. scrollPos is set to displayScroll, kept within
                    // 0..maxScroll, so the strip stops where it is drawn or eases back to its end,
                    // and the tapped cell runs after 10 ticks.
                    if (MenuUtil.abs(releaseX - lastX) < 20
                            && MenuUtil.abs(InputState.pointerX() - getPressX(this)) < 20
                            && !isPressedWhileFlinging(this))
                    {
                        this.flingVelocity = 0;
                        scrollPos = getDisplayScroll();
                        if (getScrollPos() < 0)
                        {
                            scrollPos = 0;
                        }
                        if (getScrollPos() > getMaxScroll())
                        {
                            scrollPos = getMaxScroll();
                        }
                        // Uses the clamped scrollPos, not the overshooting displayScroll, so the
                        // index matches where the strip will come to rest.
                        this.pressX = -1000;
                        this.selectedIndex = (getScrollPos() + InputState.pointerX() - getOriginX(this))
                                / getCellWidth(this);
                        this.dragTicks = 0;
                        this.closeDelay = 10;
                    }
                    else if (GameUtil.getSelectedIndex(this) != -1 && getDragTicks(this) > 5)
                    {
                        this.dragTicks = 0;
                        this.closeDelay = 1;
                    }
                    else if (GameUtil.getSelectedIndex(this) == -1 && !isPressedWhileFlinging(this))
                    {
                        if (getDisplayScroll() < 0)
                        {
                            scrollPos = 0;
                        }
                        else if (getDisplayScroll() > getMaxScroll())
                        {
                            scrollPos = getMaxScroll();
                        }
                        else
                        {
                            // The sum collapses to pointer x minus history[2], the motion across
                            // the last three samples. Any size above 10 gives the same speed.
                            // Example: a swipe of 25 sets flingVelocity to -1000, so tick scrolls
                            // by -10, then -9, and so on.
                            int swipe = InputState.pointerX() - getHistory(this)[0]
                                    + (getHistory(this)[0] - getHistory(this)[1])
                                    + (getHistory(this)[1] - getHistory(this)[2]);
                            int flingStep;
                            if (swipe > 10)
                            {
                                flingStep = 10;
                            }
                            else if (swipe < -10)
                            {
                                flingStep = -10;
                            }
                            else
                            {
                                flingStep = 0;
                            }
                            this.flingVelocity = -flingStep * 100;
                        }
                    }
                    // Drag state is cleared on every release, whichever branch ran.
                    this.dragging = false;
                    this.dragTicks = 0;
                    GameCanvas.pointerPressed = false;
                }
                // Input is consumed on every active frame except one that closed from an outside
                // tap.
                MenuUi.consumePointer();
                MenuUi.consumeKeys();
            }
        }
    }

    /**
     * Handles only action 1000. It rebuilds the model from the catalog around the chosen item,
     * then recomputes the scroll range and target. originX, areaWidth and selectedIndex keep their
     * earlier values.
     */
    @Override
    public final void onAction(int action, Object param)
    {
        if (action == 1000)
        {
            // param must be a TextLine, or the cast throws ClassCastException.
            TextLine item = (TextLine) param;
            // The item is marked seen and selected in the catalog before the cells are rebuilt
            // from the catalog's entries.
            Screen.clear(getModel(this));
            InputState.markSeen(Screen.catalog(), GameUtil.getName(item));
            MenuUtil.selectItem(MenuUi.getEntries(Screen.catalog()), item);
            int i = 0;
            while (true)
            {
                if (i >= GameUtil.size(MenuUi.getEntries(Screen.catalog())))
                {
                    Screen.add(getModel(this),
                            new Sprite2(MenuUi.optionsLabel(), null, 12006, null));
                    Screen.add(getModel(this),
                            new Sprite2(LayoutState.exitLabel(), null, 12008, null));
                    int j = 0;
                    while (true)
                    {
                        if (j >= GameUtil.size(getModel(this)))
                        {
                            // As in setMenu, cells that fit on screen give maxScroll 0. originX and
                            // areaWidth keep the values set by setMenu.
                            maxScroll = GameUtil.size(getModel(this)) * getCellWidth(this) - Screen.width();
                            if (getMaxScroll() < 0)
                            {
                                maxScroll = 0;
                            }
                            int target = GameUtil.getSelectedIndex(this) * getCellWidth(this) + getCellWidth(this)
                                    - Screen.width() / 2;
                            scrollPos = target;
                            if (target > getMaxScroll())
                            {
                                scrollPos = getMaxScroll();
                            }
                            if (getScrollPos() < 0)
                            {
                                scrollPos = 0;
                            }
                            // As in update, only the first and last cells snap displayScroll. The
                            // rest are eased in by tick.
                            if (GameUtil.getSelectedIndex(this) != GameUtil.size(getModel(this)) - 1
                                    && GameUtil.getSelectedIndex(this) != 0)
                            {
                                return;
                            }
                            displayScroll = getScrollPos();
                            return;
                        }
                        // Labels wider than cellWidth minus 8 (52 px) are truncated to fit,
                        // leaving a 4 px margin on each side.
                        Sprite2 command = (Sprite2) MenuUi.elementAt(getModel(this), j);
                        if (GameUtil.stringWidth(MenuUi.defaultFont(),
                                Screen.getLabel(command)) > getCellWidth(this) - 8)
                        {
                            command.title = MenuUi.truncate(MenuUi.defaultFont(),
                                    Screen.getLabel(command), getCellWidth(this) - 8);
                        }
                        j++;
                    }
                }
                // Each entry becomes a cell with action 12001. Its parameter is the entry's index
                // boxed as an Integer.
                TextLine child = (TextLine) MenuUi.elementAt(MenuUi.getEntries(Screen.catalog()), i);
                Screen.add(getModel(this),
                        new Sprite2(GameUtil.getName(child), null, 12001, new Integer(i)));
                i++;
            }
        }
    }

    /**
     * An empty menu only resets modal, the list popup and the keys. The previous model and layout
     * stay in place.
     */
    public final void setMenu(ItemList menu)
    {
        this.modal = false;
        ListPopup.current = null;
        LayoutState.resetKeys();
        if (GameUtil.size(menu) != 0)
        {
            this.model = menu;
            this.cellWidth = 60;
            this.cellHeight = 60;
            int i = 0;
            while (true)
            {
                if (i >= GameUtil.size(menu))
                {
                    // Centres the strip when it fits. Example on a 240-wide screen: 3 cells give
                    // (240-180)/2 = 30, and 5 cells give -30, which becomes 1.
                    this.originX = (Screen.width() - GameUtil.size(menu) * getCellWidth(this)) / 2;
                    if (getOriginX(this) <= 0)
                    {
                        this.originX = 1;
                    }
                    // Sits the cells just above the soft-key bar. Compact layout raises them 3 px
                    // more.
                    this.originY = LayoutState.screenHeight() - getCellHeight(this) - (GameUtil.softKeyHeight() + 1);
                    if (GameUtil.isCompactLayout())
                    {
                        this.originY = getOriginY(this) - 3;
                    }
                    // currentY starts at originY, so tick has nothing to slide unless currentY is
                    // raised later.
                    this.currentY = getOriginY(this);
                    this.active = true;
                    this.selectedIndex = 0;
                    int range = GameUtil.size(getModel(this)) * getCellWidth(this) - Screen.width();
                    maxScroll = range;
                    if (range < 0)
                    {
                        maxScroll = 0;
                    }
                    scrollPos = 0;
                    displayScroll = 0;
                    animCounter = 50;
                    // Example: 5 cells give 299, which is capped to 238 on a 240-wide screen.
                    this.areaWidth = GameUtil.size(menu) * getCellWidth(this) - 1;
                    if (getAreaWidth(this) > Screen.width() - 2)
                    {
                        this.areaWidth = Screen.width() - 2;
                    }
                    // Compact layout opens with no selection, so the first key or tap chooses one.
                    if (GameUtil.isCompactLayout())
                    {
                        this.selectedIndex = -1;
                    }
                    return;
                }
                Sprite2 command = (Sprite2) MenuUi.elementAt(menu, i);
                if (GameUtil.stringWidth(MenuUi.defaultFont(),
                        Screen.getLabel(command)) > getCellWidth(this) - 8)
                {
                    command.title = MenuUi.truncate(MenuUi.defaultFont(),
                            Screen.getLabel(command), getCellWidth(this) - 8);
                }
                i++;
            }
        }
    }

    /**
     * The first translate resets the origin, and the second shifts it left by displayScroll, so
     * cells are drawn at unscrolled strip coordinates. The two branches differ only in that the
     * non-compact one draws 23 px higher.
     */
    public final void paint(Graphics2 painter)
    {
        try
        {
            GameUtil.translate(painter, -LayoutState.getTranslateX(painter), -ScreenUtil.getTranslateY(painter));
            GameUtil.translate(painter, -getDisplayScroll(), 0);
            if (GameUtil.isCompactLayout())
            {
                int i = 0;
                while (i < GameUtil.size(getModel(this)))
                {
                    if (i == GameUtil.getSelectedIndex(this))
                    {
                        drawImage(painter, getSelectedIcon(), getOriginX(this) + getCellWidth(this) * i + 1,
                                getCurrentY(this) + 1, 0);
                    }
                    else
                    {
                        drawImage(painter, getNormalIcon(), getOriginX(this) + getCellWidth(this) * i + 1,
                                getCurrentY(this) + 1, 0);
                    }
                    // A cell with no line split shows its label as a single line.
                    String[] lines = InputState.getLines((Sprite2) MenuUi.elementAt(getModel(this), i));
                    if (lines == null)
                    {
                        lines = new String[]{Screen.getLabel((Sprite2) MenuUi.elementAt(getModel(this), i))};
                    }
                    int top = getCurrentY(this) + (getCellHeight(this) - lines.length * 14) / 2 + 1;
                    int line = 0;
                    while (true)
                    {
                        if (line >= lines.length)
                        {
                            i++;
                            break;
                        }
                        // An unseen entry uses the highlight font when frameCount mod 10 is 6 to
                        // 9, so it shows in 4 of every 10 frames.
                        if (MenuUtil.hasNewItems())
                        {
                            if (InputState.isUnseen(Screen.catalog(), lines[line]))
                            {
                                // unseen entries blink
                                if (LayoutState.frameCount() % 10 > 5)
                                {
                                    LayoutState.drawText(LayoutState.highlightFont(), painter, lines[line],
                                            getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                            top + line * 14, 2);
                                }
                                else
                                {
                                    LayoutState.drawText(MenuUi.defaultFont(), painter, lines[line],
                                            getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                            top + line * 14, 2);
                                }
                            }
                            else
                            {
                                LayoutState.drawText(MenuUi.defaultFont(), painter, lines[line],
                                        getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                        top + line * 14, 2);
                            }
                        }
                        else
                        {
                            // The x is the cell centre minus 2, for example originX + 60i + 28.
                            // Anchor value 2 goes to drawText as is.
                            LayoutState.drawText(MenuUi.defaultFont(), painter, lines[line],
                                    getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                    top + line * 14, 2);
                        }
                        line++;
                    }
                }
            }
            else
            {
                int i = 0;
                while (i < GameUtil.size(getModel(this)))
                {
                    if (i == GameUtil.getSelectedIndex(this))
                    {
                        drawImage(painter, getSelectedIcon(), getOriginX(this) + getCellWidth(this) * i + 1,
                                getCurrentY(this) + 1 - 23, 0);
                    }
                    else
                    {
                        drawImage(painter, getNormalIcon(), getOriginX(this) + getCellWidth(this) * i + 1,
                                getCurrentY(this) + 1 - 23, 0);
                    }
                    String[] lines = InputState.getLines((Sprite2) MenuUi.elementAt(getModel(this), i));
                    if (lines == null)
                    {
                        lines = new String[]{Screen.getLabel((Sprite2) MenuUi.elementAt(getModel(this), i))};
                    }
                    int top = getCurrentY(this) + (getCellHeight(this) - lines.length * 14) / 2 + 1 - 23;
                    int line = 0;
                    while (true)
                    {
                        if (line >= lines.length)
                        {
                            i++;
                            break;
                        }
                        if (MenuUtil.hasNewItems())
                        {
                            if (InputState.isUnseen(Screen.catalog(), lines[line]))
                            {
                                // unseen entries blink
                                if (LayoutState.frameCount() % 10 > 5)
                                {
                                    LayoutState.drawText(LayoutState.highlightFont(), painter, lines[line],
                                            getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                            top + line * 14, 2);
                                }
                                else
                                {
                                    LayoutState.drawText(MenuUi.defaultFont(), painter, lines[line],
                                            getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                            top + line * 14, 2);
                                }
                            }
                            else
                            {
                                LayoutState.drawText(MenuUi.defaultFont(), painter, lines[line],
                                        getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                        top + line * 14, 2);
                            }
                        }
                        else
                        {
                            LayoutState.drawText(MenuUi.defaultFont(), painter, lines[line],
                                    getOriginX(this) + getCellWidth(this) * i + getCellWidth(this) / 2 - 2,
                                    top + line * 14, 2);
                        }
                        line++;
                    }
                }
            }
            // Resets the origin for later painting. If an exception was thrown, this step is
            // skipped and the error goes to Screen.handleError.
            GameUtil.translate(painter, -LayoutState.getTranslateX(painter), -ScreenUtil.getTranslateY(painter));
        }
        catch (Exception ex)
        {
            Screen.handleError(ex);
        }
    }

    /**
     * Advances once per call: fling, then easing, then the slide to originY, the animCounter
     * decay, and the close countdown.
     */
    public final void tick()
    {
        if (getFlingVelocity(this) != 0 && !isDragging(this))
        {
            // Inside the range, the fling moves displayScroll directly. At an edge only scrollPos
            // is clamped, so easing brings displayScroll there. Example: 1000 moves 10 px, then
            // the velocity drops to 900, 810, 729 and so on until it is below 100.
            int target = getScrollPos() + getFlingVelocity(this) / 100;
            scrollPos = target;
            if (target < 0)
            {
                scrollPos = 0;
            }
            else if (getScrollPos() > getMaxScroll())
            {
                scrollPos = getMaxScroll();
            }
            else
            {
                displayScroll = getScrollPos();
            }
            this.flingVelocity = getFlingVelocity(this) * 9 / 10;
            if (getFlingVelocity(this) < 100 && getFlingVelocity(this) > -100)
            {
                this.flingVelocity = 0;
            }
        }
        // The shift binds after the subtraction, so scrollStep is four times the gap. Adding it to
        // the fraction and shifting right by 4 moves a quarter of the gap each tick. Example: a
        // gap of 40 moves 10. A gap of 3 adds 12 sixteenths, moves 0 px and keeps 12, then moves 1
        // px on the next tick.
        if (getDisplayScroll() != getScrollPos() && !isDragging(this))
        {
            // ease the displayed scroll towards the target in 1/16 pixel steps
            this.scrollStep = getScrollPos() - getDisplayScroll() << 2;
            this.scrollFraction = getScrollFraction(this) + getScrollStep(this);
            displayScroll = getDisplayScroll() + (getScrollFraction(this) >> 4);
            this.scrollFraction = getScrollFraction(this) & 0xf;
        }
        // Halves the distance each tick, moving at least 1 px. Example: 20 above goes to 10, 5, 3,
        // 2, 1, 0.
        if (getCurrentY(this) > getOriginY(this))
        {
            int half = getCurrentY(this) - getOriginY(this) >> 1;
            int step = half;
            if (half <= 0)
            {
                step = 1;
            }
            this.currentY = getCurrentY(this) - step;
        }
        // Example: 50 becomes 25, 12, 6, 3, 1, 0.
        if (getAnimCounter() != 0)
        {
            int half = getAnimCounter() >> 1;
            animCounter = half;
            if (half < 0)
            {
                animCounter = 0;
            }
        }
        // keyHeld is cleared on every counting tick. When the count reaches 0 the menu closes and
        // runs the selected cell's command, but only if the index is at least 0 and the element is
        // not null.
        if (getCloseDelay(this) > 0)
        {
            this.closeDelay = getCloseDelay(this) - 1;
            InputFlags.keyHeld = false;
            if (getCloseDelay(this) == 0)
            {
                this.active = false;
                if (GameUtil.getSelectedIndex(this) >= 0)
                {
                    Sprite2 command = (Sprite2) MenuUi.elementAt(getModel(this),
                            GameUtil.getSelectedIndex(this));
                    if (command != null)
                    {
                        GameUtil.execute(command);
                    }
                }
            }
        }
    }
}
