package unnamed;

public final class InputFlags {
	/** Cleared by ScrollMenu.tick while a chosen command waits to run. */
	public static boolean keyHeld;
}
