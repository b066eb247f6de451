package unnamed;

/**
 * The tiles of one decoration frame: layer 0 in lowerList, the other layers in upperList.
 */
public final class BlockPair {
    public ItemList lowerList;
    public ItemList upperList;

    public BlockPair(ItemList lowerList, ItemList upperList) {
        this.lowerList = lowerList;
        this.upperList = upperList;
    }
}
