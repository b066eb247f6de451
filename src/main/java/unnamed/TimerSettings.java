package unnamed;

/**
 * The countdown chosen on the countdown form, in milliseconds.
 */
public final class TimerSettings {
    public static long countdownMillis;
}
