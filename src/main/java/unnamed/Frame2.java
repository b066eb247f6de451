package unnamed;

/**
 * A character definition: its rows of text, column 0 being the row's label.
 */
public final class Frame2 {
    public String[][] rows;

    public Frame2(String[][] rows) {
        this.rows = rows;
    }
}
