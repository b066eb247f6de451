/*
 * Runnable that sets the board mode, waits a second, sends one touch with code 14 at its stored
 * position to the current screen, then waits another second; any exception, including an
 * interrupted sleep, ends the run silently.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;

public class DelayedSender implements Runnable {
	private int posX, posY;

	DelayedSender(int x, int y) {
		posX = x;
		posY = y;
	}

	public static int getPosX(Object sender) {
		return ArrayUtil.getGuard() <= 0 ? ((DelayedSender) sender).posX : 0;
	}

	public static int getPosY(Object sender) {
		return GameUtil.getGuard() > 0 ? ((DelayedSender) sender).posY : 0;
	}

	@Override
	public void run() {
		try {
			LayoutState.setBoardMode(26);

			ByteUtil.sleep(1000L);
			GameUtil.registerTouch(GameUtil.getCurrentScreen(), 14, getPosX(this), getPosY(this));
			ByteUtil.sleep(1000L);
		} catch (Exception e) {
		}
	}
}
