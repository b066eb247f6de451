package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class StateMachineTask extends BaseTask {

    private int phase;
    private int subPhase;
    private boolean[] flags;

    @Override
    public final void tick() throws InterruptedException {
        if (super.isStopped()) {
            suspend(true);
        } else {
            if (ActionSender.mapOf(this) == StringPool.currentMap()) {
                Block2 self = LayoutState.currentBlock();
                if (!shouldSkip()) {

                    // Find the monster to fight
                    FrameAnimator monster = GameUtil.findAnimator(self);
                    // A rescan happens when there is no current target, it has type 0, it is not
                    // alive, or more than 5000 ms have passed since lastTime. In the last case a
                    // target that is still valid is dropped and looked up again.
                    boolean needScan = (monster == null || ArrayUtil.typeOf(monster) == 0
                            || !StringPool.isAlive(monster)
                            || StringPool.now() - getLastTime(this) > 5000);

                    if (needScan) {
                        monster = null;
                        ItemList entries = Counter.getMonsters();
                        for (int i = 0; i < ScreenUtil.size(entries); i++) {
                            FrameAnimator a = (FrameAnimator) ArrayUtil.getAt(entries, i);
                            // This takes the first entry with power above zero and a type other
                            // than 0 or 1 whose owner matches the current phase and whose index
                            // matches the subPhase. Later matches are ignored.
                            if (a != null && Counter.getMonsterHp(a) > 0
                                    && ArrayUtil.typeOf(a) != 0 && ArrayUtil.typeOf(a) != 1
                                    && ArrayUtil.ownerOf(a) == getPhase(this)
                                    && ActionSender.indexOf(a) == getSubPhase(this)) {
                                monster = a;
                                break;
                            }
                        }

                        // No target found: mark this phase done when nothing is left and rotate to the next phase
                        if (monster == null
                                && StringPool.now() - getLastTime(this) > 1000
                                && !isDone(this)) {
                            // Any entry with power above zero and a type other than 0 or 1 keeps
                            // the phase open, whatever its owner or index.
                            boolean allDone = true;
                            ItemList members = Counter.getMonsters();
                            for (int i = 0; i < ScreenUtil.size(members); i++) {
                                FrameAnimator m = (FrameAnimator) ArrayUtil.getAt(members, i);
                                if (m != null && Counter.getMonsterHp(m) > 0
                                        && ArrayUtil.typeOf(m) != 0 && ArrayUtil.typeOf(m) != 1) {
                                    allDone = false;
                                    break;
                                }
                            }

                            if (allDone) {
                                // The phase only ever takes 198, 199 or 200: the constructor
                                // starts it at 199 and the switch below cycles through those
                                // values. That keeps phase - 198 within 0..2 of the three-element
                                // flags array, so a phase outside that range would throw here.
                                getFlags(this)[getPhase(this) - 198] = true;
                                // Flags are never cleared in this class, so each phase's mark
                                // carries over between rotations. The block ends only once all
                                // three phases have found nothing left.
                                if (getFlags(this)[0] && getFlags(this)[1] && getFlags(this)[2]) {
                                    // All phases complete: advance to the next block
                                    Counter.resumeTasks();
                                    LayoutState.finishTask();
                                    setWantedItem(this, -1);
                                    return;
                                }
                            }

                            // The phase rotates 198 -> 199 -> 200 -> 198, whether or not this
                            // phase was just marked done. Each step also sets mapId.
                            switch (getPhase(this)) {
                                case 198:
                                    phase = 199;
                                    // The subPhase moves from 0 to 4 only on leaving phase 198,
                                    // and only if it is still 0. Nothing in this class sets it
                                    // back.
                                    mapId = 0x9d; if (getSubPhase(this) == 0) { subPhase = 4;
                                    }
                                    break;
                                case 199:
                                    phase = 200;
                                    mapId = 0x9e;
                                    break;
                                case 200:
                                    phase = 198;
                                    mapId = 0x9f;
                                    break;
                            }
                            setWantedItem(this, -1);
                            return;
                        }
                    }

                    // Handle a listed member whose health has dropped to zero
                    if (Counter.shouldRevive()) {
                        // This runs only when the cooldown list is non-empty, the status size is
                        // exactly 6 and own health is above zero.
                        if (ScreenUtil.size(StringPool.cooldownList()) > 0
                                && ArrayUtil.sizeOf(ScreenUtil.jobOf(self)) == 6
                                && Counter.healthOf(self) > 0) {
                            for (int i = 0; i < ScreenUtil.size(ActionSender.entriesOf(self)); i++) {
                                CooldownIcon item = (CooldownIcon) ArrayUtil.getAt(ActionSender.entriesOf(self), i);
                                // Only the first category-4 entry is considered. The break below
                                // ends the search whether or not it was usable or an action was
                                // sent.
                                if (item != null && ScreenUtil.categoryOf(ScreenUtil.skillOf(item)) == 4) {
                                    if (!ActionSender.isUsable(item)) {
                                        for (int c = 0; c < ScreenUtil.size(StringPool.cooldownList()); c++) {
                                            Buff cd = (Buff) ArrayUtil.getAt(StringPool.cooldownList(), c);
                                            // The list entry must differ from the active code and
                                            // point at a block with health of zero or less.
                                            if (ArrayUtil.codeOf(cd) != ActionSender.idOf(self)
                                                    && ScreenUtil.blockOf(cd) != null
                                                    && Counter.healthOf(ScreenUtil.blockOf(cd)) <= 0) {
                                                Block2 dead = ScreenUtil.blockOf(cd);
                                                // Movement happens only when the dead block is more
                                                // than 50 away on either axis. The 500 ms pause
                                                // follows in both cases.
                                                if (Counter.magnitude(LayoutState.xOf(self) - LayoutState.xOf(dead)) > 50
                                                        || Counter.magnitude(StringPool.yOf(self) - StringPool.yOf(dead)) > 50) {
                                                    Counter.moveTo(LayoutState.xOf(dead), StringPool.yOf(dead));
                                                }
                                                Counter.pause(500);
                                                ActionSender.sendRevive(GameUtil.getWriter(), ArrayUtil.codeOf(cd));
                                                item.startTime = StringPool.now();
                                                item.visible = true;
                                                StringPool.playEffect(self, Counter.flagTable()[StringPool.iconKind(ScreenUtil.skillOf(item))], 0);
                                                Counter.pause(1000);
                                                setWantedItem(this, -1);
                                                return;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    if (ArrayUtil.selected() != null && monster != null
                            && StringPool.isAlive(monster)
                            && ArrayUtil.ownerOf(monster) == getPhase(this)
                            && ActionSender.indexOf(monster) == getSubPhase(this)) {
                        CooldownIcon item = ArrayUtil.selected();
                        if (ActionSender.isUsable(item) && Counter.switchesSkills()) {
                            for (int i = 0; i < ScreenUtil.size(ActionSender.entriesOf(self)); i++) {
                                CooldownIcon reactive = (CooldownIcon) ArrayUtil.getAt(ActionSender.entriesOf(self), i);
                                long elapsed = (reactive != null)
                                        ? (StringPool.now() - Counter.lastUsed(reactive)) : 0;
                                // An entry becomes eligible 300 ms before its full duration. With
                                // a duration of 2000, it qualifies once 1700 ms have elapsed.
                                if (reactive != null && elapsed >= StringPool.durationOf(reactive) - 300) {
                                    if (ScreenUtil.categoryOf(ScreenUtil.skillOf(reactive)) == 2) {
                                        if ((GameUtil.companionOf(self) != null || !GameUtil.companionsEnabled())
                                                && StringPool.iconKind(ScreenUtil.skillOf(reactive)) >= 67
                                                && StringPool.iconKind(ScreenUtil.skillOf(reactive)) <= 72) {
                                            continue;
                                        }
                                        if (!Counter.isAlert()
                                                && StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 31) {
                                            continue;
                                        }
                                        if (StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 15
                                                && Counter.healthOf(self) >= ArrayUtil.maxHpOf(self) * GameUtil.thresholdPercent() / 100) {
                                            continue;
                                        }
                                        // Skip when a matching slot still has at least two seconds left
                                        int time = (int) (StringPool.now() / 1000);
                                        boolean hasPayload = false;
                                        for (int j = 0; j < ScreenUtil.size(ScreenUtil.effectsOf(self)); j++) {
                                            FrameSlot payload = (FrameSlot) ArrayUtil.getAt(ScreenUtil.effectsOf(self), j);
                                            if (payload != null && (LayoutState.frameKindOf(ScreenUtil.frameOf(payload))
                                                    == LayoutState.expectedKind(ScreenUtil.skillOf(reactive))
                                                        || StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 58 && ArrayUtil.kindOfFrame(ScreenUtil.frameOf(payload)) == 7)
                                                    && StringPool.symbolCountOf(payload) - (time - GameUtil.delayOf(payload)) >= 2) {
                                                hasPayload = true;
                                                break;
                                            }
                                        }
                                        if (hasPayload) continue;
                                    } else if (ScreenUtil.categoryOf(ScreenUtil.skillOf(reactive)) == 3
                                            && ActionSender.indexOf(monster) == 0
                                            && Counter.getMonsterHp(monster) > ActionSender.maxHpOf(monster) / 2) {
                                        // Kind 4 is kept only when the layout is busy and health
                                        // is below the threshold.
                                        if (StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 4
                                                && (!LayoutState.isFighting()
                                                    || Counter.healthOf(self) >= ArrayUtil.maxHpOf(self) * GameUtil.thresholdPercent() / 100)) {
                                            continue;
                                        }
                                    } else if ((StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 7
                                            || StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 16
                                            || StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 25
                                            || StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 34
                                            || StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 43)
                                            && !(ActionSender.indexOf(monster) == 0
                                                && Counter.getMonsterHp(monster) < ActionSender.maxHpOf(monster) / 2)) {
                                        if ((StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 7
                                                || StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 16)
                                                && GameUtil.canAttack(monster)) continue;
                                        if ((StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 25
                                                || StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 34)
                                                && !Counter.isGrounded(monster)) continue;
                                        if (StringPool.iconKind(ScreenUtil.skillOf(reactive)) == 43
                                                && !ScreenUtil.canRepeat(monster)) continue;
                                    } else {
                                        // Entries in any other category, or of any other kind, are
                                        // never chosen.
                                        continue;
                                    }
                                    Counter.pause(500);
                                    // The first entry that passes every rule replaces the selected
                                    // item. If none passes, the selected item is used.
                                    item = reactive;
                                    break;
                                }
                            }
                        }

                        if (ScreenUtil.categoryOf(ScreenUtil.skillOf(item)) == 1
                                || ScreenUtil.categoryOf(ScreenUtil.skillOf(item)) == 3) {
                            // Categories 1 and 3 need the target to be in reach: x is compared
                            // with reachOf and y with rangeOf. Out of reach on either axis
                            // re-assigns the target before acting.
                            if (StringPool.abs(LayoutState.xOf(self) - ActionSender.originXOf(monster)) > GameUtil.reachOf(item)
                                    || StringPool.abs(StringPool.yOf(self) - ArrayUtil.yOf(monster)) > ArrayUtil.rangeOf(item)) {
                                assignTo(this, monster);
                            }
                        }

                        ArrayUtil.sendSkill(GameUtil.getWriter(),
                                StringPool.iconKind(ScreenUtil.skillOf(item)));
                        if (ScreenUtil.categoryOf(ScreenUtil.skillOf(item)) == 2) {
                            GameUtil.sendCast(GameUtil.getWriter());
                        } else {
                            Counter.clearList(StringPool.monsterTargets());
                            Counter.clearList(GameUtil.charTargets());
                            if (monster != null) {
                                Counter.addMember(StringPool.monsterTargets(), monster);
                                // Nearby entries are added until the two lists together hold
                                // maxTargetsOf(item) members. A nearby entry must lie within 100 on x
                                // and 50 on y of the target and must not be its partner.
                                for (int b = 0; b < ScreenUtil.size(Counter.getMonsters())
                                        && (ScreenUtil.size(StringPool.monsterTargets())
                                            + ScreenUtil.size(GameUtil.charTargets())) < ScreenUtil.maxTargetsOf(item); b++) {
                                    FrameAnimator nearby = (FrameAnimator) ArrayUtil.getAt(Counter.getMonsters(), b);
                                    if (ArrayUtil.typeOf(nearby) != 0 && ArrayUtil.typeOf(nearby) != 1
                                            && !ArrayUtil.isPartner(nearby, monster)
                                            && ActionSender.originXOf(monster) - 100 <= ActionSender.originXOf(nearby)
                                            && ActionSender.originXOf(nearby) <= ActionSender.originXOf(monster) + 100
                                            && ArrayUtil.yOf(monster) - 50 <= ArrayUtil.yOf(nearby)
                                            && ArrayUtil.yOf(nearby) <= ArrayUtil.yOf(monster) + 50) {
                                        Counter.addMember(StringPool.monsterTargets(), nearby);
                                    }
                                }
                            }
                            LayoutState.sendAttack(GameUtil.getWriter(), StringPool.monsterTargets(),
                                    GameUtil.charTargets(), 1);
                        }

                        // Unlike the selection above, the timer restarts only after the full
                        // duration, with no 300 ms lead.
                        if (StringPool.now() - Counter.lastUsed(item) >= StringPool.durationOf(item)) {
                            item.startTime = StringPool.now();
                            item.visible = true;
                            if (!LayoutState.isPaused()) {
                                StringPool.playEffect(self, Counter.flagTable()[StringPool.iconKind(ScreenUtil.skillOf(item))], 0);
                            }
                        }

                        // This stamp drives both the 5000 ms rescan window and the 1000 ms
                        // rotation gap.
                        lastActionTime = StringPool.now();
                        if (StringPool.iconKind(ScreenUtil.skillOf(item)) == 15) {
                            Counter.pause(2000);
                        }
                    }
                }
                // Every idle pass that does not return early ends by setting the mode to -1, as
                // the early returns do.
                setWantedItem(this, -1);
            } else {
                // Any command other than the idle one is passed on, along with its three
                // parameters.
                travelTo(this, ActionSender.mapOf(this),
                        ArrayUtil.paramA(this), Counter.paramB(this),
                        GameUtil.paramC(this));
            }
        }
    }

    public static void assignTo(Object task, Object candidate)
            throws InterruptedException {
        if (!(StringDecoder.mode() > 0)) {
            ((BaseTask) task).selectFrame((FrameAnimator) candidate);
        }
    }

    public static void suspend(boolean val) {
        if (!(StringPool.stateB() <= 0)) {
            BaseTask.setPaused(val);
        }
    }

    public static String decodeString(Object src, int start, int length, int index) {
        if (!(Counter.guard() > 0)) {
            return Counter.decode((short[]) src, start, length, index);
        } else {
            return null;
        }
    }

    public static int hashOf(Object obj) {
        if (!(Counter.guard() >= 0)) {
            return GameUtil.idOf(obj);
        } else {
            return 0;
        }
    }

    public static short[] encodedStringsOf() {
        if (!(GameUtil.state() <= 0)) {
            return encodedStrings;
        } else {
            return null;
        }
    }

    public static void travelTo(Object task, int map, int zone,
                               int x, int y) throws InterruptedException {
        if (!(ScreenUtil.ready() < 0)) {
            ((BaseTask) task).travel(map, zone, x, y);
        }
    }

    public static void setWantedItem(Object task, int item) {
        if (!(GameUtil.state() < 0)) {
            ((BaseTask) task).wantItem(item);
        }
    }

    public static boolean isDone(Object task) {
        if (!(LayoutState.stateC() >= 0)) {
            return ((BaseTask) task).hasPending();
        } else {
            return false;
        }
    }

    public static int getPhase(Object task) {
        if (!(ArrayUtil.stateA() > 0)) {
            return ((StateMachineTask) task).phase;
        } else {
            return 0;
        }
    }

    public static int getSubPhase(Object task) {
        if (!(Counter.guard() > 0)) {
            return ((StateMachineTask) task).subPhase;
        } else {
            return 0;
        }
    }

    public static boolean shouldSkip() {
        if (StringDecoder.mode() < 0) {
            return BaseTask.isPaused();
        } else {
            return false;
        }
    }

    public static long getLastTime(Object task) {
        if (!(ScreenUtil.ready() <= 0)) {
            return ((BaseTask) task).lastActionTime;
        } else {
            return 0;
        }
    }

    public static boolean[] getFlags(Object task) {
        if (!(StringPool.stateB() < 0)) {
            return ((StateMachineTask) task).flags;
        } else {
            return null;
        }
    }

    private static final short[] encodedStrings = {
        0x585, 0x5AC, 0x5A3, 0x5AA, 0x5ED, 0x5F4, 0x5B5,
        0x5ED, 0x581, 0x5BB, 0x5A1, 0x5ED,
    };

    /**
     * Three flags, one per phase from 198 to 200, all start false. The first rotation moves the
     * starting phase of 199 to 200.
     */
    public StateMachineTask() {
        super.reset();
        mapId = 0x9d;
        active = true;
        zoneId = -2;
        phase = 199;
        subPhase = 0;
        flags = new boolean[3];
    }

    @Override
    public final String toString() {
        // The text is produced from the encoded table through offsets derived by XOR and then
        // formatted with the subPhase.
        short[] encoded = encodedStringsOf();
        int key = hashOf(StringPool.textSource());
        StringBuffer buffer = Counter.wrap(new StringBuffer(
            decodeString(encoded, 0x1aa7bb ^ hashOf(LayoutState.hashA()),
            0x1ac24b ^ hashOf(LayoutState.hashB()), key ^ 0x1aa26e)));

        return Counter.format(buffer, getSubPhase(this));
    }

}
