package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game's request builder (what GameUtil.getSession() gives): each request is a packet of its
 * own kind carrying its values, queued on the connection's send queue as it is made.
 */
public class PacketWriter {
    public static final byte MOVE = 1;
    public static final byte ZONE = 2;
    public static final byte COMMAND = 3;
    public static final byte USE_ITEM = 4;
    public static final byte SELECT = 5;
    public static final byte SKILL = 6;
    public static final byte CHAT = 7;
    public static final byte BUY = 8;
    public static final byte REQUEST = 9;
    public static final byte PARTY = 10;
    public static final byte PICKUP = 11;
    public static final byte CANCEL = 12;
    public static final byte ATTACK = 13;

    public EventPump queue;

    public PacketWriter(EventPump queue) {
        this.queue = queue;
    }

    /** A packet of the kind with the int values. */
    protected final void send(byte kind, int[] values) {
        DataStreams packet = new DataStreams(kind);
        try {
            for (int i = 0; i < values.length; i++) {
                packet.getOutput().writeInt(values[i]);
            }
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    public void sendMove(int x, int y) { send(MOVE, new int[] {x, y}); }
    public void sendZone(int zone) { send(ZONE, new int[] {zone}); }
    /** An NPC menu command: command, row, option. */
    public void sendCommand(int command, int row, int option) { send(COMMAND, new int[] {command, row, option}); }
    public void sendUseItem(int slot) { send(USE_ITEM, new int[] {slot}); }
    public void sendSelect(int charId) { send(SELECT, new int[] {charId}); }
    public void sendSkill(int skillId) { send(SKILL, new int[] {skillId}); }
    public void sendBuy(int shop, int index, int count) { send(BUY, new int[] {shop, index, count}); }
    public void sendRequest() { send(REQUEST, new int[0]); }
    public void sendParty() { send(PARTY, new int[0]); }
    public void sendPickup(int id) { send(PICKUP, new int[] {id}); }
    public void sendCancel() { send(CANCEL, new int[0]); }

    public void sendChat(String text) {
        DataStreams packet = new DataStreams(CHAT);
        try {
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    /** Attack with the current skill: the monsters hit, the characters hit, and the kind. */
    public void sendAttack(ItemList monsters, ItemList chars, int kind) {
        DataStreams packet = new DataStreams(ATTACK);
        DataOutputStream out = packet.getOutput();
        try {
            out.writeByte(kind);
            out.writeByte(monsters.size());
            for (int i = 0; i < monsters.size(); i++) {
                out.writeInt(((FrameAnimator) monsters.elementAt(i)).index);
            }
            out.writeByte(chars.size());
            for (int i = 0; i < chars.size(); i++) {
                out.writeInt(((Block2) chars.elementAt(i)).charId);
            }
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    // Requests of the automatic tasks (StateMachine, StateHandler, StateMachineTask, SlotPoller).
    public static final byte QUEST = 20;
    public static final byte OPEN = 21;
    public static final byte OPTION = 22;
    public static final byte UNEQUIP = 23;
    public static final byte MOVE_ITEM = 24;
    public static final byte CONFIRM = 25;
    public static final byte CAST = 26;
    public static final byte REVIVE = 27;
    public static final byte SLOT = 28;
    public static final byte UPGRADE = 29;

    /** A quest action at the NPC: 0 take or hand in, 1 and 2 the later steps. */
    public void sendQuest(int npc, int action) { send(QUEST, new int[] {npc, action}); }
    public void sendOpen(int npc) { send(OPEN, new int[] {npc}); }
    public void sendOption(int option, int arg) { send(OPTION, new int[] {option, arg}); }
    public void sendUnequip(int slot) { send(UNEQUIP, new int[] {slot}); }
    public void sendMoveItem(int from, int to) { send(MOVE_ITEM, new int[] {from, to}); }
    public void sendConfirm() { send(CONFIRM, new int[0]); }
    /** Casts the selected skill on the player (a buff). */
    public void sendCast() { send(CAST, new int[0]); }
    public void sendRevive(int charId) { send(REVIVE, new int[] {charId}); }
    public void sendInvite(int charId) { send(PARTY, new int[] {charId}); }
    public void sendSlot(int slot, int item) { send(SLOT, new int[] {slot, item}); }

    /** Requests of the animations, the world map and its image caches. */
    public static final byte ANIMATION = 40;
    public static final byte MAP_STEP = 41;
    public static final byte MAP_LINK = 42;
    public static final byte TILE_IMAGE = 43;
    public static final byte RESOURCE = 44;
    public static final byte FRAME = 45;

    /** An animation's image (0) or sequence (1) for a slot. */
    public void requestAnimation(int part, int slot) { send(ANIMATION, new int[] {part, slot}); }
    /** One auto-travel step: the index of the next node among the current node's neighbours. */
    public void sendMapStep(int index) { send(MAP_STEP, new int[] {index}); }
    /** An auto-travel step over a special link: the kind, the target group and the entry within it. */
    public void sendMapLink(int kind, int group, int entry) { send(MAP_LINK, new int[] {kind, group, entry}); }
    /** A tile image that ImageTable has neither cached nor saved. */
    public void requestTileImage(int id) { send(TILE_IMAGE, new int[] {id}); }
    /** A ResourceCache image found neither in storage nor in the jar. */
    public void requestResource(int cache, int id) { send(RESOURCE, new int[] {cache, id}); }
    /** Frame data missing from ResourceCache. */
    public void requestFrame(int cache, int id) { send(FRAME, new int[] {cache, id}); }

    /** Upgrades the item with the materials in the slots; the flagged form asks for protection. */
    public void sendItems(Card item, Card[] slots, boolean flag) { sendUpgrade(item, slots, flag, false); }
    public void sendItemsFlagged(Card item, Card[] slots, boolean flag) { sendUpgrade(item, slots, flag, true); }

    private void sendUpgrade(Card item, Card[] slots, boolean flag, boolean flagged) {
        DataStreams packet = new DataStreams(UPGRADE);
        DataOutputStream out = packet.getOutput();
        try {
            out.writeInt(item.slot);
            out.writeBoolean(flag);
            out.writeBoolean(flagged);
            for (int i = 0; i < slots.length; i++) {
                out.writeInt(slots[i] == null ? -1 : slots[i].slot);
            }
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    /** Account request of the start menu (MenuScreen3): name, secret and a third field. */
    public static final byte LOGIN = 30;

    public void sendLogin(String name, String secret, String extra) {
        DataStreams packet = new DataStreams(LOGIN);
        try {
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeUTF(secret);
            packet.getOutput().writeUTF(extra);
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    /** Character creation (SelectionScreen): name, row and the cell's appearance id. */
    public static final byte CREATE = 31;

    public void sendCreate(String name, int row, int cell) {
        DataStreams packet = new DataStreams(CREATE);
        try {
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeInt(row);
            packet.getOutput().writeInt(cell);
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    // Requests of main.GameCanvas.onAction (the action code in each comment) and the connection.
    // Each is a packet of its own kind: its texts (writeUTF), then its numbers (writeInt).
    public static final byte CREDENTIALS = 50;
    public static final byte SHORT_VALUE = 51;
    public static final byte INT = 52;
    public static final byte SELECTION = 53;
    public static final byte STRING = 54;
    public static final byte BYTE = 55;
    public static final byte INT_VALUE = 56;
    public static final byte EMPTY = 57;
    public static final byte BLOCK = 58;
    public static final byte BLOCK_B = 59;
    public static final byte BLOCK_C = 60;
    public static final byte POSTS = 61;
    public static final byte POSTS_BACK = 62;
    public static final byte RECORD = 63;
    public static final byte SLOT_VALUES = 64;
    public static final byte SLOT_TEXT = 65;
    public static final byte SLOT_FLAG = 66;
    public static final byte STORE_TEXT = 67;
    public static final byte MODE = 68;
    public static final byte LEVEL = 69;
    public static final byte NAME = 70;
    public static final byte VALUE = 71;
    public static final byte COUNT = 72;
    public static final byte INDEX = 73;
    public static final byte SHOW_INDEX = 74;
    public static final byte RANGE = 75;
    public static final byte CLOSE = 76;
    public static final byte TEXT = 77;
    public static final byte SHORT_TEXT = 78;
    public static final byte NUMBER = 79;
    public static final byte NUMBER_RAW = 80;
    public static final byte PENDING = 81;

    /** A packet of the kind with the texts, then the int values. */
    protected final void send(byte kind, String[] texts, int[] values) {
        DataStreams packet = new DataStreams(kind);
        try {
            for (int i = 0; i < texts.length; i++) {
                packet.getOutput().writeUTF(texts[i]);
            }
            for (int i = 0; i < values.length; i++) {
                packet.getOutput().writeInt(values[i]);
            }
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    /** A packet of the kind with the block's bytes, length first. */
    protected final void sendBlock(byte kind, byte[] block) {
        DataStreams packet = new DataStreams(kind);
        try {
            packet.getOutput().writeInt(block.length);
            packet.getOutput().write(block);
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        queue.enqueue(packet);
    }

    /** The slot of each item, count first (a null item as -1). */
    private void sendSlots(byte kind, Card[] items) {
        int[] slots = new int[items.length + 1];
        slots[0] = items.length;
        for (int i = 0; i < items.length; i++) {
            slots[i + 1] = items[i] == null ? -1 : items[i].slot;
        }
        send(kind, slots);
    }

    /** 1608 and 16081: the two fields and the flag. */
    public void sendCredentials(String first, String second, byte flag) { send(CREDENTIALS, new String[] {first, second}, new int[] {flag}); }
    /** 1700. */
    public void sendShortValue(short kind, String text, int value) { send(SHORT_VALUE, new String[] {text}, new int[] {kind, value}); }
    /** 8887. */
    public void sendInt(int value) { send(INT, new int[] {value}); }
    /** 8888. */
    public void sendSelection(int value) { send(SELECTION, new int[] {value}); }
    /** 8889. */
    public void sendString(String text) { send(STRING, new String[] {text}, new int[0]); }
    /** 8890. */
    public void sendByte(int value) { send(BYTE, new int[] {value}); }
    /** 88810. */
    public void sendIntValue(int value) { send(INT_VALUE, new int[] {value}); }
    /** 88811. */
    public void sendEmpty() { send(EMPTY, new int[0]); }
    /** 88812, 88840 and 88841: a block's bytes, each under its own kind. */
    public void sendBlock(byte[] block) { sendBlock(BLOCK, block); }
    public void sendBlockB(byte[] block) { sendBlock(BLOCK_B, block); }
    public void sendBlockC(byte[] block) { sendBlock(BLOCK_C, block); }
    /** 88813 and 88814. */
    public void sendPosts(Card[] items) { sendSlots(POSTS, items); }
    public void sendPostsBack(Card[] items) { sendSlots(POSTS_BACK, items); }
    /** 88816. */
    public void sendRecord(String first, String second) { send(RECORD, new String[] {first, second}, new int[0]); }
    /** 88817, 88820-88822. */
    public void sendSlot(int slot, int value, int extra) { send(SLOT_VALUES, new int[] {slot, value, extra}); }
    /** 88818. */
    public void setSlotShort(short slot, String text) { send(SLOT_TEXT, new String[] {text}, new int[] {slot}); }
    /** 88819. */
    public void setSlotFlag(short slot) { send(SLOT_FLAG, new int[] {slot}); }
    /** 88829. */
    public void storeText(String text, int value) { send(STORE_TEXT, new String[] {text}, new int[] {value}); }
    /** 88830. */
    public void setMode(int mode) { send(MODE, new int[] {mode}); }
    /** 88831. */
    public void setLevel(int level) { send(LEVEL, new int[] {level}); }
    /** 88832. */
    public void storeName(String name) { send(NAME, new String[] {name}, new int[0]); }
    /** 88833. */
    public void setValue(int value) { send(VALUE, new int[] {value}); }
    /** 88834. */
    public void setCount(int count) { send(COUNT, new int[] {count}); }
    /** 88835. */
    public void setIndex(int index, int value) { send(INDEX, new int[] {index, value}); }
    /** 88837. */
    public void showIndex(int index) { send(SHOW_INDEX, new int[] {index}); }
    /** 88838. */
    public void setRange(int from, int to) { send(RANGE, new int[] {from, to}); }
    /** 88842. */
    public void closeSession() { send(CLOSE, new int[0]); }
    /** 88843. */
    public void sendText(String text) { send(TEXT, new String[] {text}, new int[0]); }
    /** 888181. */
    public void setShort(short slot, String text) { send(SHORT_TEXT, new String[] {text}, new int[] {slot}); }
    /** 888361. */
    public void setNumber(int number) { send(NUMBER, new int[] {number}); }
    /** 888391. */
    public void setNumberRaw(int number) { send(NUMBER_RAW, new int[] {number}); }

    /** The pending id that main.GameCanvas.update sends straight on the connection. */
    public static void sendPending(Buffer buffer, int id) {
        DataStreams packet = new DataStreams(PENDING);
        try {
            packet.getOutput().writeInt(id);
        } catch (IOException e) {
            // A byte array stream does not fail.
        }
        buffer.enqueue(packet);
    }

    /** Requests go out as they are made; nothing is held back. */
    public void flush() {
    }
}
