/*
 * Holds a spawned object's name, kind, position, index, label, item data, parent id and slot. It
 * also records its creation time from the shared clock.
 */
package unnamed;

public final class Spawn {

    public byte kind;

    public int index;

    public int parentId;

    public int slot;

    public short x;

    public short y;

    public String name;

    public String label;

    public long createdAt;

    public ItemList data;


    public Spawn(String name, byte kind, short x, short y, int index, String label, ItemList data, int parentId, int slot) {
        // These defaults are overwritten right away by the arguments below, so a null argument is
        // stored as null.
        this.name = StringPool.emptyString();
        this.index = -1;
        this.label = StringPool.emptyString();
        this.data = new ItemList();
        this.parentId = -1;
        this.slot = -1;
        this.name = name;
        this.x = x;
        this.y = y;
        this.index = index;
        this.label = label;
        this.data = data;
        this.parentId = parentId;
        this.slot = slot;
        // createdAt uses the same StringPool.currentTime clock that the cooldown timing uses.
        createdAt = StringPool.currentTime();
        this.kind = kind;
    }
}
