package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Outside party mode this task is a small state machine. A channel of -2 means it is counting down
 * on the map. Any other channel means it travels to that map and channel, then hunts there.
 */
public final class HuntTask extends BaseTask {
    // Encoded string data, decoded at runtime by the decodeSlice helpers.
    private static final short[] stringTable = {501, 7950, 471, 387, 467, 459, 7946, 462, 387, 464, 8018, 387, 456, 458,
            8036, 461, 2830, 5621, 2860, 2936, 2856, 2864, 5617, 2869, 2936, 2827, 5545, 2936, 2867, 2865, 5535, 2870,
            784, 930, 800, 811, 867, 821, 950, 867, 800, 951, 813, 804, 533, 526, 512, 1900, 1911, 1905, 1852, 1826,
            1849, 1849, 1906, 2053, 2078, 2165, 2071, 2106, 2086, 2086};

    private int slot;

    private int stage;

    /**
     * A channel of -2 makes the first tick take the countdown branch. The stage counts how
     * many times the countdown has reached slot 15.
     */
    public HuntTask(final int mapId) {
        super.reset();
        this.mapId = mapId;
        zoneId = -2;
        stage = 0;
    }

    // Decides whether a dropped item is worth picking up.
    private static boolean isCandidate(final ObjectType item) {
        // Items with ids 19, 16 and 17 are never picked up, whatever their level.
        if (GameUtil.getId(item) == 19 || GameUtil.getId(item) == 16 || GameUtil.getId(item) == 17) {
            return false;
        }
        if (GameUtil.getId(item) == 26) {
            return GameUtil.getLevel(item) >= 6;
        }
        // The basic-type test runs before the advanced-type test. An item that passes both follows
        // the level 70 rule.
        if (ArrayUtil.isBasicType(item)) {
            return GameUtil.getLevel(item) >= 70;
        }
        if (ArrayUtil.isAdvancedType(item)) {
            return false;
        }
        // For id 27, category 38 and the two name matches reject the item. A description match
        // accepts it only at level exactly 100. Any other id 27 item falls through to true.
        if (GameUtil.getId(item) == 27) {
            if (ArrayUtil.getCategory(item) == 38) {
                return false;
            }
            String name = GameUtil.getNameKey(item);
            short[] table = stringTable();
            int keySeed = unboxInt(LayoutState.nameKeySeed());
            if (GameUtil.matchText(name, decodeSlice(table, 0x1ab60c ^ unboxInt(StringPool.nameOffsetSeed()), 0xdc2d ^ unboxInt(StringPool.nameLengthSeed()), 0x1ab37e ^ keySeed))) {
                return false;
            }
            String altName = GameUtil.getNameKey(item);
            short[] altTable = stringTable();
            int altKeySeed = unboxInt(ActionSender.altNameKeySeed());
            if (GameUtil.matchText(altName, decodeSlice4(altTable, 0x1aaeee ^ unboxInt(LayoutState.altNameOffsetSeed()), 0x6f8 ^ unboxInt(LayoutState.altNameLengthSeed()), 0x1ace11 ^ altKeySeed))) {
                return false;
            }
            String description = GameUtil.getDescription(item);
            short[] descriptionTable = stringTable();
            int descriptionKeySeed = unboxInt(ActionSender.descriptionKeySeed());
            if (GameUtil.matchText(description, decodeSlice3(descriptionTable, 0x1aab9e ^ unboxInt(ScreenUtil.descriptionOffsetSeed()), 0x1abd8a ^ unboxInt(Counter.descriptionLengthSeed()), 0x1ab526 ^ descriptionKeySeed))) {
                return GameUtil.getLevel(item) == 100;
            }
        }
        // An item that no earlier rule decides is picked up.
        return true;
    }

    // Picks up nearby items that pass the filter.
    private static void sweep() throws InterruptedException {
        // Uses the same filter as hasPending, so hasPending reports exactly what a sweep would
        // collect. Change both together. Each pickup is followed by a 50 ms pause.
        Block2 block = LayoutState.getCurrentBlock();
        for (int i = 0; i < ScreenUtil.getUnitCount(GameUtil.groundItems()); ++i) {
            final Sprite3 groundItem = (Sprite3) ArrayUtil.get(GameUtil.groundItems(), i);
            if (isCandidateObj(ScreenUtil.getType(groundItem)) && ScreenUtil.getDistance(LayoutState.getX(block), StringPool.getY(block), ArrayUtil.getX(groundItem), ActionSender.getY(groundItem)) <= 100 && (Counter.getCount() > 2 || (ActionSender.isStackable(ScreenUtil.getType(groundItem)) && ActionSender.holdsCategory(ArrayUtil.getCategory(ScreenUtil.getType(groundItem)))))) {
                GameUtil.sendPickup(GameUtil.getWriter(), StringPool.getNameId(groundItem));
                Counter.pause(50L);
            }
        }
    }

    // Chooses a target and casts the best ready skill on it.
    private void process() throws InterruptedException {
        Block2 block = LayoutState.getCurrentBlock();
        // While paused, the whole step is skipped and nothing is sent.
        if (!checkPaused()) {
            FrameAnimator target = GameUtil.findFrame(block);
            Block2 enemy = Counter.findNearest(block);
            // If nearest is null, has an active key or cannot be reached, a replacement is picked.
            // pick may still return null.
            if (ActionSender.pvpEnabled() && (enemy == null || ArrayUtil.isSkipped(ArrayUtil.charIdOf(enemy)) || !canReachObj(block, enemy))) {
                enemy = pick(this, block);
            }
            // The monster target is chosen again when there is none, when it stops being a
            // candidate, or when the last action is more than 60 s old.
            if ((enemy == null && target == null) || !StringPool.isCandidate(target) || StringPool.getNow() - getLastTime(this) > 60000L) {
                LayoutState.getX(block);
                StringPool.getY(block);
                ItemList entries = Counter.getMonsters();
                target = null;
                // Takes the first monster in list order that is a candidate, has slot kind other
                // than 223, has hp above 0 and has a mode other than 0 or 1.
                for (int l = 0; l < ScreenUtil.getUnitCount(entries); ++l) {
                    FrameAnimator monster = (FrameAnimator) ArrayUtil.get(entries, l);
                    if (monster != null && StringPool.isCandidate(monster) && ArrayUtil.getSlotKind(monster) != 223 && Counter.getMonsterHp(monster) > 0 && ArrayUtil.typeOf(monster) != 0 && ArrayUtil.typeOf(monster) != 1) {
                        target = monster;
                        break;
                    }
                }
                // The run stops with no target after 60 s idle, or after 10 s idle with nothing
                // left to pick up. For example, a last action 12 s ago with nothing pending ends
                // it.
                if (target == null && (StringPool.getNow() - getLastTime(this) > 60000L || (StringPool.getNow() - getLastTime(this) > 10000L && !hasPending(this)))) {
                    Counter.finish();
                    LayoutState.stop();
                    return;
                }
                selectFrame(this, target);
            }
            // Applies only with a non-empty party, plan type 6 and this player alive. Only the
            // first active skill of icon kind 4 is considered; both breaks leave the loop after
            // it.
            if (ScreenUtil.getUnitCount(StringPool.getSlots()) > 0 && ArrayUtil.jobOf(ScreenUtil.getPlan(block)) == 6 && Counter.getCurrentHp(block) > 0) {
                for (int i = 0; i < ScreenUtil.getUnitCount(ActionSender.skillsOf(block)); ++i) {
                    final CooldownIcon skill = (CooldownIcon) ArrayUtil.get(ActionSender.skillsOf(block), i);
                    if (skill != null && ScreenUtil.getIconKind(ScreenUtil.skillOf(skill)) == 4) {
                        if (!ActionSender.isCooling(skill)) {
                            for (int m = 0; m < ScreenUtil.getUnitCount(StringPool.getSlots()); ++m) {
                                final Buff member = (Buff) ArrayUtil.get(StringPool.getSlots(), m);
                                // Looks for a member other than this player whose hp is 0 or
                                // below. It moves only when that member is more than 50 away on
                                // either axis.
                                if (ArrayUtil.getKind(member) != ActionSender.idOf(block) && ScreenUtil.blockOf(member) != null && Counter.getCurrentHp(ScreenUtil.blockOf(member)) <= 0) {
                                    Block2 memberBlock = ScreenUtil.blockOf(member);
                                    if (Counter.abs(LayoutState.getX(block) - LayoutState.getX(memberBlock)) > 50 || Counter.abs(StringPool.getY(block) - StringPool.getY(memberBlock)) > 50) {
                                        Counter.moveTo(LayoutState.getX(memberBlock), StringPool.getY(memberBlock));
                                    }
                                    Counter.pause(500L);
                                    ActionSender.sendSelect(GameUtil.getWriter(), ArrayUtil.getKind(member));
                                    // The skill's cooldown start is recorded before its key is
                                    // sent. The return ends this step so nothing else is cast in
                                    // the same step.
                                    skill.startTime = StringPool.getNow();
                                    skill.visible = true;
                                    StringPool.playEffect(block, Counter.getSkillKeys()[StringPool.getCode(ScreenUtil.skillOf(skill))], 0);
                                    Counter.pause(1000L);
                                    return;
                                }
                            }
                            break;
                        }
                        break;
                    }
                }
            }
            // The current skill is the default. It is replaced by the first active skill, in list
            // order, whose cooldown ends within 300 ms. For example, a duration of 5000 started
            // 4750 ms ago qualifies, since 4750 >= 4700.
            if (ArrayUtil.getCurrent() != null) {
                CooldownIcon skill = ArrayUtil.getCurrent();
                if (ActionSender.isCooling(skill) && Counter.isCooling()) {
                    for (int i = 0; i < ScreenUtil.getUnitCount(ActionSender.skillsOf(block)); ++i) {
                        final CooldownIcon candidate = (CooldownIcon) ArrayUtil.get(ActionSender.skillsOf(block), i);
                        if (candidate != null && StringPool.getNow() - Counter.getTime(candidate) >= StringPool.getDuration(candidate) - 300L) {
                            if (ScreenUtil.getIconKind(ScreenUtil.skillOf(candidate)) == 2) {
                                // Kind 2 skills are skipped under these conditions. Code 15 waits
                                // until hp falls below the ratio percent of max, and is also
                                // skipped while the position is not safe.
                                if (((GameUtil.getTarget2(block) != null || !GameUtil.isActive2()) && StringPool.getCode(ScreenUtil.skillOf(candidate)) >= 67 && StringPool.getCode(ScreenUtil.skillOf(candidate)) <= 72) || (!Counter.isCooling2() && StringPool.getCode(ScreenUtil.skillOf(candidate)) == 31) || (StringPool.getCode(ScreenUtil.skillOf(candidate)) == 15 && (Counter.getCurrentHp(block) >= ArrayUtil.maxHpOf(block) * GameUtil.getHealThreshold() / 100 || !LayoutState.isSafe(block))) || (StringPool.getCode(ScreenUtil.skillOf(candidate)) == 6 && !LayoutState.isSafe(block))) {
                                    continue;
                                }
                                int nowSeconds = (int) (StringPool.getNow() / 1000L);
                                // Skip the buff skill while its effect still lasts at least two seconds.
                                boolean buffActive = false;
                                for (int j = 0; j < ScreenUtil.getUnitCount(ScreenUtil.effectsOf(block)); ++j) {
                                    FrameSlot buff = (FrameSlot) ArrayUtil.get(ScreenUtil.effectsOf(block), j);
                                    // Remaining seconds are span minus the seconds since it was
                                    // applied. With span 30 applied 29 s ago, 1 s remains, so the
                                    // buff no longer blocks the cast.
                                    if (buff != null && (LayoutState.getTierA(ScreenUtil.frameOf(buff)) == LayoutState.getTierB(ScreenUtil.skillOf(candidate)) || (StringPool.getCode(ScreenUtil.skillOf(candidate)) == 58 && ArrayUtil.getSub(ScreenUtil.frameOf(buff)) == 7)) && StringPool.symbolCountOf(buff) - (nowSeconds - GameUtil.getDelay(buff)) >= 2) {
                                        buffActive = true;
                                        break;
                                    }
                                }
                                if (buffActive) {
                                    continue;
                                }
                            }
                            else if (ScreenUtil.getIconKind(ScreenUtil.skillOf(candidate)) == 3 && target != null && ActionSender.indexOf(target) == 0 && Counter.getMonsterHp(target) > ActionSender.maxHpOf(target) / 2
                                    ? StringPool.getCode(ScreenUtil.skillOf(candidate)) == 4 && (!LayoutState.isHpCheckEnabled() || Counter.getCurrentHp(block) >= ArrayUtil.maxHpOf(block) * GameUtil.getHealThreshold() / 100)
                                    : StringPool.getCode(ScreenUtil.skillOf(candidate)) != 7 && StringPool.getCode(ScreenUtil.skillOf(candidate)) != 16 && StringPool.getCode(ScreenUtil.skillOf(candidate)) != 25 && StringPool.getCode(ScreenUtil.skillOf(candidate)) != 34 && StringPool.getCode(ScreenUtil.skillOf(candidate)) != 43
                                    || target == null
                                    || ActionSender.indexOf(target) == 0 && Counter.getMonsterHp(target) < ActionSender.maxHpOf(target) / 2
                                    || (StringPool.getCode(ScreenUtil.skillOf(candidate)) == 7 || StringPool.getCode(ScreenUtil.skillOf(candidate)) == 16) && GameUtil.isGrounded(target)
                                    || (StringPool.getCode(ScreenUtil.skillOf(candidate)) == 25 || StringPool.getCode(ScreenUtil.skillOf(candidate)) == 34) && !Counter.isAttackable(target)
                                    || StringPool.getCode(ScreenUtil.skillOf(candidate)) == 43 && !ScreenUtil.canRepeat(target)) {
                                continue;
                            }
                            // The loop stops at the first usable candidate, so the order of the
                            // active list sets priority.
                            Counter.pause(500L);
                            skill = candidate;
                            break;
                        }
                    }
                }
                // The skill code goes out before any target lists. An early return below still
                // leaves it sent.
                ArrayUtil.sendSkill(GameUtil.getWriter(), StringPool.getCode(ScreenUtil.skillOf(skill)));
                // A kind 2 cast is followed by a cancel and gets no target lists.
                if (ScreenUtil.getIconKind(ScreenUtil.skillOf(skill)) == 2) {
                    GameUtil.cancelAction(GameUtil.getWriter());
                }
                else if (ActionSender.pvpEnabled() && enemy != null && !isBlockedObj(enemy) && canReachObj(block, enemy)) {
                    int rangeX = GameUtil.getRange(skill);
                    int rangeY = ArrayUtil.rangeOf(skill);
                    Counter.reset(StringPool.monsterTargets());
                    Counter.reset(GameUtil.charTargets());
                    // The enemy takes the first slot. The two lists together never exceed the
                    // skill's count limit.
                    Counter.add(GameUtil.charTargets(), enemy);
                    for (int i = 0; i < ScreenUtil.getUnitCount(Counter.getSlots()) && ScreenUtil.getUnitCount(StringPool.monsterTargets()) + ScreenUtil.getUnitCount(GameUtil.charTargets()) < ScreenUtil.maxTargetsOf(skill); ++i) {
                        final Block2 other = (Block2) ArrayUtil.get(Counter.getSlots(), i);
                        // Others must be alive, not of kind 14, 5 or 15, not skipped, not the
                        // enemy, and inside the skill box around the enemy. For example, range 100
                        // with the enemy at x 500 accepts x 400 to 600 inclusive.
                        if (Counter.getCurrentHp(other) > 0 && ScreenUtil.getKindCode(other) != 14 && ScreenUtil.getKindCode(other) != 5 && ScreenUtil.getKindCode(other) != 15 && !ArrayUtil.isSame(other, enemy) && (LayoutState.pkModeOf(other) == 3 || LayoutState.pkModeOf(block) == 3 || (LayoutState.pkModeOf(other) == 1 && LayoutState.pkModeOf(block) == 1) || (ScreenUtil.duelIdOf(block) >= 0 && ScreenUtil.duelIdOf(block) == ActionSender.idOf(other)) || (GameUtil.foeIdOf(block) >= 0 && GameUtil.foeIdOf(block) == ActionSender.idOf(other)) || ScreenUtil.duelIdOf(other) == ActionSender.idOf(block)) && !Counter.isSkipped(ArrayUtil.charIdOf(other)) && LayoutState.getX(enemy) - rangeX <= LayoutState.getX(other) && LayoutState.getX(other) <= LayoutState.getX(enemy) + rangeX && StringPool.getY(enemy) - rangeY <= StringPool.getY(other) && StringPool.getY(other) <= StringPool.getY(enemy) + rangeY) {
                            Counter.add(GameUtil.charTargets(), other);
                        }
                    }
                    // Monsters only fill the capacity the player slots left, so players come first
                    // in this branch.
                    for (int i = 0; i < ScreenUtil.getUnitCount(Counter.getMonsters()) && ScreenUtil.getUnitCount(StringPool.monsterTargets()) + ScreenUtil.getUnitCount(GameUtil.charTargets()) < ScreenUtil.maxTargetsOf(skill); ++i) {
                        final FrameAnimator monster = (FrameAnimator) ArrayUtil.get(Counter.getMonsters(), i);
                        if (ArrayUtil.typeOf(monster) != 0 && ArrayUtil.typeOf(monster) != 1 && StringPool.isCandidate(monster) && LayoutState.getX(enemy) - rangeX <= ArrayUtil.getOffsetX(monster) && ArrayUtil.getOffsetX(monster) <= LayoutState.getX(enemy) + rangeX && StringPool.getY(enemy) - rangeY <= ScreenUtil.getPosY(monster) && ScreenUtil.getPosY(monster) <= StringPool.getY(enemy) + rangeY) {
                            Counter.add(StringPool.monsterTargets(), monster);
                        }
                    }
                    LayoutState.sendAttack(GameUtil.getWriter(), StringPool.monsterTargets(), GameUtil.charTargets(), 2);
                }
                else {
                    // Without a living candidate target whose mode is not 0, nothing further is
                    // sent.
                    if (target == null || target == null || !StringPool.isCandidate(target) || ArrayUtil.typeOf(target) == 0 || Counter.getMonsterHp(target) <= 0) {
                        return;
                    }
                    // Kinds 1 and 3 select the target again when it is more than 30 beyond the
                    // skill range on either axis.
                    if ((ScreenUtil.getIconKind(ScreenUtil.skillOf(skill)) == 1 || ScreenUtil.getIconKind(ScreenUtil.skillOf(skill)) == 3) && (StringPool.abs(LayoutState.getX(block) - ActionSender.getPos(target)) > GameUtil.getRange(skill) + 30 || StringPool.abs(StringPool.getY(block) - ArrayUtil.getY(target)) > ArrayUtil.rangeOf(skill) + 30)) {
                        selectFrame(this, target);
                    }
                    int rangeX = GameUtil.getRange(skill);
                    int rangeY = ArrayUtil.rangeOf(skill);
                    Counter.reset(StringPool.monsterTargets());
                    Counter.reset(GameUtil.charTargets());
                    // In this branch the monster target comes first, and the extra monsters use a
                    // fixed box of ±100 x and ±50 y around it, not the skill range.
                    Counter.add(StringPool.monsterTargets(), target);
                    for (int i = 0; i < ScreenUtil.getUnitCount(Counter.getMonsters()) && ScreenUtil.getUnitCount(StringPool.monsterTargets()) + ScreenUtil.getUnitCount(GameUtil.charTargets()) < ScreenUtil.maxTargetsOf(skill); ++i) {
                        final FrameAnimator monster = (FrameAnimator) ArrayUtil.get(Counter.getMonsters(), i);
                        if (ArrayUtil.typeOf(monster) != 0 && ArrayUtil.typeOf(monster) != 1 && !ArrayUtil.isSame(monster, target) && StringPool.isCandidate(monster) && ActionSender.getPos(target) - 100 <= ActionSender.getPos(monster) && ActionSender.getPos(monster) <= ActionSender.getPos(target) + 100 && ArrayUtil.getY(target) - 50 <= ArrayUtil.getY(monster) && ArrayUtil.getY(monster) <= ArrayUtil.getY(target) + 50) {
                            Counter.add(StringPool.monsterTargets(), monster);
                        }
                    }
                    // Other slots only fill the capacity that remains, checked against the skill
                    // box around the target's offsets.
                    for (int i = 0; i < ScreenUtil.getUnitCount(Counter.getSlots()) && ScreenUtil.getUnitCount(StringPool.monsterTargets()) + ScreenUtil.getUnitCount(GameUtil.charTargets()) < ScreenUtil.maxTargetsOf(skill); ++i) {
                        final Block2 other = (Block2) ArrayUtil.get(Counter.getSlots(), i);
                        if (Counter.getCurrentHp(other) > 0 && ScreenUtil.getKindCode(other) != 14 && ScreenUtil.getKindCode(other) != 5 && ScreenUtil.getKindCode(other) != 15 && (LayoutState.pkModeOf(other) == 3 || LayoutState.pkModeOf(block) == 3 || (LayoutState.pkModeOf(other) == 1 && LayoutState.pkModeOf(block) == 1) || (ScreenUtil.duelIdOf(block) >= 0 && ScreenUtil.duelIdOf(block) == ActionSender.idOf(other)) || (GameUtil.foeIdOf(block) >= 0 && GameUtil.foeIdOf(block) == ActionSender.idOf(other)) || ScreenUtil.duelIdOf(other) == ActionSender.idOf(block)) && !Counter.isSkipped(ArrayUtil.charIdOf(other)) && ArrayUtil.getOffsetX(target) - rangeX <= LayoutState.getX(other) && LayoutState.getX(other) <= ArrayUtil.getOffsetX(target) + rangeX && ScreenUtil.getPosY(target) - rangeY <= StringPool.getY(other) && StringPool.getY(other) <= ScreenUtil.getPosY(target) + rangeY) {
                            Counter.add(GameUtil.charTargets(), other);
                        }
                    }
                    LayoutState.sendAttack(GameUtil.getWriter(), StringPool.monsterTargets(), GameUtil.charTargets(), 1);
                }
                // The cooldown restarts only after the full duration has passed. When disabled,
                // the key is not sent but the cooldown is still recorded.
                if (StringPool.getNow() - Counter.getTime(skill) >= StringPool.getDuration(skill)) {
                    skill.startTime = StringPool.getNow();
                    skill.visible = true;
                    if (!LayoutState.isDisabled()) {
                        StringPool.playEffect(block, Counter.getSkillKeys()[StringPool.getCode(ScreenUtil.skillOf(skill))], 0);
                    }
                }
                // Every cast that reaches here resets the 10 s and 60 s idle timers used above.
                lastActionTime = StringPool.getNow();
                if (StringPool.getCode(ScreenUtil.skillOf(skill)) == 15) {
                    Counter.pause(2000L);
                }
            }
        }
    }

    public static void runProcess(Object obj) throws InterruptedException {
        if (StringDecoder.getGate() <= 0) {
            ((HuntTask) obj).process();
        }
    }

    public static void markDone(boolean b) {
        if (ScreenUtil.getGate2() < 0) {
            return;
        } else {
            BaseTask.setPaused(b);
        }
    }

    public static String decodeSlice(Object table, int offset, int length, int key) {
        if (ArrayUtil.getMode2() >= 0) {
            return null;
        } else {
            return Counter.decodeSlice((short[]) table, offset, length, key);
        }
    }

    public static String decodeSlice2(Object table, int offset, int length, int key) {
        if (StringDecoder.getGate() >= 0) {
            return null;
        } else {
            return ScreenUtil.decodeSlice2((short[]) table, offset, length, key);
        }
    }

    public static short[] stringTable() {
        if (StringPool.getGate() >= 0) {
            return stringTable;
        } else {
            return null;
        }
    }

    public static int getSlot(Object obj) {
        if (ArrayUtil.getMode2() >= 0) {
            return 0;
        } else {
            return ((HuntTask) obj).slot;
        }
    }

    public static void waitForSlot(int m) throws InterruptedException {
        if (StringDecoder.getGate() <= 0) {
            BaseTask.waitFor(m);
        }
    }

    public static Block2 pick(Object task, Object player) {
        if (GameUtil.getActiveState() < 0) {
            return null;
        }
        else {
            return ((BaseTask) task).pick((Block2) player);
        }
    }

    public static boolean checkPaused() {
        if (ScreenUtil.getGate2() < 0) {
            return false;
        } else {
            return BaseTask.isPaused();
        }
    }

    public static boolean isCandidateObj(Object obj) {
        if (LayoutState.getTier() > 0) {
            return false;
        } else {
            return HuntTask.isCandidate((ObjectType) obj);
        }
    }

    public static String decodeSlice3(Object table, int offset, int length, int key) {
        if (Counter.getGuard() >= 0) {
            return null;
        } else {
            return ArrayUtil.decodeSlice3((short[]) table, offset, length, key);
        }
    }

    public static boolean isBlockedObj(Object obj) {
        if (ScreenUtil.getGate2() <= 0) {
            return false;
        } else {
            return BaseTask.isBlocked((Block2) obj);
        }
    }

    public static boolean canReachObj(Object from, Object to) {
        if (StringPool.getGate() < 0) {
            return false;
        } else {
            return BaseTask.canReach((Block2) from, (Block2) to);
        }
    }

    public static long getLastTime(Object obj) {
        if (StringPool.getGate() < 0) {
            return 0L;
        } else {
            return ((BaseTask) obj).lastActionTime;
        }
    }

    public static String decodeSlice4(Object table, int offset, int length, int key) {
        if (LayoutState.getTier() > 0) {
            return null;
        } else {
            return GameUtil.decodeSlice4((short[]) table, offset, length, key);
        }
    }

    public static String decodeSlice5(Object table, int offset, int length, int key) {
        if (Counter.getGuard() > 0) {
            return null;
        } else {
            return StringPool.decodeSlice5((short[]) table, offset, length, key);
        }
    }

    public static boolean hasPending(Object obj) {
        if (StringPool.getGate() <= 0) {
            return false;
        } else {
            return ((HuntTask) obj).hasPending();
        }
    }

    public static void travelTo(Object task, int map, int channelId, int x, int y) throws InterruptedException {
        if (ScreenUtil.getGate2() < 0) {
            return;
        } else {
            ((BaseTask) task).travel(map, channelId, x, y);
        }
    }

    public static int unboxInt(Object obj) {
        if (ScreenUtil.getGate2() < 0) {
            return 0;
        } else {
            return GameUtil.unboxInt(obj);
        }
    }

    public static String decodeSlice6(Object table, int offset, int length, int key) {
        if (ScreenUtil.getGate2() <= 0) {
            return null;
        } else {
            return StringDecoder.decodeSlice6((short[]) table, offset, length, key);
        }
    }

    public static int getStage(Object obj) {
        if (LayoutState.getTier() >= 0) {
            return 0;
        } else {
            return ((HuntTask) obj).stage;
        }
    }

    public static void selectFrame(Object task, Object target) throws InterruptedException {
        if (GameUtil.getActiveState() < 0) {
            return;
        } else {
            ((BaseTask) task).selectFrame((FrameAnimator) target);
        }
    }

    public static void sweep2() throws InterruptedException {
        if (ScreenUtil.getGate2() <= 0) {
            return;
        } else {
            HuntTask.sweep();
        }
    }

    @Override
    protected final boolean hasPending() {
        Block2 block = LayoutState.getCurrentBlock();
        for (int i = 0; i < ScreenUtil.getUnitCount(GameUtil.groundItems()); ++i) {
            final Sprite3 groundItem = (Sprite3) ArrayUtil.get(GameUtil.groundItems(), i);
            if (isCandidateObj(ScreenUtil.getType(groundItem)) && ScreenUtil.getDistance(LayoutState.getX(block), StringPool.getY(block), ArrayUtil.getX(groundItem), ActionSender.getY(groundItem)) <= 100 && (Counter.getCount() > 2 || (ActionSender.isStackable(ScreenUtil.getType(groundItem)) && ActionSender.holdsCategory(ArrayUtil.getCategory(ScreenUtil.getType(groundItem)))))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void tick() throws InterruptedException {
        if (super.isStopped()) {
            boolean keepRunning = false;
            // Party mode continues while not idle. When idle, it continues only on the task's own
            // map and channel under the rules below.
            if (!ScreenUtil.isIdle()) {
                keepRunning = true;
            } else if (StringPool.getCurrentMap() == ActionSender.getMapId(this) && ActionSender.getCurrentChannel() == ArrayUtil.getChannel(this)) {
                // If any member is alive, keepRunning stays false and the task is marked done.
                boolean memberAlive = false;
                for (int i = 0; i < ScreenUtil.getUnitCount(StringPool.getSlots()); ++i) {
                    final Buff member = (Buff) ArrayUtil.get(StringPool.getSlots(), i);
                    if (ScreenUtil.blockOf(member) != null && Counter.getCurrentHp(ScreenUtil.blockOf(member)) > 0) {
                        memberAlive = true;
                        break;
                    }
                }
                if (!memberAlive) {
                    // With nobody alive, keep running only if the first member present is this player.
                    keepRunning = true;
                    // With no member present at all, keepRunning stays true.
                    for (int j = 0; j < ScreenUtil.getUnitCount(StringPool.getSlots()); ++j) {
                        final Buff member = (Buff) ArrayUtil.get(StringPool.getSlots(), j);
                        if (ScreenUtil.blockOf(member) != null) {
                            keepRunning = LayoutState.matchKey(LayoutState.getKey(member), ArrayUtil.charIdOf(LayoutState.getCurrentBlock()));
                            break;
                        }
                    }
                }
            }
            if (!keepRunning) {
                markDone(true);
            }
        }
        else {
            Block2 block = LayoutState.getCurrentBlock();
            // True when no target is set or when the target matches this player's key.
            boolean targetMatches = !(GameUtil.getHuntLeader() != null && !LayoutState.matchKey(ArrayUtil.charIdOf(block), GameUtil.getHuntLeader()));
            if (ArrayUtil.getChannel(this) == -2) {
                if (ActionSender.getMapId(this) == StringPool.getCurrentMap()) {
                    if (targetMatches) {
                        // The countdown runs 29 down to 15, then wraps to 29. Java's % keeps the
                        // sign, so a starting slot of 0 gives -1, which becomes 29. Likewise 15
                        // gives 14, which becomes 29.
                        slot = (getSlot(this) - 1) % 30;
                        if (getSlot(this) < 15) {
                            slot = 29;
                        }
                        waitForSlot(getSlot(this));
                        // Only the first living candidate monster triggers the map and channel
                        // notices.
                        for (int i = 0; i < ScreenUtil.getUnitCount(Counter.getMonsters()); ++i) {
                            FrameAnimator monster = (FrameAnimator) ArrayUtil.get(Counter.getMonsters(), i);
                            if (StringPool.isCandidate(monster) && Counter.getMonsterHp(monster) > 0 && ArrayUtil.typeOf(monster) != 0) {
                                PacketWriter writer = GameUtil.getWriter();
                                short[] table = stringTable();
                                int keySeed = unboxInt(Counter.mapNoticeKeySeed());
                                Counter.sendMessage(writer, Counter.bufferToString(Counter.append(new StringBuffer(decodeSlice2(table, 0x1aab4d ^ unboxInt(LayoutState.mapNoticeOffsetSeed()), 0x1ac241 ^ unboxInt(StringPool.mapNoticeLengthSeed()), 0x1fd ^ keySeed)), ActionSender.getMapId(this))));
                                PacketWriter channelWriter = GameUtil.getWriter();
                                short[] channelTable = stringTable();
                                int channelKeySeed = unboxInt(StringPool.channelNoticeKeySeed());
                                StringBuffer buffer = new StringBuffer(decodeSlice5(channelTable, 0x1ab652 ^ unboxInt(ArrayUtil.channelNoticeOffsetSeed()), 0x1ab266 ^ unboxInt(GameUtil.channelNoticeLengthSeed()), 0x1aac8c ^ channelKeySeed));
                                byte currentChannel = ActionSender.getCurrentChannel();
                                // Setting the channel ends the countdown phase. The next cycle
                                // takes the hunt branch on this channel.
                                zoneId = currentChannel;
                                Counter.sendMessage(channelWriter, Counter.bufferToString(Counter.append(buffer, currentChannel)));
                                break;
                            }
                        }
                        // The stage counts passes through slot 15. The second pass sends the
                        // finish notice and stops the run.
                        if (getSlot(this) == 15) {
                            int nextStage = getStage(this) + 1;
                            stage = nextStage;
                            if (nextStage == 2) {
                                PacketWriter writer = GameUtil.getWriter();
                                short[] table = stringTable();
                                int keySeed = unboxInt(ScreenUtil.finishNoticeKeySeed());
                                Counter.sendMessage(writer, decodeSlice6(table, 0x1ac5a5 ^ unboxInt(LayoutState.finishNoticeOffsetSeed()), 0x1ab281 ^ unboxInt(ArrayUtil.finishNoticeLengthSeed()), 0x1ab0c2 ^ keySeed));
                                Counter.finish();
                                LayoutState.stop();
                                return;
                            }
                        }
                        // One countdown step per cycle, so the hunt branch never runs in the same
                        // cycle.
                        return;
                    }
                } else {
                    // A channel of -2 and coordinates of -1 are passed when travelling to the map
                    // during the countdown.
                    travelTo(this, ActionSender.getMapId(this), -2, -1, -1);
                }
            }
            else if (ActionSender.getMapId(this) == StringPool.getCurrentMap() && ArrayUtil.getChannel(this) == ActionSender.getCurrentChannel()) {
                // Order: cast, then pick up, then the hp checks.
                runProcess(this);
                sweep2();
                // For example, a max of 2000 and an mpThreshold of 30 set state 17 below 600.
                if (LayoutState.mpOf(block) < GameUtil.getMaxMp(block) * GameUtil.getMpThreshold() / 100) {
                    GameUtil.useFirstOfCategory(block, 17);
                }
                if (Counter.getCurrentHp(block) < ArrayUtil.maxHpOf(block) * GameUtil.getHealThreshold() / 100) {
                    int nowSeconds = (int) (StringPool.getNow() / 1000L);
                    // State 16 is held back while a code 21 buff still has at least 2 s left.
                    for (int i = 0; i < ScreenUtil.getUnitCount(ScreenUtil.effectsOf(block)); ++i) {
                        FrameSlot buff = (FrameSlot) ArrayUtil.get(ScreenUtil.effectsOf(block), i);
                        if (Counter.getCode(ScreenUtil.frameOf(buff)) == 21 && StringPool.symbolCountOf(buff) - (nowSeconds - GameUtil.getDelay(buff)) >= 2) {
                            return;
                        }
                    }
                    GameUtil.useFirstOfCategory(LayoutState.getCurrentBlock(), 16);
                }
            }
            else {
                // Travels to the stored map, channel and coordinates before hunting can start.
                travelTo(this, ActionSender.getMapId(this), ArrayUtil.getChannel(this), Counter.getLeft(this), GameUtil.getTop(this));
            }
        }
    }

    @Override
    public final String toString() {
        short[] table = stringTable();
        int keySeed = unboxInt(ArrayUtil.titleKeySeed());
        return decodeSlice4(table, 0x1abd9a ^ unboxInt(ScreenUtil.titleOffsetSeed()), 0x1ac9ce ^ unboxInt(ActionSender.titleLengthSeed()), 0x1aaf14 ^ keySeed);
    }
}
