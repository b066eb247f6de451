package unnamed;

/**
 * Static forwards (proxies) that the game's files call in place of the members they reach: each
 * hands on to one field or method of the game's classes or of the platform. The guards return the
 * constant that takes the working branch, the seeds null, and the decode helpers the replacement
 * character, as the hidden strings require.
 */
public final class SceneUtil {
	public static Object decodeKey() { return null; }
	public static int offscreenMargin() { return 20; }
	public static int getTargetX(Scroller s) { return s.targetX; }
}
