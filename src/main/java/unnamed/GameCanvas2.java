/*
 * Full-screen MIDP canvas that hands input, painting and a timed game loop to the GameView
 * returned by GameUtil.viewOf. Pointer coordinates are divided by scale before they are forwarded.
 * The constructor fixes scale at 1, and the screen-size getters return 0 for any other scale. run
 * ticks the view, then sleeps out the rest of ActionSender.frameDelay(). An exception from a tick
 * is logged after a one-second pause, and the loop carries on. getInstance creates the canvas
 * lazily but returns Geometry.canvasInstance(), not the instance field.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import main.GameUtil;
import main.ScreenUtil;
import main.StringDecoder;

public final class GameCanvas2 extends Canvas implements Runnable {

	public GameView view;
	/**
	 * Set to true once run passes its first pause; nothing here sets it back to false.
	 */
	public static boolean running;
	/**
	 * Divisor for every pointer coordinate, so it must never be 0.
	 */
	private int scale = 1;
	public static GameCanvas2 instance;

	public GameCanvas2() {
		setFullScreen(this, true);
		scale = 1;
		// Graphics2.scale is set to match the canvas scale.
		Graphics2.scale = 1;
	}

	public static void setFullScreen(Object canvas,
			boolean fullScreen) {
		if (StringDecoder.flowGuard() <= 0)
		((Canvas) canvas).setFullScreenMode(fullScreen);
	}

	public final int getScreenWidth() {
		// Any scale other than 1 yields a width of 0 instead of the real width.
		if (scaleOf(this) == 1)
			 return widthOf(this);
		else return 0;
	}

	public static int heightOf(Object canvas) {
		if (ArrayUtil.flowGuard() <= 0)
		return ((Displayable) canvas).getHeight();
		else return 0;
	}

	public static int widthOf(Object canvas) {
		if (StringDecoder.flowGuard() < 0)
		return ((Displayable) canvas).getWidth();
		else return 0;
	}

	public final int getScreenHeight() {
		if (scaleOf(this) == 1) {
			 return heightOf(this);
				} else return 0;
	}

	public static GameCanvas2 getInstance() {
		// A new canvas is built only when Geometry.canvasInstance() is null; the value returned is
		// read again from Geometry afterwards.
		if (Geometry.canvasInstance() == null) {
			instance = new GameCanvas2();
		}
		return Geometry.canvasInstance();
	}

	protected final void keyPressed(int keyCode) {
		sendKeyPressed(GameUtil.viewOf(this), keyCode);

	}

	public static void pressPointer(Object view,
			int x, int y) {
		if (GameUtil.flowGuard() > 0)
		((GameView) view).pointerPressed(x, y);
	}

	protected final void paint(Graphics g) {
		drawView(GameUtil.viewOf(this), g);

	}

	public static void drawView(Object view,
			Object graphics) {
		if (ArrayUtil.flowGuard() < 0)
		((GameView) view).paint((Graphics) graphics);
	}

	protected final void pointerReleased(int x, int y) {
		// Example: with scale 2, a release at (101, 50) reaches the view as (50, 25), since
		// integer division truncates.
		int scaledX = x / scaleOf(this);
		int scaledY = y / scaleOf(this);
		releasePointer(GameUtil.viewOf(this), scaledX, scaledY);
	}

	public static void releasePointer(Object view,
			int x, int y) {
		if (StringDecoder.flowGuard() <= 0)
		((GameView) view).pointerReleased(x, y);
	}

	protected final void pointerPressed(int x, int y) {
		int scaledX = x / scaleOf(this);
		int scaledY = y / scaleOf(this);
		pressPointer(GameUtil.viewOf(this), scaledX, scaledY);

	}

	@Override
	public final void run() {
		try {
			Geometry.sleep(10);
		} catch (InterruptedException interruptedexception) {
		}
		running = true;
		// The loop ends only when ActionSender.isRunning() returns false.
		while (ActionSender.isRunning()) {
			try {
				long start = StringPool.currentTimeMillis();
				tickView(GameUtil.
						viewOf(this));
				// Example: with a frame delay of 50 and a tick that takes 12 ms, the thread sleeps
				// 38 ms; a tick of 50 ms or more gives a 1 ms sleep.
				long delay;
				// sleep for the rest of the frame, at least 1 ms
				if ((delay = (StringPool.currentTimeMillis() - start)) < ActionSender.
							frameDelay())
					delay = ActionSender.
							frameDelay()- delay;
				else
					delay = 1;
				try {
					Geometry.sleep(delay);
				} catch (InterruptedException interruptedexception) {
				}
			} catch (Exception exception) {
				// The 1000 ms pause keeps a tick that keeps failing from running more than about
				// once a second. The exception is logged after the pause.
				try {
					Geometry.sleep(1000);
				} catch (InterruptedException interruptedexception1) {
					Geometry.logError(interruptedexception1);
				}
				Geometry.logError(exception);
			}
		}

	}

	public static void tickView(Object view) {
		if (ArrayUtil.flowGuard() < 0)
		((GameView) view).tick();
	}

	protected final void pointerDragged(int x, int y) {
		int scaledX = x / scaleOf(this);
		int scaledY = y / scaleOf(this);
		dragPointer(GameUtil.viewOf(this), scaledX, scaledY);

	}

	public static void dragPointer(Object view,
			int x, int y) {
		if (StringPool.flowGuard() > 0)
		((GameView) view).pointerDragged(x, y);
	}

	public static void sendKeyReleased(Object view,
			int keyCode) {
		if (ArrayUtil.flowGuard() < 0)
		((GameView) view).keyReleased(keyCode);

	}

	public static void sendKeyPressed(Object view,
			int keyCode) {
		if (ScreenUtil.flowGuard() >= 0)
		((GameView) view).keyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		sendKeyReleased(GameUtil.viewOf(this), keyCode);
	}

	public static int scaleOf(Object canvas) {
		if (ScreenUtil.flowGuard() >= 0)
		return ((GameCanvas2) canvas).scale;
		else return 0;
	}

}
