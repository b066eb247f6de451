/*
 * Draws framed panels, tiled buttons, a bottom bar background and a three-slot action bar onto a
 * Graphics2, all through static methods with no per-call state. Layout and ornaments switch on
 * ScreenUtil.isCompact() throughout. drawPanel and drawBorderedBox share the same three-outline
 * border and compact-mode ornaments, drawPanel adding a fill first. drawButton and
 * drawLabeledButton assemble a button from 29 by 27 tiles of one button image. Image draws made in
 * this class go through drawIcon and drawRegion, which skip the draw unless a global state check
 * passes.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class PanelPainter {
   public static int shadowColor = 6562304;
   public static int frameColor = 9581056;
   public static int fillColor = 3937280;
   public static int accentColor = 15224576;
   public static int whiteColor = 16777215;
   public static int lineHeight = 24;

   /**
    * Fills the area first so the outlines and ornaments drawn afterwards sit on top of it; the
    * border part is identical to drawBorderedBox.
    */
   public static void drawPanel(int x, int y, int width, int height, Graphics2 g) {
      ArrayUtil.setColor(g, ScreenUtil.getFillColor());
      StringPool.fillRect(g, x, y, width, height);
      ArrayUtil.setColor(g, 0);
      // Each outline starts one pixel further in and is two pixels narrower, so the three are
      // concentric; for x=10, width=100 they start at 8, 9 and 10 with widths 103, 101 and 99.
      ArrayUtil.drawRect(g, x - 2, y - 2, width + 3, height + 3);
      ArrayUtil.setColor(g, 13948116);
      ArrayUtil.drawRect(g, x - 1, y - 1, width + 1, height + 1);
      ArrayUtil.setColor(g, 5720393);
      ArrayUtil.drawRect(g, x, y, width - 1, height - 1);
      int centerX;
      if (ScreenUtil.isCompact()) {
         // The top-left piece is images[0] drawn whole; the other three corners reuse the same
         // frame region with transforms 2, 1 and 3, and images[1] is placed at the horizontal
         // centre of the top edge.
         drawIcon(g, Counter.getImages()[0], x - 4, y - 3, 20);
         drawRegion(g, Counter.getImages()[0], 0, 0, ActionSender.getIconWidth(), ArrayUtil.getFrameHeight(), 2, x + width + 4, y - 3, ScreenUtil.getAnchorTopRight());
         drawRegion(g, Counter.getImages()[0], 0, 0, ActionSender.getIconWidth(), ArrayUtil.getFrameHeight(), 1, x - 4, y + height + 3, ScreenUtil.getAnchorBottomLeft());
         drawRegion(g, Counter.getImages()[0], 0, 0, ActionSender.getIconWidth(), ArrayUtil.getFrameHeight(), 3, x + width + 4, y + height + 3, ArrayUtil.getAnchorBottomRight());
         centerX = width / 2 + x;
         drawIcon(g, Counter.getImages()[1], centerX, y - 4, Counter.getAnchorTop());
      }

   }

   /**
    * Only the non-compact layout gets this bar; in compact mode nothing is drawn.
    */
   public static void drawBackground(Graphics2 g) {
      if (!ScreenUtil.isCompact()) {
         ArrayUtil.setColor(g, 0);
         StringPool.fillRect(g, 0, LayoutState.getHeight() - ScreenUtil.getBarHeight(), Counter.getWidth(), ScreenUtil.getBarHeight() + 1);
         ArrayUtil.setColor(g, 8947848);
         // The one-pixel line sits on the bar's second row: for a height of 320 and a bar height
         // of 20, the bar spans rows 300 to 320 and the line is at row 301.
         StringPool.fillRect(g, 0, LayoutState.getHeight() - (ScreenUtil.getBarHeight() - 1), Counter.getWidth(), 1);
      }

   }

   /**
    * Lines are stacked from the top with no wrapping or clipping, so text that does not fit runs
    * past the panel; a null lines array throws NullPointerException.
    */
   public static void drawTextPanel(Graphics2 g, int x, int y, int width, int height, String[] lines, Image image) {
      Counter.drawPanel(x, y, width, height, g);
      // The first line starts at y + 20 minus one font height, and each later line is one font
      // height lower: with a font height of 12 and y=50 the lines are at 58, 70 and 82.
      int lineY = y + 20 - GameUtil.getFontHeight(ArrayUtil.getDefaultFont());

      for(int i = 0; i < lines.length; i = i + 1) {
         int centerX = x + width / 2;
         LayoutState.drawText(ArrayUtil.getDefaultFont(), g, lines[i], centerX, lineY, 2);
         lineY += GameUtil.getFontHeight(ArrayUtil.getDefaultFont());
      }

   }

   /**
    * A null slot is skipped. Non-compact mode draws plain text at fixed positions; compact mode
    * also skips a slot whose text measures zero width.
    */
   public static void drawActionBar(Graphics2 g, Sprite2 left, Sprite2 center, Sprite2 right) {
      BitmapFont font;
      if (ScreenUtil.isCompact()) {
         font = ActionSender.getCompactFont();
      } else {
         font = ArrayUtil.getDefaultFont();
      }

      int textOffset;
      // Text y is height - rowHeight + 4 + textOffset: for a height of 320 and a row height of 20
      // that gives 305 normally and 307 in compact mode.
      if (ScreenUtil.isCompact()) {
         textOffset = 3;
      } else {
         textOffset = 1;
      }

      if (!ScreenUtil.isCompact()) {
         if (left != null) {
            LayoutState.drawText(font, g, Counter.getText(left), 5, LayoutState.getHeight() - GameUtil.getRowHeight() + 4 + textOffset, 0);
         }

         if (center != null) {
            LayoutState.drawText(font, g, Counter.getText(center), ActionSender.getCenterX(), LayoutState.getHeight() - GameUtil.getRowHeight() + 4 + textOffset, 2);
         }

         if (right != null) {
            // The right slot's image replaces its text when present. Anchor 10 is RIGHT | VCENTER.
            if (StringPool.getSpriteImage(right) != null) {
               drawIcon(g, StringPool.getSpriteImage(right), Counter.getWidth() - 5, LayoutState.getHeight() - 11, 10);
            } else {
               LayoutState.drawText(font, g, Counter.getText(right), Counter.getWidth() - 5, LayoutState.getHeight() - GameUtil.getRowHeight() + 4 + textOffset, 1);
            }
         }
      } else {
         // A sprite with positive width and height paints itself. Otherwise a background icon is
         // drawn and the text goes over it.
         if (left != null && ScreenUtil.measureText(font, Counter.getText(left)) > 0) {
            if (LayoutState.getSpriteWidth(left) > 0 && Counter.getSpriteHeight(left) > 0) {
               GameUtil.paintSprite(left, g);
            } else {
               // Slot indexes are 0 left, 1 centre and 2 right; the slot matching
               // getPressedIndex() gets getIconA(), the others getIconB().
               if (ScreenUtil.getPressedIndex() == 0) {
                  drawIcon(g, Counter.getIconA(), 1, LayoutState.getHeight() - GameUtil.getRowHeight() + 1, 0);
               } else {
                  drawIcon(g, StringPool.getIconB(), 1, LayoutState.getHeight() - GameUtil.getRowHeight() + 1, 0);
               }

               LayoutState.drawText(font, g, Counter.getText(left), 35, LayoutState.getHeight() - GameUtil.getRowHeight() + 4 + textOffset, 2);
            }
         }

         if (center != null && ScreenUtil.measureText(font, Counter.getText(center)) > 0) {
            if (LayoutState.getSpriteWidth(center) > 0 && Counter.getSpriteHeight(center) > 0) {
               GameUtil.paintSprite(center, g);
            } else {
               if (ScreenUtil.getPressedIndex() == 1) {
                  drawIcon(g, Counter.getIconA(), ActionSender.getCenterX() - 35, LayoutState.getHeight() - GameUtil.getRowHeight() + 1, 0);
               } else {
                  drawIcon(g, StringPool.getIconB(), ActionSender.getCenterX() - 35, LayoutState.getHeight() - GameUtil.getRowHeight() + 1, 0);
               }

               LayoutState.drawText(font, g, Counter.getText(center), ActionSender.getCenterX(), LayoutState.getHeight() - GameUtil.getRowHeight() + 4 + textOffset, 2);
            }
         }

         if (right != null && ScreenUtil.measureText(font, Counter.getText(right)) > 0) {
            if (LayoutState.getSpriteWidth(right) > 0 && Counter.getSpriteHeight(right) > 0) {
               GameUtil.paintSprite(right, g);
            } else {
               if (ScreenUtil.getPressedIndex() == 2) {
                  drawIcon(g, Counter.getIconA(), Counter.getWidth() - 71, LayoutState.getHeight() - GameUtil.getRowHeight() + 1, 0);
               } else {
                  drawIcon(g, StringPool.getIconB(), Counter.getWidth() - 71, LayoutState.getHeight() - GameUtil.getRowHeight() + 1, 0);
               }

               LayoutState.drawText(font, g, Counter.getText(right), Counter.getWidth() - 35, LayoutState.getHeight() - GameUtil.getRowHeight() + 4 + textOffset, 2);
            }
         }
      }

   }

   /**
    * The same as drawButton, plus a fillArea call over the button's interior before the label, so
    * the label is drawn last.
    */
   public static void drawLabeledButton(Graphics2 g, boolean selected, int x, int y, int width, int height, int textX, int textY, String label) {
      ArrayUtil.setColor(g, 0);
      if (selected) {
         // Selected buttons take their tiles from source y 81, 108 and 135, and unselected ones
         // from 0, 27 and 54, in the order left cap, middle, right cap.
         drawRegion(g, Counter.getButtonImage(), 0, 81, 29, 27, 0, x, y, 0);
         drawRegion(g, Counter.getButtonImage(), 0, 135, 29, 27, 0, x + width - 29, y, 0);
         // This middle tile, placed just left of the right cap, covers the gap that the loop's
         // integer division leaves. For width 100, the loop draws one tile at x+29, this one at
         // x+42, and the right cap at x+71.
         drawRegion(g, Counter.getButtonImage(), 0, 108, 29, 27, 0, x + width - 58, y, 0);
      } else {
         drawRegion(g, Counter.getButtonImage(), 0, 0, 29, 27, 0, x, y, 0);
         drawRegion(g, Counter.getButtonImage(), 0, 54, 29, 27, 0, x + width - 29, y, 0);
         drawRegion(g, Counter.getButtonImage(), 0, 27, 29, 27, 0, x + width - 58, y, 0);
      }

      // Widths under 58 give a negative quotient that truncates to at most zero, so only the caps
      // and the fixed middle tile are drawn.
      for(int i = 0; i < (width - 58) / 29; i = i + 1) {
         if (selected) {
            drawRegion(g, Counter.getButtonImage(), 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
         } else {
            drawRegion(g, Counter.getButtonImage(), 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      }

      LayoutState.fillArea(g, x + 3, y + 1, width - 4, height - 4);
      LayoutState.drawText(ArrayUtil.getDefaultFont(), g, label, textX, textY, 0);
   }

   /**
    * Tiles a one-row button 27 pixels tall; textX and textY are absolute, so the caller positions
    * the label.
    */
   public static void drawButton(Graphics2 g, boolean selected, int x, int y, int width, int textX, int textY, String label) {
      ArrayUtil.setColor(g, 0);
      if (selected) {
         drawRegion(g, Counter.getButtonImage(), 0, 81, 29, 27, 0, x, y, 0);
         drawRegion(g, Counter.getButtonImage(), 0, 135, 29, 27, 0, x + width - 29, y, 0);
         drawRegion(g, Counter.getButtonImage(), 0, 108, 29, 27, 0, x + width - 58, y, 0);
      } else {
         drawRegion(g, Counter.getButtonImage(), 0, 0, 29, 27, 0, x, y, 0);
         drawRegion(g, Counter.getButtonImage(), 0, 54, 29, 27, 0, x + width - 29, y, 0);
         drawRegion(g, Counter.getButtonImage(), 0, 27, 29, 27, 0, x + width - 58, y, 0);
      }

      for(int i = 0; i < (width - 58) / 29; i = i + 1) {
         if (selected) {
            drawRegion(g, Counter.getButtonImage(), 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
         } else {
            drawRegion(g, Counter.getButtonImage(), 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      }

      LayoutState.drawText(ArrayUtil.getDefaultFont(), g, label, textX, textY, 0);
   }

   /**
    * drawPanel without the fill, for boxes whose interior is already painted.
    */
   public static void drawBorderedBox(int x, int y, int width, int height, Graphics2 g) {
      ArrayUtil.setColor(g, 0);
      ArrayUtil.drawRect(g, x - 2, y - 2, width + 3, height + 3);
      ArrayUtil.setColor(g, 13948116);
      ArrayUtil.drawRect(g, x - 1, y - 1, width + 1, height + 1);
      ArrayUtil.setColor(g, 5720393);
      ArrayUtil.drawRect(g, x, y, width - 1, height - 1);
      int centerX;
      if (ScreenUtil.isCompact()) {
         drawIcon(g, Counter.getImages()[0], x - 4, y - 3, 20);
         drawRegion(g, Counter.getImages()[0], 0, 0, ActionSender.getIconWidth(), ArrayUtil.getFrameHeight(), 2, x + width + 4, y - 3, ScreenUtil.getAnchorTopRight());
         drawRegion(g, Counter.getImages()[0], 0, 0, ActionSender.getIconWidth(), ArrayUtil.getFrameHeight(), 1, x - 4, y + height + 3, ScreenUtil.getAnchorBottomLeft());
         drawRegion(g, Counter.getImages()[0], 0, 0, ActionSender.getIconWidth(), ArrayUtil.getFrameHeight(), 3, x + width + 4, y + height + 3, ArrayUtil.getAnchorBottomRight());
         centerX = width / 2 + x;
         drawIcon(g, Counter.getImages()[1], centerX, y - 4, Counter.getAnchorTop());
      }

   }

   /**
    * Fills with ScreenUtil's fill color, the same color drawPanel uses for its interior.
    */
   public static void fillRect(int x, int y, int width, int height, Graphics2 g) {
      ArrayUtil.setColor(g, ScreenUtil.getFillColor());
      StringPool.fillRect(g, x, y, width, height);
   }

   /**
    * Fills with Counter's accent color instead.
    */
   public static void fillRectAlt(int x, int y, int width, int height, Graphics2 g) {
      ArrayUtil.setColor(g, Counter.getAccentColor());
      StringPool.fillRect(g, x, y, width, height);
   }

   /**
    * The arguments must be a Graphics2 and an Image, or the casts throw ClassCastException.
    */
   public static void drawIcon(Object graphics, Object image, int x, int y, int anchor) {
      // The image is drawn only while Counter.getVisibleState() is negative; otherwise the call
      // does nothing.
      if (Counter.getVisibleState() < 0) {
         ((Graphics2)graphics).drawImage((Image)image, x, y, anchor);
      }

   }

   /**
    * transform takes the Sprite TRANS_ values.
    */
   public static void drawRegion(Object graphics, Object image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int anchor) {
      // The region is drawn only while ScreenUtil.getDrawState() is positive; otherwise the call
      // does nothing.
      if (ScreenUtil.getDrawState() > 0) {
         ((Graphics2)graphics).drawRegion((Image)image, srcX, srcY, srcWidth, srcHeight, transform, x, y, anchor);
      }

   }
}
