package unnamed;
import java.io.InputStream;
import javax.microedition.lcdui.Image;
import main.FrameClock;
import main.Level;
import main.TileLayer;

/**
 * Static tile-map state: the viewport, the per-index tile data and scroll positions with
 * 1/16-pixel fractions.
 */
public final class TileMap {
   private static int movingTileX;
   private static int movingTileOffset;
   private static int scrollX;
   private static int scrollFractionX;
   private static int scrollSpeedX;
   private static int scrollY;
   private static int scrollFractionY;
   private static int scrollSpeedY;
   private static byte[][] tileData;
   public static int mode;
   public static int viewWidth;
   public static int viewHeight;
   public static int viewX;
   public static int viewY;

   public static void setViewport(int x, int y, int width, int height) {
      TileMap.viewWidth = width;
      TileMap.viewHeight = height;
      TileMap.viewX = x;
      TileMap.viewY = y;
   }

   public static void loadTileData(int index, InputStream stream) {
      try {
         // grow the table when the index does not fit yet
         if (getTileData().length <= index) {
            // The table grows to index + 10 slots, so the next few indexes fit without copying.
            // Example: length 4 and index 6 give 16 slots.
            byte[][] grown = new byte[index + 10][];
            MapUtil.arrayCopy(getTileData(), 0, grown, 0, getTileData().length);
            tileData = grown;
         }
         // If the read fails after this, the slot keeps the new, partly filled array.
         getTileData()[index] = new byte[StreamUtil.readLength(stream)];
         MapUtil.readFully(stream, getTileData()[index]);
      } catch (Exception e) {
         // loading errors are ignored
      }
   }

   public static final void drawTiles(Renderer renderer) {
      int column = StreamUtil.getFirstVisibleColumn();
      while (column < MapUtil.getLastVisibleColumn()) {
         int row = ViewUtil.getFirstVisibleRow();
         while (true) {
            if (row >= Level.getLastVisibleRow()) {
               column++;
               break;
            }
            // The tile layer is row-major, with mapWidth entries per row.
            int tile = TileLayer.getTiles()[MapInfo.getMapWidth() * row + column];
            drawn: {
               // Flag 0x100 leaves the cell undrawn.
               if ((getFlags(column, row) & 0x100) != 256) {
                  // Here the world 4 branches draw and stop. Only a plain id other than -1 is
                  // drawn and then falls through to the flag checks below.
                  if (Level.getWorld() == 4 && (getFlags(column, row) & 0x40) == 64) {
                     // in world 4 the tile is taken from the row above
                     tile = TileLayer.getTiles()[(row - 1) * MapInfo.getMapWidth() + column] - 1;
                     if (tile == 15) {
                        drawRegion(renderer, getTileImage(), 0, Level.getTileSize() * 17, 24, 24, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if (tile == 5) {
                        drawRegion(renderer, getTileImage(), 0, Level.getTileSize() * 7, 24, 24, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if (tile == 18 || tile == 22 || tile == 15) {
                        drawRegion(renderer, getTileImage(), 0, Level.getTileSize() * 17, 24, 24, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if (tile == 44 || tile == 52 || tile == 51) {
                        drawRegion(renderer, getTileImage(), 0, Level.getTileSize() * 56, 24, 24, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if (tile == 24 || tile == 23 || tile == 20 || tile == 21 || tile == 19 || tile == 12 || tile == 13) {
                        break drawn;
                     }
                     if (tile != -1) {
                        drawRegion(renderer, getTileImage(), 0, tile * Level.getTileSize(), 24, 24, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                     } else if (tile == -1) {
                        break drawn;
                     }
                  } else {
                     // Stored tile ids are one above the image row, so an id of 0 becomes -1,
                     // which means nothing is drawn.
                     tile--;
                  }
                  if (Level.getWorld() == 1) {
                     if ((getFlags(column, row) & 0x20) == 32) {
                        // Four frames that change on every clock frame.
                        drawRegion(renderer, getAnimatedImage(), 0, FrameClock.getFrame() % 4 * 24, 24, 24, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if ((getFlags(column, row) & 0x40) == 64 || (getFlags(column, row) & 0x800) == 2048) {
                        if ((getFlags(column, row - 1) & 0x20) == 32) {
                           drawRegion(renderer, getAnimatedImage(), 0, FrameClock.getFrame() % 4 * 24, 24, 24, 0,
                                 column * Level.getTileSize(), row * Level.getTileSize(), 0);
                           break drawn;
                        }
                        if ((getFlags(column, row - 1) & 0x1000) == 4096) {
                           drawRegion(renderer, getTileImage(), 0, 504, 24, 24, 0, column * Level.getTileSize(),
                                 row * Level.getTileSize(), 0);
                           break drawn;
                        }
                     }
                  }
                  if (Level.getWorld() == 2) {
                     if ((getFlags(column, row) & 0x20) == 32) {
                        // Four frames with each one held for two clock frames. Example: frame 5
                        // gives (5 % 8 >> 1) = 2, so the source y is 48.
                        drawRegion(renderer, getAnimatedImage(), 0, (FrameClock.getFrame() % 8 >> 1) * 24, 24, 24,
                              0, column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if (tile == 17) {
                        drawRegion(renderer, getAnimatedTileImage(), 0, (FrameClock.getFrame() % 8 >> 1) * 24, 24, 24,
                              0, column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if (tile == 133) {
                        drawRegion(renderer, getTileImage(), 0, Level.getTileSize() * 132, 24, 24, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if ((getFlags(column, row) & 0x40) == 64 || (getFlags(column, row) & 0x800) == 2048) {
                        if ((getFlags(column, row - 1) & 0x20) == 32) {
                           drawRegion(renderer, getAnimatedImage(), 0, FrameClock.getFrame() % 4 * 24, 24, 24, 0,
                                 column * Level.getTileSize(), row * Level.getTileSize(), 0);
                           break drawn;
                        }
                        if ((getFlags(column, row - 1) & 0x1000) == 4096) {
                           // Picks a frame from the tile above. 55 maps to 54. Ids 19 and 35 look
                           // one row higher. Other ids below 40 map to 21, and the rest map to
                           // 110.
                           int tileAbove = getTileId(column, row - 1);
                           int frameTile;
                           if (tileAbove == 55) {
                              frameTile = 54;
                           } else if (tileAbove != 19 && tileAbove != 35) {
                              if (tileAbove < 40) {
                                 frameTile = 21;
                              } else {
                                 frameTile = 110;
                              }
                           } else {
                              int tileTwoAbove = getTileId(column, row - 2);
                              if (tileTwoAbove == 55) {
                                 frameTile = 54;
                              } else {
                                 frameTile = tileTwoAbove;
                                 if (tileTwoAbove < 40) {
                                    frameTile = 21;
                                 }
                              }
                           }
                           drawRegion(renderer, getTileImage(), 0, frameTile * 24, 24, 24, 0,
                                 column * Level.getTileSize(), row * Level.getTileSize(), 0);
                           break drawn;
                        }
                     }
                  }
                  if (Level.getWorld() == 3) {
                     if ((getFlags(column, row) & 0x20) == 32) {
                        drawRegion(renderer, getAnimatedImage(), 0, (FrameClock.getFrame() % 8 >> 1) * 24, 24, 24,
                              0, column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if (tile == 23) {
                        drawRegion(renderer, getAnimatedTileImage(), 0, (FrameClock.getFrame() % 8 >> 1) * 24, 24, 24,
                              0, column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        break drawn;
                     }
                     if ((getFlags(column, row) & 0x40) == 64 || (getFlags(column, row) & 0x800) == 2048) {
                        if ((getFlags(column, row - 1) & 0x20) == 32) {
                           drawRegion(renderer, getAnimatedImage(), 0, FrameClock.getFrame() % 4 * 24, 24, 24, 0,
                                 column * Level.getTileSize(), row * Level.getTileSize(), 0);
                           break drawn;
                        }
                        if ((getFlags(column, row - 1) & 0x1000) == 4096) {
                           int tileAbove = getTileId(column, row - 1);
                           int sourceTile = tileAbove;
                           // Tile 25 above defers to the tile two rows up, and 45 is drawn as 44.
                           // The id is one-based, so 1 is subtracted for the image row.
                           if (tileAbove == 25) {
                              sourceTile = getTileId(column, row - 2);
                           }
                           int frameTile = sourceTile;
                           if (sourceTile == 45) {
                              frameTile = 44;
                           }
                           drawRegion(renderer, getTileImage(), 0, (frameTile - 1) * 24, 24, 24, 0,
                                 column * Level.getTileSize(), row * Level.getTileSize(), 0);
                           break drawn;
                        }
                     }
                  }
                  if ((getFlags(column, row) & 0x10) == 16) {
                     // moving tile, drawn at its shifted position
                     movingTileX = Level.getTileSize() * column - MapUtil.getCameraX()
                           - Level.getTileOffset();
                     // The step is scaled to tileSize - 2 pixels. Example: tile size 24 and step
                     // 12 give 22 * 12 / 24 = 11, plus the level tile offset.
                     movingTileOffset = (Level.getTileSize() - 2) * getMovingTileStep() / Level.getTileSize()
                           + Level.getTileOffset();
                     Image image = getTileImage();
                     byte size = Level.getTileSize();
                     int offset = getMovingTileOffset();
                     drawRegion(renderer, image, 0, tile * size, 24, 24, 0, MapUtil.getCameraX() + offset,
                           row * Level.getTileSize(), 0);
                  } else if ((getFlags(column, row) & 0x200) == 512) {
                     // marked tile: drawn one pixel lower below its top line
                     if (tile != -1) {
                        // A 1-pixel strip of the tile's top row stays in place, then the whole
                        // tile is drawn 1 pixel down. The top row shows twice and the bottom row
                        // reaches into the cell below.
                        drawRegion(renderer, getTileImage(), 0, tile * Level.getTileSize(), 24, 1, 0,
                              column * Level.getTileSize(), row * Level.getTileSize(), 0);
                        drawRegion(renderer, getTileImage(), 0, tile * Level.getTileSize(), 24, 24, 0,
                              column * Level.getTileSize(), Level.getTileSize() * row + 1, 0);
                     }
                  } else if (tile != -1) {
                     drawRegion(renderer, getTileImage(), 0, tile * Level.getTileSize(), 24, 24, 0,
                           column * Level.getTileSize(), row * Level.getTileSize(), 0);
                  }
               }
            }
            row++;
         }
      }
   }

   public static final boolean hasFlagAt(int x, int y, int flag) {
      boolean result = false;
      int flags;
      try {
         // Any exception from the lookup, such as a position outside the map, reports the flag as
         // absent.
         flags = MapUtil.getTileFlags()[y / Level.getTileSize() * MapInfo.getMapWidth()
               + x / Level.getTileSize()];
      } catch (Exception e) {
         return result;
      }
      // Every bit of flag must be set, so a mask with several bits needs all of them.
      if ((flags & flag) == flag) {
         result = true;
      }
      return result;
   }

   public static boolean findFreeSpot(int x, int y, int[] out) {
      boolean found = true;
      int alignedY = FrameClock.alignY(y);
      // If flag 2 is already set at the aligned position, that position is returned unchanged.
      if (!MapInfo.isTileFlagSet(x, alignedY, 2)) {
         // search a 5x5 grid of tiles around the position
         int gridRow = 0;
         while (gridRow < 5) {
            // Rows run from the aligned y down to 96 pixels below, and columns from x - 48 to x +
            // 48 in 24-pixel steps. The first match in row order wins.
            int candidateY = alignedY + gridRow * 24;
            int gridColumn = 0;
            while (true) {
               if (gridColumn >= 5) {
                  gridRow++;
                  break;
               }
               int candidateX = x - 48 + gridColumn * 24;
               // Candidates must be below the clock's max y and strictly more than 24 pixels
               // inside either horizontal edge.
               if (candidateY < FrameClock.getMaxY() && candidateX > 24 && candidateX < Level.getPixelWidth() - 24
                     && MapInfo.isTileFlagSet(candidateX, candidateY, 2)) {
                  out[0] = candidateX;
                  out[1] = candidateY;
                  return found;
               }
               gridColumn++;
            }
         }
         // When no cell matches, out is left untouched.
         return false;
      }
      out[0] = x;
      out[1] = alignedY;
      return found;
   }

   public static final int snapToTile(int value) {
      // Integer division truncates toward zero. Example: 50 snaps to 48 at tile size 24, but -5
      // snaps to 0.
      return value / Level.getTileSize() * Level.getTileSize();
   }

   public static void updateScroll() {
      // Scrolling only runs when the map is at least as wide or as tall as the screen.
      if (MapInfo.getMapWidth() * TileLayer.getCellSize() >= Level.getScreenWidth()
            || MapInfo.getMapHeight() * TileLayer.getCellSize()
            >= MapInfo.getScreenHeight()) {
         // move towards the target in 1/16 steps
         if (getScrollX() != getTargetScrollX()) {
            // Each call moves a quarter of the remaining distance. The difference times 4 is added
            // to a 1/16 fraction, the whole part is applied and the low 4 bits are kept. Example:
            // scroll 60, target 100 gives speed 160, so the scroll becomes 70 with fraction 0.
            scrollSpeedX = getTargetScrollX() - getScrollX() << 2;
            scrollFractionX = getScrollFractionX() + getScrollSpeedX();
            // The shift rounds toward minus infinity and the mask keeps the remainder in 0..15, so
            // negative steps also add up correctly. Example: diff -3, fraction 0 gives -12, so the
            // scroll moves -1 and the fraction becomes 4.
            scrollX = getScrollX() + (getScrollFractionX() >> 4);
            scrollFractionX = getScrollFractionX() & 0xf;
         }
         if (getScrollY() != getTargetScrollY()) {
            scrollSpeedY = getTargetScrollY() - getScrollY() << 2;
            scrollFractionY = getScrollFractionY() + getScrollSpeedY();
            scrollY = getScrollY() + (getScrollFractionY() >> 4);
            scrollFractionY = getScrollFractionY() & 0xf;
         }
      }
   }

   public static final void markTile(int x, int y) {
      // The pixel position is converted to a row-major tile index. An index outside the flag array
      // throws ArrayIndexOutOfBoundsException here.
      MapUtil.getTileFlags()[y / Level.getTileSize() * MapInfo.getMapWidth()
            + x / Level.getTileSize()] |= 0x200;
   }
}
