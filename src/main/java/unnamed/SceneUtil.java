package unnamed;

public final class SceneUtil {
	public static Object decodeKey() { return null; }
	public static int offscreenMargin() { return 20; }
	public static int getScrollX(Scroller s) { return s.targetX; }
}
