/*
 * Holds one ticker message: its text, the font it is drawn with, and its lifetime; the
 * one-argument constructor uses the default font and a lifetime of 20.
 */
package unnamed;

public final class MessageEntry {

    public String text;
    BitmapFont font;
    public int lifetime;

    public MessageEntry() {
    }

    public MessageEntry(final String text) {
        this.font = ActionSender.defaultFont();
        this.text = text;
        this.lifetime = 20;
    }

    public MessageEntry(final String text, final BitmapFont font, final int lifetime) {
        this.font = font;
        this.text = text;
        this.lifetime = lifetime;
    }

}
