/*
 * Builds and draws a branching, wobbling line pattern that runs from a start point to a set of
 * target points, and keeps rebuilding it as an actor. create filters the targets to a box around
 * the start, lays out node lists through runLayout and registers the instance with
 * ArrayUtil.getActors(). layout turns each target into a list of GameSettings nodes whose parent
 * index links each node to an earlier node in the same list. draw walks those lists and joins each
 * node to its parent. On odd ticks update re-runs layout, in ordered mode moves the origin onto
 * the next target, and removes the actor after several rebuilds.
 */
package unnamed;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class Pursuer extends Actor {
   /**
    * colors[0] draws every segment; colors[1] draws the extra offset lines under nodes in state
    * -1, and create replaces it with its color argument.
    */
   private int[] colors;
   /**
    * Remaining target points; layout stores the caller's list itself, so when update removes its
    * first element it shrinks that same list.
    */
   private ItemList path;
   /**
    * One node list per target point, index for index with path, rebuilt from scratch on each
    * layout call.
    */
   private ItemList[] paths;
   /**
    * Start point for the walks; it stays null when layout gets an empty list, and then update only
    * re-queues the actor.
    */
   private GameSettings origin;
   /**
    * Value of StringPool.currentTime() / 10 when the origin last advanced; starting at 0 lets the
    * first advance happen once that value exceeds 30.
    */
   private long lastTime;
   /**
    * True when targets are walked in list order, each walk starting at the previous target; false
    * when they are sorted by x and walked from the origin in random order.
    */
   private boolean ordered;
   /**
    * Together with ordered, enables the third line, segment counting in draw and the origin
    * advance in update.
    */
   private boolean active;
   private int rebuilds;
   private int phase;
   /**
    * Segments counted in the current draw call; segmentLimit is where that call stops, starting at
    * 7.
    */
   private int drawnSegments;
   private int segmentLimit;

   public Pursuer() {
      this.colors = new int[]{16579837, 11188220};
      this.path = new ItemList();
      this.lastTime = 0L;
      this.ordered = false;
      this.active = true;
      this.rebuilds = 0;
      this.phase = 0;
      this.drawnSegments = 0;
      this.segmentLimit = 7;
   }

   public static void create(ItemList points, GameSettings start, int color) {
      Pursuer pursuer = new Pursuer();
      getColors(pursuer)[1] = color;

      // drop points that lie too far from the start
      for(int index = 0; index < ScreenUtil.sizeOf(points); ++index) {
         GameSettings point = (GameSettings)ArrayUtil.elementAt(points, index);
         // Null entries survive the filter; a point is kept only if it lies less than 100
         // horizontally and less than 50 vertically from start.
         if (point != null && (
            StringPool.abs(ActionSender.getX(point) - ActionSender.getX(start)) >= 100
                  || StringPool.abs(StringPool.getY(point) - StringPool.getY(start)) >= 50
         )) {
            ArrayUtil.removeAt(points, index);
            // Stepping back makes the next pass look at the element that slid into this slot;
            // without it the element after each removed one would be skipped.
            --index;
         }
      }

      runLayout(pursuer, points, start, true);
      // Registered even when every point was filtered out; then layout returned early, paths stays
      // null and draw does nothing.
      Counter.addElement(ArrayUtil.getActors(), pursuer);
   }

   private void layout(ItemList points, GameSettings start, boolean ordered) {
      // An empty list leaves the earlier path, origin and paths in place.
      if (ScreenUtil.sizeOf(points) != 0) {
         this.ordered = ordered;
         if (!ordered) {
            // sort the points by x
            int count = ScreenUtil.sizeOf(points);
            int first = 0;

            while(first < count - 1) {
               GameSettings lowest = (GameSettings)ArrayUtil.elementAt(points, first);
               int other = first + 1;

               while(true) {
                  if (other >= count) {
                     ++first;
                     break;
                  }

                  GameSettings candidate = (GameSettings)ArrayUtil.elementAt(points, other);
                  // Any later point with a smaller x is swapped into slot first. For xs 5, 3, 1
                  // the first pass gives 3, 5, 1 and then 1, 5, 3, and the second gives 1, 3, 5.
                  if (ActionSender.getX(lowest) > ActionSender.getX(candidate)) {
                     Counter.setElementAt(points, lowest, other);
                     Counter.setElementAt(points, candidate, first);
                     lowest = candidate;
                  }

                  ++other;
               }
            }
         }

         this.path = points;
         this.origin = start;
         // The length equals the point count, and at least one point exists here, so paths[0] is
         // there to hold the origin.
         this.paths = new ItemList[ScreenUtil.sizeOf(points)];

         int target;
         for(int index = 0; index < getPaths(this).length; ++index) {
            getPaths(this)[index] = new ItemList();
         }

         // The origin becomes node 0 of the first list with no parent, so draw never draws a
         // segment ending at it.
         start.parentIndex = -1;
         Counter.addElement(getPaths(this)[0], start);
         // -1 means no point has been walked yet; in ordered mode the first pass starts from the
         // origin and moves target to 0.
         target = -1;

         for(int built = 0; built < ScreenUtil.sizeOf(points); ++built) {
            int fromX = ActionSender.getX(start);
            int fromY = StringPool.getY(start);
            if (ordered && target != -1) {
               GameSettings previous = (GameSettings)ArrayUtil.elementAt(points, target);
               fromX = ActionSender.getX(previous);
               fromY = StringPool.getY(previous);
            }

            if (!ordered) {
               // pick one of the points still in state -1 at random
               int unmarked = 0;

               for(int index = 0; index < ScreenUtil.sizeOf(points); ++index) {
                  // The state -1 marks depend on update or the end-node pass having reset each
                  // point; picking sets state 0 so a point is not picked twice in one layout.
                  if (GameUtil.getState((GameSettings)ArrayUtil.elementAt(points, index)) == -1) {
                     ++unmarked;
                  }
               }

               target = -1;
               if (unmarked != 0) {
                  int chosen = LayoutState.random(unmarked);
                  int seen = 0;

                  for(int index = 0; index < ScreenUtil.sizeOf(points); ++index) {
                     GameSettings candidate = (GameSettings)ArrayUtil.elementAt(points, index);
                     if (GameUtil.getState(candidate) == -1) {
                        if (chosen == seen) {
                           candidate.state = 0;
                           target = index;
                           break;
                        }

                        ++seen;
                     }
                  }
               }
            } else {
               ++target;
            }

            int pathSize = ScreenUtil.sizeOf(getPaths(this)[target]);
            GameSettings goal = (GameSettings)ArrayUtil.elementAt(points, target);
            // atan2 gets the x difference and the negated y difference, matching the negated sin
            // term used for dy below.
            int heading = Counter.atan2(
               ActionSender.getX(goal) - fromX, -(StringPool.getY(goal) - fromY)
            );
            int step = LayoutState.random(15) + 10;
            // parent starts at the last node already in the list: 0 for the first list, which
            // holds the origin, and -1 for an empty list, whose first node then gets no segment.
            int parent = pathSize - 1;

            // walk toward the goal with a slightly wobbling heading until it is nearly reached
            for(int stepIndex = 0; ; ++stepIndex) {
               int direction = 0;
               // The first step has zero length and puts a node on the start point itself; later
               // steps aim at heading minus 5 plus LayoutState.random(10).
               if (stepIndex != 0) {
                  direction = heading - 5 + LayoutState.random(10);
               }

               int normalized = ActionSender.normalizeAngle(direction);
               // The shift by 10 treats cos and sin as scaled by 1024. With step 12, stepIndex 3 and cos
               // 1024, dx is 36.
               int dx = step * stepIndex * Counter.cos(normalized) >> 10;
               int dy = -(step * stepIndex * ScreenUtil.sin(normalized)) >> 10;
               // Each node sits step * stepIndex away from the start point, not from the previous
               // node, and links to the node appended just before it.
               GameSettings node = new GameSettings(fromX + dx, fromY + dy, parent);
               Counter.addElement(getPaths(this)[target], node);
               // If the goal is no more than 20 away, the loop ends after the zero-length first
               // node.
               if (ScreenUtil.distance(fromX, fromY, fromX + dx, fromY + dy)
                  >= ScreenUtil.distance(fromX, fromY, ActionSender.getX(goal), StringPool.getY(goal)) - 20) {
                  break;
               }

               ++parent;
            }
         }

         // add an end node to each path and scatter short branches off its nodes
         for(int pathIndex = 0; pathIndex < getPaths(this).length; ++pathIndex) {
            // nodeCount is read before the end node and twigs are added, so twigs grow only from
            // walk nodes from index 1 on.
            int nodeCount = ScreenUtil.sizeOf(getPaths(this)[pathIndex]);
            GameSettings end = (GameSettings)ArrayUtil.elementAt(points, pathIndex);
            // The end node hangs from the last walk node; the target point takes that index and
            // its state goes back to -1.
            end.parentIndex = (byte)(ScreenUtil.sizeOf(getPaths(this)[pathIndex]) - 1);
            end.state = -1;
            GameSettings endNode = new GameSettings(
               ActionSender.getX(end), StringPool.getY(end), GameUtil.getParent(end)
            );
            // State -1 makes draw add the offset lines for the segment into the end node.
            endNode.state = -1;
            Counter.addElement(getPaths(this)[pathIndex], endNode);

            for(int nodeIndex = 1; nodeIndex < nodeCount; ++nodeIndex) {
               GameSettings node = (GameSettings)ArrayUtil.elementAt(getPaths(this)[pathIndex], nodeIndex);
               // Each walk node gets LayoutState.random(2) twigs, with angle 180 plus random(180)
               // and length 5 plus random(10), scaled by the same shift as the walk steps.
               int branches = LayoutState.random(2);

               for(int branch = 0; branch < branches; ++branch) {
                  int branchAngle = LayoutState.random(180) + 180;
                  int length = LayoutState.random(10) + 5;
                  int cosine = Counter.cos(ActionSender.normalizeAngle(branchAngle));
                  int dy = -(ScreenUtil.sin(ActionSender.normalizeAngle(branchAngle)) * length);
                  GameSettings twig = new GameSettings(
                     (cosine * length >> 10) + ActionSender.getX(node),
                     (dy >> 10) + StringPool.getY(node),
                     nodeIndex
                  );
                  // State 0 keeps twigs to the single colors[0] line.
                  twig.state = 0;
                  Counter.addElement(getPaths(this)[pathIndex], twig);
               }
            }
         }
      }
   }

   @Override
   public final void draw(Graphics2 graphics) {
      this.drawnSegments = 0;
      int nextPhase = getPhase(this) + 1;
      this.phase = nextPhase;
      // After 11, the increment gives 12, which is set back to 0.
      if (nextPhase >= 12) {
         this.phase = 0;
      }

      if (getPaths(this) != null) {
         for(int pathIndex = 0; pathIndex < getPaths(this).length; ++pathIndex) {
            for(int nodeIndex = 0; nodeIndex < ScreenUtil.sizeOf(getPaths(this)[pathIndex]); ++nodeIndex) {
               GameSettings node = (GameSettings)ArrayUtil.elementAt(getPaths(this)[pathIndex], nodeIndex);
               // Nodes whose parent index is negative or past the list end, such as the origin,
               // are neither drawn nor counted.
               if (GameUtil.getParent(node) >= 0
                  && GameUtil.getParent(node) < ScreenUtil.sizeOf(getPaths(this)[pathIndex])) {
                  GameSettings parent = (GameSettings)ArrayUtil.elementAt(getPaths(this)[pathIndex], GameUtil.getParent(node));
                  if (ArrayUtil.isVisible(ActionSender.getX(node), StringPool.getY(node))
                     && ArrayUtil.isVisible(ActionSender.getX(parent), StringPool.getY(parent))) {
                     ArrayUtil.setColor(graphics, getColors(this)[0]);
                     ScreenUtil.drawLine(
                        graphics,
                        ActionSender.getX(node),
                        StringPool.getY(node),
                        ActionSender.getX(parent),
                        StringPool.getY(parent)
                     );
                     // A node in state -1 gets a second line one pixel to the left in colors[1],
                     // and in ordered active mode a third line one pixel to the right.
                     if (GameUtil.getState(node) == -1) {
                        ArrayUtil.setColor(graphics, getColors(this)[1]);
                        ScreenUtil.drawLine(
                           graphics,
                           ActionSender.getX(node) - 1,
                           StringPool.getY(node),
                           ActionSender.getX(parent) - 1,
                           StringPool.getY(parent)
                        );
                        if (isOrdered(this) && isActive(this)) {
                           ScreenUtil.drawLine(
                              graphics,
                              ActionSender.getX(node) + 1,
                              StringPool.getY(node),
                              ActionSender.getX(parent) + 1,
                              StringPool.getY(parent)
                           );
                        }
                     }
                  }

                  // In ordered, active mode each frame stops after segmentLimit segments, then raises
                  // segmentLimit by 7. The path is revealed 7, 14, 21, ... segments per frame until
                  // update resets segmentLimit.
                  if (isOrdered(this) && isActive(this)) {
                     // Counting happens outside the visibility test, so off-screen segments also
                     // use up the limit.
                     this.drawnSegments = getDrawnSegments(this) + 1;
                     if (getDrawnSegments(this) >= getSegmentLimit(this)) {
                        this.segmentLimit = getSegmentLimit(this) + 7;
                        return;
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final void update() {
      // With no origin, nothing is rebuilt; each call adds the actor to
      // ActionSender.getPendingActors() again.
      if (getOrigin(this) == null) {
         Counter.addElement(ActionSender.getPendingActors(), this);
      } else {
         try {
            if (LayoutState.getTick() % 2 == 1) {
               // Resetting every point to state -1 makes them all selectable again in unordered
               // layout and clears the parent links from the last build.
               getOrigin(this).parentIndex = -1;
               getOrigin(this).state = -1;

               for(int index = 0; index < ScreenUtil.sizeOf(getPath(this)); ++index) {
                  GameSettings point = (GameSettings)ArrayUtil.elementAt(getPath(this), index);
                  point.state = -1;
                  point.parentIndex = -1;
               }

               // The origin advances only while more than one point remains and more than 30 units
               // of currentTime() / 10 have passed, so the last point is never consumed.
               if (isOrdered(this) && isActive(this) && ScreenUtil.sizeOf(getPath(this)) > 1 && StringPool.currentTime() / 10L - getLastTime(this) > 30L) {
                  this.lastTime = StringPool.currentTime() / 10L;
                  // the first remaining point becomes the new origin
                  this.origin = (GameSettings)ArrayUtil.elementAt(getPath(this), 0);
                  ArrayUtil.removeAt(getPath(this), 0);
               }

               // Each rebuild rolls new steps, wobble and twigs.
               runLayout(this, getPath(this), getOrigin(this), isOrdered(this));
               // rebuilds is checked before it is incremented, so removal comes on the fifth rebuild
               // (rebuilds 4). The rebuild count keeps rising afterwards.
               if (getRebuilds(this) > 3) {
                  this.segmentLimit = 7;
                  StringPool.removeElement(ArrayUtil.getActors(), this);
               }

               this.rebuilds = getRebuilds(this) + 1;
            }
         } catch (Exception e) {
            // An exception in the rebuild is logged and the update ends; fields set before the
            // failure keep their new values.
            Counter.logException(e);
         }
      }
   }

   /**
    * Each static accessor casts its argument to Pursuer and returns the field only when its own
    * guard check holds, and otherwise returns 0, false or null; here the check is
    * ScreenUtil.guard() > 0.
    */
   public static int getDrawnSegments(Object instance) {
      return ScreenUtil.guard() > 0 ? ((Pursuer)instance).drawnSegments : 0;
   }

   public static int[] getColors(Object instance) {
      return GameUtil.guard() >= 0 ? ((Pursuer)instance).colors : null;
   }

   /**
    * Returns path only when LayoutState.guard() is negative.
    */
   public static ItemList getPath(Object instance) {
      return LayoutState.guard() < 0 ? ((Pursuer)instance).path : null;
   }

   public static int getRebuilds(Object instance) {
      return Counter.guard() < 0 ? ((Pursuer)instance).rebuilds : 0;
   }

   /**
    * Returns paths when ArrayUtil.guard() is zero or less; layout and draw both read paths through
    * it.
    */
   public static ItemList[] getPaths(Object instance) {
      return ArrayUtil.guard() <= 0 ? ((Pursuer)instance).paths : null;
   }

   public static int getSegmentLimit(Object instance) {
      return StringPool.guard() > 0 ? ((Pursuer)instance).segmentLimit : 0;
   }

   public static boolean isOrdered(Object instance) {
      return StringPool.guard() >= 0 ? ((Pursuer)instance).ordered : false;
   }

   public static int getPhase(Object instance) {
      return ScreenUtil.guard() > 0 ? ((Pursuer)instance).phase : 0;
   }

   /**
    * Calls layout only when StringPool.guard() is zero or more; otherwise create and update leave
    * the layout unchanged.
    */
   public static void runLayout(Object instance, Object points, Object start, boolean ordered) {
      if (StringPool.guard() >= 0) {
         ((Pursuer)instance).layout((ItemList)points, (GameSettings)start, ordered);
      }
   }

   public static boolean isActive(Object instance) {
      return StringPool.guard() > 0 ? ((Pursuer)instance).active : false;
   }

   public static GameSettings getOrigin(Object instance) {
      return GameUtil.guard() > 0 ? ((Pursuer)instance).origin : null;
   }

   /**
    * When StringDecoder.guard() is not negative this returns 0, and update's elapsed-time test
    * then measures from 0.
    */
   public static long getLastTime(Object instance) {
      return StringDecoder.guard() < 0 ? ((Pursuer)instance).lastTime : 0L;
   }
}
