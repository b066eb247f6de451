/*
 * Tracks a sprite's start point, its current point and a quarter-step offset between them, with
 * its object type resolved through GameUtil. The first constructor places the sprite at rest. The
 * second constructor and setPosition set an offset toward a target, and setPosition marks state 2.
 */
package unnamed;

import main.GameUtil;

public final class Sprite3
{
    public boolean dirty;
    public long timestamp;
    public int x;
    public int y;
    public int offsetX;
    public int startX;
    public int startY;
    public int offsetY;
    public int type;
    public byte state;
    public ObjectType objectType;
    public CachedImage animation;

    /**
     * Current and start positions match and the offsets stay 0, with state 1.
     */
    public Sprite3(final short spriteType, final short subType, final int sourceX, final int sourceY)
    {
        dirty = false;
        timestamp = 0;
        type = spriteType;
        objectType = GameUtil.findType(subType);
        x = sourceX;
        startX = sourceX;
        y = sourceY;
        startY = sourceY;

        state = 1;
    }

    /**
     * x and startX both take startXBefore, while startY takes startYAfter and y takes
     * startYBefore. The offsets come from the before-minus-after differences, and state keeps its
     * default of 0.
     */
    public Sprite3(final short spriteType, final short subtypeId, final int startXAfter, final int startYAfter, final int startXBefore, final int startYBefore)
    {
        dirty = false;
        timestamp = 0;
        type = spriteType;
        objectType = GameUtil.findType(subtypeId);
        startX = startXBefore;
        startY = startYAfter;
        x = startXBefore;
        y = startYBefore;
        // Subtraction binds before the shift, so each is a quarter of the difference: 100 and 60
        // give 10. The shift rounds negatives down, so -41 gives -11.
        offsetX = startXBefore - startXAfter >> 2;
        offsetY = startYBefore - startYAfter >> 2;
    }

    public final void setPosition(final int desX, final int desY)
    {
        x = desX;
        y = desY;
        // Each offset is a quarter of the distance from the start read through Counter or
        // StringPool: a start of 20 and a destination of 100 give 20.
        offsetX = desX - Counter.getStartX(this) >> 2;
        offsetY = desY - StringPool.getStartY(this) >> 2;
        state = 2;
    }
}
