package unnamed;

/**
 * One item-option entry: the text template that SegmentDecoder fills and the kind that picks the
 * range span.
 */
public final class CodecTable {
    public String template;
    public int kind;

    public CodecTable(String template, int kind) {
        this.template = template;
        this.kind = kind;
    }
}
