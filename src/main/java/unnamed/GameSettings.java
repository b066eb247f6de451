package unnamed;

/**
 * Settings read at start: the configuration property and the mode chosen in the mode menu.
 */
public class GameSettings {
	public static int configValue;
	public static int mode;

	// A node of a Pursuer path: its point, the index of its parent node in the same path (-1 for
	// none) and its state (-1 unmarked, drawn in the second color).
	public int x;
	public int y;
	public int parentIndex;
	public int state;

	public GameSettings() {
	}

	public GameSettings(int x, int y, int parent) {
		this.x = x;
		this.y = y;
		this.parentIndex = parent;
	}
}
