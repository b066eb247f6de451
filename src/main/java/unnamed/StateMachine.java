/*
 * Drives a step-by-step routine from the player's block, which `tick` reads through
 * `Packets.player()` on each call. When `Counter.isTerminal` reports true, `tick` shows a decoded
 * message, resumes tasks and finishes. Otherwise it pauses, travels to the map in
 * `Counter.questMap()`, opens a conversation with the slot from `ActionSender.questNpc()`, or
 * hands off to `StringPool.dispatch`. `handleCommand` switches on `BlockInfo.questOf` and then on
 * the step's command code. Each branch travels, hunts, unequips, or sends command and reply
 * packets, and every packet send ends with `Client.flush()`. The static helpers each make one
 * delegated call only when an outside counter or guard allows it, and otherwise return null or 0
 * or do nothing.
 */
package unnamed;

import main.BlockInfo;
import main.Client;
import main.Packets;
import main.TextDecoder;

/**
 * Built on `BaseTask`, which supplies `travel`, `hunt`, `wantItem`, `reset` and the `current`
 * field used below.
 */
public class StateMachine extends BaseTask {

    // Encoded text; read back only through the decode helpers below.
    private static final short[] encodedTable = {1287, 1466, 1312, 1385, 1322, 1313, 1340,
            1328, 7054, 1319, 2549, 2376, 2514, 2459, 2520, 2515, 2510, 2498, 6012, 2517, 2853,
            2834, 2835, 2842, 2908, 1739, 1791, 1790, 1765, 1706, 1732, 1762, 1763, 6221, 1767,
            1706, 1756, 6255, 1706, 1723, 1722};

    /**
     * Runs `BaseTask.reset` once at construction, so whatever it sets is in place before the first
     * `tick`.
     */
    public StateMachine() {
        super.reset();
    }

    /**
     * Returns `TextDecoder.decode` only when `TextDecoder.guard()` is zero or below, and null
     * otherwise, so `toString` can return null; `data` must be a `short[]` (or null), or the cast
     * throws `ClassCastException`.
     */
    public static String decodeText(Object data, int a, int b, int c) {
        String text;
        if (TextDecoder.guard() <= 0) {
            text = TextDecoder.decode((short[]) data, a, b, c);
        } else {
            text = null;
        }
        return text;
    }

    /**
     * Target must be a BaseTask or the cast throws.
     */
    public static void travelTo(Object target, int map, int zone, int x, int y)
            throws InterruptedException {
        // The travel happens only when `Counter.remaining()` is zero or below; otherwise the call
        // returns quietly and the caller cannot tell that nothing moved.
        if (Counter.remaining() <= 0) {
            ((BaseTask) target).travel(map, zone, x, y);
        }
    }

    /**
     * When the guard blocks, the result is 0, so an XOR argument such as `0x1ac1e9 ^ toInt(...)`
     * becomes just `0x1ac1e9`.
     */
    public static int toInt(Object target) {
        int value;
        if (TextDecoder.guard() <= 0) {
            value = Client.codeOf(target);
        } else {
            value = 0;
        }
        return value;
    }

    /**
     * Calls `wantItem` only when `Client.offset()` is zero or more. `handleCommand` passes -1 in
     * most hunting branches and 209, 210 or 211 in three of them.
     */
    public static void setWantedItem(Object target, int item) {
        if (Client.offset() >= 0) {
            ((BaseTask) target).wantItem(item);
        }
    }

    /**
     * Same shape as `decodeText`, but gated on `ArrayUtil.remainingCount()` and decoded by
     * `Client.decode`; both `tick` and `handleCommand` case 0 use it.
     */
    public static String decodeWithGame(Object data, int a, int b, int c) {
        String text;
        if (ArrayUtil.remainingCount() <= 0) {
            text = Client.decode((short[]) data, a, b, c);
        } else {
            text = null;
        }
        return text;
    }

    /**
     * A null result goes to the decoders unchanged, because casting null to `short[]` does not
     * throw.
     */
    public static short[] table() {
        short[] result;
        if (Counter.remaining() <= 0) {
            result = encodedTable;
        } else {
            result = null;
        }
        return result;
    }

    public static void setActive(boolean active) {
        // The test is strictly below zero, unlike the zero-or-below tests in the other helpers, so
        // a guard value of exactly 0 leaves the pause flag alone; `setActive(false)` pauses.
        if (TextDecoder.guard() < 0) {
            BaseTask.setPaused(!active);
        }
    }

    public static void huntFor(Object target, int monster, int arg)
            throws InterruptedException {
        // Calls `hunt` only when `ArrayUtil.remainingCount()` is zero or below, so with a positive
        // count the hunt is skipped without notice.
        if (ArrayUtil.remainingCount() <= 0) {
            ((BaseTask) target).hunt(monster, arg);
        }
    }

    /**
     * Decodes through `Packets.decode`, gated on `Counter.remaining()`; only case 8 of
     * `handleCommand` uses it.
     */
    public static String decodeLayout(Object data, int a, int b, int c) {
        String text;
        if (Counter.remaining() <= 0) {
            text = Packets.decode((short[]) data, a, b, c);
        } else {
            text = null;
        }
        return text;
    }

    /**
     * `code` is a map number that cases 7 and 8 travel to, and `slot` both indexes
     * `ArrayUtil.frames()` and names the conversation target in packets. Any value of `questOf` or
     * of the command code without a branch does nothing. The command code is looked up again for
     * each comparison.
     */
    public void handleCommand(Block2 block, byte code, byte slot)
            throws InterruptedException {
        switch (BlockInfo.questOf(block)) {
            case 0: {
                // A negative or out-of-range `slot` throws `ArrayIndexOutOfBoundsException` here.
                Frame2 frame = ArrayUtil.frames()[slot];
                // Compares the first column of each row with a decoded string and sends the index
                // of the first match, for example row 2 gives `sendCommand(slot, 2, 0)`; if no row
                // matches, nothing is sent.
                for (int i = 0; i < ArrayUtil.rowsOf(frame).length; i++) {
                    String text = ArrayUtil.rowsOf(frame)[i][0];
                    short[] table = table();
                    // The table and all three XOR arguments are rebuilt on every row, and
                    // `Packets.nextValue()` is read before the other two inner calls.
                    int keySeed = toInt(Packets.nextValue());
                    if (Packets.matches(text,
                            decodeWithGame(table,
                                    0x1ac1e9 ^ toInt(ActionSender.keyE()),
                                    0x1abdc9 ^ toInt(Counter.key()),
                                    0x1aae14 ^ keySeed))) {
                        ArrayUtil.sendCommand(slot, i, 0);
                        Client.flush();
                        // Ends only the row loop; the return below then leaves the method.
                        break;
                    }
                }
            return;
            }
            case 1:
                // Reply mapping by command code: 0 sends command 0 and then reply 1, 1 gives 0, 2
                // gives 1, 3 gives 2, and 4 gives 0; any higher code sends nothing.
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    ArrayUtil.sendCommand(slot, 0, 0);
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 1) {
                    Counter.sendQuest(Client.writer(), slot, 0);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 2) {
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 3) {
                    Counter.sendQuest(Client.writer(), slot, 2);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 4) {
                    Counter.sendQuest(Client.writer(), slot, 0);
                    Client.flush();
                }
            break;
            case 2:
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    // Unequips position 0 only when `equipOf(block)` holds something there, but
                    // flushes either way.
                    if (BlockInfo.equipOf(block)[0] != null) {
                        ActionSender.sendUnequip(Client.writer(), 0);
                    }
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 1) {
                    // Each call either hunts or travels, never both, so the hunt waits for a later
                    // call in which `currentMap()` reports 22; the three -1 values are passed
                    // through to `travel` as given.
                    if (StringPool.currentMap() == 22) {
                        setWantedItem(this, -1);
                        huntFor(this, 0, 1);
                    } else {
                        travelTo(this, 22, -1, -1, -1);
                    }
                }
            break;
            case 3:
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    // Waits 2000 ms before sending, and the command goes to fixed slot 4 rather
                    // than `slot`.
                    Counter.pause(2000L);
                    ArrayUtil.sendCommand(4, 0, 0);
                    StringPool.sendTo(Client.writer(), 9, 0, 3);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 1) {
                    if (BlockInfo.equipOf(block)[0] != null) {
                        ActionSender.sendUnequip(Client.writer(), 0);
                    }
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 2) {
                    // Codes 2 and 3 both work on map 23 and differ only in the hunt target, 1 or
                    // 2.
                    if (StringPool.currentMap() == 23) {
                        setWantedItem(this, -1);
                        huntFor(this, 1, 1);
                    } else {
                        travelTo(this, 23, -1, -1, -1);
                    }
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 3) {
                    if (StringPool.currentMap() == 23) {
                        setWantedItem(this, -1);
                        huntFor(this, 2, 1);
                    } else {
                        travelTo(this, 23, -1, -1, -1);
                    }
                }
            break;
            case 4:
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    // Code 0 hunts with target -1 and no wanted item; code 1 sets item 209 on map
                    // 21, and code 2 sets item 210 on map 23.
                    if (StringPool.currentMap() == 21) {
                        setWantedItem(this, -1);
                        huntFor(this, -1, 1);
                    } else {
                        travelTo(this, 21, -1, -1, -1);
                    }
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 1) {
                    if (StringPool.currentMap() == 21) {
                        setWantedItem(this, 209);
                        huntFor(this, 3, 1);
                    } else {
                        travelTo(this, 21, -1, -1, -1);
                    }
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 2) {
                    if (StringPool.currentMap() == 23) {
                        setWantedItem(this, 210);
                        huntFor(this, 4, 1);
                    } else {
                        travelTo(this, 23, -1, -1, -1);
                    }
                }
            break;
            case 5:
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    // Both codes stay on map 20; code 1 also sets wanted item 211 and hunts target
                    // 54.
                    if (StringPool.currentMap() == 20) {
                        setWantedItem(this, -1);
                        huntFor(this, 3, 1);
                    } else {
                        travelTo(this, 20, -1, -1, -1);
                    }
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 1) {
                    if (StringPool.currentMap() == 20) {
                        setWantedItem(this, 211);
                        huntFor(this, 54, 1);
                    } else {
                        travelTo(this, 20, -1, -1, -1);
                    }
                }
            break;
            case 6:
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    if (StringPool.currentMap() == 26) {
                        setWantedItem(this, -1);
                        huntFor(this, -1, 1);
                    } else {
                        travelTo(this, 26, -1, -1, -1);
                    }
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 1) {
                    // These travel calls use `super.travel` directly, so they skip the
                    // `Counter.remaining()` check in `travelTo`, and each is followed by a 500 ms
                    // pause.
                    super.travel(2, -2, -1, -1);
                    Counter.pause(500L);
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 2) {
                    super.travel(71, -2, -1, -1);
                    Counter.pause(500L);
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 3) {
                    super.travel(26, -2, -1, -1);
                    Counter.pause(500L);
                }
            break;
            case 7:
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    if (StringPool.currentMap() == 71) {
                        setWantedItem(this, -1);
                        huntFor(this, -1, 1);
                    } else {
                        travelTo(this, 71, -1, -1, -1);
                    }
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 1) {
                    // Travels to the `code` map and then talks, all in one call, before any
                    // arrival check.
                    super.travel(code, -2, -1, -1);
                    ArrayUtil.sendCommand(slot, 0, 0);
                    // Reply mapping by command code: 1 gives 1, 2 gives 0, 3 and 4 give 1, 5 gives
                    // 2, 6 gives 2 with command 0, 7 gives 0, 8 and 9 give 2, 10 gives 1, 11 gives
                    // 0 with command 0, 12 gives 1, 13 and 14 give 2, and 15 gives 1; codes 16 and
                    // above do nothing.
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 2) {
                    Counter.sendQuest(Client.writer(), slot, 0);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 3) {
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 4) {
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 5) {
                    Counter.sendQuest(Client.writer(), slot, 2);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 6) {
                    ArrayUtil.sendCommand(slot, 0, 0);
                    Counter.sendQuest(Client.writer(), slot, 2);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 7) {
                    Counter.sendQuest(Client.writer(), slot, 0);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 8) {
                    Counter.sendQuest(Client.writer(), slot, 2);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 9) {
                    Counter.sendQuest(Client.writer(), slot, 2);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 10) {
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 11) {
                    ArrayUtil.sendCommand(slot, 0, 0);
                    Counter.sendQuest(Client.writer(), slot, 0);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 12) {
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 13) {
                    Counter.sendQuest(Client.writer(), slot, 2);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 14) {
                    Counter.sendQuest(Client.writer(), slot, 2);
                    Client.flush();
                } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 15) {
                    Counter.sendQuest(Client.writer(), slot, 1);
                    Client.flush();
                }
            break;
            case 8:
                if (ArrayUtil.commandCode(Packets.questStepOf(block)) == 0) {
                    if (StringPool.currentMap() == 26) {
                        setWantedItem(this, -1);
                        huntFor(this, -1, 1);
                    } else {
                        travelTo(this, 26, -1, -1, -1);
                    }
                } else {
                    // Every code other than 0 lands here: it travels to `code`, sends an open for
                    // `slot`, and then scans rows as in case 0, but with `decodeLayout` and
                    // different XOR inputs.
                    super.travel(code, -2, -1, -1);
                    Packets.sendOpen(slot);
                    Frame2 frame = ArrayUtil.frames()[slot];
                    for (int i = 0; i < ArrayUtil.rowsOf(frame).length; i++) {
                        String text = ArrayUtil.rowsOf(frame)[i][0];
                        short[] table = table();
                        int keySeed = toInt(StringPool.keyC());
                        if (Packets.matches(text,
                                decodeLayout(table,
                                        0xdc6b ^ toInt(Packets.keyA()),
                                        0x1ab36a ^ toInt(Packets.keyB()),
                                        0x1aae3a ^ keySeed))) {
                            ArrayUtil.sendCommand(slot, i, 0);
                            Client.flush();
                            // Waits 1000 ms after a match before leaving the loop, and then falls
                            // through to the break below.
                            Counter.pause(1000L);
                            break;
                        }
                    }
                }
            break;
        }
    }

    public boolean isTerminal(Block2 block) {
        boolean terminal;
        // Values 9 and above count as terminal (8 gives false, 9 gives true), which matches
        // `handleCommand` having branches only for 0 to 8.
        if (BlockInfo.questOf(block) >= 9) {
            terminal = true;
        } else {
            terminal = false;
        }
        return terminal;
    }

    @Override
    public final void tick() throws InterruptedException {
        // The block is read once and used for every check in this tick.
        Block2 block = Packets.player();
        if (Counter.isTerminal(this, block)) {
            short[] table = table();
            int keySeed = toInt(ArrayUtil.nextKey());
            // The message is shown before tasks resume and the run finishes; when a decoder is
            // blocked, `showMessage` receives null.
            ArrayUtil.showMessage(
                    decodeWithGame(table,
                            0x1aaf34 ^ toInt(ActionSender.keyG()),
                            0x1ac92e ^ toInt(Client.sourceKey()),
                            0x1ab6d1 ^ keySeed));
            Counter.resumeTasks();
            StringPool.finish();
        } else {
            // Both values are bytes, so a number above 127 becomes negative when it is compared
            // with `currentMap()` or passed to `travel`.
            byte code = Counter.questMap();
            byte slot = ActionSender.questNpc();
            // Reaching a count of zero or below only turns the pause flag on and sends no
            // command.
            if (Counter.countOf(block) <= 0) {
                setActive(false);
            } else if (Packets.questStepOf(block) == null) {
                if (StringPool.currentMap() != code) {
                    super.travel(code, -2, -1, -1);
                } else {
                    ArrayUtil.sendCommand(slot, 0, 0);
                    Counter.sendQuest(Client.writer(), slot, 0);
                    Client.flush();
                    current = -1;
                }
            } else if (ArrayUtil.commandCode(Packets.questStepOf(block)) >= BlockInfo.optionsOf(Packets.questStepOf(block)).length - 1) {
                if (StringPool.currentMap() != code) {
                    super.travel(code, -2, -1, -1);
                } else {
                    ArrayUtil.sendCommand(slot, 0, 0);
                    Counter.sendQuest(Client.writer(), slot, 0);
                    Client.flush();
                    current = -1;
                }
            } else {
                // Every other step is handed on with the same block, map and slot read above.
                StringPool.dispatch(this, block, code, slot);
            }
        }
    }

    @Override
    public String toString() {
        // Can return null when `table()` or the `TextDecoder` guard blocks, and
        // `BlockInfo.hintId()` is read before `BlockInfo.levelId()` and `ActionSender.keyF()`.
        short[] table = table();
        int i = toInt(BlockInfo.hintId());
        return decodeText(table,
                0x1abe3b ^ toInt(BlockInfo.levelId()),
                0x1aaeed ^ toInt(ActionSender.keyF()),
                0x1abb03 ^ i);
    }

}
