package unnamed;

import main.GameCanvas;
import main.GameUtil;

/**
 * Second worker of TileMap.startSecondaryWorker, beside LoadTask2: it loads no stage and only
 * ends the loading pause that StringPool.startLoading() started. The index names the map the caller
 * is on; nothing here needs it.
 */
final class ScreenRefresher implements Runnable {

    ScreenRefresher(int index) {
    }

    public final void run() {
        GameUtil.finishLoading();
        GameCanvas.pauseRequested = false;
    }
}
