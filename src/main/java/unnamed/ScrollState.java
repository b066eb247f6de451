package unnamed;

/**
 * What one Scroller.step() reports: the cell picked by a tap or long press (-1 for none), whether
 * it was picked on this frame, and whether the pointer is still dragging.
 */
public final class ScrollState {

    public int selectedIndex;

    public boolean clicked;

    public boolean dragging;
}
