package unnamed;

/**
 * World state the automatic tasks read: the player, the current map and its zone populations,
 * the party, the monsters and items on the map, the attack target lists and the item the upgrade
 * screen works on. The network handlers and the screens keep it current.
 */
public final class GameState {
    public static Block2 player;
    public static int map = -1;
    /** Zone (channel) of the current map. */
    public static int zone = -1;
    /** Map and NPC id of the NPC that gives the player's current quest. */
    public static int questMap = -1;
    public static int questNpc = -1;
    public static GameState zones = new GameState();
    /** Party members (Buff: the member's id, and its character in model while it is on the map). */
    public static ItemList party = new ItemList();
    public static ItemList buffs = new ItemList();
    public static ItemList monsters = new ItemList();
    public static ItemList groundItems = new ItemList();
    public static ItemList monsterTargets = new ItemList();
    public static ItemList charTargets = new ItemList();
    public static CooldownIcon selectedSkill;
    public static Card selectedItem;
    public static Card[] itemSlots;
    /** Cleared when a pickup is sent; the pickup reply sets it. */
    public static boolean pickedUp;
    /** Effect (ScheduledAction kind) shown for each skill kind. */
    public static int[] effectKinds = new int[128];

    /** Player count of each zone of the current map. */
    public int[] counts = new int[0];

    /** The first item in the player's bag with the template id, null if none. */
    public static Card findItem(int id) {
        for (int i = 0; i < player.bag.length; i++) {
            if (player.bag[i] != null && player.bag[i].type.id == id) {
                return player.bag[i];
            }
        }
        return null;
    }

    /** Bag index of the first item with the template id, -1 if none. */
    public static int slotOf(int id) {
        Card p = findItem(id);
        return p == null ? -1 : p.slot;
    }

    /** Number of items of the template type in the player's bag. */
    public static int countOf(int type) {
        int count = 0;
        for (int i = 0; i < player.bag.length; i++) {
            if (player.bag[i] != null && player.bag[i].type.categoryA == type) {
                count++;
            }
        }
        return count;
    }

    public static int freeSlots() {
        return freeSlots(player);
    }

    public static int freeSlots(Block2 b) {
        int free = 0;
        for (int i = 0; i < b.bag.length; i++) {
            if (b.bag[i] == null) {
                free++;
            }
        }
        return free;
    }

    /** Upgrade material held: the amounts of the type-26 items with id 0-3. */
    public static int materials() {
        int sum = 0;
        for (int i = 0; i < player.bag.length; i++) {
            Card p = player.bag[i];
            if (p != null && p.type.categoryA == 26 && p.type.id <= 3) {
                sum += Actions.amounts[p.type.id];
            }
        }
        return sum;
    }

    /** The NPC with the template id on the current map, null if none. */
    public static AnimatedSprite2 findNpc(int id) {
        for (int i = 0; i < Utils.blocks.size(); i++) {
            Object b = Utils.blocks.elementAt(i);
            if (b instanceof AnimatedSprite2 && id < Utils.frames.length && ((AnimatedSprite2) b).frame == Utils.frames[id]) {
                return (AnimatedSprite2) b;
            }
        }
        return null;
    }

    /** Uses the first item of the template type in the bag (a potion), if there is one. */
    public static void useType(Block2 b, int type) {
        for (int i = 0; i < b.bag.length; i++) {
            if (b.bag[i] != null && b.bag[i].type.categoryA == type) {
                main.GameUtil.getWriter().sendUseItem(b.bag[i].slot);
                return;
            }
        }
    }

    public static void pickUp(PacketWriter w, int id) {
        pickedUp = false;
        w.sendPickup(id);
    }
}
