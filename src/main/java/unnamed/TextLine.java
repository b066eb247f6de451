package unnamed;

/**
 * One named line of the settings tabs and the command strip catalog: a name, a kind, its text and
 * a title and state set by Menu.updateItem.
 */
public final class TextLine {
    public String name;
    public int kind;
    public String text;
    public String title;
    public String state;

    public TextLine(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
