/*
 * Builds a form with three numeric fields for the days, hours and minutes of a countdown.
 * refreshTimeFields splits the stored millisecond count across the fields and shows the form. When
 * OK is chosen, commandAction reads the fields back, converts them to milliseconds and stores the
 * result in TimerSettings, and also in GameCanvas as seconds. Either command then returns to the
 * main canvas in full-screen mode. Labels come from an encoded short table, and each platform call
 * goes through a static wrapper that acts only when a guard value from another class passes a sign
 * test.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class CountdownForm extends Form implements CommandListener {

    /**
     * Encoded label text. The decode helpers take a slice of it by offset and length and apply a
     * key, so entries must keep their positions for the computed offsets to hold.
     */
    private static final short encodedStrings[] = {
        0x444, 0x4e7, 0x46e, 0x427, 0x472, 0x477, 0x427, 0x473, 0x46e, 0x46a, 0x462, 0x427, 0x42a, 0x427, 0x444, 0x4e7, 0x46e, 0x427,
        0x466, 0x46b, 0x46b, 0x427, 0x437, 0x427, 0x516, 0x1ac4, 0x427, 0x472, 0x477, 0x427, 0x461, 0x472, 0x46b, 0x46b, 0x427, 0x473,
        0x46e, 0x46a, 0x462, 0x278, 0x251, 0x2d6, 0x24f, 0x216, 0x243, 0x246, 0xa4f, 0xa61, 0x14d5, 0xa28, 0xa7d, 0xa78, 0x28d, 0x2b5,
        0x227, 0x2a9, 0x2fd, 0x2a8, 0x2ad, 0xb19, 0xae5, 0xb20, 0x76d, 0x751, 0x756, 0x7d8, 0x74d,
    };

    /**
     * The single shared form, created on the first call to getInstance.
     */
    private static CountdownForm instance;
    private TextField daysField;
    private TextField hoursField;
    private TextField minutesField;
    private Command okCommand;

    public CountdownForm() {
        // Every label is taken from the shared short table by an offset, length and key; each is a
        // constant XORed with a hash.
        super(CountdownForm.decode(CountdownForm.getEncodedStrings(), 0x1ac220 ^ toInt(ArrayUtil.titleMaskKey()), 0x1aba00 ^ toInt(Counter.titleOffsetKey()), 0x1aaee6 ^ toInt(ActionSender.titleLengthKey())));

        // Each field accepts at most three characters of numeric input and starts with the pool's
        // default text. The append order puts days, hours and minutes on screen in that order.
        daysField = new TextField(decodeFirst(getEncodedStrings(), 0x1ac169 ^ toInt(GameUtil.daysMaskKey()), 0x1aab43 ^ toInt(LayoutState.daysOffsetKey()), 0xdeb2 ^ toInt(GameUtil.daysLengthKey())), StringPool.defaultText(), 3, TextField.NUMERIC);
        append(this, daysField);
        hoursField = new TextField(decodeThird(getEncodedStrings(), 0x1ac5e9 ^ toInt(GameUtil.hoursMaskKey()), 0x1ac54d ^ toInt(ScreenUtil.hoursOffsetKey()), 0x1abc8e ^ toInt(StringPool.hoursLengthKey())), StringPool.defaultText(), 3, TextField.NUMERIC);
        append(this, hoursField);
        minutesField = new TextField(decodeThird(getEncodedStrings(), 0x1ac231 ^ toInt(StringPool.minutesMaskKey()), 0x1abe47 ^ toInt(LayoutState.minutesOffsetKey()), 0x1aadbf ^ toInt(ArrayUtil.minutesLengthKey())), StringPool.defaultText(), 3, TextField.NUMERIC);
        append(this, minutesField);

        // The OK command is kept in a field so that commandAction can tell it apart from Exit by
        // identity.
        okCommand = new Command(decodeSecond(getEncodedStrings(), 0x1aa738 ^ toInt(Counter.okMaskKey()), 0xdc23 ^ toInt(ArrayUtil.okOffsetKey()), 0x1ac23c ^ toInt(Counter.okLengthKey())), Command.OK, 0);
        addCommand(this, okCommand);
        addCommand(this, new Command(decode(getEncodedStrings(), 0x1aaeb9 ^ toInt(LayoutState.exitMaskKey()), 0xdbe4 ^ toInt(LayoutState.exitOffsetKey()), 0x1aa0f8 ^ toInt(GameUtil.exitLengthKey())), Command.EXIT, 0));
        // The form is its own listener, so both commands arrive at commandAction.
        setCommandListener(this, this);
    }

    /**
     * Creates the form on first use and returns the cached one, read through peekInstance.
     */
    public static CountdownForm getInstance() {
        if (CountdownForm.peekInstance() == null) {
            instance = new CountdownForm();
        }
        return CountdownForm.peekInstance();
    }

    /*
     * Заполняет поля времени и показывает форму
     */
    public final void refreshTimeFields() {
         // For example, 93,784,000 ms (1 day, 2 h, 3 min, 4 s) gives 1563 minutes, which shows 3
         // minutes, 2 hours and 1 day.
         long ticks = LayoutState.countdownMillis();

         // Seconds are dropped, since integer division by 60,000 ms gives whole minutes. Each
         // later step divides again, so every field holds only its own unit, and days are not
         // capped.
         long minutes = ticks / (60 * 1000);
         setText(getMinutesField(this), ScreenUtil.longToString(minutes % 60));

         long hours = minutes / 60;
         setText(getHoursField(this), ScreenUtil.longToString(hours % 24));

         long days = hours / 24;
         setText(getDaysField(this), ScreenUtil.longToString(days));

         // The form is shown only after all three fields are set, so it opens with the current
         // values.
         Display display = getDisplay(GameUtil.midlet());
         setCurrent(display, this);
     }

     public final void commandAction(Command command, Displayable displayable) {
         // Only OK stores a new time. Exit, or any other command, goes straight to returning to
         // the main canvas.
         if (command == getOkCommand(this)) {
             long millis; // миллисекунды

             int days = 0;
             int hours = 0;
             int minutes = 0;
             // A field that fails to parse, such as an empty one, counts as 0; the others are
             // still read.
             try {
                 days = ArrayUtil.parseNumber(fieldText(getDaysField(this)));
             } catch (Exception e) { }
             try {
                 hours = ArrayUtil.parseNumber(fieldText(getHoursField(this)));
             } catch (Exception e) { }
             try {
                 minutes = ArrayUtil.parseNumber(fieldText(getMinutesField(this)));
             } catch (Exception e) { }

             // days*24 + hours is computed as an int, and the 60L promotes the rest to long. For 1
             // day, 2 hours and 3 minutes, (24+2)*60+3 = 1563 minutes, which is 93,780,000 ms, so
             // the canvas gets 93,780 seconds.
             long t = (days * 24 + hours) * 60L + minutes;
             millis = t * 60 * 1000;

             TimerSettings.countdownMillis = millis;
             // The game canvas counts the stored time down in whole seconds.
             main.GameCanvas.countdown = (int) (millis / 1000);
         }
         // Both paths end here: the main canvas is shown and switched to full-screen mode.
         Display display = getDisplay(GameUtil.midlet());
         setCurrent(display, Counter.mainCanvas());
         setFullScreen(Counter.mainCanvas(), true);
     }

     /**
      * Returns the shared table, or null when the array guard is positive.
      */
     public static short[] getEncodedStrings() {
         return ArrayUtil.arrayGuard() <= 0 ? encodedStrings : null;
     }

     /**
      * The four decode helpers all take a table, offset, length and key, but each one delegates to
      * a different decoder behind a different guard. The constructor pairs each label with one of
      * them.
      */
     public static String decode(Object table, int offset, int length, int key) {
         return ArrayUtil.arrayGuard() <= 0 ? StringPool.decodeChars((short[]) table, offset, length, key) : null;
     }

     public static String decodeFirst(Object table, int offset, int length, int key) {
         return ScreenUtil.screenGuard() >= 0 ? StringDecoder.decodeShorts((short[]) table, offset, length, key) : null;
     }

     public static String decodeThird(Object table, int offset, int length, int key) {
         return Counter.counterGuard() < 0 ? GameUtil.decodeText((short[]) table, offset, length, key) : null;
     }

     public static String decodeSecond(Object table, int offset, int length, int key) {
         return Counter.counterGuard() <= 0 ? LayoutState.decodeLabel((short[]) table, offset, length, key) : null;
     }

     /**
      * This wrapper, like the other platform wrappers, casts its Object arguments and makes the
      * call only when its guard passes. Otherwise it does nothing, or returns null or 0.
      */
     public static void setCurrent(Object display, Object screen) {
         if (LayoutState.layoutGuard() <= 0) {
             ((Display) display).setCurrent((Displayable) screen);
         }
     }

     public static void setFullScreen(Object canvas, boolean fullScreen) {
         if (ScreenUtil.screenGuard() >= 0) {
             ((Canvas) canvas).setFullScreenMode(fullScreen);
         }
     }

     public static int append(Object form, Object item) {
         return Counter.counterGuard() < 0 ? ((Form) form).append((Item) item) : 0;
     }

     public static Display getDisplay(Object midlet) {
         return LayoutState.layoutGuard() < 0 ? Display.getDisplay((MIDlet) midlet) : null;
     }

     public static void setText(Object field, Object text) {
         if (StringPool.poolGuard() > 0) {
             ((TextField) field).setString((String) text);
         }
     }

     /**
      * Returns the raw field text, which commandAction parses and treats as 0 if parsing fails.
      */
     public static String fieldText(Object field) {
         return Counter.counterGuard() <= 0 ? ((TextField) field).getString() : null;
     }

     public static TextField getDaysField(Object form) {
         return GameUtil.gameGuard() >= 0 ? ((CountdownForm) form).daysField : null;
     }

     public static TextField getHoursField(Object form) {
         return StringDecoder.decoderGuard() <= 0 ? ((CountdownForm) form).hoursField : null;
     }

     public static TextField getMinutesField(Object form) {
         return ArrayUtil.arrayGuard() <= 0 ? ((CountdownForm) form).minutesField : null;
     }

     public static CountdownForm peekInstance() {
         return StringPool.poolGuard() > 0 ? instance : null;
     }

     /**
      * Hashes a key object through GameUtil.hashOf. The constructor XORs the result with constants
      * to get each label's offset, length and key.
      */
     public static int toInt(Object key) {
         return Counter.counterGuard() <= 0 ? GameUtil.hashOf(key) : 0;
     }

     public static Command getOkCommand(Object form) {
         return GameUtil.gameGuard() > 0 ? ((CountdownForm) form).okCommand : null;
     }

     /**
      * Adds a command to any Displayable and is used for both OK and Exit.
      */
     public static void addCommand(Object screen, Object command) {
         if (ArrayUtil.arrayGuard() < 0) {
             ((Displayable) screen).addCommand((Command) command);
         }
     }

     public static void setCommandListener(Object screen, Object listener) {
         if (GameUtil.gameGuard() >= 0) {
             ((Displayable) screen).setCommandListener((CommandListener) listener);
         }
     }

}
