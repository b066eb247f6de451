package unnamed;
import java.io.PrintStream;
import javax.microedition.lcdui.Image;
import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class TileMap {

    public static int selectedIndex;
    public static boolean paused;
    private static Image cachedImage;
    private static int storedValue;

    public static int mapHeight;
    public static String currentPath;

    public static byte cellFlagsA;
    public static byte cellFlagsB;

    public static boolean runPath(int target) {
        boolean ok = false;
        short start = StringPool.currentTick();
        selectedIndex = target;
        Menu path;
        // An out-of-range start or target, or a start with no neighbors, skips the search and goes
        // straight to the failure message.
        if (start < 0 || start >= getNeighbors().length || target < 0 || target >= getNeighbors().length || getNeighbors()[start].length <= 0) {
            path = null;
        } else {
            TaskState task = ArrayUtil.newTaskState(0);
            // Each call resets every node to open, with no distance and no predecessor. Only
            // getVisited().length bounds the loop, so the other two arrays must be at least as
            // long.
            for (int idx = 0; idx < getVisited().length; idx++) {
                getVisited()[idx] = true;
                getDistances()[idx] = -1;
                getPrevious()[idx] = -1;
            }
            getDistances()[start] = 0;
            // Shortest-path search: settle the nearest open node until the target is settled
            while (true) {
                if (!getVisited()[target]) {
                    short selected = -1;
                    int minDist = -1;
                    for (int i = 0; i < getNeighbors().length; i++) {
                        // Open nodes (visited true) with a known distance compete. A minDist of -1
                        // means none has been chosen yet, and the strict less-than keeps the
                        // lowest index on ties.
                        if (getVisited()[i] && getDistances()[i] != -1 && (getDistances()[i] < minDist || minDist == -1)) {
                            selected = (short) i;
                            minDist = getDistances()[i];
                        }
                    }
                    // No open node is reachable, so the target cannot be reached from the start.
                    if (selected == -1) {
                        path = null;
                        break;
                    }
                    getVisited()[selected] = false;
                    boolean moveTile = StringPool.isMoveTile(selected);
                    short[] southNeighborIds = getNeighbors()[selected];
                    for (int nIdx = 0; nIdx < southNeighborIds.length; nIdx++) {
                        short candidateId = southNeighborIds[nIdx];
                        if (getVisited()[candidateId]) {
                            boolean canTraverse = true;
                            if (LayoutState.hasPlayer(LayoutState.getCurrentPlayer())) {
                                int stepVal = ScreenUtil.getStep(LayoutState.getCurrentPlayer());
                                // While a current player exists, these node ids cannot be relaxed
                                // until the player's step reaches the paired threshold. For
                                // example, node 38 needs a step of at least 28.
                                if ((candidateId == 1 || candidateId == 27 || candidateId == 72) && stepVal < 6) {
                                    canTraverse = false;
                                } else if ((candidateId == 10 || candidateId == 32 || candidateId == 48) && stepVal < 17) {
                                    canTraverse = false;
                                } else if (candidateId == 38 && stepVal < 28) {
                                    canTraverse = false;
                                } else if (candidateId == 43 && stepVal < 33) {
                                    canTraverse = false;
                                } else if (candidateId == 17 && stepVal < 38) {
                                    canTraverse = false;
                                } else if (candidateId == 7 && stepVal < 15) {
                                    canTraverse = false;
                                }
                            }
                            // Every edge costs 1. A move tile leads to another move tile only once
                            // the step is 9 or more.
                            if (canTraverse && (!moveTile || !StringPool.isMoveTile(candidateId) || ScreenUtil.getStep(LayoutState.getCurrentPlayer()) >= 9) && (getDistances()[candidateId] == -1 || getDistances()[candidateId] > getDistances()[selected] + 1)) {
                                getDistances()[candidateId] = getDistances()[selected] + 1;
                                getPrevious()[candidateId] = (short) selected;
                            }
                        }
                    }
                    // These edges are not in the neighbor table. A move tile also leads to the
                    // task target and to 98 or 104 by side, and any node leads to 138 while
                    // ScreenUtil.isEnabled() holds. The distance arrays must have more than 138
                    // entries.
                    if (moveTile && task != null && getVisited()[ActionSender.getTaskTarget(task)] && (getDistances()[ActionSender.getTaskTarget(task)] == -1 || getDistances()[ActionSender.getTaskTarget(task)] > getDistances()[selected] + 1)) {
                        getDistances()[ActionSender.getTaskTarget(task)] = getDistances()[selected] + 1;
                        getPrevious()[ActionSender.getTaskTarget(task)] = (short) selected;
                    }
                    if (moveTile) {
                        short altPos = (short) (LayoutState.isRightSide() ? 98 : 104);
                        if (getDistances()[altPos] == -1 || getDistances()[altPos] > getDistances()[selected] + 1) {
                            getDistances()[altPos] = getDistances()[selected] + 1;
                            getPrevious()[altPos] = (short) selected;
                        }
                    }
                    if (ScreenUtil.isEnabled() && (getDistances()[138] == -1 || getDistances()[138] > getDistances()[selected] + 1)) {
                        getDistances()[138] = getDistances()[selected] + 1;
                        getPrevious()[138] = (short) selected;
                    }
                    continue;
                }
                // Walk back from the target; special transitions are encoded as negative step values
                Menu path2 = new Menu();
                // The list is built target-first: the raw target, then one coded entry per
                // predecessor, ending with the start. Reversing it below puts each entry directly
                // before the node it leads to.
                Counter.addItem(path2, new Integer(target));
                int current = target;
                while (current != start) {
                    int codedPos;
                    short prevPos = getPrevious()[current];
                    if (ActionSender.isWalkable(prevPos)) {
                        if (ActionSender.isWalkable(current) && current != 138) {
                            // Node 10 and any id not listed both use typeCode 1.
                            int typeCode = 1;
                            if (current == 10) {
                                typeCode = 1;
                            } else if (current == 17) {
                                typeCode = 2;
                            } else if (current == 22) {
                                typeCode = 3;
                            } else if (current == 32) {
                                typeCode = 4;
                            } else if (current == 38) {
                                typeCode = 5;
                            } else if (current == 43) {
                                typeCode = 6;
                            } else if (current == 48) {
                                typeCode = 7;
                            }
                            // Coded steps pack the previous node id into the low 16 bits, set bit
                            // 31 so the value is negative, and put three fields at bits 24-30,
                            // 20-23 and 16-19. Here 117440512 is 7 << 24, so node 22 (typeCode 3)
                            // replays as setCell(7, 3, 0).
                            codedPos = prevPos | -2147483648 | (typeCode << 20 & 0xf00000) | 117440512;
                        } else {
                            // Node 139 reached from a walkable node gets the same code as case 139
                            // below and replays as setCell(5, 2, 0).
                            codedPos = current == 139 ? prevPos | -2147483648 | (5 << 24) | (2 << 20 & 0xf00000) : prevPos;
                        }
                    } else if (StringPool.isMoveTile(prevPos)) {
                        if (StringPool.isMoveTile(current)) {
                            int typeCode2 = 0;
                            if (current == 1) {
                                typeCode2 = 0;
                            } else if (current == 27) {
                                typeCode2 = 1;
                            } else if (current == 72) {
                                typeCode2 = 2;
                            }
                            // 134217728 is 8 << 24, so node 27 (typeCode2 1) replays as setCell(8,
                            // 1, 0).
                            codedPos = prevPos | -2147483648 | (typeCode2 << 20 & 0xf00000) | 134217728;
                        } else if (task != null && current == ActionSender.getTaskTarget(task)) {
                            codedPos = prevPos | -2147483648 | (25 << 24) | (LayoutState.getRowBase() << 20 & 0xf00000) | (3 << 16);
                        } else {
                            switch (current) {
                                case 80:
                                    codedPos = prevPos | -2147483648 | (1 << 20) | (1 << 16);
                                    break;
                                case 91:
                                    codedPos = prevPos | -2147483648 | (2 << 20) | (1 << 16);
                                    break;
                                case 94:
                                    codedPos = prevPos | -2147483648 | (2 << 20) | (2 << 16);
                                    break;
                                case 98:
                                    // Only the low four bits of the row value survive the 0xf00000
                                    // mask, so a row base of 14 plus 2 is stored as 0.
                                    codedPos = prevPos | -2147483648 | (25 << 24) | ((LayoutState.getRowBase() + 2) << 20 & 0xf00000);
                                    break;
                                case 104:
                                    codedPos = prevPos | -2147483648 | (25 << 24) | ((LayoutState.getRowBase() + 2) << 20 & 0xf00000) | (1 << 16);
                                    break;
                                case 105:
                                    codedPos = prevPos | -2147483648 | (2 << 20) | (3 << 16);
                                    break;
                                case 113:
                                    codedPos = prevPos | -2147483648 | (25 << 24) | ((LayoutState.getRowBase() + 3) << 20 & 0xf00000);
                                    break;
                                case 114:
                                    codedPos = prevPos | -2147483648 | (2 << 20) | (4 << 16);
                                    break;
                                case 125:
                                    codedPos = prevPos | -2147483648 | (2 << 20) | (5 << 16);
                                    break;
                                case 139:
                                    codedPos = prevPos | -2147483648 | (5 << 24) | (2 << 20);
                                    break;
                                case 157:
                                    codedPos = prevPos | -2147483648 | (2 << 20) | (6 << 16);
                                    break;
                                default:
                                    codedPos = prevPos;
                                    break;
                            }
                        }
                    } else {
                        codedPos = prevPos;
                    }
                    Counter.addItem(path2, new Integer(codedPos));
                    current = getPrevious()[current];
                }
                path = new Menu();
                for (int pos = ScreenUtil.getSize(path2) - 1; pos >= 0; pos--) {
                    Counter.addItem(path, ArrayUtil.getElementAt(path2, pos));
                }
                break;
            }
        }
        if (path == null) {
            short[] data = loadData();
            int prefix = firstIndexOf(LayoutState.getSeedOf());
            ActionSender.sendMessage(makeString(data, 0x1ac5d2 ^ firstIndexOf(Counter.getSeedA()), 0x1ab276 ^ firstIndexOf(LayoutState.getSeedB()), 0x1aba82 ^ prefix), 50, ArrayUtil.getSendMode());
        } else {
            paused = true;
            try {
                int prevPosX = StringPool.currentTick();
                int step = 1;
                while (true) {
                    if (step >= ScreenUtil.getSize(path) || !ActionSender.hasFlag()) {
                        break;
                    }
                    // The walk stops once the position read from StringPool.currentTick() differs
                    // from the node the previous step was meant to reach.
                    if (prevPosX != StringPool.currentTick()) {
                        break;
                    }
                    int curPosX = LayoutState.intValueOf((Integer) ArrayUtil.getElementAt(path, step - 1));
                    // Only the next entry is masked to its low 16 bits, which turns a coded entry
                    // back into its node id. The final entry is the raw target and is only ever
                    // read here.
                    int nextPosX = 65535 & LayoutState.intValueOf((Integer) ArrayUtil.getElementAt(path, step));
                    if (curPosX < 0) {
                        // Negative entries are unpacked with the same field layout they were
                        // packed with. Changing one side without the other breaks every special
                        // transition.
                        ArrayUtil.setCell((curPosX >> 24) & 127, (curPosX >> 20) & 15, (curPosX >> 16) & 15);
                    } else if ((curPosX < 134 || curPosX > 138) && nextPosX == 138) {
                        if (StringPool.itemCount(LayoutState.getCurrentPlayer()) <= 0) {
                            Card card = LayoutState.findCard(490);
                            if (card == null || ArrayUtil.normalizeKind(ArrayUtil.getCardKindOf(card)) != 490) {
                                if (!ActionSender.hasFlagB() || LayoutState.countOf(LayoutState.getCurrentPlayer()) < 10) {
                                    short[] s8 = loadData();
                                    int promptIdx = firstIndexOf(StringPool.getPromptKey());
                                    String off8 = makeMessage(s8, 0x1aabde ^ firstIndexOf(Counter.getSeedC()), 0x1ab692 ^ firstIndexOf(ArrayUtil.getNoticeKey()), 0x1ab4e0 ^ promptIdx);
                                    ActionSender.sendMessage(off8, 50, ArrayUtil.getSendMode());
                                    return ok;
                                }
                                LayoutState.setMode(26);
                                GameUtil.drawText(GameUtil.getGraphics(), 14, ActionSender.getRawKey(), ArrayUtil.getFooterKey());
                                ScreenUtil.resetTimer();
                                return ok;
                            }
                            PrintStream out2 = ScreenUtil.getOut();
                            short[] s7data = loadData();
                            int promptIdx = firstIndexOf(GameUtil.getPromptKey());
                            String s7 = makeString(s7data, 0x1aaf08 ^ firstIndexOf(ScreenUtil.getKeyA()), 0x1ac184 ^ firstIndexOf(ScreenUtil.getKeyB()), 0x1aab07 ^ promptIdx);
                            StringPool.printLine(out2, s7);
                            ActionSender.drawCard(GameUtil.getGraphics(), StringPool.cardId(card));
                        } else {
                            short[] s6data = loadData();
                            int seedIdx = firstIndexOf(Counter.getSeedB());
                            String s6 = makeWarning(s6data, 0x1ac9cc ^ firstIndexOf(LayoutState.getSeedC()), 0x1ac632 ^ firstIndexOf(ArrayUtil.getLabelKey()), 0x1aa57a ^ seedIdx);
                            ActionSender.sendMessage(s6, 50, ArrayUtil.getSendMode());
                            return ok;
                        }
                    } else if (curPosX == 0 || curPosX == 56 || curPosX == 73) {
                        Slot slot = (Slot) ArrayUtil.getElementAt(ScreenUtil.getSlots(), 0);
                        if (slot != null && ScreenUtil.getSlotState(slot) != 15) {
                            Counter.placeSlot(LayoutState.getSlotX(slot), StringPool.getSlotY(slot));
                            LayoutState.getCurrentPlayer().slot = slot;
                            ScreenUtil.setSlot(GameUtil.getGraphics(), StringPool.packedIndex(ActionSender.getCardKind(slot)));
                            StringPool.paintTile(GameUtil.getGraphics(), StringPool.packedIndex(ActionSender.getCardKind(slot)), 0, 0);
                            Counter.drawBox(GameUtil.getGraphics(), StringPool.packedIndex(ActionSender.getCardKind(slot)), 0);
                        }
                    } else {
                        int slot2 = -1;
                        // An ordinary step is sent as the index of the next node within the
                        // current node's neighbor list, not as the node id itself.
                        for (int i2 = 0; i2 < getNeighbors()[curPosX].length; i2++) {
                            if (getNeighbors()[curPosX][i2] == nextPosX) {
                                slot2 = i2;
                                break;
                            }
                        }
                        // The next node is not a listed neighbor, so the walk reports a message
                        // and returns false.
                        if (slot2 == -1) {
                            short[] s4data = loadData();
                            int errorIdx = firstIndexOf(ActionSender.getErrorKey());
                            String s4 = makeText(s4data, 0x1aaa7c ^ firstIndexOf(GameUtil.getTitleKey()), 0x1abe13 ^ firstIndexOf(ArrayUtil.getHintKey()), 0x1ab02b ^ errorIdx);
                            ActionSender.sendMessage(s4, 50, ArrayUtil.getSendMode());
                            return ok;
                        }
                        ScreenUtil.pushStep(slot2);
                    }
                    // Flush only while the position has not yet reached the next node.
                    if (StringPool.currentTick() != nextPosX) {
                        Counter.flush();
                    }
                    Counter.pause(100L);
                    // The next iteration expects to stand on the node this step aimed at.
                    prevPosX = nextPosX;
                    step++;
                }
            } catch (Exception e) {
                Counter.logError(e);
                return ok;
            }
            paused = false;
            // Success means the walk ended on the target, whatever stopped the loop.
            if (StringPool.currentTick() == target) {
                ok = true;
            }
        }
        return ok;
    }

    public static void startWorker(int mapIdx) {
        // StringPool.prepare() runs on the calling thread before the worker thread is started.
        StringPool.prepare();
        ScreenUtil.startThread(new Thread(new LoadTask2(mapIdx)));
    }

    public static void startSecondaryWorker(int idx2) {
        StringPool.prepare();
        ScreenUtil.startThread(new Thread(new ScreenRefresher(idx2)));
    }

    public static int getStoredValue() {
        // storedValue is exposed only while StringDecoder.getOffset() is negative. Otherwise the
        // result is 0.
        return StringDecoder.getOffset() < 0 ? storedValue : 0;
    }

    public static String makeString(Object data, int a, int b, int c) {
        // Returns null while ScreenUtil.getCount() is not positive. data must be a short[], or the
        // cast throws ClassCastException.
        return ScreenUtil.getCount() > 0 ? Counter.buildText((short[]) data, a, b, c) : null;
    }

    public static Image getCachedImage() {
        // cachedImage is returned only while ArrayUtil.getCachedState() is negative.
        return ArrayUtil.getCachedState() < 0 ? cachedImage : null;
    }
}
