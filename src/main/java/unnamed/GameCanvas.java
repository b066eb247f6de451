package unnamed;

/**
 * Base of the screens. Each frame main.GameCanvas runs updateState (input), then update (the
 * per-frame hook), and paints with paint. The soft keys are three Sprite2 slots: the left soft
 * key fires leftSoftKey, the right one rightSoftKey, fire the centre key (the left one when the
 * screen has no centre key); a tap on a key fires it too.
 */
public abstract class GameCanvas {

	public static int lineHeight = 24;
	public static int pressedIndex = -1;

	public Sprite2 leftSoftKey;
	public Sprite2 centerKey;
	public Sprite2 rightSoftKey;

	/** Makes the screen current after its initialize has run. */
	public static void show(GameCanvas screen) {
		screen.initialize();
		main.GameCanvas.gameScreen = screen;
	}

	public void initialize() {
	}

	public void updateState() {
		boolean[] keys = main.GameCanvas.keyDown;
		if (keys[12]) {
			fire(leftSoftKey);
		} else if (keys[13]) {
			fire(rightSoftKey);
		} else if (keys[5]) {
			fire(centerKey != null ? centerKey : leftSoftKey);
		} else if (main.GameCanvas.pointerReleased) {
			tap(leftSoftKey);
			tap(centerKey);
			tap(rightSoftKey);
		}
	}

	static void fire(Sprite2 key) {
		if (key != null) {
			main.GameUtil.execute(key);
		}
	}

	static void tap(Sprite2 key) {
		if (key != null && key.hitTest()) {
			key.activate();
		}
	}

	/** The per-frame hook; the screens name it update, onFrame or afterFrame. */
	public void update() {
		onFrame();
		afterFrame();
	}

	public void onFrame() {
	}

	public void afterFrame() {
	}

	public void onKeyPressed(int keyCode) {
	}

	public void paint(Graphics2 g) {
		PanelPainter.drawActionBar(g, leftSoftKey, centerKey, rightSoftKey);
	}
}
