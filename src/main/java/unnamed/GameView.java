package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The handler that GameCanvas2 passes its events to: keys, pointer, paint and the frame tick.
 */
public abstract class GameView {

	public void keyPressed(int keyCode) {
		onKeyPressed(keyCode);
	}

	public void keyReleased(int keyCode) {
		onKeyReleased(keyCode);
	}

	/** Called once per frame by GameCanvas2.run. */
	public void tick() {
		update();
	}

	public void update() {
	}

	protected void onKeyPressed(int keyCode) {
	}

	protected void onKeyReleased(int keyCode) {
	}

	protected void paint(Graphics g) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
}
