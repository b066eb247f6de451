/*
 * Runs a one-line message ticker as a state machine over static state that is shared by every
 * caller. Callers add messages with enqueue or enqueueTargeted, and handleReply may first fold a
 * message into the shown or queued text instead of adding it. update is meant to be called once
 * per tick: it takes the next entry from the store, slides it in, holds it, scrolls it out and
 * pauses. draw then paints the current entry at textX inside a clipped box. draw can also rewrite
 * restX, which update reads as its slide target.
 */
package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Ticker that shows queued messages one at a time. The phase cycles 5, 0, 2, 3, 4 and back to 5.
 * textX is the text's x position and restX is the left margin it slides to.
 */
public final class Messenger {

    /**
     * Queue of pending MessageEntry objects, where index 0 is the oldest.
     */
    private static ItemList store;
    /**
     * Entry being animated; it is null once the queue runs dry in phase 5, and draw skips painting
     * while it is null.
     */
    private static MessageEntry current;
    private static int phase;
    /**
     * Tick counter for the hold and pause phases, reset to 0 on every phase change.
     */
    private static int step;
    private static int textX;
    private static int textWidth;
    private static int restX;
    /**
     * Height of the drawn box, in pixels.
     */
    private static int boxHeight;
    private static final short[] scrambleTable = new short[]{1477, 1481, 2364, 2352};

    static {
        Messenger.store = new ItemList();
        Messenger.phase = 5;
        Messenger.restX = 2;
        Messenger.boxHeight = 20;
    }

    public static void update() {
        if (getPhase() == 0) { // slide in towards the left margin
            // Each tick covers a third of the remaining distance, e.g. textX 320 with restX 2 gives
            // 214, then 143. Integer division truncates, so within 2 pixels the step becomes 0 and
            // the snap below is needed to end the slide.
            final int nextX = getTextX() + (getRestX() - getTextX()) / 3;

            Messenger.textX = nextX;

            if (nextX - getRestX() < 3) {
                Messenger.textX = getRestX() + 2;
                Messenger.phase = 2;
                Messenger.step = 0;
            }
        } else if (getPhase() == 2) { // hold
            final int nextStep = getStep() + 1;

            Messenger.step = nextStep;

            if (nextStep > ScreenUtil.lifetimeOf(getCurrent())) {
                Messenger.phase = 3;
                Messenger.step = 0;
            }
        } else if (getPhase() == 3) { // scroll out
            if ((getTextX() + getTextWidth()) < (getRestX() + Counter.viewWidth() - 20)) {
                Messenger.textX = getTextX() - 6;
            } else {
                Messenger.textX = getTextX() - 2;
            }

            if ((getTextX() + getTextWidth()) < getRestX()) {
                Messenger.phase = 4;
                Messenger.step = 0;
            }
        } else if (getPhase() == 4) { // pause before the next message
            final int nextStep = getStep() + 1;

            Messenger.step = nextStep;

            if (nextStep > 10) {
                Messenger.phase = 5;
                Messenger.step = 0;
            }
        } else if (getPhase() == 5) { // show the next queued message
            if (ScreenUtil.size(getStore()) > 0) {

                final MessageEntry entry = (MessageEntry) LayoutState.take(getStore());

                ArrayUtil.removeAt(getStore(), 0);

                // An entry whose text equals the one already shown is dropped: phase stays 5 and
                // current is kept, so the next tick tries the following entry.
                if ((getCurrent() == null) || (!LayoutState.same(GameUtil.getText(entry), GameUtil.getText(getCurrent())))) {
                    Messenger.current = entry;

                    // current was just set to entry, so this measures the new text; scroll-out
                    // uses the width to know when the text has left the box.
                    Messenger.textWidth = ScreenUtil.measureWidth(getFont(entry), GameUtil.getText(getCurrent()));

                    Messenger.step = 0;
                    Messenger.phase = 0;
                    // The slide starts from Counter.viewWidth(), the right side.
                    Messenger.textX = Counter.viewWidth();
                }
            } else {
                // Clearing current stops draw from repainting the last message once nothing is
                // left.
                Messenger.current = null;
            }
        }
    }

    /**
     * Adds a message with the default font and a lifetime of 20 unless checkReply reports it as a
     * repeat or a continuation of a shown or queued one.
     */
    public static void enqueue(final String text) {
        if (!checkReply(text)) {
            // A 128-pixel view gets a 1-pixel margin instead of 2.
            if (Counter.viewWidth() == 128) {
                Messenger.restX = 1;
            }

            // Once more than ten entries are waiting, the oldest is removed before adding, so a
            // steady stream cannot grow the queue past eleven.
            if (ScreenUtil.size(getStore()) > 10) {
                ArrayUtil.removeAt(getStore(), 0);
            }

            Counter.add(getStore(), new MessageEntry(text));
        }
    }

    /**
     * Same as enqueue, but the caller chooses the font and the lifetime.
     */
    public static void enqueueTargeted(final String text, final int lifetime, final BitmapFont font) {
        if (!checkReply(text)) {
            if (Counter.viewWidth() == 128) {
                Messenger.restX = 1;
            }

            if (ScreenUtil.size(getStore()) > 10) {
                ArrayUtil.removeAt(getStore(), 0);
            }

            Counter.add(getStore(), new MessageEntry(text, font, lifetime));
        }
    }

    /**
     * Paints the current entry: the box sits 23 pixels above the bottom, or in wide mode 60 pixels
     * above it. For example, a view 800 wide gives x 130 and width 540, and a view 400 wide gives
     * x 80 and width 230.
     */
    public static void draw(final Graphics2 graphics) {
        int x = getRestX();
        int y = LayoutState.screenHeight() - 23;
        int boxWidth = Counter.viewWidth();

        if (ScreenUtil.isWide()) {
            if (Counter.viewWidth() >= 450) {
                x = 130;
                boxWidth = Counter.viewWidth() - 260;
            } else {
                x = 80;
                boxWidth = Counter.viewWidth() - 160 - 10;
            }

            y = LayoutState.screenHeight();
            // Writing restX here moves the slide-in target that update uses.
            Messenger.restX = x + 2;
            y -= 60;
        }

        // Painting is skipped while ActionSender.current() is set and has an owner.
        if ((getCurrent() != null) && ((ActionSender.current() == null) || (GameUtil.ownerOf(ActionSender.current()) == null))) {
            // The clip is widened to the whole view first, so the box background is not cut by an
            // earlier clip.
            LayoutState.setClip(graphics, 0, 0, Counter.viewWidth(), LayoutState.screenHeight());

            if (ScreenUtil.isWide()) {
                Counter.drawPanel(x, y - 4, boxWidth + 10, 8 + getBoxHeight(), graphics);
            } else {
                ArrayUtil.setColor(graphics, 0);
                StringPool.fillRect(graphics, x - 2, y, boxWidth + 2, getBoxHeight());
            }

            // Clipping to the box hides the parts of the text that are still sliding in from the
            // right or have scrolled past the left edge.
            LayoutState.setClip(graphics, x, y, boxWidth, getBoxHeight());
            LayoutState.drawText(getFont(getCurrent()), graphics, GameUtil.getText(getCurrent()), getTextX(), y + 3, 0);
        }
    }

    /**
     * Reports true only between messages, in phase 5, with nothing queued.
     */
    public static boolean isIdle() {
        return (getPhase() == 5) && (ScreenUtil.size(getStore()) == 0);
    }

    // Returns true when the message duplicates or continues one that is already shown or queued.
    private static boolean handleReply(final String message) {
        // An exact repeat of the shown text is swallowed.
        if ((getCurrent() != null) && (GameUtil.getText(getCurrent()) != null) && LayoutState.same(message, GameUtil.getText(getCurrent()))) {
            return true;
        } else if ((ScreenUtil.size(getStore()) > 0) && LayoutState.same(message, GameUtil.getText((MessageEntry) ArrayUtil.peek(getStore())))) {
            return true;
        } else if (StringPool.length(message) < 8) {
            return false;
        } else if ((getCurrent() != null) && (GameUtil.getText(getCurrent()) != null) && (getPhase() < 3) && (StringPool.length(GameUtil.getText(getCurrent())) >= 8) && LayoutState.same(Counter.substring(message, 0, 8), Counter.substring(GameUtil.getText(getCurrent()), 0, 8))) {
            int replyStart = 7;

            while ((replyStart < StringPool.length(message)) && (replyStart < StringPool.length(GameUtil.getText(getCurrent()))) && ((GameUtil.charAt(message, replyStart) < '0') || (GameUtil.charAt(message, replyStart) > '9')) && (GameUtil.charAt(message, replyStart) == GameUtil.charAt(GameUtil.getText(getCurrent()), replyStart))) {
                ++replyStart;
            }

            final String replyText = Counter.substring(message, replyStart, StringPool.length(message));

            // The tail is joined to the normalized current text with a separator built from
            // scrambleTable, and the entry is kept in place instead of a new one being queued.
            getCurrent().text = Counter.bufferToString(ScreenUtil.append(ScreenUtil.append(new StringBuffer(ActionSender.normalize(GameUtil.getText(getCurrent()))), stringOf(getScrambleTable(), hashOf(StringPool.keyA()) ^ 0x1ac50f, hashOf(GameUtil.keyB()) ^ 0x1aaf1d, hashOf(ActionSender.keyF()) ^ 0x1abb6c)), replyText));

            // Restarting the hold gives the combined text a full lifetime again.
            Messenger.phase = 2;
            Messenger.step = 0;

            return true;
        } else {
            // Otherwise the same prefix merge is tried against the entry that ArrayUtil.peek
            // returns from the queue.
            if (ScreenUtil.size(getStore()) > 0) {
                final String storeHeader = GameUtil.getText((MessageEntry) ArrayUtil.peek(getStore()));

                if ((StringPool.length(storeHeader) >= 8) && LayoutState.same(Counter.substring(message, 0, 8), Counter.substring(storeHeader, 0, 8))) {
                    int replyStart = 7;

                    while ((replyStart < StringPool.length(message)) && (replyStart < StringPool.length(storeHeader)) && ((GameUtil.charAt(message, replyStart) < '0') || (GameUtil.charAt(message, replyStart) > '9')) && (GameUtil.charAt(message, replyStart) == GameUtil.charAt(storeHeader, replyStart))) {
                        ++replyStart;
                    }

                    final String replyText = Counter.substring(message, replyStart, StringPool.length(message));

                    ((MessageEntry) ArrayUtil.peek(getStore())).text = Counter.bufferToString(ScreenUtil.append(ScreenUtil.append(new StringBuffer(ActionSender.normalize(storeHeader)), textOf(getScrambleTable(), hashOf(Counter.keyC()) ^ 0x1ac984, hashOf(ActionSender.keyE()) ^ 0x1ac52d, hashOf(ScreenUtil.keyD()) ^ 0x1aa3ee)), replyText));

                    return true;
                }
            }

            return false;
        }
    }

    public static int hashOf(final Object key) {
        return (StringPool.probe() > 0) ? GameUtil.hash(key) : 0;
    }

    public static short[] getScrambleTable() {
        return (ScreenUtil.check() >= 0) ? Messenger.scrambleTable : null;
    }

    public static int getBoxHeight() {
        return (StringDecoder.probe() < 0) ? Messenger.boxHeight : 0;
    }

    /**
     * When GameUtil.probe() is negative, no duplicate check is made and the caller queues the
     * message.
     */
    public static boolean checkReply(final Object text) {
        return (GameUtil.probe() >= 0) ? handleReply((String) text) : false;
    }

    public static int getStep() {
        return (StringDecoder.probe() <= 0) ? Messenger.step : 0;
    }

    public static int getTextX() {
        return (Counter.probe() < 0) ? Messenger.textX : 0;
    }

    public static String textOf(final Object table, final int offset, final int length, final int key) {
        return (GameUtil.probe() >= 0) ? LayoutState.buildText((short[]) table, offset, length, key) : null;
    }

    public static int getRestX() {
        return (StringDecoder.probe() <= 0) ? Messenger.restX : 0;
    }

    public static int getPhase() {
        return (ScreenUtil.check() > 0) ? Messenger.phase : 0;
    }

    public static String stringOf(final Object table, final int offset, final int length, final int key) {
        return (LayoutState.probe() <= 0) ? Counter.copyText((short[]) table, offset, length, key) : null;
    }

    public static MessageEntry getCurrent() {
        return (StringPool.probe() > 0) ? Messenger.current : null;
    }

    public static BitmapFont getFont(final Object entry) {
        return (GameUtil.probe() > 0) ? ((MessageEntry) entry).font : null;
    }

    public static int getTextWidth() {
        return (StringPool.probe() >= 0) ? Messenger.textWidth : 0;
    }

    public static ItemList getStore() {
        return (GameUtil.probe() >= 0) ? Messenger.store : null;
    }

}
