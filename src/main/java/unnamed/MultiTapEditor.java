package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/**
 * A one-line text field drawn on the game canvas at (x, y) with size width x
 * height. While it has focus, typed characters are added (digits only in mode 1) and
 * backspace removes the last one; its key opens a native TextBox for full text entry, whose commands TextBoxListener
 * handles (readOnly is false while that box is open).
 */
public final class MultiTapEditor implements ActionHandler {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public boolean readOnly;
    /** Input mode: 0 any text, 1 digits only. */
    public int mode;
    public String label;
    private StringBuffer text = new StringBuffer();
    private int maxSize = 500;
    private Sprite2 key;
    private int ticks;

    public final String getText() {
        return text.toString();
    }

    public final void setText(String s) {
        text = new StringBuffer(s == null ? "" : s);
        if (text.length() > maxSize) {
            text.setLength(maxSize);
        }
    }

    public final void setMaxSize(int size) {
        maxSize = size;
        setText(getText());
    }

    public final int contentWidth() {
        return BitmapFont.inputFont.measureWidth(getText());
    }

    /** The button that opens the native text box. */
    public final Sprite2 getKey() {
        if (key == null) {
            key = new Sprite2(Geometry.confirmLabel(), this, 1, null);
        }
        return key;
    }

    public final void keyPressed(int code) {
        if (!focused || mode == 1 && code != 8 && (code < '0' || code > '9')) {
            return;
        }
        if (code == 8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
        } else if (code >= 32 && code <= 126 && text.length() < maxSize) {
            text.append((char) code);
        }
    }

    /** Called once a frame: the caret blinks while the field has focus. */
    public final void update() {
        ticks++;
    }

    public final void paint(Graphics2 g) {
        g.graphics.setColor(focused ? 0xffffff : 0xc0c0c0);
        g.graphics.fillRect(x, y, width, height);
        g.graphics.setColor(0);
        g.graphics.drawRect(x, y, width, height);
        BitmapFont.inputFont.drawText(g, getText(), x + 3, y + 2, 0);
        if (focused && ticks / 5 % 2 == 0) {
            int caretX = x + 4 + contentWidth();
            g.graphics.drawLine(caretX, y + 2, caretX, y + height - 3);
        }
    }

    /** The editor's key: opens the native text box on the current text. */
    public final void onAction(int action, Object data) {
        TextBox box = new TextBox(label, getText(), maxSize, mode == 1 ? TextField.NUMERIC : TextField.ANY);
        box.addCommand(new Command(Geometry.confirmLabel(), Command.OK, 0));
        box.setCommandListener(new TextBoxListener(this, box));
        readOnly = false;
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }
}
