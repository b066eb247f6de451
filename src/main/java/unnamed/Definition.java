package unnamed;

/**
 * Definition whose name and description are wrapped into lines of a fixed width.
 */
public final class Definition {

    public short values[];

    public String names[];

    public String descriptions[];

    public String options[];

    public int flags;

    public short code;

    public Definition(byte flags, String names, String descriptions, String[] options, short[] values, short code) {
        this.flags = flags;
        // Names and descriptions are wrapped to width 155, each using its own font. Options are
        // stored as given.
        this.names = ArrayUtil.wrapText(Counter.getFont(), names, 155);
        this.descriptions = ArrayUtil.wrapText(ActionSender.getFont(), descriptions, 155);
        this.options = options;
        this.values = values;
        this.code = code;
    }
}
