package unnamed;

import java.util.Hashtable;

/**
 * A hash table of cached entries by key.
 */
public class Cache extends Hashtable {
}
