/*
 * Pairs a frame from the shared frame table with a delay, a count and control flags.
 */
package unnamed;

public final class FrameSlot
{
    public static Frame[] frames;
    public short flags;
    public int delay;
    public int symbolCount;
    public Frame frame;

    public FrameSlot(final byte frameIndex, final int symbolDelay, final int targetSeconds, final short controlFlags)
    {
        frame = ArrayUtil.getFrames()[frameIndex];
        delay = symbolDelay;
        // Integer division: 2500 gives 2, and anything under 1000 gives 0.
        symbolCount = targetSeconds / 1000;
        flags = controlFlags;
    }
}
