/*
 * Keeps a list of children that are stepped on each key event and painted in two passes, plain and
 * clipped, with the camera offsets passed through to each child.
 */
package unnamed;

import main.GameUtil;
import main.ScreenUtil;

public class ObjectList {
    public ItemList children = new ItemList();

    /**
     * Children for which isFinished holds are removed during the scan. The size is read again on
     * every pass because the list can shrink.
     */
    public final void onKeyEvent(byte type, int key) {
        // Null slots are skipped but kept. Each non-null child is advanced before its finished
        // check, so a child that finishes on this step is still advanced once.
        int i = 0;
        while (true) {
            if (i >= ScreenUtil.sizeOf(Counter.getChildren(this))) {
                // Clearing happens only after the scan, so for event type 0 with key 14, or type 1
                // with key 0, every child is still advanced before the list is emptied.
                if (type == 0 && key == 14) {
                    Counter.clearList(Counter.getChildren(this));
                }
                if (type == 1 && key == 0) {
                    Counter.clearList(Counter.getChildren(this));
                }
                return;
            }
            ResourceData child = (ResourceData) ArrayUtil.getAt(Counter.getChildren(this), i);
            if (child != null) {
                ActionSender.advance(child);
                if (GameUtil.isFinished(child)) {
                    StringPool.removeChild(Counter.getChildren(this), child);
                    // the next child has moved into index i
                    continue;
                }
            }
            i++;
        }
    }

    public final void paintAll(Graphics2 g, int cameraX, int cameraY, int flags) {
        int i = 0;
        while (i < ScreenUtil.sizeOf(Counter.getChildren(this))) {
            ResourceData child = (ResourceData) ArrayUtil.getAt(Counter.getChildren(this), i);
            if (child != null) {
                ArrayUtil.drawItem(child, g, cameraX, cameraY);
            }
            i++;
        }
    }

    /**
     * Same walk as paintAll, but each child goes through the clipped drawing call.
     */
    public final void paintFront(Graphics2 g, int cameraX, int cameraY, int flags) {
        int i = 0;
        while (i < ScreenUtil.sizeOf(Counter.getChildren(this))) {
            ResourceData child = (ResourceData) ArrayUtil.getAt(Counter.getChildren(this), i);
            if (child != null) {
                ScreenUtil.drawItemClipped(child, g, cameraX, cameraY);
            }
            i++;
        }
    }
}
