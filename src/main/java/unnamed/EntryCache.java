/*
 * Keeps one static Registry that maps an icon id, boxed as Short, to its CooldownIcon. putEntry
 * stores an icon under its own id, and getEntry looks it up by that id.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;

/**
 * Registry of cooldown icons keyed by their icon id.
 */
public final class EntryCache {

    public static Registry getRegistry() {
        Registry registry = null;
        if(GameUtil.guard() >= 0)
            registry = cache;
        return registry;
    }

    public static CooldownIcon getEntry(short iconId) {
        return (CooldownIcon)ArrayUtil.lookup(getRegistry(), new Short(iconId));
    }

    public static void putEntry(CooldownIcon cooldownIcon) {
        LayoutState.store(getRegistry(), new Short(Counter.getIconId(cooldownIcon)), cooldownIcon);
    }

    /**
     * Created once when the class loads and shared by every caller.
     */
    private static Registry cache = new Registry();
}
