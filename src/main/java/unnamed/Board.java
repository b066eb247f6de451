package unnamed;

/**
 * Values the screens share: the scroll counter of the background, the view height, the overlay
 * and the board offsets.
 */
public final class Board {
	public static int backgroundScroll;
	public static int viewHeight;
	public static Object overlay;
	public static int offsetX;
	public static int offsetY;
	public static int mode;
}
