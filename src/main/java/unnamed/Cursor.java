package unnamed;

/**
 * An effect animation kind: its code and the sequence of frames it plays.
 */
public final class Cursor {
    public int code;
    public Frame[] frames;
}
