/*
 * Shows a speech-bubble popup of wrapped text above a Block2 owner, and can chain several such
 * popups from one delimited string. The create method sizes and wraps the text, links the popup to
 * its owner and schedules it as an actor. After that, update moves it with the owner, counts down
 * its lifetime and entry timer, and unschedules it when it is replaced or expires. The open method
 * splits the text into parts, and each 8000 action passed to onAction shows the next part until
 * the parts run out. The static current field holds the newest popup in a chain.
 */
package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class ListPopup extends Actor implements ActionHandler {
	/**
	 * Only the open method reads this table, passing it to decodeName to build the split
	 * delimiter.
	 */
	private static final short[] seedBytes = { 3153 };

	private int width = 100;
	private int lifetime;
	private String[] lines;
	private Block2 owner;
	private int top;
	private int left;
	private int timer;
	private int lift;
	public static ListPopup current;
	public Sprite2 nextCommand;
	private String[] parts;
	private int index;

	/**
	 * The width starts at 100 and drops to 64 for text shorter than 10 characters, but a 128-wide
	 * screen forces 128. Text is wrapped 10 pixels narrower than the width, so the default gives
	 * 90. Setting owner.popup causes an older popup on the same owner to remove itself in its next
	 * update.
	 */
	public static ListPopup create(String text, int lifetime, Block2 owner) {
		ListPopup popup = new ListPopup();

		if (StringPool.lengthOf(text) < 10) {
			popup.width = 64;
		}
		if (Counter.screenWidth() == 128) {
			popup.width = 128;
		}

		popup.lines = ArrayUtil.wrapLines(LayoutState.getTipFont(), text,
				getWidth(popup) - 10);
		popup.lifetime = lifetime;
		popup.owner = owner;
		popup.left = LayoutState.getX(owner);
		popup.top = StringPool.getY(owner);

		owner.popup = popup;
		// The timer starts at 7 and is added to every y in paint, so the bubble rises from 7
		// pixels low to 1 pixel low over six updates.
		popup.timer = 7;
		Counter.schedule(ArrayUtil.getActors(), popup);

		return popup;
	}

	public static void open(String raw, Block2 block) {
		short[] seed = getSeedBytes();
		int salt = getSalt(Counter.getSource());
		String delimiter = decodeName(seed, 0x1ac8e7
				^ getSalt(ActionSender.getKey()), 0x1abe28
				^ getSalt(ArrayUtil.getDelimiter()), 0xd0a5 ^ salt);

		// The split uses a limit of 0, and every part is shown with a lifetime of 1000.
		String[] parts = ArrayUtil.split(raw, delimiter, 0);
		// A single part needs no chain, so any earlier chain ends.
		if (parts.length == 1) {
			StringPool.newPopup(parts[0], 1000, block);
			current = null;
		} else {
			current = StringPool.newPopup(parts[0], 1000, block);
			current.index = 0;

			// the remaining parts follow one by one when the 8000 timer fires
			GameUtil.getCurrent().parts = parts;
			GameUtil.getCurrent().nextCommand = new Sprite2(
					GameUtil.timerTitle(), GameUtil.getCurrent(), 8000, null);
		}
	}

	public static int getWidth(Object target) {
		return StringDecoder.probe() < 0 ? ((ListPopup) target).width : 0;
	}

	public static String[] getParts(Object target) {
		return StringPool.check() >= 0 ? ((ListPopup) target).parts : null;
	}

	public static int getSalt(Object target) {
		return StringDecoder.probe() <= 0 ? GameUtil.readSalt(target) : 0;
	}

	public static Block2 getOwner(Object target) {
		return Counter.state() < 0 ? ((ListPopup) target).owner : null;
	}

	public static int getTop(Object target) {
		return StringPool.check() > 0 ? ((ListPopup) target).top : 0;
	}

	public static int getTimer(Object target) {
		return Counter.state() <= 0 ? ((ListPopup) target).timer : 0;
	}

	public static int getLift(Object target) {
		return StringDecoder.probe() <= 0 ? ((ListPopup) target).lift : 0;
	}

	public static int getIndex(Object target) {
		return LayoutState.mode() <= 0 ? ((ListPopup) target).index : 0;
	}

	public static short[] getSeedBytes() {
		return StringPool.check() >= 0 ? ListPopup.seedBytes : null;
	}

	public static String decodeName(Object table, int offset, int length, int key) {
		return GameUtil.level() >= 0 ? StringDecoder.decode((short[]) table,
				offset, length, key) : null;
	}

	public static int getLifetime(Object target) {
		return StringDecoder.probe() < 0 ? ((ListPopup) target).lifetime : 0;
	}

	public static int getLeft(Object target) {
		return StringDecoder.probe() < 0 ? ((ListPopup) target).left : 0;
	}

	public static String[] getLines(Object target) {
		return LayoutState.mode() < 0 ? ((ListPopup) target).lines : null;
	}

	@Override
	public final void update() {
		if (getOwner(this) != null) {
			left = LayoutState.getX(getOwner(this));
			top = StringPool.getY(getOwner(this));
			// The lift keeps the bubble 10 pixels above the owner's height.
			lift = Counter.blockHeight(getOwner(this)) + 10;
		}

		// lifetime drops by one each update; when it reaches 0 the popup
		// unregisters itself below.
		if (getLifetime(this) > 0) {
			lifetime = getLifetime(this) - 1;
		}

		if (getTimer(this) > 1) {
			timer = getTimer(this) - 1;
		}

		// The popup is removed when its owner now reports a different popup or none at all, or
		// when the lifetime read above reaches 0.
		if (getOwner(this) != null
				&& ScreenUtil.getPopup(getOwner(this)) != null
				&& ScreenUtil.getPopup(getOwner(this)) != this
				|| (getOwner(this) != null && ScreenUtil
						.getPopup(getOwner(this)) == null)
				|| getLifetime(this) == 0) {
			StringPool.removeActor(ArrayUtil.getActors(), this);
			StringPool.removeActor(ArrayUtil.getActors(), this);
		}
	}

	@Override
	public final void onAction(int action, Object data) {
		if (action == 8000) {
			int next = getIndex(GameUtil.getCurrent()) + 1;

			// Past the last part, clear the owner's popup and current so the chain ends. Otherwise
			// the next popup takes over the same parts array and the remaining lifetime.
			if (next >= getParts(GameUtil.getCurrent()).length) {
				getOwner(GameUtil.getCurrent()).popup = null;
				current = null;
			} else {
				ListPopup popup = StringPool.newPopup(
						getParts(GameUtil.getCurrent())[next],
						getLifetime(GameUtil.getCurrent()),
						getOwner(GameUtil.getCurrent()));
				popup.index = next;
				popup.parts = getParts(GameUtil.getCurrent());
				popup.nextCommand = ActionSender
						.nextCommandOf(GameUtil.getCurrent());
				current = popup;
			}
		}
	}

	@Override
	public final void paint(Graphics2 g) {
		int left = getLeft(this);
		int top = getTop(this);

		ArrayUtil.setColor(g, 0xffffff);
		// The box top is placed above the lines. For example, with 2 lines, a lift of 30 and a
		// timer of 1, it sits at top minus 78 and is 37 pixels tall.
		ArrayUtil.fillRoundRect(g, left - getWidth(this) / 2 - 1, top
				- getLift(this) - 15 + getTimer(this) - getLines(this).length
				* 12 - 10, getWidth(this) + 2, (getLines(this).length + 1) * 12
				+ 1, 12, 12);

		ArrayUtil.setColor(g, 0x000000);
		// The outline is one pixel narrower and shorter than the fill, so it stays inside the
		// white area.
		ActionSender.drawRoundRect(g, left - getWidth(this) / 2 - 1, top
				- getLift(this) - 15 + getTimer(this) - getLines(this).length
				* 12 - 10, getWidth(this) + 1, (getLines(this).length + 1) * 12,
				12, 12);

		GameUtil.drawTile(g, 941, left - 3, top - getLift(this) - 15
				+ getTimer(this) + 2, 0, 17);

		for (int i = 0; i < getLines(this).length; i++) {
			// Each line is drawn 12 pixels below the one before, starting 4 pixels lower than the
			// box top offset.
			LayoutState.drawText(ActionSender.getFont(), g,
					getLines(this)[i], left, top - getLift(this) - 15
							+ getTimer(this) + i * 12 - getLines(this).length
							* 12 - 4, 2);
		}
	}
}
