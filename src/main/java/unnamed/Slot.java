package unnamed;

/**
 * One frame of an animation sequence (x and y offsets and quad index per entry), and a card slot
 * on the world map with its state and card kind.
 */
public final class Slot {
    public short[] slotX;
    public short[] slotY;
    public byte[] slotTypes;
    public int state;
    public int cardKind;
}
