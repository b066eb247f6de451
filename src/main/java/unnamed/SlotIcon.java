/*
 * Places one slot image on a 24-pixel grid and draws it. The image is found by looking up this
 * object's key among StringPool's slot images. Each static accessor returns a real value only
 * while a global state check passes.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class SlotIcon {
   public int index;
   private int x;
   private int y;

   // Places the icon in a grid of 24-pixel cells.
   public SlotIcon(int column, int row) {
      // The stored point is used as the draw anchor point: column 2, row 1 gives x=60, y=51.
      this.x = column * 24 + 12;
      this.y = row * 24 + 24 + 3;
   }

   private Object loadImage() {
      return ArrayUtil.getAt(StringPool.getSlotImages(), ScreenUtil.findIndex(StringPool.keyOf(this)));
   }

   public static void drawImage(Object graphics, Object image, int x, int y, int anchor) {
      if (GameUtil.getPaintFlag() > 0) {
         ((Graphics2)graphics).drawImage((Image)image, x, y, anchor);
      }

   }

   public static Object getImage(Object icon) {
      // Yields null when StringPool.getState() is negative, which makes draw skip the icon.
      return StringPool.getState() >= 0 ? ((SlotIcon)icon).loadImage() : null;
   }

   public static int getX(Object icon) {
      // Falls back to 0 instead of the stored position when the layout mode is positive; getY does
      // the same unless the visible state is negative.
      return LayoutState.getLayoutMode() <= 0 ? ((SlotIcon)icon).x : 0;
   }

   public static int getY(Object icon) {
      return Counter.getVisibleState() < 0 ? ((SlotIcon)icon).y : 0;
   }

   public final void draw(Graphics2 g) {
      // Skipped while loading or when no image is found.
      if (!ScreenUtil.isLoading() && getImage(this) != null) {
         drawImage(g, getImage(this), getX(this), getY(this), 33);
      }
   }
}
