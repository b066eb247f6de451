package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.LayoutState;

/**
 * The network event handler that PacketConnection.session holds: ConnectionOpener calls
 * connected or failed, PacketReader calls message for every frame but the key frame, and
 * disconnected or failed when the connection drops. It keeps the last state and queues the frames
 * received; the frame loop (main.GameCanvas.update) calls dispatch, which hands each frame,
 * oldest first, to the entry of its kind with the arguments read from its payload.
 */
public class Session {
    public static final int IDLE = 0;
    public static final int CONNECTED = 1;
    public static final int FAILED = 2;
    public static final int DISCONNECTED = 3;

    // The kinds of the server's messages; 0 is the keep-alive, -27 the key and -32 a long frame.
    /** The account handed out: name, secret. */
    public static final byte ACCOUNT = 1;
    /** A plain message dialog: text. */
    public static final byte MESSAGE = 2;
    // screens and dialogs (kinds 3 to 29)
    // A button is its label, its action code and the data that code's case casts (see readData);
    // its handler is the game canvas.
    /** The picker, shown: for each of its 3 slots link (empty = empty slot), the sprite ids of its
     * four layers (int), the fallback sprite id (int), caption, code (byte). */
    public static final byte PICKER = 3;
    /** The character creation screen, shown; no payload. */
    public static final byte CREATION = 4;
    /** A notice: text, action code. */
    public static final byte NOTICE = 5;
    /** A choice: text, action code and its data, cancel code and its data. */
    public static final byte CHOICE = 6;
    /** An action dialog: ok label, cancel label, error text (8881 shows it), text. */
    public static final byte ACTION = 7;
    /** A confirm dialog: text, ok button, cancel button. */
    public static final byte CONFIRM = 8;
    /** The command list: count, then each entry's button. */
    public static final byte COMMANDS = 9;
    /** The single-field input form: prompt, button, mode (byte, 1 = digits only). */
    public static final byte INPUT = 10;
    /** The two-field input form: left label, right label, prompt, left button, centre button,
     * left mode, right mode (bytes). */
    public static final byte PAIR = 11;
    /** The purchase offer: ok label, cancel label, number (short), text, prompt. */
    public static final byte STORE = 12;
    /** The bottom ticker: text. */
    public static final byte TICKER = 13;
    /** The bottom ticker with a lifetime: text, lifetime (int). */
    public static final byte TIMED_TICKER = 14;
    /** The top ticker: text, lifetime (int). */
    public static final byte TOP_TICKER = 15;
    /** A speech bubble: character id (int), text. */
    public static final byte BUBBLE = 16;
    /** A catalog line: name, title, state, new (boolean: highlighted until opened). */
    public static final byte CATALOG = 17;
    // the world (kinds 30 to 49)
    /** Map entered: node, zone, world (tile set 1 to 4, a byte), the map's record (bytes: width, height, cell count, cells). */
    public static final byte MAP = 30;
    /** A tile image that ImageTable asked for: id, image bytes. */
    public static final byte TILE_IMAGE = 31;
    /** An animation's image: slot (byte), image bytes. */
    public static final byte ANIMATION_IMAGE = 32;
    /** An animation's frame sequence: slot (short), sequence bytes. */
    public static final byte ANIMATION_SEQUENCE = 33;
    /** A ResourceCache image: id (short), image bytes (empty: there is none). */
    public static final byte RESOURCE = 34;
    /** A ResourceCache frame: id (short), frame bytes. */
    public static final byte FRAME = 35;
    /** A projectile: x, y, fixed (boolean), power (short), type, width, height, the id of the character it flies to. */
    public static final byte PROJECTILE = 36;
    /** A lightning line: x, y, colour, point count, then each point's x and y. */
    public static final byte LIGHTNING = 37;
    /** An animation: slot (short), x, y, repeat count (byte), seconds (short), flags. */
    public static final byte ANIMATION = 38;
    /** Sparkles: x, y, the id of the character they fly into (-1: they drift up). */
    public static final byte SPARKLES = 39;

    /**
     * Enters the map: the record goes to the node's slot and is read, and the worker loads the
     * world's images and cell flags, then shows the world screen.
     */
    private static void enterMap(int node, int zone, int world, byte[] record) throws IOException {
        GameState.map = node;
        GameState.zone = zone;
        TileMap.mode = world;
        TileMap.loadTileData(node, new java.io.ByteArrayInputStream(record));
        TileMap.loadTables();
        TileMap.loadImageSets();
        TileMap.loadImages();
        TileMap.loadIcons();
        TileMap.startWorker(world);
    }

    /** The player or the character on the map with the id; an unknown id drops the message. */
    private static Block2 character(int id) throws IOException {
        Block2 b = GameState.player != null && GameState.player.charId == id ? GameState.player : ArrayUtil.findModel(id);
        if (b == null) {
            throw new IOException("no character " + id);
        }
        return b;
    }

    private static void lightning(DataInputStream in) throws IOException {
        GameSettings start = new GameSettings(in.readInt(), in.readInt(), -1);
        int color = in.readInt();
        ItemList points = new ItemList();
        for (int n = in.readInt(); n > 0; n--) {
            points.addElement(new GameSettings(in.readInt(), in.readInt(), -1));
        }
        Pursuer.create(points, start, color);
    }

    private static void sparkles(int x, int y, int id) throws IOException {
        Utils.effects.addElement(id < 0 ? new Critter(x, y) : new Critter(x, y, character(id)));
    }

    // the world state the tasks read (kinds 50 to 89)
    // A character's appearance (bytes): its kind, the sprites of its three body parts, its icon.
    /** The player: charId, name, x, y, level, hp, maxHp, mp, maxMp, gold, job (byte), gender (byte), appearance; another charId is a new character. */
    public static final byte PLAYER = 50;
    /** The player's quest: quest id, its step and its number of steps (bytes), the quest NPC's map and id (shorts). */
    public static final byte QUEST = 51;
    /** An item template: id (short), categories A and B (bytes), name, description, level (byte), two values (shorts), stackable. */
    public static final byte ITEM_TYPE = 52;
    /** Items: where (byte: 0 bag, 1 equipment, 2 upgrade slots), size (byte), count (byte), per item its index (byte), template id (short), level (byte). */
    public static final byte ITEMS = 53;
    /** The player's skills, the first one selected: count (byte), per skill id (short), kind (byte), reach x and y (shorts), most targets (byte), cooldown ms. */
    public static final byte SKILLS = 54;
    /** The monsters on the map: count (byte), per monster template (short), kind and part (bytes), hp, maxHp, x, y. */
    public static final byte MONSTERS = 55;
    /** One monster of the list: index (byte), hp, x, y. */
    public static final byte MONSTER = 56;
    /** The items on the ground: count (byte), per item its id (short), template id (short), x, y. */
    public static final byte GROUND = 57;
    /** The pickup was answered (no values). */
    public static final byte PICKED_UP = 58;
    /** The party: leader's name (empty for none), count (byte), per member charId, category (byte), name, permanent. */
    public static final byte PARTY = 59;
    /** The stat buffs: count (byte), per buff type (byte), value, text, seconds. */
    public static final byte BUFFS = 60;
    /** The player count of each zone of the map: count (byte), each count (short). */
    public static final byte ZONES = 61;
    /** An NPC template: id (short), rows (byte), per row its columns (byte) and their texts. */
    public static final byte NPC_TYPE = 62;
    /** The NPCs on the map: count (byte), per NPC its kind (short), x, y, template id (short), appearance; the other characters stay. */
    public static final byte NPCS = 63;
    /** The kind of maps (1 town, 2 home town, 3 special): count (byte), per map its id (short) and kind (byte). */
    public static final byte MAP_KINDS = 64;
    /** The monster template hunted on maps: count (byte), per map its id and the template (shorts). */
    public static final byte MAP_TARGETS = 65;
    /** The quests held: count (byte), per quest id and target node (shorts), progress, goal. */
    public static final byte QUESTS = 66;
    /** The NPC answered the last command: the rows of its menu (byte). */
    public static final byte MENU = 67;
    /** A chat line: text (the running daily task reads it). */
    public static final byte CHAT = 68;
    /** A character on the map, added or, by its charId, changed: charId, name, x, y, hp, maxHp, appearance. */
    public static final byte CHARACTER = 69;

    public int state = IDLE;
    public final ItemList received = new ItemList();

    public void connected() {
        state = CONNECTED;
    }

    public void failed() {
        state = FAILED;
    }

    public void disconnected() {
        state = DISCONNECTED;
    }

    public void message(DataStreams packet) {
        synchronized (received) {
            received.addElement(packet);
        }
    }

    /** Hands every queued frame to its entry, oldest first; a frame too short for its entry is dropped. */
    public void dispatch() {
        while (true) {
            DataStreams packet;
            synchronized (received) {
                if (received.isEmpty()) {
                    return;
                }
                packet = (DataStreams) received.elementAt(0);
                received.removeElementAt(0);
            }
            try {
                handle(packet.kind, packet.getInput());
            } catch (IOException e) {
                Counter.logError(e);
            }
        }
    }

    /** The entry of each kind; the keep-alive and unknown kinds are ignored. */
    void handle(byte kind, DataInputStream in) throws IOException {
        switch (kind) {
            case ACCOUNT:
                ArrayUtil.userName = in.readUTF();
                LayoutState.secret = in.readUTF();
                // the start menu shows its rows for the account when it is on screen
                if (main.GameCanvas.gameScreen instanceof MenuScreen3) {
                    GameCanvas.show(main.GameCanvas.gameScreen);
                }
                break;
            case MESSAGE:
                main.GameCanvas.showMessage(in.readUTF());
                break;
            // screens and dialogs
            case PICKER:
                showPicker(in);
                break;
            case CREATION:
                GameCanvas.show(SelectionScreen.getInstance());
                break;
            case NOTICE:
                main.GameCanvas.showNotice(in.readUTF(), in.readInt());
                break;
            case CHOICE: {
                String text = in.readUTF();
                int code = in.readInt();
                Object data = readData(code, in);
                int cancel = in.readInt();
                main.GameCanvas.showChoiceDialog(text, code, data, cancel, readData(cancel, in));
                break;
            }
            case ACTION:
                main.GameCanvas.instance.showActionDialog(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF());
                break;
            case CONFIRM:
                main.GameCanvas.showConfirmDialog(in.readUTF(), readButton(in), readButton(in));
                break;
            case COMMANDS: {
                ItemList list = new ItemList();
                for (int i = in.readInt(); i > 0; i--) {
                    list.addElement(readButton(in));
                }
                main.GameUtil.setMenu(ArrayUtil.getScrollMenu(), list);
                break;
            }
            case INPUT:
                StringPool.getInputForm().loadItems(in.readUTF(), readButton(in), in.readByte());
                break;
            case PAIR: {
                DualListScreen pair = Counter.getPairForm();
                pair.setLabels(in.readUTF(), in.readUTF());
                pair.initLabels(in.readUTF(), readButton(in), readButton(in), in.readByte(), in.readByte());
                break;
            }
            case STORE:
                main.GameCanvas.instance.showStoreDialog(in.readUTF(), in.readUTF(), in.readShort(), in.readUTF(), in.readUTF());
                break;
            case TICKER:
                Messenger.enqueue(in.readUTF());
                break;
            case TIMED_TICKER:
                Messenger.enqueueTargeted(in.readUTF(), in.readInt(), BitmapFont.bannerFont);
                break;
            case TOP_TICKER:
                MessageTicker.enqueue(in.readUTF(), in.readInt(), BitmapFont.defaultFont);
                break;
            case BUBBLE: {
                Block2 owner = character(in.readInt());
                ListPopup.open(in.readUTF(), owner);
                break;
            }
            case CATALOG: {
                String name = in.readUTF();
                Menu.getInstance().updateItem(name, in.readUTF(), in.readUTF());
                if (in.readBoolean()) {
                    Menu.getInstance().addIfAbsent(name);
                }
                break;
            }
            // the world
            case MAP:
                enterMap(in.readInt(), in.readInt(), in.readByte(), TextUtil.readBytes(in));
                break;
            case TILE_IMAGE:
                ImageTable.storeImage(in.readInt(), TextUtil.readBytes(in));
                break;
            case ANIMATION_IMAGE:
                Animation.putImage(in.readByte(), TextUtil.readBytes(in));
                break;
            case ANIMATION_SEQUENCE:
                Animation.cacheSequence(in.readShort(), TextUtil.readBytes(in));
                break;
            case RESOURCE:
                ResourceCache.storeImage(in.readShort(), TextUtil.readBytes(in));
                break;
            case FRAME:
                ResourceCache.getFrame(in.readShort()).loadFromBytes(TextUtil.readBytes(in));
                break;
            case PROJECTILE:
                Enemy.spawn(in.readInt(), in.readInt(), in.readBoolean(), in.readShort(), in.readInt(), in.readInt(), in.readInt(), character(in.readInt()));
                break;
            case LIGHTNING:
                lightning(in);
                break;
            case ANIMATION:
                Animation.startAnimation(in.readShort(), in.readInt(), in.readInt(), in.readByte(), in.readShort(), in.readInt());
                break;
            case SPARKLES:
                sparkles(in.readInt(), in.readInt(), in.readInt());
                break;
            // the world state the tasks read
            case PLAYER:
                readPlayer(in);
                break;
            case QUEST: {
                GameState.player.quest = in.readInt();
                byte step = in.readByte();
                GameState.player.questStep = new Definition((byte) 0, "", "", new String[in.readByte()], new short[0], step);
                GameState.questMap = in.readShort();
                GameState.questNpc = in.readShort();
                break;
            }
            case ITEM_TYPE:
                ObjectTypes.putType(new ObjectType(in.readShort(), in.readByte(), in.readByte(), in.readUTF(), in.readUTF(), in.readByte(), in.readShort(), in.readShort(), in.readBoolean()));
                break;
            case ITEMS:
                readItems(in);
                break;
            case SKILLS:
                GameState.player.skills = readList(kind, in);
                GameState.selectedSkill = GameState.player.skills.isEmpty() ? null : (CooldownIcon) GameState.player.skills.firstElement();
                break;
            case MONSTERS:
                GameState.monsters = readList(kind, in);
                break;
            case MONSTER: {
                FrameAnimator m = (FrameAnimator) GameState.monsters.elementAt(in.readByte());
                m.hp = in.readInt();
                m.posX = in.readInt();
                m.posY = in.readInt();
                break;
            }
            case GROUND:
                GameState.groundItems = readList(kind, in);
                break;
            case PICKED_UP:
                GameState.pickedUp = true;
                break;
            case PARTY: {
                String leader = in.readUTF();
                main.GameUtil.leader = leader.length() == 0 ? null : leader;
                GameState.party = readList(kind, in);
                break;
            }
            case BUFFS:
                GameState.buffs = readList(kind, in);
                break;
            case ZONES: {
                int[] counts = new int[in.readByte()];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = in.readShort();
                }
                GameState.zones.counts = counts;
                break;
            }
            case NPC_TYPE:
                readNpcType(in);
                break;
            case NPCS: {
                ItemList blocks = readList(kind, in);
                for (int i = 0; i < Utils.blocks.size(); i++) {
                    if (!(Utils.blocks.elementAt(i) instanceof AnimatedSprite2)) {
                        blocks.addElement(Utils.blocks.elementAt(i));
                    }
                }
                Utils.blocks = blocks;
                break;
            }
            case MAP_KINDS: {
                byte[] kinds = new byte[256];
                for (int n = in.readByte(); n > 0; n--) {
                    kinds[in.readShort()] = in.readByte();
                }
                StringPool.mapKinds = kinds;
                break;
            }
            case MAP_TARGETS: {
                int[] targets = new int[256];
                for (int i = 0; i < targets.length; i++) {
                    targets[i] = -1;
                }
                for (int n = in.readByte(); n > 0; n--) {
                    targets[in.readShort()] = in.readShort();
                }
                main.GameUtil.mapTargets = targets;
                break;
            }
            case QUESTS:
                ArrayUtil.taskStates = readList(kind, in);
                break;
            case MENU:
                LayoutState.menuCount = in.readByte();
                LayoutState.confirmed = true;
                break;
            case CHAT:
                if (TaskRunner.current() instanceof ScheduleTask) {
                    ((ScheduleTask) TaskRunner.current()).process(in.readUTF());
                }
                break;
            case CHARACTER:
                readCharacter(in);
                break;
            default:
                break;
        }
    }

    /** A character on the map: a new one joins the blocks, and the party members find theirs. */
    private static void readCharacter(DataInputStream in) throws IOException {
        int charId = in.readInt();
        Block2 b = ArrayUtil.findModel(charId);
        if (b == null) {
            b = new Block2();
            b.charId = charId;
            b.effects = new ItemList();
        }
        b.name = in.readUTF();
        b.x = in.readInt();
        b.y = in.readInt();
        b.hp = in.readInt();
        b.maxHp = in.readInt();
        b.code = TextUtil.readBytes(in);
        if (!Utils.blocks.contains(b)) {
            Utils.blocks.addElement(b);
        }
        Buff.refreshModels();
    }

    /** The player's values; another charId starts a new character with no items, skills or effects yet. */
    private static void readPlayer(DataInputStream in) throws IOException {
        int charId = in.readInt();
        Block2 p = GameState.player;
        if (p == null || p.charId != charId) {
            p = new Block2();
            p.charId = charId;
            p.bag = new Card[0];
            p.equip = new Card[0];
            p.skills = new ItemList();
            p.effects = new ItemList();
            GameState.player = p;
        }
        p.name = in.readUTF();
        p.x = in.readInt();
        p.y = in.readInt();
        p.level = in.readInt();
        p.hp = in.readInt();
        p.maxHp = in.readInt();
        p.mp = in.readInt();
        p.maxMp = in.readInt();
        p.gold = in.readInt();
        p.job = in.readByte();
        p.gender = in.readByte();
        p.code = TextUtil.readBytes(in);
    }

    /** The bag, the equipment or the upgrade slots, each item at its index. */
    private static void readItems(DataInputStream in) throws IOException {
        byte where = in.readByte();
        Card[] items = new Card[in.readByte()];
        for (int n = in.readByte(); n > 0; n--) {
            Card c = new Card();
            c.slot = in.readByte();
            c.type = ObjectTypes.getType(in.readShort());
            c.level = in.readByte();
            items[c.slot] = c;
        }
        if (where == 0) {
            GameState.player.bag = items;
        } else if (where == 1) {
            GameState.player.equip = items;
        } else {
            GameState.itemSlots = items;
        }
    }

    /** An NPC template, kept at its id in Utils.frames. */
    private static void readNpcType(DataInputStream in) throws IOException {
        int id = in.readShort();
        String[][] rows = new String[in.readByte()][];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new String[in.readByte()];
            for (int c = 0; c < rows[r].length; c++) {
                rows[r][c] = in.readUTF();
            }
        }
        if (Utils.frames.length <= id) {
            Frame2[] frames = new Frame2[id + 1];
            System.arraycopy(Utils.frames, 0, frames, 0, Utils.frames.length);
            Utils.frames = frames;
        }
        Utils.frames[id] = new Frame2(rows);
    }

    /** The elements of a list message, count first, each read as its kind's javadoc gives them. */
    private static ItemList readList(byte kind, DataInputStream in) throws IOException {
        ItemList list = new ItemList();
        for (int n = in.readByte(); n > 0; n--) {
            switch (kind) {
                case SKILLS: {
                    CooldownIcon skill = new CooldownIcon();
                    skill.owner = new Owner();
                    skill.owner.id = in.readShort();
                    skill.owner.kind = in.readByte();
                    skill.owner.rangeX = in.readShort();
                    skill.owner.rangeY = in.readShort();
                    skill.owner.maxTargets = in.readByte();
                    skill.duration = in.readInt();
                    Counter.skillTemplates[skill.owner.id] = skill.owner;
                    list.addElement(skill);
                    break;
                }
                case MONSTERS: {
                    FrameAnimator m = new FrameAnimator();
                    m.type = in.readShort();
                    m.kind = in.readByte();
                    m.index = in.readByte();
                    m.hp = in.readInt();
                    m.maxHp = in.readInt();
                    m.posX = in.readInt();
                    m.posY = in.readInt();
                    list.addElement(m);
                    break;
                }
                case GROUND:
                    list.addElement(new Sprite3(in.readShort(), in.readShort(), in.readInt(), in.readInt()));
                    break;
                case PARTY:
                    list.addElement(new Buff(in.readInt(), in.readByte(), in.readUTF(), in.readBoolean()));
                    break;
                case BUFFS:
                    list.addElement(new Buff(in.readByte(), in.readInt(), in.readUTF(), in.readInt()));
                    break;
                case NPCS: {
                    AnimatedSprite2 npc = new AnimatedSprite2(in.readShort(), in.readInt(), in.readInt(), in.readShort());
                    npc.code = TextUtil.readBytes(in);
                    list.addElement(npc);
                    break;
                }
                default: {
                    TaskState q = new TaskState();
                    q.id = in.readShort();
                    q.target = in.readShort();
                    q.progress = in.readInt();
                    q.goal = in.readInt();
                    list.addElement(q);
                    break;
                }
            }
        }
        return list;
    }

    /** Fills the picker's three slots and shows it. */
    private static void showPicker(DataInputStream in) throws IOException {
        MenuScreen picker = MenuScreen.getInstance();
        for (int i = 0; i < 3; i++) {
            String url = in.readUTF();
            picker.urls[i] = url.length() == 0 ? null : url;
            picker.layer0Ids[i] = in.readInt();
            picker.layer1Ids[i] = in.readInt();
            picker.layer2Ids[i] = in.readInt();
            picker.layer3Ids[i] = in.readInt();
            picker.fallbackIds[i] = in.readInt();
            picker.captions[i] = in.readUTF();
            picker.codes[i] = in.readByte();
        }
        GameCanvas.show(picker);
    }

    /** A button on the game canvas: label, action code, then the code's data. */
    private static Sprite2 readButton(DataInputStream in) throws IOException {
        String label = in.readUTF();
        int code = in.readInt();
        return new Sprite2(label, main.GameCanvas.instance, code, readData(code, in));
    }

    /**
     * The data of an action of main.GameCanvas.onAction, of the type its case casts: an int, a
     * text, a short, a character id, or a count and that many texts; the other actions take none.
     */
    private static Object readData(int code, DataInputStream in) throws IOException {
        switch (code) {
            case 8887: case 8888: case 8890: case 88810: case 88829: case 88830: case 88831:
                return new Integer(in.readInt());
            case 8889: case 88835: case 888391:
                return in.readUTF();
            case 88818: case 88819: case 888181:
                return new Short(in.readShort());
            case 88840: case 88841:
                return character(in.readInt());
            case 88820: {
                String[] texts = new String[in.readInt()];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = in.readUTF();
                }
                return texts;
            }
            default:
                return null;
        }
    }
}
