package unnamed;

/**
 * The start time is taken at construction and elapsed starts at zero.
 */
public final class Snapshot {

	public Quad[] sprites;
	public Slot[] sounds;
	public short[] codes;
	public long elapsed;
	public long startTime;

	public Snapshot() {
		this.elapsed = 0L;
		this.startTime = StringPool.nowMillis();
	}
}
