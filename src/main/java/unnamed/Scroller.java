/*
 * Turns pointer presses, drags and releases into scrolling, cell selection and flicks for a
 * viewport of equal-sized cells laid out along one axis. configure sets the bounds and the largest
 * scroll position. Each frame, step reads the pointer, moves the position with the drag and
 * reports a ScrollState. animate then applies leftover momentum and eases the drawn offset toward
 * the position, and draw or drawAt clip and translate the graphics by that offset. Most reads go
 * through static accessors that return a field only when an outside check holds, and otherwise
 * return 0, false or null.
 */
package unnamed;

import main.GameCanvas;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

/**
 * Scrolls a strip of cells. posX/posY is the logical scroll position, kept within 0..maxX/maxY.
 * targetX/targetY is the drawn offset: it eases toward the position and may pass the edges while
 * dragging. When vertical is set, only the X pair moves, driven by the pointer's Y. Otherwise only
 * the Y pair moves, driven by the pointer's X.
 */
public final class Scroller {

    public static Scroller sharedInstance;

    private boolean vertical = true;

    public int left;

    public int top;

    /**
     * The last three pointer samples on the scrolling axis, newest at index 0. step shifts them
     * once per held frame.
     */
    private int[] recentPositions = new int[3];

    public int cellSize;

    /**
     * Index of the cell picked by a long press or tap, or -1 when nothing is picked.
     */
    private int targetIndex;

    /**
     * Frames counted while the pointer stays held during a drag. More than 5 makes a motionless
     * press count as a long press.
     */
    private int idleFrames;

    /**
     * Set when a press lands while momentum is still non-zero. That press only stops the fling, so
     * tap, long press and new fling are all blocked for it.
     */
    private boolean reversing;

    /**
     * True from a press inside the bounds until the release. While set, animate neither flings nor
     * eases, so the drag fully controls both pairs.
     */
    private boolean snapping;

    /**
     * Pointer coordinate at press time. It is set to -1000 once a selection is made, so the
     * long-press test, which needs the pointer equal to it, does not fire again.
     */
    private int pressPos;

    public int targetY;

    public int targetX;

    private int posX;

    private int posY;

    /**
     * Carry terms for animate's easing. Each velocity is four times the gap, and each fraction
     * keeps the 0..15 remainder below one pixel between frames.
     */
    private int velocityX;

    private int velocityY;

    private int fractionX;

    private int fractionY;

    /**
     * Largest scroll positions. configure derives them from the content length minus the viewport
     * length and floors them at 0.
     */
    private int maxX;

    private int maxY;

    /**
     * Fling speed in hundredths of a pixel per frame. A release sets it to +1000 or -1000, and
     * animate decays it.
     */
    private int momentum;

    public int width;

    public int height;

    private int columnCount;

    /**
     * Zeroes positions, easing state, limits and size, but keeps the cell size, origin, axis and
     * recent samples.
     */
    public final void reset() {
        posY = 0;
        posX = 0;
        targetY = 0;
        targetX = 0;
        velocityY = 0;
        velocityX = 0;
        fractionY = 0;
        fractionX = 0;
        maxY = 0;
        maxX = 0;
        width = 0;
        height = 0;
    }

    /**
     * index is a pixel offset along the strip. Example in vertical mode: index 300, height 200,
     * cellSize 40 gives posX = 300 - 80 = 220, then clamped to 0..maxX. Only the position changes,
     * so animate eases the drawn offset over to it.
     */
    public final void centerOn(int index) {
        if (isVertical(this)) {
            posX = index - (ByteUtil.getHeight(this) - Utils.getCellSize(this)) / 2;
            if (getPosX(this) < 0) {
                posX = 0;
            }
            if (getPosX(this) > getMaxX(this)) {
                posX = getMaxX(this);
            }
        } else {
            posY = index - (Utils.getWidth(this) - Utils.getCellSize(this)) / 2;
            if (getPosY(this) < 0) {
                posY = 0;
            }
            if (getPosY(this) > getMaxY(this)) {
                posY = getMaxY(this);
            }
        }
    }

    /**
     * Example: 10 cells of size 40 shown vertically in a viewport 200 high gives maxX = 400 - 200
     * = 200. With 4 cells it would be -40, floored to 0, so the list cannot scroll. Only the max
     * on the active axis is recomputed here.
     */
    public final void configure(int count, int size, int left, int top, int width, int height, boolean vertical, int columnCount) {
        this.left = left;
        this.top = top;
        cellSize = size;
        this.width = width;
        this.height = height;
        this.vertical = vertical;
        this.columnCount = columnCount;
        if (vertical) {
            maxX = count * size - height;
        } else {
            maxY = count * size - width;
        }
        if (getMaxX(this) < 0) {
            maxX = 0;
        }
        if (getMaxY(this) < 0) {
            maxY = 0;
        }
    }

    /**
     * Clips to the viewport, one pixel short in height. It cancels the current translation so the
     * origin returns to 0,0, then shifts by the negated offsets: targetY on x and targetX on y,
     * matching the axis swap of the pairs.
     */
    public final void draw(Graphics2 g) {
        LayoutState.setClip(g, ByteUtil.getLeft(this), GameUtil.getTop(this), Utils.getWidth(this), ByteUtil.getHeight(this) - 1);
        ScreenUtil.translate(g, -LayoutState.getTranslateX(g), -GameUtil.getTranslateY(g));
        ScreenUtil.translate(g, -Tables.getTargetY(this), -Utils.getTargetX(this));
    }

    /**
     * Same as draw but with a caller-given clip rectangle in place of the scroller's own bounds.
     */
    public final void drawAt(Graphics2 g, int clipX, int clipY, int clipW, int clipH) {
        LayoutState.setClip(g, clipX, clipY, clipW, clipH - 1);
        ScreenUtil.translate(g, -LayoutState.getTranslateX(g), -GameUtil.getTranslateY(g));
        ScreenUtil.translate(g, -Tables.getTargetY(this), -Utils.getTargetX(this));
    }

    /**
     * Runs once per frame for the axis chosen by vertical: pointer Y with the X pair, or pointer X
     * with the Y pair. It returns the picked index, whether a selection completed on this frame,
     * and whether a drag is still held.
     */
    public final ScrollState step() {
        boolean processPointer = false;
        ScrollState result;
        if (isVertical(this)) {
            int boundsX = ByteUtil.getLeft(this);
            int boundsY = GameUtil.getTop(this);
            int boundsWidth = Utils.getWidth(this);
            int boundsHeight = ByteUtil.getHeight(this);

            if (ByteUtil.isPointerPressed()) {
                // a touch inside the viewport starts a drag
                if (!isSnapping(this) && GameUtil.isPointerInside(boundsX, boundsY, boundsWidth, boundsHeight)) {
                    // Filling every sample with the press point makes the first drag delta and any
                    // fling velocity start from zero.
                    for (int i = 0; i < getRecentPositions(this).length; i++) {
                        getRecentPositions(this)[i] = GameUtil.getPointerY();
                    }
                    pressPos = GameUtil.getPointerY();
                    snapping = true;
                    targetIndex = -1;
                    // A press during a fling stops it, and the press is remembered as reversing.
                    reversing = getMomentum(this) != 0;
                    momentum = 0;
                } else if (isSnapping(this)) {
                    idleFrames = getIdleFrames(this) + 1;
                    // Long press: held for more than 5 frames without leaving the exact press
                    // coordinate.
                    if (getIdleFrames(this) > 5 && getPressPos(this) == GameUtil.getPointerY() && !isReversing(this)) {
                        pressPos = -1000;
                        if (getColumnCount(this) > 1) {
                            // Hit test in content space. Example: posX 120, pointerY 90, top 50,
                            // cellSize 40 gives row (120+40)/40 = 4. With 3 columns, posY 0,
                            // pointer X 60 and left 20, column = 1, so the index is 4*3+1 = 13.
                            int row = (getPosX(this) + GameUtil.getPointerY() - boundsY) / Utils.getCellSize(this);
                            int column = (getPosY(this) + Tables.getPointerX() - boundsX) / Utils.getCellSize(this);
                            targetIndex = row * getColumnCount(this) + column;
                        } else {
                            targetIndex = (getPosX(this) + GameUtil.getPointerY() - boundsY) / Utils.getCellSize(this);
                        }
                    }
                    // Movement since the previous frame's sample. Any movement after a long press
                    // drops the selection.
                    int dragDelta = GameUtil.getPointerY() - getRecentPositions(this)[0];
                    if (dragDelta != 0 && getTargetIndex(this) != -1) {
                        targetIndex = -1;
                    }
                    for (int i = getRecentPositions(this).length - 1; i > 0; i--) {
                        getRecentPositions(this)[i] = getRecentPositions(this)[i - 1];
                    }
                    getRecentPositions(this)[0] = GameUtil.getPointerY();
                    posX = getPosX(this) - dragDelta;
                    if (getPosX(this) < 0) {
                        posX = 0;
                    }
                    if (getPosX(this) > getMaxX(this)) {
                        posX = getMaxX(this);
                    }
                    // beyond the edges the view follows at half speed
                    int targetDelta = dragDelta;
                    // Example: a delta of 10 while targetX is -30 moves targetX to -35. Integer
                    // division makes a 1-pixel delta move nothing there.
                    if (Utils.getTargetX(this) < 0 || Utils.getTargetX(this) > getMaxX(this)) {
                        targetDelta = dragDelta / 2;
                    }
                    targetX = Utils.getTargetX(this) - targetDelta;
                }
            }
            if (Tables.isPointerReleased() && isSnapping(this)) {
                int pointer = GameUtil.getPointerY();
                int lastPosition = getRecentPositions(this)[0];
                // Once a long press has set pressPos to -1000, the tap test below fails on the
                // second distance. The long-press index is then reported by the next branch
                // instead.
                GameCanvas.pointerPressed = false;
                // Tap: the pointer moved less than 20 px since the last sample and since the
                // press. Setting posX to targetX, kept within 0..maxX, stops any easing inside the
                // range, so the hit test uses what is on screen; past an edge the view eases back.
                if (ByteUtil.abs(pointer - lastPosition) < 20 && ByteUtil.abs(GameUtil.getPointerY() - getPressPos(this)) < 20 && !isReversing(this)) {
                    momentum = 0;
                    posX = Utils.getTargetX(this);
                    if (getPosX(this) < 0) {
                        posX = 0;
                    }
                    if (getPosX(this) > getMaxX(this)) {
                        posX = getMaxX(this);
                    }
                    pressPos = -1000;
                    if (getColumnCount(this) > 1) {
                        int row = (getPosX(this) + GameUtil.getPointerY() - boundsY) / Utils.getCellSize(this);
                        int column = (getPosY(this) + Tables.getPointerX() - boundsX) / Utils.getCellSize(this);
                        targetIndex = row * getColumnCount(this) + column;
                    } else {
                        targetIndex = (getPosX(this) + GameUtil.getPointerY() - boundsY) / Utils.getCellSize(this);
                    }
                    idleFrames = 0;
                    processPointer = true;
                } else if (getTargetIndex(this) != -1 && getIdleFrames(this) > 5) {
                    idleFrames = 0;
                    processPointer = true;
                } else if (getTargetIndex(this) == -1 && !isReversing(this)) {
                    // A release past an edge sets the position to that edge, and animate eases the
                    // overshoot back. A release inside the range may start a fling.
                    if (Utils.getTargetX(this) < 0) {
                        posX = 0;
                    } else if (Utils.getTargetX(this) > getMaxX(this)) {
                        posX = getMaxX(this);
                    } else {
                        // The three differences add up to pointer minus the oldest sample.
                        // Example: pointer 100 with samples 110, 118, 125 gives -25, so momentum
                        // becomes +1000 and the position keeps increasing, the same way the drag
                        // moved it. Speeds of at most 10 give no fling.
                        int velocity = GameUtil.getPointerY() - getRecentPositions(this)[0] + (getRecentPositions(this)[0] - getRecentPositions(this)[1]) + (getRecentPositions(this)[1] - getRecentPositions(this)[2]);
                        momentum = velocity > 10 ? -1000 : velocity < -10 ? 1000 : 0;
                    }
                }
                // Ends the drag whatever branch ran, so animate resumes easing on the next frame.
                snapping = false;
                idleFrames = 0;
                GameCanvas.pointerPressed = false;
            }
        } else {
            // Mirror of the vertical branch on pointer X and the Y pair. Its hit test uses a
            // single row, so columnCount is ignored.
            int boundsX = ByteUtil.getLeft(this);
            int boundsY = GameUtil.getTop(this);
            int boundsWidth = Utils.getWidth(this);
            int boundsHeight = ByteUtil.getHeight(this);

            if (ByteUtil.isPointerPressed()) {
                // a touch inside the viewport starts a drag
                if (!isSnapping(this) && GameUtil.isPointerInside(boundsX, boundsY, boundsWidth, boundsHeight)) {
                    for (int i = 0; i < getRecentPositions(this).length; i++) {
                        getRecentPositions(this)[i] = Tables.getPointerX();
                    }
                    pressPos = Tables.getPointerX();
                    snapping = true;
                    targetIndex = -1;
                    reversing = getMomentum(this) != 0;
                    momentum = 0;
                } else if (isSnapping(this)) {
                    idleFrames = getIdleFrames(this) + 1;
                    if (getIdleFrames(this) > 5 && getPressPos(this) == Tables.getPointerX() && !isReversing(this)) {
                        pressPos = -1000;
                        targetIndex = (getPosY(this) + Tables.getPointerX() - boundsX) / Utils.getCellSize(this);
                    }
                    int dragDelta = Tables.getPointerX() - getRecentPositions(this)[0];
                    if (dragDelta != 0 && getTargetIndex(this) != -1) {
                        targetIndex = -1;
                    }
                    for (int i = getRecentPositions(this).length - 1; i > 0; i--) {
                        getRecentPositions(this)[i] = getRecentPositions(this)[i - 1];
                    }
                    getRecentPositions(this)[0] = Tables.getPointerX();
                    posY = getPosY(this) - dragDelta;
                    if (getPosY(this) < 0) {
                        posY = 0;
                    }
                    if (getPosY(this) > getMaxY(this)) {
                        posY = getMaxY(this);
                    }
                    // beyond the edges the view follows at half speed
                    int targetDelta = dragDelta;
                    if (Tables.getTargetY(this) < 0 || Tables.getTargetY(this) > getMaxY(this)) {
                        targetDelta = dragDelta / 2;
                    }
                    targetY = Tables.getTargetY(this) - targetDelta;
                }
            }
            if (Tables.isPointerReleased() && isSnapping(this)) {
                int pointer = Tables.getPointerX();
                int lastPosition = getRecentPositions(this)[0];
                GameCanvas.pointerPressed = false;
                // Same tap rule as the vertical branch. targetY is copied into posY so the index
                // matches the cells on screen.
                if (ByteUtil.abs(pointer - lastPosition) < 20 && ByteUtil.abs(Tables.getPointerX() - getPressPos(this)) < 20 && !isReversing(this)) {
                    momentum = 0;
                    posY = Tables.getTargetY(this);
                    if (getPosY(this) < 0) {
                        posY = 0;
                    }
                    if (getPosY(this) > getMaxY(this)) {
                        posY = getMaxY(this);
                    }
                    pressPos = -1000;
                    targetIndex = (getPosY(this) + Tables.getPointerX() - boundsX) / Utils.getCellSize(this);
                    idleFrames = 0;
                    processPointer = true;
                } else if (getTargetIndex(this) != -1 && getIdleFrames(this) > 5) {
                    idleFrames = 0;
                    processPointer = true;
                } else if (getTargetIndex(this) == -1 && !isReversing(this)) {
                    if (Tables.getTargetY(this) < 0) {
                        posY = 0;
                    } else if (Tables.getTargetY(this) > getMaxY(this)) {
                        posY = getMaxY(this);
                    } else {
                        // Same three-sample velocity and ±10 threshold as the vertical branch.
                        int velocity = Tables.getPointerX() - getRecentPositions(this)[0] + (getRecentPositions(this)[0] - getRecentPositions(this)[1]) + (getRecentPositions(this)[1] - getRecentPositions(this)[2]);
                        momentum = velocity > 10 ? -1000 : velocity < -10 ? 1000 : 0;
                    }
                }
                snapping = false;
                idleFrames = 0;
                GameCanvas.pointerPressed = false;
            }
        }
        // clicked is true only on a release frame that completed a tap or long press.
        result = new ScrollState();
        result.selectedIndex = getTargetIndex(this);
        result.clicked = processPointer;
        result.dragging = isSnapping(this);
        return result;
    }

    /**
     * Runs each frame after step. A fling moves the position, and the easing moves the drawn
     * offset toward the position.
     */
    public final void animate() {
        if (getMomentum(this) != 0 && !isSnapping(this)) {
            if (isVertical(this)) {
                // Momentum 1000 moves 10 px per frame at first. Inside the range the offset jumps
                // with the position. At an edge the position stops and the easing below pulls the
                // offset in.
                posX = getPosX(this) + getMomentum(this) / 100;
                if (getPosX(this) < 0) {
                    posX = 0;
                } else if (getPosX(this) > getMaxX(this)) {
                    posX = getMaxX(this);
                } else {
                    targetX = getPosX(this);
                }
            } else {
                posY = getPosY(this) + getMomentum(this) / 100;
                if (getPosY(this) < 0) {
                    posY = 0;
                } else if (getPosY(this) > getMaxY(this)) {
                    posY = getMaxY(this);
                } else {
                    targetY = getPosY(this);
                }
            }
            // Decays by a tenth each frame with truncation: 1000, 900, 810, 729, and so on. It is
            // cut to 0 once its magnitude drops below 100, after about 22 frames.
            momentum = getMomentum(this) * 9 / 10;
            if (getMomentum(this) < 100 && getMomentum(this) > -100) {
                momentum = 0;
            }
        }
        // ease the drawn offset towards the position in 1/16 steps
        if (Tables.getTargetY(this) != getPosY(this) && !isSnapping(this)) {
            // Subtraction binds before the shift, so the velocity is (posY - targetY) * 4, and the
            // offset covers a quarter of the gap per frame. Example: gap 100 moves 25 px, leaving
            // fraction 0. A gap of 1 adds 4 to the fraction each frame, so the offset steps once
            // every 4 frames. The & 15 keeps the carry non-negative even for negative gaps.
            velocityY = getPosY(this) - Tables.getTargetY(this) << 2;
            fractionY = getFractionY(this) + getVelocityY(this);
            targetY = Tables.getTargetY(this) + (getFractionY(this) >> 4);
            fractionY = getFractionY(this) & 15;
        }
        if (Utils.getTargetX(this) != getPosX(this) && !isSnapping(this)) {
            velocityX = getPosX(this) - Utils.getTargetX(this) << 2;
            fractionX = getFractionX(this) + getVelocityX(this);
            targetX = Utils.getTargetX(this) + (getFractionX(this) >> 4);
            fractionX = getFractionX(this) & 15;
        }
    }

    /**
     * Each accessor returns its field only when its outside check passes, and otherwise returns 0,
     * or false for the flags. Every read in step and animate goes through these accessors.
     */
    public static int getTargetIndex(Object scroller) {
        return Geometry.sign() < 0 ? ((Scroller) scroller).targetIndex : 0;
    }

    public static int getPressPos(Object scroller) {
        return Utils.polarity() < 0 ? ((Scroller) scroller).pressPos : 0;
    }

    public static int getMomentum(Object scroller) {
        return Geometry.sign() < 0 ? ((Scroller) scroller).momentum : 0;
    }

    public static int getMaxY(Object scroller) {
        return GameUtil.level() > 0 ? ((Scroller) scroller).maxY : 0;
    }

    public static boolean isSnapping(Object scroller) {
        return LayoutState.sizeLevel() <= 0 && ((Scroller) scroller).snapping;
    }

    public static boolean isReversing(Object scroller) {
        return Geometry.sign() <= 0 && ((Scroller) scroller).reversing;
    }

    public static boolean isVertical(Object scroller) {
        return ScreenUtil.state() > 0 && ((Scroller) scroller).vertical;
    }

    /**
     * Returns null, not an empty array, when the check fails, so callers that index it would
     * throw.
     */
    public static int[] getRecentPositions(Object scroller) {
        return ByteUtil.count() > 0 ? ((Scroller) scroller).recentPositions : null;
    }

    public static int getVelocityX(Object scroller) {
        return GameUtil.level() >= 0 ? ((Scroller) scroller).velocityX : 0;
    }

    public static int getIdleFrames(Object scroller) {
        return Utils.polarity() < 0 ? ((Scroller) scroller).idleFrames : 0;
    }

    public static int getPosY(Object scroller) {
        return Utils.polarity() < 0 ? ((Scroller) scroller).posY : 0;
    }

    public static int getFractionX(Object scroller) {
        return StringDecoder.direction() < 0 ? ((Scroller) scroller).fractionX : 0;
    }

    public static int getFractionY(Object scroller) {
        return GameUtil.level() > 0 ? ((Scroller) scroller).fractionY : 0;
    }

    public static int getPosX(Object scroller) {
        return Geometry.sign() < 0 ? ((Scroller) scroller).posX : 0;
    }

    public static int getColumnCount(Object scroller) {
        return StringDecoder.direction() < 0 ? ((Scroller) scroller).columnCount : 0;
    }

    public static int getMaxX(Object scroller) {
        return GameUtil.level() > 0 ? ((Scroller) scroller).maxX : 0;
    }

    public static int getVelocityY(Object scroller) {
        return StringDecoder.direction() <= 0 ? ((Scroller) scroller).velocityY : 0;
    }
}
