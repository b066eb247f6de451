package unnamed;

/**
 * Queue item holding the text, the font that measures and draws it, and a lifetime.
 */
public final class MessageEntry {

    public String text;
    BitmapFont callback;
    public int lifetime;

    public MessageEntry() {
    }

    public MessageEntry(final String text) {
        this.callback = ActionSender.defaultFont();
        this.text = text;
        // Plain messages get the default font and lifetime 20.
        this.lifetime = 20;
    }

    public MessageEntry(final String text, final BitmapFont callback, final int lifetime) {
        this.callback = callback;
        this.text = text;
        this.lifetime = lifetime;
    }

}
