package unnamed;

/**
 * A frame sequence: the image's quads, the frames that place them and the play order (codes).
 * The start time is taken at construction and elapsed starts at zero.
 */
public final class Snapshot {

	public Quad[] quads;
	public Slot[] frames;
	public short[] codes;
	public long elapsed;
	public long startTime;

	public Snapshot() {
		this.elapsed = 0L;
		this.startTime = StringPool.nowMillis();
	}
}
