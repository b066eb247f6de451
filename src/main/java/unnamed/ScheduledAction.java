package unnamed;

import main.GameCanvas;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * An animation action that is either timed, when dueTime is nonzero, or counted by whole passes
 * through its kind's sequence.
 */
public final class ScheduledAction extends Actor {
	private Cursor kind;
	private int index;
	private int x;
	private int y;
	private int direction;
	private Block2 target;
	private short repeat;
	private long dueTime;

	public ScheduledAction() {
		this.direction = 1;
		this.repeat = (short) 0;
		this.dueTime = 0L;
	}

	/**
	 * Repeat counts full passes, and 0 or 1 both end after the first pass.
	 */
	public static void schedule(int kindIndex, int x, int y, int repeat) {
		ScheduledAction action = new ScheduledAction();
		action.kind = ArrayUtil.getCursorTable()[kindIndex];
		action.x = x;
		action.y = y;
		action.repeat = (short) repeat;
		Counter.addAction(ArrayUtil.getActionQueue(), action);
	}

	public static void scheduleDirected(int kindIndex, int x, int y, int repeat, byte direction) {
		ScheduledAction action = new ScheduledAction();
		action.kind = ArrayUtil.getCursorTable()[kindIndex];
		action.x = x;
		action.y = y;
		action.repeat = (short) repeat;
		action.direction = direction;
		Counter.addAction(ArrayUtil.getActionQueue(), action);
	}

	public static void scheduleTarget(int kindIndex, Block2 target, int repeat) {
		ScheduledAction action = new ScheduledAction();
		action.kind = ArrayUtil.getCursorTable()[kindIndex];
		action.target = target;
		action.repeat = (short) repeat;
		Counter.addAction(ArrayUtil.getActionQueue(), action);
	}

	/**
	 * Five seconds gives now plus 5000 ms. The product is an int, so values above 2147483 seconds
	 * overflow before widening.
	 */
	public static void scheduleDelayed(int kindIndex, Block2 target, int seconds) {
		ScheduledAction action = new ScheduledAction();
		action.kind = ArrayUtil.getCursorTable()[kindIndex];
		action.target = target;
		action.dueTime = StringPool.nowMillis() + seconds * 1000;
		Counter.addAction(ArrayUtil.getActionQueue(), action);
	}

	public static Block2 getTarget(Object o) {
		return ((ArrayUtil.gateA() <= 0)? ((ScheduledAction) o).target: null);
	}

	public static short getRepeat(Object o) {
		return ((GameUtil.gateD() > 0)? ((ScheduledAction) o).repeat: 0);
	}

	public static int getX(Object o) {
		return ((ScreenUtil.gateC() >= 0)? ((ScheduledAction) o).x: 0);
	}

	public static int getY(Object o) {
		return ((ScreenUtil.gateC() >= 0)? ((ScheduledAction) o).y: 0);
	}

	public static int getDirection(Object o) {
		return ((ScreenUtil.gateC() >= 0)? ((ScheduledAction) o).direction: 0);
	}

	public static int getIndex(Object o) {
		return ((GameUtil.gateD() >= 0)? ((ScheduledAction) o).index: 0);
	}

	public static long getDueTime(Object o) {
		return ((Counter.gateE() < 0)? ((ScheduledAction) o).dueTime: 0L);
	}

	public static Cursor getKind(Object o) {
		return ((StringPool.gateB() >= 0)? ((ScheduledAction) o).kind: null);
	}

	@Override
	public final void update() {
		// A timed action loops its sequence until the due time has passed and ignores repeat.
		if (getDueTime(this) != 0L) {
			this.index = getIndex(this) + 1;
			// Wrapping keeps the index valid for the array lookups in draw.
			if (getIndex(this) >= LayoutState.getSequence(getKind(this)).length) { this.index = 0; }
			if (StringPool.nowMillis() - getDueTime(this) > 0L) {
				if (Counter.getKindCode(getKind(this)) == 120) { GameCanvas.exitRequested = false; }
				StringPool.remove(ArrayUtil.getActionQueue(), this);
			}
		} else {
			this.index = getIndex(this) + 1;
			if (getIndex(this) >= LayoutState.getSequence(getKind(this)).length) {
				// Repeat drops once per completed pass, so repeat 3 on a 4-frame sequence lasts 12
				// updates.
				this.repeat = (short) (getRepeat(this) - 1);
				if (getRepeat(this) <= 0) {
					// Kind code 120 clears GameCanvas.exitRequested on both ending paths.
					if (Counter.getKindCode(getKind(this)) == 120) { GameCanvas.exitRequested = false; }
					StringPool.remove(ArrayUtil.getActionQueue(), this);
				} else { this.index = 0; }
			}
		}
		
		// Every 11th tick, drop actions whose target is no longer listed
		if (LayoutState.tickCount() % 11 == 0) {
			if (getTarget(this) != null) {
				// The default target is never checked against the target list.
				if (getTarget(this) != LayoutState.getDefaultTarget()) {
					if (!GameUtil.isQueued(Counter.getTargetList(), getTarget(this))) { StringPool.remove(ArrayUtil.getActionQueue(), this); }
				}
			}
		}
	}

	@Override
	public final void draw(Graphics2 graphics) {
		// An action bound to a target follows the target, overwriting its own x and y on every
		// draw.
		if (getTarget(this) != null) {
			this.x = LayoutState.xOf(getTarget(this));
			this.y = StringPool.yOf(getTarget(this));
		}
		
		// The offset is the frame width times the direction, so direction -1 shifts the sprite
		// left by one frame width.
		int drawX = getX(this) + LayoutState.frameWidth(LayoutState.getSequence(getKind(this))[getIndex(this)]) * getDirection(this);
		int drawY = getY(this) + ArrayUtil.offsetOf(LayoutState.getSequence(getKind(this))[getIndex(this)]);
		// Off-screen actions skip drawing, but update still advances their index.
		if (!ArrayUtil.isVisible(drawX, drawY)) { return; }
		
		int spriteId = ActionSender.getSpriteId(LayoutState.getSequence(getKind(this))[getIndex(this)]);
		int transform;
		// Any direction other than 1 uses transform 2.
		if (getDirection(this) == 1) { transform = 0; } else { transform = 2; }
		GameUtil.drawSprite(graphics, spriteId, drawX, drawY, transform, 3);
	}
}
