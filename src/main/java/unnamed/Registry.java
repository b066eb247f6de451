package unnamed;

import java.util.Hashtable;

/**
 * The hash table the image and type caches are kept in.
 */
public class Registry extends Hashtable {
}
