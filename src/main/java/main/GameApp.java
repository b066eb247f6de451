package main;

/**
 * Application-wide flags set by the screens.
 */
public final class GameApp {
    /** Set once the character picker has opened a link. */
    public static boolean linkOpened;
}
