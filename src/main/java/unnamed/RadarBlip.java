/*
 * Turns a pointer drag that starts in the lower-left of the screen into direction flags, and also
 * holds static state for a timed title banner. update anchors a home point at the first press,
 * clamps the drag to a circle of radius size around it, maps the drag bearing to one of five key
 * indices and clears them on release. The banner side works in order: showTimed fills title,
 * subtitle and timer, tick counts down, draw paints the panel and reset clears it. Each accessor
 * returns its field only when an outside state check passes, and otherwise returns 0, null or
 * false.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public class RadarBlip {

  private int playerX, playerY, lockX, lockY;
    /**
     * size is the clamp radius, and home sits in a square of side size << 1, which is 56 for 28.
     * distance is the integer root of distSq, and bearing is kept from the last drag outside the
     * dead zone.
     */
    private int size = 28, distance, deltaX, deltaY, distSq, bearing;
    int posX,posY,homeX,homeY;

    private boolean visible = false;

    public final void update()
    {
        if (ByteUtil.isPointerPressed() && !Tables.isLocked()){
        playerX = Utils.getLastPressX();
        playerY = Utils.getLastPressY();
          // Only presses in the lower-left region count. For a width of 800 and a height of 480
          // that means x at most 300 and y at least 240. A press outside it leaves every field and
          // flag unchanged.
          if (getPlayerX(this) <= (Geometry.getWidth() >> 1) - 100 && getPlayerY(this) >= (LayoutState.getHeight() >> 1)){
           if (!isVisible(this)){
            // Home is set only on the first frame of a press, while visible is still false, so it
            // stays fixed while the drag goes on.
            homeX = posX = getPlayerX(this);
            homeY = posY = getPlayerY(this);
           }
           visible = true;

          deltaX = Tables.getPointerX() - getHomeX(this);
          deltaY = GameUtil.getPointerY() - getHomeY(this);
          distSq = getDeltaX(this) * getDeltaX(this) + getDeltaY(this) * getDeltaY(this);
             distance = Tables.isqrt(getDistSq(this));
          // There is a 4-pixel dead zone: if both deltas are within 4, nothing below runs and the
          // flags from the last frame stay set.
          if (Geometry.magnitude(getDeltaX(this)) > 4 || Geometry.magnitude(getDeltaY(this)) > 4){
            bearing = Geometry.bearingOf(getDeltaX(this), getDeltaY(this));

         if (!ScreenUtil.inRect(getHomeX(this) - getSize(this), getHomeY(this) - getSize(this), getSize(this) << 1, getSize(this) << 1)){
              // A zero distance would divide by zero, so the last locked position is reused instead.
              if (getDistance(this) != 0){
            // This scales the offset by size/distance with truncating integer division: deltaY 30,
            // size 28 and distance 50 give 16. The relative offset must be computed before home is
            // added below.
            posY = getDeltaY(this)  * getSize(this) / getDistance(this);
            posX = getDeltaX(this)  * getSize(this) / getDistance(this);
            posX = getPosX(this) + getHomeX(this);
            posY = getPosY(this) + getHomeY(this);
          // The clamped point becomes the new lock only if ScreenUtil.overlapsRect accepts it
          // against the home square. Otherwise the last lock is reused.
          if (!ScreenUtil.overlapsRect(getHomeX(this) - getSize(this), getHomeY(this) - getSize(this), getSize(this) << 1, getSize(this) << 1, getPosX(this), getPosY(this))){
            posX = getLockX(this);
            posY = getLockY(this);
          } else {
            lockX = getPosX(this);
            lockY = getPosY(this);
          }
              } else {
                posX = getLockX(this);
                posY = getLockY(this);
              }
            } else {
              // Within the square the blip follows the pointer directly, with no clamping.
              posX = Tables.getPointerX();
              posY = GameUtil.getPointerY();
            }

          // The direction flags are cleared, then the bearing sets one again.
          clearFlagsIfNeeded();

          // If the touch points are not stable, the flags stay cleared, so no direction is set on
          // that frame.
          if (!isStableNow()) clearFlagsIfNeeded();
          else {
          // Set the direction flag that matches the bearing sector
          if (getBearing(this) <= 360 && getBearing(this) > 340 || getBearing(this) >= 0 && getBearing(this) <= 90){
          Board.mode = 0;
          Utils.getKeyPressed()[6] = true;
          Tables.getKeys()[6] = true;
          } else if (getBearing(this) > 290 && getBearing(this) <= 340){
            Board.mode = 0;
            Utils.getKeyPressed()[3] = true;
            Tables.getKeys()[3] = true;
                } else if (getBearing(this) > 250 && getBearing(this) <= 290){
            Board.mode = 0;
            Utils.getKeyPressed()[2] = true;
            Tables.getKeys()[2] = true;
          } else if (getBearing(this) > 200 && getBearing(this) <= 250){
          Board.mode = 0;
            Utils.getKeyPressed()[1] = true;
            Tables.getKeys()[1] = true;
          } else if (getBearing(this) > 90 && getBearing(this) <= 200){
            Board.mode = 0;
            Utils.getKeyPressed()[4] = true;
            Tables.getKeys()[4] = true;
          }
          }
        }
        }
        } else {
          // When there is no press, or Tables reports a lock, home moves back to 50 pixels from
          // the left and bottom edges, for example (50, 430) at a height of 480. The blip is
          // hidden and the flags are cleared.
          posX = homeX = 50;
          posY = homeY = LayoutState.getHeight() - 50;
          visible = false;
          clearFlagsIfNeeded();
        }
    }
    static boolean enabled;
    public static void showStatus()
    {
      // This shows the status text through Geometry.showText with the same 5000 argument that
      // showMessage uses, and marks shown.
      Geometry.showText(Utils.getStatusText(), null, 5000);
      shown = true;
    }
    
    public static void draw(Graphics2 g)
    {
      // An override title takes precedence over the stored title.
      String txtB = Utils.getOverrideTitle() != null ? Utils.getOverrideTitle() : RadarBlip.getTitle();
        // While loading, the panel is drawn only once the timer is at or below 4990.
        if (isEnabled() && (!GameUtil.isLoading() || RadarBlip.getTimer() <= 4990) && !Geometry.isDialogOpen()){
         // The panel is 128 wide and centred on Tables.getCenterX(). The text y values 18, 23 and
         // 32 fall inside its 10 to 50 band.
         Geometry.drawPanel(Tables.getCenterX() - 64, 10, 128, 40, g);
           if (GameUtil.isLoading()){
                 // The cursor sits 10 pixels left of the centred title's left edge, and the title
                 // is shifted 5 to the right to make room.
                 Tables.drawCursor(Tables.getCenterX() - ScreenUtil.measureWidth(Utils.getBannerFont(), txtB) / 2 - 10, 30, g);
                 LayoutState.drawText(Utils.getBannerFont(), g, txtB, Tables.getCenterX() + 5, 23, 2);
             } else if (RadarBlip.getSubtitle() != null) {
                 LayoutState.drawText(Utils.getBannerFont(), g, txtB, Tables.getCenterX(), 18, 2);
                 LayoutState.drawText(Tables.getCaptionFont(), g, RadarBlip.getSubtitle(), Tables.getCenterX(), 32, 2);
             } else {
                 LayoutState.drawText(Utils.getBannerFont(), g, txtB, Tables.getCenterX(), 23, 2);
             }
       }         
    }
    public static void showMessage(String txt)
    {
        Geometry.showText(txt, null,  5000);
        shown = true;
    }
    public static void showTimed(String titleText, String subtitleText, int seconds)
        { if (titleText != null){ enabled = true; title = titleText; subtitle = subtitleText; timer = seconds;} }
    public static void tick()
        { if (RadarBlip.getTimer() > 0 && --timer == 0) LayoutState.resetRadar(); }
    public static void reset()
        { title = ByteUtil.emptyText(); subtitle = null; shown = false; timer = 0; enabled = false; }
    private static boolean isStable()
    {
        boolean result = true;
           // Mode index 3 skips the check and reports stable.
           if (ScreenUtil.toIndex(LayoutState.getMode()) !=3){
           // Pairs (2,1) and then (1,0) are compared. A pair fails only if both x and y differ by
           // more than 2. For example, x 10 to 13 together with y 5 to 9 fails, while x 10 to 13
           // with y unchanged passes.
           for (int e = 2; e > 0; e--)
                try {
                if (ByteUtil.abs(GameUtil.getX(LayoutState.getTouchPoints()[e]) - GameUtil.getX(LayoutState.getTouchPoints()[e - 1])) > 2)
                        if (ByteUtil.abs(ScreenUtil.getY(LayoutState.getTouchPoints()[e]) - ScreenUtil.getY(LayoutState.getTouchPoints()[e - 1])) > 2)
                                return result = false;
                } catch (Exception ex) {
                    // On an exception the error is logged and the result is still true.
                    Geometry.logError(ex);
                    return result;
                }
        }
        return result;
    }
    private static void clearFlags(){
        // These are the same five indices that update sets. Tables.getKeys() entries are not
        // touched here.
        Utils.getKeyPressed()[1] = false;
        Utils.getKeyPressed()[2] = false;
        Utils.getKeyPressed()[3] = false;
        Utils.getKeyPressed()[4] = false;
        Utils.getKeyPressed()[6] = false;
    }
    private static int timer;
    private static String title, subtitle;
    public static boolean shown;

    public static boolean isEnabled()
        { return LayoutState.getPhase() < 0 ? enabled : false; }

    public static boolean isStableNow()
        { return LayoutState.getPhase() < 0 ? isStable() : false; }

    /**
     * With a size of 0 the home square has no area and the clamp offset becomes 0, so update
     * relies on the phase check passing.
     */
    public static int getSize(Object blip) {
        return LayoutState.getPhase() < 0 ? ((RadarBlip) blip).size : 0;
    }

    public static int getDistSq(Object blip) {
        return Utils.getMode() <= 0 ? ((RadarBlip) blip).distSq : 0;
    }
    public static int getPosY(Object blip) {
        return ScreenUtil.getDepth() >= 0 ? ((RadarBlip) blip).posY : 0;
    }

    public static int getDeltaX(Object blip) {
        return LayoutState.getPhase() < 0 ? ((RadarBlip) blip).deltaX : 0;
    }

    public static int getDistance(Object blip) {
        return Geometry.getCount() <= 0 ? ((RadarBlip) blip).distance : 0;
    }

    public static int getPosX(Object blip) {
        return StringDecoder.getIndex() <= 0 ? ((RadarBlip) blip).posX : 0;
    }

    public static int getBearing(Object blip) {
        return LayoutState.getPhase() < 0 ? ((RadarBlip) blip).bearing : 0;
    }

    public static int getLockY(Object blip) {
        return LayoutState.getPhase() <= 0 ? ((RadarBlip) blip).lockY : 0;
    }
    
    public static int getTimer() {
        return StringDecoder.getIndex() <= 0 ? timer : 0;
    }

    /**
     * This only clears when Utils.getMode() is negative. Otherwise the flags set by update
     * persist.
     */
    public static void clearFlagsIfNeeded() {
        if (Utils.getMode() < 0) clearFlags();
    }

    public static int getPlayerX(Object blip) {
        return GameUtil.getLevel() >= 0 ? ((RadarBlip) blip).playerX : 0;
    }

    public static int getLockX(Object blip) {
        return ScreenUtil.getDepth() > 0 ? ((RadarBlip) blip).lockX : 0;
    }

    public static int getHomeX(Object blip) {
        return Geometry.getCount() < 0 ? ((RadarBlip) blip).homeX : 0;
    }

    public static int getPlayerY(Object blip) {
        return ByteUtil.getOffset() >= 0 ? ((RadarBlip) blip).playerY : 0;
    }

    public static String getSubtitle() {
        return LayoutState.getPhase() <= 0 ? subtitle : null;
    }

    public static int getDeltaY(Object blip) {
        return GameUtil.getLevel() >= 0 ? ((RadarBlip) blip).deltaY : 0;
    }

    public static int getHomeY(Object blip) {
        return ScreenUtil.getDepth() >= 0 ? ((RadarBlip) blip).homeY : 0;
    }

    public static String getTitle() {
        return GameUtil.getLevel() >= 0 ? title : null;
    }

    public static boolean isVisible(Object blip) {
        return ByteUtil.getOffset() > 0 ? ((RadarBlip) blip).visible : false;
    }
     
}
