/*
 * Holds shared sizing values as mutable statics: six ascending sizes from 17 to 40, plus a gap of
 * 3 and padding of 6.
 */
package unnamed;

public final class Layout {

    /**
     * Static and non-final, so any code may change these values at run time.
     */
    public static int sizeSmall  = 17;

    public static int sizeMedium = 20;

    public static int sizeLarge  = 24;

    public static int sizeXLarge = 33;

    public static int sizeHuge   = 36;

    public static int sizeXHuge  = 40;

    public static int gap        = 3;

    public static int padding    = 6;

    // Builds lookup rows and a colour list that nothing reads afterwards.
    static {
        int[] row0 = new int[4];
        int[] row1 = new int[4];
        int[] row2 = {3, 3, 3, 3};
        int[] row3 = {4, -1, -1, 4};
        int[] row4 = {5, 5, 5, -1};
        int[] row5 = {6, 6, 6, 5};
        int[] row6 = {7, 7, -1, -1};
        int[] row7 = {8, 8, 8, 7};
        int[] row8 = {9, -1, -1, 8};
        int[] row9 = {10, -1, -1, 9};
        int[] row10 = {11, -1, -1, -1};
        int[] row11 = {13, 13, -1, -1};
        int[] row12 = {15, 15, -1, -1};
        int[] row13 = {16, 16, 16, -1};
        // Indices 5, 10 and 13 are never assigned and keep the default 0, as does every entry of
        // row0 and row1.
        int[] colors = new int[17];
        colors[0] = 5614318;
        colors[1] = 4751608;
        colors[2] = 1052688;
        colors[3] = 2081781;
        colors[4] = 2081781;
        colors[6] = 10541304;
        colors[7] = 2526662;
        colors[8] = 1513480;
        colors[9] = 16760764;
        colors[11] = 1285290;
        colors[12] = 1285290;
        colors[14] = 4882101;
        colors[15] = 3018762;
        colors[16] = 4352644;
    }
}
