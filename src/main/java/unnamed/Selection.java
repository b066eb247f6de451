/*
 * Returns the element of LayoutState.bagOf(ArrayUtil.getBound(this)) at
 * LayoutState.getIndex(this), mapped through ActionSender.slotOf.
 */
package unnamed;

import main.LayoutState;

public final class Selection {

    public Block2 source;
    public Cursor cursor;
    public int index;
    public FrameAnimator content;
    public boolean enabled;

    public final int currentValue() {
        return ActionSender.slotOf(
                LayoutState.bagOf(ArrayUtil.getBound(this))[LayoutState.getIndex(this)]);
    }
}
