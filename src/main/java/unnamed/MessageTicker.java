/*
 * Runs a one-line scrolling message banner as a state machine advanced by repeated update() calls.
 * State 5 takes the next queued entry, 0 slides it in from the right edge, 2 holds it for its
 * lifetime, 3 scrolls it off to the left and 4 waits 10 ticks before returning to 5. enqueue()
 * feeds a bounded queue and folds repeated or same-prefix text into the shown entry or into the
 * queued entry returned by peek. render() draws the current entry at the animated offset. All
 * state is static and shared by these methods.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class MessageTicker {
  private static ItemList store = new ItemList();
  private static MessageEntry current;
  /**
   * Starting at 5 makes the first update try to pull an entry from the queue.
   */
  private static int mode = 5;
  private static int counter;
  private static int offset;
  private static int textWidth;
  /**
   * Left x where the slide-in stops and past which the scroll-out ends; enqueue lowers it to 1
   * when the view is 128 wide.
   */
  private static int restX = 2;
  /**
   * Raised to 20 on large screens and set to 0 when the queue runs empty there; enqueue's
   * parameter of the same name is stored in the entry instead.
   */
  public static int limit = 15;
  private static final short[] shortTable = new short[]{(short) 2647, (short) 2651, (short) 2977, (short) 2989};

  public static void update() {
    int next;
    if (ScreenUtil.isLargeScreen()) {
      limit = 20;
    }
    if (getMode() == 0) {
      // Moves a third of the remaining distance each tick, e.g. offset 240 and restX 2 give 240
      // + (-238 / 3) = 161.
      next = getOffset() + (getRestX() - getOffset()) / 3;
      offset = next;
      // Once within 3 pixels it snaps to restX + 2, so the easing always ends.
      if (next - getRestX() < 3) {
        offset = getRestX() + 2;
        mode = 2;
        counter = 0;
      }
    } else if (getMode() == 2) {
      next = getCounter() + 1;
      counter = next;
      // Each entry's hold length comes from lifetimeOf, measured in update ticks.
      if (next > ScreenUtil.lifetimeOf(getCurrent())) {
        mode = 3;
        counter = 0;
      }
    } else if (getMode() == 3) {
      // Long text moves 2 px per tick until its right end is 160 px short of the view's right
      // side, then 6. With view width 240 and restX 2 the threshold is 82: a right end at 100
      // moves 2, at 80 moves 6.
      if (getOffset() + getTextWidth() < getRestX() + Counter.viewWidth() - 160) {
        offset = getOffset() - 6;
      } else {
        offset = getOffset() - 2;
      }
      // Mode 4 begins only once the whole text has passed left of restX.
      if (getOffset() + getTextWidth() < getRestX()) {
        mode = 4;
        counter = 0;
      }
    } else if (getMode() == 4) {
      next = getCounter() + 1;
      counter = next;
      if (next > 10) {
        mode = 5;
        counter = 0;
      }
    } else if (getMode() == 5) {
      if (ScreenUtil.count(getStore()) > 0) {
        MessageEntry temp = (MessageEntry) LayoutState.takeFirst(getStore());
        ArrayUtil.removeAt(getStore(), 0);
        // An entry whose text equals the one just shown is dropped; mode stays 5, so the next tick
        // tries the following entry.
        if (getCurrent() == null || !LayoutState.matches(GameUtil.text(temp), GameUtil.text(getCurrent()))) {
          current = temp;
          // current already holds temp here, so the width is measured from the new text.
          textWidth = ScreenUtil.measureWidth(fontOf(temp), GameUtil.text(getCurrent()));
          counter = 0;
          mode = 0;
          offset = Counter.viewWidth();
        }
      } else {
        // Clearing current makes render draw nothing until a new entry arrives.
        current = null;
        if (ScreenUtil.isLargeScreen()) {
          limit = 0;
        }
      }
    }
  }

  public static void enqueue(String text, int limit, BitmapFont font) {
    boolean append = false;
    if (getCurrent() != null && GameUtil.text(getCurrent()) != null && LayoutState.matches(text, GameUtil.text(getCurrent()))) {
      append = true;
    } else if (ScreenUtil.count(getStore()) > 0 && LayoutState.matches(text, GameUtil.text((MessageEntry) ArrayUtil.peek(getStore())))) {
      append = true;
    } else if (StringPool.length(text) >= 8) {
      // Messages sharing their first 8 characters are merged into one entry
      if (getCurrent() != null && GameUtil.text(getCurrent()) != null && getMode() < 3 && StringPool.length(GameUtil.text(getCurrent())) >= 8 && LayoutState.matches(Counter.substring(text, 0, 8), Counter.substring(GameUtil.text(getCurrent()), 0, 8))) {
        // The first 8 characters are known to match, so the scan starts at index 7 and stops at
        // the first difference. For "Picked up axe" then "Picked up rope" it stops at 10, giving
        // tail "rope".
        int shared = 7;
        while (shared < StringPool.length(text) && shared < StringPool.length(GameUtil.text(getCurrent())) && GameUtil.charAt(text, shared) == GameUtil.charAt(GameUtil.text(getCurrent()), shared)) {
          shared++;
        }
        String tail = Counter.substring(text, shared, StringPool.length(text));
        MessageEntry entry = getCurrent();
        StringBuffer buffer = new StringBuffer(ActionSender.copy(GameUtil.text(getCurrent())));
        short[] table = getShortTable();
        int key = hashOf(StringPool.keyArray());
        // The current text gets a separator decoded from the short table plus the new tail.
        // Resetting to mode 2 with counter 0 restarts the full hold, and this branch runs only
        // while the entry is sliding in or held.
        entry.text = Counter.toText(ScreenUtil.append(ScreenUtil.append(buffer, decodeRange(table, 0xdcbd ^ hashOf(ActionSender.key()), 0x1abe08 ^ hashOf(ScreenUtil.keyC()), 0x1ac3d9 ^ key)), tail));
        mode = 2;
        counter = 0;
        append = true;
      } else if (ScreenUtil.count(getStore()) > 0) {
        MessageEntry lastEntry = (MessageEntry) ArrayUtil.peek(getStore());
        String last = GameUtil.text(lastEntry);
        if (StringPool.length(last) >= 8 && LayoutState.matches(Counter.substring(text, 0, 8), Counter.substring(last, 0, 8))) {
          int shared = 7;
          while (shared < StringPool.length(text) && shared < StringPool.length(last) && GameUtil.charAt(text, shared) == GameUtil.charAt(last, shared)) {
            shared++;
          }
          String tail = Counter.substring(text, shared, StringPool.length(text));
          StringBuffer buffer = new StringBuffer(ActionSender.copy(last));
          short[] table = getShortTable();
          int key = hashOf(GameUtil.keyTable());
          lastEntry.text = Counter.toText(ScreenUtil.append(ScreenUtil.append(buffer, asText(table, 0x1ab6c0 ^ hashOf(Counter.keyA()), 0x1ac20a ^ hashOf(Counter.keyB()), 0x1ab5cf ^ key)), tail));
          append = true;
        }
      }
    }
    if (!append) {
      if (Counter.viewWidth() == 128) {
        restX = 1;
      }
      // Dropping the head when more than 10 are queued caps the queue at 11 entries after the add.
      if (ScreenUtil.count(getStore()) > 10) {
        ArrayUtil.removeAt(getStore(), 0);
      }
      Counter.addEntry(getStore(), new MessageEntry(text, font, limit));
    }
  }

  public static void render(Graphics2 g) {
    ArrayUtil.wakeUp();
    int width = Counter.viewWidth();
    if (getCurrent() != null) {
      LayoutState.setClip(g, 0, 0, Counter.viewWidth(), LayoutState.screenHeight());
      // Large screens get a flat fill in color 0; otherwise a panel extends 6 px left and 4 px
      // above the strip.
      if (ScreenUtil.isLargeScreen()) {
        ArrayUtil.setColor(g, 0);
        StringPool.fillRect(g, 0, 0, width, StringPool.lineHeight());
      } else {
        Counter.drawPanel(-6, -4, width + 10, StringPool.lineHeight() + 8, g);
      }
      // Narrows the clip to the banner strip so text sliding past either side is cut off.
      LayoutState.setClip(g, 0, 0, width, StringPool.lineHeight() + 5);
      LayoutState.drawText(fontOf(getCurrent()), g, GameUtil.text(getCurrent()), getOffset(), 5, 0);
    }
  }

  /**
   * Each getter returns its field only when its external gate check passes, else 0 or null; the
   * callers above read state only through these.
   */
  public static int getMode() {
    if (ScreenUtil.modeGate() > 0) {
      return mode;
    }
    return 0;
  }

  public static int getTextWidth() {
    if (StringDecoder.guard() <= 0) {
      return textWidth;
    }
    return 0;
  }

  public static MessageEntry getCurrent() {
    if (GameUtil.gate() >= 0) {
      return current;
    }
    return null;
  }

  public static BitmapFont fontOf(Object item) {
    if (GameUtil.gate() >= 0) {
      return ((MessageEntry) item).font;
    }
    return null;
  }

  public static int getOffset() {
    if (Counter.isEnabled() <= 0) {
      return offset;
    }
    return 0;
  }

  public static int getCounter() {
    if (Counter.isEnabled() <= 0) {
      return counter;
    }
    return 0;
  }

  /**
   * Turns a range of the short table into a String with a key; asText and decodeRange differ only
   * in the helper and gate used.
   */
  public static String asText(Object table, int offset, int length, int key) {
    if (GameUtil.gate() > 0) {
      return ArrayUtil.shortsToString((short[]) table, offset, length, key);
    }
    return null;
  }

  public static int hashOf(Object key) {
    if (StringPool.guard() >= 0) {
      return GameUtil.hash(key);
    }
    return 0;
  }

  public static String decodeRange(Object table, int offset, int length, int key) {
    if (StringDecoder.guard() <= 0) {
      return StringDecoder.decode((short[]) table, offset, length, key);
    }
    return null;
  }

  public static short[] getShortTable() {
    if (ArrayUtil.gate() < 0) {
      return shortTable;
    }
    return null;
  }

  public static int getRestX() {
    if (StringPool.guard() >= 0) {
      return restX;
    }
    return 0;
  }

  public static ItemList getStore() {
    if (GameUtil.gate() > 0) {
      return store;
    }
    return null;
  }
}
