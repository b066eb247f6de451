package unnamed;

import java.util.Vector;

/**
 * The list type the game passes around; a Vector.
 */
public class ItemList extends Vector {
}
