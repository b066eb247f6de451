/*
 * Runs the loading stage numbered by slot, then shows the main screen if the current screen is
 * shown, and ends loading.
 */
package unnamed;

import main.GameCanvas;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

final class LoadTask2 implements Runnable {

    private final int slot;

    LoadTask2(int slot) {
        this.slot = slot;
    }

    public static int slotOf(Object task) {
        return LayoutState.layoutCheck() < 0 ? ((LoadTask2) task).slot : 0;
    }

    @Override
    public final void run() {
        // A failing stage is only logged, so the clean-up and finishing steps below still run.
        try {
            Counter.loadStage(slotOf(this));
        } catch (Exception e) {
            Counter.logError(e);
        }

        LayoutState.collectGarbage();
        if (ArrayUtil.isShown(ScreenUtil.getCurrentScreen())) {
            StringPool.showScreen(StringPool.getMainScreen());
        }

        GameUtil.finishLoading();
        // Cleared last, after loading has been finished.
        GameCanvas.pauseRequested = false;
    }
}
