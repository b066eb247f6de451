package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Runnable that sends its fixed slot number together with a group slot, then flushes and waits 100
 * ms.
 */
final class SlotPoller implements Runnable {

    private final int slot;

    SlotPoller(final Board board, final int slot) {
        this.slot = slot;
    }

    public static int slotOf(final Object o) {
        return (StringDecoder.probe() <= 0) ? ((SlotPoller) o).slot : 0;
    }

    /**
     * The group slot is -1 whenever sprite 13 exists and is not of kind 15. In that case the
     * player is first moved to the sprite's cell unless both axis distances are within 22.
     */
    @Override
    public final void run() {
        final AnimatedSprite2 sprite = StringPool.lookup(13);

        int groupSlot;

        // Without a usable sprite, work continues only on the listed maps, taking the slot of item
        // 37 or else item 35. The method sends nothing when neither slot is found.
        if ((sprite == null) || (ScreenUtil.kind(sprite) == 15)) {
            if ((StringPool.currentMap() != 99) && (StringPool.currentMap() != 103) && (StringPool.currentMap() != 134) && (StringPool.currentMap() != 135) && (StringPool.currentMap() != 136) && (StringPool.currentMap() != 137)) {
                return;
            }

            groupSlot = Counter.slotOfItem(37);

            if (groupSlot < 0) {
                groupSlot = Counter.slotOfItem(35);

                if (groupSlot < 0) {
                    return;
                }
            }
        } else if ((Counter.abs(LayoutState.cellX(sprite) - LayoutState.cellX(LayoutState.player())) <= 22) && (Counter.abs(StringPool.cellY(sprite) - StringPool.cellY(LayoutState.player())) <= 22)) {
            groupSlot = -1;
        } else {
            Counter.moveTo(LayoutState.cellX(sprite), StringPool.cellY(sprite));

            groupSlot = -1;
        }

        Counter.sendSlot(GameUtil.getWriter(), slotOf(this), groupSlot);

        Counter.flushSession();

        // An interrupted sleep is handed to Counter.handleError rather than being rethrown.
        try {
            Counter.sleep(100L);
        } catch (final InterruptedException e) {
            Counter.handleError(e);
        }
    }

}
