/*
 * StateHandler moves a character through a staged progression: handleCommand reads the block's
 * stage and, for stages 9 to 16, picks one next action, such as travelling, hunting with a wanted
 * item, using or buying items, upgrading gear with materials, inviting party members, or
 * collecting ground items. Stages below 9 go to the superclass. Each static pick, call and build
 * helper gates one table or task call on a check() result from another class, and handleCommand
 * goes through these helpers rather than the fields. The mode set at construction indexes the
 * per-mode tables in stage 9. isTerminal reports completion from level 20.
 */
package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public class StateHandler extends StateMachine {
   /**
    * Encoded text read only through pickEncodedTable and handed, with three XOR-derived offsets,
    * to one of the build methods; it is never read directly.
    */
   private static final short[] stringTable = new short[]{
      2421, 2526, 2372, 2333, 2379, 2525, 2386, 2333, 2385, 6118, 2381, 2332,
         1329, 7092, 1306, 1369, 1290, 1432, 1306, 1297, 1369, 1298, 1104, 1369, 1303, 1146, 1303, 1310, 756, 7281,
         735, 668, 719, 605, 735, 724, 668, 727, 917, 668, 722, 959, 722, 731, 2161, 2117, 2116, 2143, 2064, 2174,
         2136, 2137, 5879, 2141, 2064, 2150, 5845, 2064, 2050, 2048
   };
   /**
    * Item codes indexed by mode, with index 0 as a filler. Stage 9 polls until the item with
    * codes[mode] exists and then uses it. The literal array in stage 12 repeats these values
    * except at index 0.
    */
   private static final int[] codes = new int[]{0, 94, 114, 99, 109, 105, 119};
   /**
    * Indexed by mode in stage 9 and passed to LayoutState.findItem, so the values act as item
    * codes, not bag positions; mode 2 looks up 49.
    */
   private static final int[] slotsA = new int[]{-1, 40, 49, 58, 67, 76, 85};
   /**
    * Indexed by job index in stage 14 and passed to findItem as an item code; the -1 at index 0 is
    * what a job index of 0 looks up.
    */
   private static final int[] slotsB = new int[]{-1, 41, 50, 59, 68, 77, 86};
   /**
    * Indexed by job index in stage 16 as an item code for the reward used once level 20 is
    * reached.
    */
   private static final int[] slotsC = new int[]{-1, 42, 51, 60, 69, 78, 87};
   /**
    * Third argument of the stage 9 selectMenu call; for example, mode 4 gives selectMenu(10, 1, 1)
    * and mode 3 gives selectMenu(10, 1, 0).
    */
   private static final int[] flags = new int[]{0, 0, 1, 0, 1, 0, 1};
   /**
    * Modes pair up (1-2, 3-4, 5-6) and share a map in modeMaps and a menu in modeMenus. flags is
    * set only on the second mode of each pair.
    */
   private static final int[] modeMaps = new int[]{0, 1, 1, 72, 72, 27, 27};
   /**
    * First argument of the stage 9 selectMenu call, shared by each mode pair.
    */
   private static final int[] modeMenus = new int[]{0, 9, 9, 10, 10, 11, 11};
   /**
    * Read only through getMode; a value of 0 sends stage 9 to the notice branch instead of the
    * mode sequence.
    */
   private int mode;

   public StateHandler(int initialMode) {
      super.reset();
      this.mode = initialMode;
   }

   /**
    * Returns slotsC only when Actions.check() is zero or negative, otherwise null. Every pick
    * method follows this shape, but each tests a different class and comparison, so the condition
    * that yields the table differs per method.
    */
   public static int[] pickSlotsC() {
      int[] slots;
      if (Actions.check() <= 0) {
         slots = slotsC;
      } else {
         slots = null;
      }
      return slots;
   }

   public static int[] pickSlotsA() {
      int[] slots;
      if (ScreenUtil.check() >= 0) {
         slots = slotsA;
      } else {
         slots = null;
      }
      return slots;
   }

   /**
    * Pauses BaseTask only when GameUtil.check() is positive; stage 15 calls this after selecting
    * the menu and flushing the session.
    */
   public static void callPause() throws InterruptedException {
      if (GameUtil.check() > 0) {
         BaseTask.setPaused(true);
      }
   }

   /**
    * Casts the untyped arguments to PacketWriter, Card and Card[], so other types throw
    * ClassCastException. The stage 13 upgrade loop resends through here.
    */
   public static void sendItemsIfOk(Object session, Object item, Object items, boolean flag) {
      if (StringDecoder.check() < 0) {
         ((PacketWriter) session).sendItems((Card) item, (Card[]) items, flag);
      }
   }

   public static int[] pickCodes() {
      int[] result;
      if (Queries.check() >= 0) {
         result = codes;
      } else {
         result = null;
      }
      return result;
   }

   public static short[] pickEncodedTable() {
      short[] table;
      if (GameUtil.check() > 0) {
         table = stringTable;
      } else {
         table = null;
      }
      return table;
   }

   /**
    * handleCommand passes -1 or a stage-specific number as monster, and 1 as arg in every call.
    */
   public static void callHuntFor(Object task, int monster, int arg) throws InterruptedException {
      if (Queries.check() > 0) {
         ((BaseTask) task).hunt(monster, arg);
      }
   }

   /**
    * handleCommand passes -1 in most hunts, or an item code: 1, 213, or the code chosen in stage
    * 12.
    */
   public static void callSetWantedItem(Object task, int item) {
      if (GameUtil.check() > 0) {
         ((BaseTask) task).wantItem(item);
      }
   }

   /**
    * Each build method hands the table and three offsets to a decoder.
    */
   public static String buildStringA(Object table, int first, int second, int third) {
      String text;
      if (Actions.check() <= 0) {
         text = Queries.decode((short[]) table, first, second, third);
      } else {
         text = null;
      }
      return text;
   }

   /**
    * When the check fails, this returns 0. XOR with 0 leaves each constant unchanged, so the
    * decoder then receives the bare constants as offsets.
    */
   public static int lookup(Object value) {
      int result;
      if (Queries.check() >= 0) {
         result = GameUtil.toInt(value);
      } else {
         result = 0;
      }
      return result;
   }

   public static String buildAlert(Object table, int first, int second, int third) {
      String text;
      if (Queries.check() >= 0) {
         text = Actions.decode((short[]) table, first, second, third);
      } else {
         text = null;
      }
      return text;
   }

   /**
    * Static and untyped, so any caller object that is not a StateHandler throws
    * ClassCastException. The 0 fallback selects the stage 9 notice branch.
    */
   public static int getMode(Object handler) {
      int result;
      if (Actions.check() < 0) {
         result = ((StateHandler) handler).mode;
      } else {
         result = 0;
      }
      return result;
   }

   public static int[] pickFlags() {
      int[] result;
      if (ScreenUtil.check() >= 0) {
         result = flags;
      } else {
         result = null;
      }
      return result;
   }

   public static String buildString(Object table, int first, int second, int third) {
      String text;
      if (LayoutState.check() <= 0) {
         text = GameUtil.decode((short[]) table, first, second, third);
      } else {
         text = null;
      }
      return text;
   }

   public static int[] pickSlotsB() {
      int[] slots;
      if (Actions.check() < 0) {
         slots = slotsB;
      } else {
         slots = null;
      }
      return slots;
   }

   public static String buildNotice(Object table, int first, int second, int third) {
      String text;
      if (Commands.check() <= 0) {
         text = Commands.decode((short[]) table, first, second, third);
      } else {
         text = null;
      }
      return text;
   }

   /**
    * handleCommand passes -1 or -2 as zone, except in stage 14, which passes the current index. It
    * passes -1 for both coordinates.
    */
   public static void callMoveTo(Object task, int map, int zone, int x, int y) throws InterruptedException {
      if (StringDecoder.check() < 0) {
         ((BaseTask) task).travel(map, zone, x, y);
      }
   }

   public static int[] pickModeMaps() {
      int[] result;
      if (StringDecoder.check() < 0) {
         result = modeMaps;
      } else {
         result = null;
      }
      return result;
   }

   public static void sendItemsFlaggedIfOk(Object session, Object item, Object items, boolean flag) {
      if (Queries.check() >= 0) {
         ((PacketWriter) session).sendItemsFlagged((Card) item, (Card[]) items, flag);
      }
   }

   public static int[] pickModeMenus() {
      int[] result;
      if (Commands.check() < 0) {
         result = modeMenus;
      } else {
         result = null;
      }
      return result;
   }

   /**
    * Runs one decision step for the block's current stage. Most branches end after one travel,
    * hunt or item action, so repeated calls advance the character. The upgrade, item-wait and
    * pickup branches block in sleep loops before returning.
    */
   @Override
   public void handleCommand(Block2 block, byte location, byte option) throws InterruptedException {
      // bestCount seeds the stage 11 slot search, attempt is the starting value of the pickup wait
      // counter, and startIndex is where the stage 9 bag scan begins. All three start at 0.
      int bestCount = 0;
      int attempt = 0;
      int startIndex = 0;
      // Stages below 9 are delegated. Stages 9 to 16 are handled below, and any higher stage falls
      // through to default and does nothing.
      if (ScreenUtil.stageOf(block) < 9) {
         super.handleCommand(block, location, option);
      } else {
         // The label lets the nested loops leave the whole switch with break dispatch instead of
         // only their own loop.
         dispatch: switch (ScreenUtil.stageOf(block)) {
            case 9:
               // Job index 0 runs the mode sequence. Any other job hunts on map 28, or travels
               // there first.
               if (Commands.indexOf(ScreenUtil.jobOf(block)) == 0) {
                  // With mode 0 there is no mode sequence: the notice is shown, tasks are resumed
                  // and then cleared, and nothing else happens.
                  if (getMode(this) == 0) {
                     short[] table = pickEncodedTable();
                     int key = lookup(ScreenUtil.noticeKey());
                     Commands.showMessage(buildNotice(table,
                           0x1aa7d9 ^ lookup(Actions.noticeOffset()),
                           0x1abeae ^ lookup(ScreenUtil.noticeLength()), 0x1aa7be ^ key));
                     Actions.resumeTasks();
                     Queries.clearTasks();
                     break;
                  }
                  // modeMaps pairs modes, so mode 3 or 4 targets map 72 and mode 5 or 6 targets
                  // map 27.
                  int targetMap = pickModeMaps()[getMode(this)];
                  // The surrounding loop ends only through break dispatch at the end of the bag
                  // scan, so the callMoveTo after this block runs only when the character is not
                  // on the target map.
                  if (Queries.currentMap() == targetMap) {
                     // After this menu, the first bag pass uses every item of category 22 or 27.
                     Commands.selectMenu(5, 1, 0);
                     int slot = 0;
                     while (true) {
                        // Once the first pass reaches the end of the bag, the sequence waits a
                        // second, removes the item worn in equipment slot 1, and opens the mode's
                        // menu.
                        if (slot >= ScreenUtil.bagOf(block).length) {
                           Actions.sleep(1000L);
                           Card worn = Requests.equipped(block)[1];
                           if (worn != null) {
                              // The unequip is addressed by the worn item's category, and sync
                              // follows before the menu changes.
                              Commands.sendUnequip(GameUtil.getWriter(),
                                    GameUtil.getCategory(Commands.templateOf(worn)));
                              Commands.sync();
                           }
                           Commands.selectMenu(pickModeMenus()[getMode(this)], 1,
                                 pickFlags()[getMode(this)]);
                           // Polls once a second with no limit until the mode's code item exists;
                           // for mode 2 that is code 114.
                           do {
                              Actions.sleep(1000L);
                           } while (LayoutState.findItem(pickCodes()[getMode(this)]) == null);
                           // The slotsA item is used first and the codes item second; either is
                           // skipped if findItem returns null.
                           Card firstItem = LayoutState.findItem(pickSlotsA()[getMode(this)]);
                           if (firstItem != null) {
                              Requests.useSlot(GameUtil.getWriter(), Queries.slotOf(firstItem));
                           }
                           Card secondItem = LayoutState.findItem(pickCodes()[getMode(this)]);
                           if (secondItem != null) {
                              Requests.useSlot(GameUtil.getWriter(), Queries.slotOf(secondItem));
                           }
                           Actions.sleep(1000L);
                           // The second bag pass starts at startIndex, which is 0, and sends a
                           // move for each qualifying item with the same slot as both source and
                           // destination.
                           Commands.selectMenu(4, 0, 0);
                           int bagIndex = startIndex;
                           while (true) {
                              if (bagIndex >= ScreenUtil.bagOf(block).length) {
                                 // The confirm and flush run once, after the whole bag has been
                                 // scanned, and then the switch is left.
                                 LayoutState.sendConfirm(GameUtil.getWriter());
                                 ScreenUtil.flushSession();
                                 break dispatch;
                              }
                              Card item = ScreenUtil.bagOf(block)[bagIndex];
                              // An item qualifies when its category is below 10, equals 16 or 17,
                              // or its template id is 23.
                              if (item != null && (GameUtil.getCategory(Commands.templateOf(item)) < 10
                                    || GameUtil.getCategory(Commands.templateOf(item)) == 16
                                    || GameUtil.getCategory(Commands.templateOf(item)) == 17
                                    || Commands.idOf(Commands.templateOf(item)) == 23)) {
                                 Commands.moveItem(GameUtil.getWriter(),
                                       Queries.slotOf(item), Queries.slotOf(item));
                              }
                              bagIndex++;
                           }
                        }
                        Card item = ScreenUtil.bagOf(block)[slot];
                        if (item != null && (GameUtil.getCategory(Commands.templateOf(item)) == 22
                              || GameUtil.getCategory(Commands.templateOf(item)) == 27)) {
                           Requests.useSlot(GameUtil.getWriter(), Queries.slotOf(item));
                        }
                        slot++;
                     }
                  }
                  callMoveTo(this, targetMap, -2, -1, -1);
                  break;
               }
               if (Queries.currentMap() == 28) {
                  callSetWantedItem(this, -1);
                  callHuntFor(this, -1, 1);
                  break;
               }
               callMoveTo(this, 28, -1, -1, -1);
               break;
            case 10:
               // Progress codes 0, 1 and 2 hunt monsters 5, 6 and 7 on maps 28, 4 and 46. Any
               // other code takes no action.
               if (Commands.codeOf(LayoutState.progressOf(block)) == 0) {
                  if (Queries.currentMap() == 28) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, 5, 1);
                     break;
                  }
                  callMoveTo(this, 28, -1, -1, -1);
                  break;
               }
               if (Commands.codeOf(LayoutState.progressOf(block)) == 1) {
                  if (Queries.currentMap() == 4) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, 6, 1);
                     break;
                  }
                  callMoveTo(this, 4, -1, -1, -1);
                  break;
               }
               if (Commands.codeOf(LayoutState.progressOf(block)) == 2) {
                  if (Queries.currentMap() == 46) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, 7, 1);
                     break;
                  }
                  callMoveTo(this, 46, -1, -1, -1);
               }
               break;
            case 11:
               if (Commands.codeOf(LayoutState.progressOf(block)) == 0) {
                  if (Queries.currentMap() == 28) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, -1, 1);
                     break;
                  }
                  callMoveTo(this, 28, -1, -1, -1);
                  break;
               }
               // Code 1 first sends an invite for every party member that has a block, and only
               // then handles NPC 13. Any code other than 0 or 1 does nothing.
               if (Commands.codeOf(LayoutState.progressOf(block)) == 1) {
                  int member = 0;
                  while (true) {
                     if (member >= ScreenUtil.sizeOf(Actions.members())) {
                        int current = Commands.getIndex(this);
                        GameState state = Queries.gameState();
                        AnimatedSprite2 npc = Queries.findNpc(13);
                        // When NPC 13 is missing or its type is 15, the index is reset to the
                        // default and nothing is sent.
                        if (npc != null && ScreenUtil.typeOf(npc) != 15) {
                           // The character walks to the NPC only if it is more than 22 units away
                           // on either axis; at exactly 22 it stays.
                           if (Actions.abs(LayoutState.xOf(npc)
                                 - LayoutState.xOf(LayoutState.self())) > 22
                                 || Actions.abs(Queries.yOf(npc)
                                 - Queries.yOf(LayoutState.self())) > 22) {
                              Actions.walkTo(LayoutState.xOf(npc), Queries.yOf(npc));
                           }
                           ScreenUtil.sendRequest(GameUtil.getWriter());
                           Actions.waitReply();
                           int start;
                           // A negative current index starts from the last slot, and an index past
                           // the end wraps to 0. With 4 slots, current -1 gives start 3 and
                           // current 7 gives start 0.
                           if (current < 0) {
                              start = Commands.countsOf(state).length - 1;
                           } else {
                              start = current;
                              if (current >= Commands.countsOf(state).length) {
                                 start = 0;
                              }
                           }
                           // walk once around the slots, keeping the highest count below 20
                           int candidate = (start + 1) % Commands.countsOf(state).length;
                           int bestSlot = -1;
                           while (true) {
                              // The start slot itself is never examined. With counts {5, 25, 12,
                              // 19} and start 0, slot 1 is skipped because 25 is not below 20,
                              // slot 2 becomes best with 12, and slot 3 replaces it with 19, so 3
                              // is sent. If no count is both below 20 and above 0, bestSlot stays
                              // -1 and -1 is sent.
                              if (candidate == start) {
                                 // The inherited index takes the chosen slot, which can be -1,
                                 // before the option is sent.
                                 index = bestSlot;
                                 Actions.sendOption(GameUtil.getWriter(), bestSlot, -1);
                                 Actions.waitDone();
                                 Actions.sleep(100L);
                                 break dispatch;
                              }
                              int nextCount = bestCount;
                              int nextSlot = bestSlot;
                              if (Commands.countsOf(state)[candidate] < 20) {
                                 nextCount = bestCount;
                                 nextSlot = bestSlot;
                                 // A strict greater-than keeps the earlier slot on a tie.
                                 if (Commands.countsOf(state)[candidate] > bestCount) {
                                    nextCount = Commands.countsOf(state)[candidate];
                                    nextSlot = candidate;
                                 }
                              }
                              candidate = (candidate + 1) % Commands.countsOf(state).length;
                              bestCount = nextCount;
                              bestSlot = nextSlot;
                           }
                        }
                        index = Requests.defaultIndex();
                        break;
                     }
                     Block2 other = ScreenUtil.blockOf((Buff) Commands.elementAt(Actions.members(), member));
                     if (other != null) {
                        GameUtil.sendInvite(GameUtil.getWriter(), Commands.charIdOf(other));
                     }
                     member++;
                  }
               }
               break;
            case 12:
               {
                  // Code 0 hunts on map 3. Codes 1 to 3 choose an upgrade target below, and any
                  // other code leaves target null with itemCode -1.
                  if (Commands.codeOf(LayoutState.progressOf(block)) == 0) {
                     if (Queries.currentMap() == 3) {
                        callSetWantedItem(this, -1);
                        callHuntFor(this, -1, 1);
                        break;
                     }
                     callMoveTo(this, 3, -1, -1, -1);
                     break;
                  }
                  int itemCode;
                  Card target;
                  int equipped;
                  if (Commands.codeOf(LayoutState.progressOf(block)) == 1) {
                     int group = Commands.indexOf(ScreenUtil.jobOf(block));
                     // Indexed by job index. Index 0 gives 194, and the rest match the codes
                     // table.
                     int code = (new int[]{194, 94, 114, 99, 109, 105, 119})[group];
                     Card worn = Requests.equipped(block)[1];
                     itemCode = code;
                     target = worn;
                     // The worn item in equipment slot 1 is preferred. Only if nothing is worn is
                     // the bag searched, and equipped then stays 0 so no unequip is sent later.
                     if (worn == null) {
                        target = LayoutState.findItem(code);
                        equipped = 0;
                        itemCode = code;
                     } else {
                        equipped = 1;
                     }
                  } else if (Commands.codeOf(LayoutState.progressOf(block)) == 2) {
                     int code = 174;
                     Card worn = Requests.equipped(block)[9];
                     itemCode = code;
                     target = worn;
                     if (worn == null) {
                        target = LayoutState.findItem(174);
                        int notEquipped = 0;
                        itemCode = code;
                        equipped = notEquipped;
                     } else {
                        equipped = 1;
                     }
                  } else if (Commands.codeOf(LayoutState.progressOf(block)) != 3) {
                     equipped = 0;
                     target = null;
                     itemCode = -1;
                  } else {
                     int code;
                     // Gender 1 selects code 124; any other value selects 125. The worn item is
                     // read from equipment slot 8.
                     if (Requests.genderOf(block) == 1) {
                        code = 124;
                     } else {
                        code = 125;
                     }
                     Card worn = Requests.equipped(block)[8];
                     itemCode = code;
                     target = worn;
                     if (worn == null) {
                        target = LayoutState.findItem(code);
                        int notEquipped = 0;
                        itemCode = code;
                        equipped = notEquipped;
                     } else {
                        equipped = 1;
                     }
                  }
                  // Without a target, the character hunts on map 4 with itemCode as the wanted
                  // item, so the missing piece can be obtained first.
                  if (target == null) {
                     if (Queries.currentMap() == 4) {
                        callSetWantedItem(this, itemCode);
                        callHuntFor(this, -1, 1);
                        break;
                     }
                     callMoveTo(this, 4, -1, -1, -1);
                     break;
                  }
                  int needed;
                  int price;
                  // The level indexes the group's amount table, halved, and the matching price
                  // table. A target in none of the groups gets 0 and 0, which passes the next test
                  // with any stock.
                  if (GameUtil.inFirstGroup(target)) {
                     needed = Actions.amountTable()[GameUtil.levelOf(target)] / 2;
                     price = LayoutState.priceTable()[GameUtil.levelOf(target)];
                  } else if (Queries.inSecondGroup(target)) {
                     needed = Requests.amountTable()[GameUtil.levelOf(target)] / 2;
                     price = Commands.priceTable()[GameUtil.levelOf(target)];
                  } else if (Actions.inThirdGroup(target)) {
                     needed = Queries.amountTable()[GameUtil.levelOf(target)] / 2;
                     price = Requests.priceTable()[GameUtil.levelOf(target)];
                  } else {
                     price = 0;
                     needed = 0;
                  }
                  // The check asks for enough for two rounds. For an amount of 41, needed is 20,
                  // so at least 40 materials are required. For a price of 500, at least 1000 gold
                  // is required.
                  if (needed << 1 <= Requests.materials() && price << 1 <= Commands.goldOf(block)) {
                     // The upgrade itself happens only on map 22; the character travels there
                     // first and tries again on a later call.
                     if (Queries.currentMap() != 22) {
                        callMoveTo(this, 22, -2, -1, -1);
                        break;
                     }
                     if (equipped != 0) {
                        LayoutState.sendUnequip(GameUtil.getWriter(),
                              GameUtil.getCategory(Commands.templateOf(target)));
                        Commands.sync();
                     }
                     int startLevel = GameUtil.levelOf(target);
                     Commands.selectMenu(6, 0, 0);
                     Commands.sync();
                     GameState.selectedItem = target;
                     // At most two rounds run, and the loop stops early as soon as the target's
                     // level differs from the level it had before the first round.
                     for (int round = 0; round < 2 && GameUtil.levelOf(target) == startLevel; round++) {
                        // Each round starts from an empty 18-entry array, so materials from the
                        // previous round are not carried over.
                        GameState.itemSlots = new Card[18];
                        int collected = 0;
                        int filled = 0;
                        // Takes category-26 materials with id 3 or less in bag order, removes them
                        // from the bag, and stops once collected reaches needed. With needed 20
                        // and each material worth 8, three are taken for a total of 24.
                        for (int slot = 0; slot < ScreenUtil.bagOf(block).length && collected < needed; slot++) {
                           Card material = ScreenUtil.bagOf(block)[slot];
                           if (material != null && GameUtil.getCategory(Commands.templateOf(material)) == 26
                                 && Commands.idOf(Commands.templateOf(material)) <= 3) {
                              ScreenUtil.bagOf(block)[slot] = null;
                              Card[] slots = Actions.currentSlots();
                              int nextFilled = filled + 1;
                              slots[filled] = material;
                              collected += Actions.amountTable()[Commands.idOf(Commands.templateOf(material))];
                              filled = nextFilled;
                           }
                        }
                        // The request is resent every 3 seconds, with no limit, until the first
                        // material slot is empty.
                        do {
                           Actions.sleep(3000L);
                           sendItemsFlaggedIfOk(GameUtil.getWriter(), target, Actions.currentSlots(),
                                 false);
                           Commands.sync();
                        } while (Actions.currentSlots()[0] != null);
                     }
                     GameState.selectedItem = null;
                     // The target is used again after the rounds, whether or not its level rose.
                     Requests.useSlot(GameUtil.getWriter(), Queries.slotOf(target));
                     // The session is flushed only when the level actually increased.
                     if (GameUtil.levelOf(target) > startLevel) {
                        GameUtil.flushSession();
                     }
                     break;
                  }
                  if (Queries.currentMap() == 46) {
                     callSetWantedItem(this, 1);
                     callHuntFor(this, -1, 1);
                     break;
                  }
                  callMoveTo(this, 46, -1, -1, -1);
                  break;
               }
            case 13:
               {
                  // This upgrade runs only while the item in equipment slot 1 is below level 2.
                  // From level 2 on, or with nothing worn, the progress codes below decide
                  // instead.
                  Card worn = Requests.equipped(block)[1];
                  if (worn != null && GameUtil.levelOf(worn) < 2) {
                     int needed = Queries.amountTable()[GameUtil.levelOf(worn)] / 2;
                     int price = Requests.priceTable()[GameUtil.levelOf(worn)];
                     // Same two-round rule as stage 12, but the amount and price come from fixed
                     // tables rather than from the item's group.
                     if (needed << 1 <= Requests.materials() && price << 1 <= Commands.goldOf(block)) {
                        if (Queries.currentMap() != 22) {
                           callMoveTo(this, 22, -2, -1, -1);
                           break;
                        }
                        // Unlike stage 12, the worn item is unequipped in every case, because this
                        // branch is reached only with a worn item.
                        LayoutState.sendUnequip(GameUtil.getWriter(),
                              GameUtil.getCategory(Commands.templateOf(worn)));
                        Commands.sync();
                        int startLevel = GameUtil.levelOf(worn);
                        Commands.selectMenu(6, 0, 0);
                        Commands.sync();
                        GameState.selectedItem = worn;
                        for (int round = 0; round < 2 && GameUtil.levelOf(worn) == startLevel; round++) {
                           GameState.itemSlots = new Card[18];
                           int slot = 0;
                           int collected = 0;
                           int filled = 0;
                           // Same collection as in stage 12: category 26, id 3 or less, until
                           // needed is reached or the bag ends.
                           while (slot < ScreenUtil.bagOf(block).length && collected < needed) {
                              Card material = ScreenUtil.bagOf(block)[slot];
                              int nextCollected = collected;
                              int nextFilled = filled;
                              if (material != null) {
                                 nextCollected = collected;
                                 nextFilled = filled;
                                 if (GameUtil.getCategory(Commands.templateOf(material)) == 26) {
                                    nextCollected = collected;
                                    nextFilled = filled;
                                    if (Commands.idOf(Commands.templateOf(material)) <= 3) {
                                       ScreenUtil.bagOf(block)[slot] = null;
                                       Actions.currentSlots()[filled] = material;
                                       nextCollected = collected + Actions.amountTable()[Commands.idOf(Commands.templateOf(material))];
                                       nextFilled = filled + 1;
                                    }
                                 }
                              }
                              slot++;
                              collected = nextCollected;
                              filled = nextFilled;
                           }
                           do {
                              Actions.sleep(3000L);
                              sendItemsIfOk(GameUtil.getWriter(), worn, Actions.currentSlots(),
                                    false);
                              Commands.sync();
                           } while (Actions.currentSlots()[0] != null);
                        }
                        GameState.selectedItem = null;
                        Requests.useSlot(GameUtil.getWriter(), Queries.slotOf(worn));
                        break;
                     }
                     // Without enough materials or gold, the character hunts on map 4 with wanted
                     // item 1.
                     if (Queries.currentMap() == 4) {
                        callSetWantedItem(this, 1);
                        callHuntFor(this, -1, 1);
                        break;
                     }
                     callMoveTo(this, 4, -1, -1, -1);
                     break;
                  }
                  if (Commands.codeOf(LayoutState.progressOf(block)) == 0) {
                     if (Queries.currentMap() == 4) {
                        callSetWantedItem(this, -1);
                        callHuntFor(this, -1, 1);
                        break;
                     }
                     callMoveTo(this, 4, -1, -1, -1);
                     break;
                  }
                  int huntMap;
                  // Code 1 maps to 56, code 2 to map 0, and any other code except 0 to 73.
                  if (Commands.codeOf(LayoutState.progressOf(block)) == 1) {
                     huntMap = 56;
                  } else if (Commands.codeOf(LayoutState.progressOf(block)) == 2) {
                     huntMap = 0;
                  } else {
                     huntMap = 73;
                  }
                  // Off the hunt map, the character first goes to the given location. There it
                  // either restocks or selects the option, and it reaches the hunt map on later
                  // calls.
                  if (Queries.currentMap() != huntMap) {
                     if (Queries.currentMap() != location) {
                        super.travel(location, -2, -1, -1);
                        break;
                     }
                     // Buys up to 10 only when the full top-up is affordable at 300 each. With a
                     // count of 4, it buys 6 and needs 1800 gold; with less gold, it skips buying
                     // and selects the option.
                     if (ScreenUtil.getCount() < 10
                           && Commands.goldOf(block) >= (10 - ScreenUtil.getCount()) * 300) {
                        Commands.selectMenu(3, 0, 0);
                        Queries.sendBuy(GameUtil.getWriter(), 7, 1,
                              10 - ScreenUtil.getCount());
                        ScreenUtil.flushSession();
                        break;
                     }
                     Commands.selectMenu(option, 0, 0);
                     Actions.sendOption(GameUtil.getWriter(), option, 0);
                     Actions.waitDone();
                     break;
                  }
                  // Items of type 16 are used below half of max HP and type 17 below half of max
                  // MP. Both require HP above 0.
                  if (Actions.hpOf(block) < Commands.maxHpOf(block) / 2
                        && Actions.hpOf(block) > 0) {
                     GameUtil.useByType(block, 16);
                  }
                  if (LayoutState.mpOf(block) < GameUtil.maxMpOf(block) / 2
                        && Actions.hpOf(block) > 0) {
                     GameUtil.useByType(block, 17);
                  }
                  // Only the first party member is handled, and the attack lists are filled with
                  // that member as the target.
                  if (ScreenUtil.sizeOf(Actions.members()) > 0) {
                     Block2 member = ScreenUtil.blockOf((Buff) Commands.elementAt(Actions.members(), 0));
                     if (member != null) {
                        CooldownIcon skill = Commands.currentSkill();
                        if (Queries.abs(LayoutState.xOf(block)
                              - LayoutState.xOf(member)) > GameUtil.rangeX(skill)
                              || Queries.abs(Queries.yOf(block)
                              - Queries.yOf(member)) > Commands.rangeY(skill)) {
                           int x;
                           // When the member's x is at or beyond the map width, the walk target is
                           // clamped to 50 units inside the width.
                           if (LayoutState.xOf(member) < GameUtil.mapWidth()) {
                              x = LayoutState.xOf(member);
                           } else {
                              x = GameUtil.mapWidth() - 50;
                           }
                           Actions.walkTo(x, Queries.yOf(member));
                        }
                        Actions.clear(Queries.mobTargets());
                        Actions.clear(GameUtil.charTargets());
                        Actions.add(GameUtil.charTargets(), member);
                        LayoutState.sendAttack(GameUtil.getWriter(), Queries.mobTargets(),
                              GameUtil.charTargets(), 1);
                        // The skill timer restarts and the effect plays only once its cooldown has
                        // passed since the last use. The attack itself is sent every call.
                        if (Queries.now() - Actions.lastUseOf(skill)
                              >= Queries.cooldownOf(skill)) {
                           skill.startTime = Queries.now();
                           skill.visible = true;
                           Queries.playEffect(block,
                                 Actions.effects()[Queries.effectIndex(ScreenUtil.skillOf(skill))],
                                 0);
                        }
                     }
                  }
                  break;
               }
            case 14:
               // At level 15 or more, the job's slotsB item is used if held, along with a message,
               // before the progress code is checked.
               if (Actions.levelOf(block) >= 15) {
                  Card reward = LayoutState.findItem(pickSlotsB()[Commands.indexOf(ScreenUtil.jobOf(block))]);
                  if (reward != null) {
                     short[] table = pickEncodedTable();
                     int key = lookup(ScreenUtil.messageKey());
                     Commands.showMessage(buildStringA(table,
                           0x1aaf37 ^ lookup(Actions.messageOffset()),
                           0x1ac19c ^ lookup(Commands.messageLength()), 0x1abf1d ^ key));
                     Requests.useSlot(GameUtil.getWriter(), Queries.slotOf(reward));
                     Actions.sleep(1000L);
                  }
               }
               if (Commands.codeOf(LayoutState.progressOf(block)) == 0) {
                  if (Queries.currentMap() == 29) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, -1, 1);
                     break;
                  }
                  callMoveTo(this, 29, -1, -1, -1);
                  break;
               }
               if (Commands.codeOf(LayoutState.progressOf(block)) == 1) {
                  // Items are collected only on map 29 while the index equals the default.
                  // Otherwise the character travels to map 29 with the current index as zone.
                  if (Queries.currentMap() == 29
                        && Commands.getIndex(this) == Requests.defaultIndex()) {
                     int bestDistance;
                     // A negative radius removes the distance limit. Otherwise the squared radius
                     // is compared with squared distances: a radius of 10 gives 100, so an item at
                     // dx 6, dy 8 (100) is excluded and one at dx 6, dy 7 (85) qualifies.
                     if (Commands.pickupRadius() < 0) {
                        bestDistance = -1;
                     } else {
                        bestDistance = Commands.pickupRadius() * Commands.pickupRadius();
                     }
                     Sprite3 nearest = null;
                     int itemIndex = 0;
                     while (true) {
                        if (itemIndex >= ScreenUtil.sizeOf(GameUtil.groundItems())) {
                           if (nearest == null) {
                              // When no item qualifies, the index advances modulo 30, so 29 wraps
                              // to 0.
                              index = (Commands.getIndex(this) + 1) % 30;
                              break;
                           }
                           Actions.walkTo(Commands.itemX(nearest),
                                 Requests.itemY(nearest));
                           GameUtil.pickUp(GameUtil.getWriter(),
                                 Queries.typeOf(nearest));
                           // This checks isDone up to five times, 200 ms apart. The item is
                           // marked claimed whether or not the pickup finished.
                           int wait = attempt;
                           while (true) {
                              if (wait >= 5 || GameUtil.isPickedUp()) {
                                 nearest.dirty = true;
                                 break dispatch;
                              }
                              Actions.sleep(200L);
                              wait++;
                           }
                        }
                        Sprite3 candidate = (Sprite3) Commands.elementAt(GameUtil.groundItems(), itemIndex);
                        int dx = Actions.abs(Actions.itemX(candidate)
                              - LayoutState.xOf(block));
                        int dy = Actions.abs(Queries.itemY(candidate)
                              - Queries.yOf(block));
                        int distance = dx * dx + dy * dy;
                        // Eligible items are not taken, have template id 212, and can be carried:
                        // either more than 2 free slots or an item 212 already held. The nearest
                        // eligible item wins.
                        if (!LayoutState.isTaken(candidate)
                              && Commands.idOf(ScreenUtil.groundTemplateOf(candidate)) == 212
                              && (Actions.freeSlots() > 2 || Requests.hasItem(212))
                              && (bestDistance < 0 || distance < bestDistance)) {
                           nearest = candidate;
                           bestDistance = distance;
                        }
                        itemIndex++;
                     }
                     break;
                  }
                  callMoveTo(this, 29, Commands.getIndex(this), -1, -1);
                  break;
               }
               if (Commands.codeOf(LayoutState.progressOf(block)) == 2) {
                  if (Queries.currentMap() == 40) {
                     // Here the hunt comes before the wanted item, unlike the other phases.
                     callHuntFor(this, 15, 1);
                     callSetWantedItem(this, 213);
                     break;
                  }
                  callMoveTo(this, 40, -1, -1, -1);
               }
               break;
            case 15:
               if (Commands.codeOf(LayoutState.progressOf(block)) == 0) {
                  if (Queries.currentMap() == 8) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, -1, 1);
                     break;
                  }
                  callMoveTo(this, 8, -1, -1, -1);
                  break;
               }
               // Any code other than 0 goes to the location, selects the option menu, flushes, and
               // may pause the task.
               if (Queries.currentMap() != location) {
                  super.travel(location, -2, -1, -1);
                  break;
               }
               Commands.selectMenu(option, 0, 0);
               GameUtil.flushSession();
               callPause();
               break;
            case 16:
               // At level 20 or more, the job's slotsC item is used if held, with an alert, before
               // the progress code is checked.
               if (Actions.levelOf(block) >= 20) {
                  Card reward = LayoutState.findItem(pickSlotsC()[Commands.indexOf(ScreenUtil.jobOf(block))]);
                  if (reward != null) {
                     short[] table = pickEncodedTable();
                     int key = lookup(ScreenUtil.alertKey());
                     Commands.showMessage(buildAlert(table,
                           0x1ab618 ^ lookup(Actions.alertOffset()),
                           0x1aa735 ^ lookup(LayoutState.alertLength()), 0x1ab59e ^ key));
                     Requests.useSlot(GameUtil.getWriter(), Queries.slotOf(reward));
                     Actions.sleep(1000L);
                  }
               }
               if (Commands.codeOf(LayoutState.progressOf(block)) == 0) {
                  if (Queries.currentMap() == 8) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, -1, 1);
                     break;
                  }
                  callMoveTo(this, 8, -1, -1, -1);
                  break;
               }
               // Code 1 hunts monster 23 on map 63 and code 2 hunts monster 24 on map 47; other
               // codes after 0 do nothing.
               if (Commands.codeOf(LayoutState.progressOf(block)) == 1) {
                  if (Queries.currentMap() == 63) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, 23, 1);
                     break;
                  }
                  callMoveTo(this, 63, -1, -1, -1);
                  break;
               }
               if (Commands.codeOf(LayoutState.progressOf(block)) == 2) {
                  if (Queries.currentMap() == 47) {
                     callSetWantedItem(this, -1);
                     callHuntFor(this, 24, 1);
                     break;
                  }
                  callMoveTo(this, 47, -1, -1, -1);
               }
               break;
            default:
               break;
         }
      }
   }

   @Override
   public boolean isTerminal(Block2 block) {
      // Matches the level-20 threshold of stage 16, so reaching level 20 ends the handler even if
      // stage 16 has not finished its hunts.
      return Actions.levelOf(block) >= 20;
   }

   @Override
   public String toString() {
      // The label comes from the encoded table through buildString, and is null when that method's
      // check fails.
      short[] table = pickEncodedTable();
      int key = lookup(GameUtil.nameKey());
      return buildString(
         table, 0x1ab2a5 ^ lookup(ScreenUtil.nameOffset()), 0x1ab6f4 ^ lookup(Actions.nameLength()), 0x1ab1f7 ^ key
      );
   }
}
