package unnamed;

/**
 * The type a Label shows: its id (62, 64 and 70 show the value in seconds) and its name.
 */
public final class ItemType {

    public int id;

    public String name;

    public ItemType(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
