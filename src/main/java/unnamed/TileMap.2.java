package unnamed;

import java.io.PrintStream;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * Holds the static state of the loaded map. loadLevel builds per-cell flag words in
 * ArrayUtil.flags() from the ids in ScreenUtil.cells() and renders the map image.
 */
public final class TileMap
{
	/**
	 * Changed only by loadLevel, and only when a cell id matches one of the level rules for the
	 * current tile set.
	 */
	private static int level;
	public static int cameraY;
	public static int mapWidth;
	/**
	 * Replaced by a new image on every successful call to loadLevel.
	 */
	public static Image background;

	// Sets the behaviour flags of every map cell for the given tile set, then prerenders the map.
	// Any failure shows a message and closes the game.
	public static void loadLevel(int mapType)
	{
		// mapWidth is Counter.height() cells times the tile size; for example, 20 cells of 16
		// pixels give 320. cameraY is derived from Counter.width() in the same way.
		mapWidth = Counter.height() * GameUtil.tileSize();
		cameraY = Counter.width() * GameUtil.tileSize();
		try
		{
			int slot = 0;
			// Walks every cell in row-major order, so slot = row * Counter.width() + column, the
			// same indexing used when drawing. This loop only ORs bits in; it never clears a flag,
			// so bits already in ArrayUtil.flags() stay set.
			while (slot < Counter.width() * Counter.height())
			{
				// With no map data, bit 2 comes only from the tile-id rules below. When the lookup
				// does find the cell's key, bit 2 is set whatever the tile set.
				if (Counter.mapData() != null)
				{
					if (ArrayUtil.lookup(Counter.mapData(), ScreenUtil.lookupKey(slot)) != null)
					{
						ArrayUtil.flags()[slot] |= 2;
					}
				}
				// Only map types 1 to 4 have tile rules. Any other value sets nothing but the
				// mapData bit above. The same tile id carries different flags in each set.
				if (mapType == 4)
				{
					if (ScreenUtil.cells()[slot] == 1 || ScreenUtil.cells()[slot] == 2 ||
					ScreenUtil.cells()[slot] == 3 || ScreenUtil.cells()[slot] == 4 || ScreenUtil.cells()[slot] == 5 ||
					ScreenUtil.cells()[slot] == 6 || ScreenUtil.cells()[slot] == 9 || ScreenUtil.cells()[slot] == 10 ||
					ScreenUtil.cells()[slot] == 79 || ScreenUtil.cells()[slot] == 80 || ScreenUtil.cells()[slot] == 13 ||
					ScreenUtil.cells()[slot] == 14 || ScreenUtil.cells()[slot] == 43 || ScreenUtil.cells()[slot] == 44 ||
					ScreenUtil.cells()[slot] == 45 || ScreenUtil.cells()[slot] == 50)
					{
						ArrayUtil.flags()[slot] |= 2;
					}
					if (ScreenUtil.cells()[slot] == 9 || ScreenUtil.cells()[slot] == 11)
					{
						ArrayUtil.flags()[slot] |= 4;
					}
					if (ScreenUtil.cells()[slot] == 10 || ScreenUtil.cells()[slot] == 12)
					{
						ArrayUtil.flags()[slot] |= 8;
					}
					if (ScreenUtil.cells()[slot] == 13 || ScreenUtil.cells()[slot] == 14)
					{
						ArrayUtil.flags()[slot] |= 1024;
					}
					if (ScreenUtil.cells()[slot] == 76 || ScreenUtil.cells()[slot] == 77)
					{
						ArrayUtil.flags()[slot] |= 64;
						if (ScreenUtil.cells()[slot] == 78)
						{
							ArrayUtil.flags()[slot] |= 4096;
						}
					}
				}
				if (mapType == 1)
				{
					if (ScreenUtil.cells()[slot] == 22)
					{
						// Stores the tile id minus one. When several cells match, the last one in
						// scan order wins. If no cell matches, level keeps whatever value it held
						// before this call.
						TileMap.level = ScreenUtil.cells()[slot] - 1;
					}
					// The negated chain of != tests is true exactly when the cell id equals one of
					// the listed values, so this is a membership test like the == chains
					// elsewhere.
					if (!(ScreenUtil.cells()[slot] != 1 && ScreenUtil.cells()[slot] != 2
					&& ScreenUtil.cells()[slot] != 3 && ScreenUtil.cells()[slot] != 4
					&& ScreenUtil.cells()[slot] != 5 && ScreenUtil.cells()[slot] != 6
					&& ScreenUtil.cells()[slot] != 7 && ScreenUtil.cells()[slot] != 36
					&& ScreenUtil.cells()[slot] != 37 && ScreenUtil.cells()[slot] != 54
					&& ScreenUtil.cells()[slot] != 91 && ScreenUtil.cells()[slot] != 92
					&& ScreenUtil.cells()[slot] != 93 && ScreenUtil.cells()[slot] != 94
					&& ScreenUtil.cells()[slot] != 73 && ScreenUtil.cells()[slot] != 74
					&& ScreenUtil.cells()[slot] != 97 && ScreenUtil.cells()[slot] != 98
					&& ScreenUtil.cells()[slot] != 116 && ScreenUtil.cells()[slot] != 117
					&& ScreenUtil.cells()[slot] != 118 && ScreenUtil.cells()[slot] != 120
					&& ScreenUtil.cells()[slot] != 61))
					{
						ArrayUtil.flags()[slot] |= 2;
					}
					if (!(ScreenUtil.cells()[slot] != 2 && ScreenUtil.cells()[slot] != 3
					&& ScreenUtil.cells()[slot] != 4 && ScreenUtil.cells()[slot] != 5
					&& ScreenUtil.cells()[slot] != 6 && ScreenUtil.cells()[slot] != 20
					&& ScreenUtil.cells()[slot] != 21 && ScreenUtil.cells()[slot] != 22
					&& ScreenUtil.cells()[slot] != 23 && ScreenUtil.cells()[slot] != 36
					&& ScreenUtil.cells()[slot] != 37 && ScreenUtil.cells()[slot] != 38
					&& ScreenUtil.cells()[slot] != 39 && ScreenUtil.cells()[slot] !=  61))
					{
						ArrayUtil.flags()[slot] |= 4096;
					}
					if (ScreenUtil.cells()[slot] == 8
					|| ScreenUtil.cells()[slot] == 9 || ScreenUtil.cells()[slot] == 10
					|| ScreenUtil.cells()[slot] == 12
					|| ScreenUtil.cells()[slot] == 13 || ScreenUtil.cells()[slot] == 14
					|| ScreenUtil.cells()[slot] == 30)
					{
						ArrayUtil.flags()[slot] |= 16;
					}
					if (ScreenUtil.cells()[slot] == 17)
					{
						ArrayUtil.flags()[slot] |= 32;
					}
					if (ScreenUtil.cells()[slot] == 18)
					{
						ArrayUtil.flags()[slot] |= 128;
					}
					if (ScreenUtil.cells()[slot] == 37 || ScreenUtil.cells()[slot] == 38 || ScreenUtil.cells()[slot] ==  61)
					{
						ArrayUtil.flags()[slot] |= 4;
					}
					if (ScreenUtil.cells()[slot] == 36 || ScreenUtil.cells()[slot] == 39 || ScreenUtil.cells()[slot] ==  61)
					{
						ArrayUtil.flags()[slot] |= 8;
					}
					if (ScreenUtil.cells()[slot] == 19)
					{
						ArrayUtil.flags()[slot] |= 64;
						// Reads the cell one row above (slot - Counter.width()); with a width of
						// 20, slot 45 checks slot 25. The scan runs row by row, so that cell's
						// flags are already final, and a vertical run of this tile inherits bit
						// 4096 all the way down from the first flagged cell above it.
						if ((ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
						{
							ArrayUtil.flags()[slot] |= 4096;
						}
					}
					if (ScreenUtil.cells()[slot] == 35)
					{
						ArrayUtil.flags()[slot] |= 2048;
					}
					if (ScreenUtil.cells()[slot] == 7)
					{
						ArrayUtil.flags()[slot] |= 1024;
					}
					if (ScreenUtil.cells()[slot] == 32 || ScreenUtil.cells()[slot] == 33 || ScreenUtil.cells()[slot] ==  34)
                    {
                        ArrayUtil.flags()[slot] |= 256;
                    }
                }
                if (mapType == 2)
                {
                    if (ScreenUtil.cells()[slot] == 22 || ScreenUtil.cells()[slot] == 103 || ScreenUtil.cells()[slot] ==  111)
                    {
                        TileMap.level = ScreenUtil.cells()[slot] - 1;
                    }

                    if (!(ScreenUtil.cells()[slot] != 1 && ScreenUtil.cells()[slot] != 2
                        && ScreenUtil.cells()[slot] != 3 && ScreenUtil.cells()[slot] != 4
                        && ScreenUtil.cells()[slot] != 5 && ScreenUtil.cells()[slot] != 6
                        && ScreenUtil.cells()[slot] != 7 && ScreenUtil.cells()[slot] != 36
                        && ScreenUtil.cells()[slot] != 37 && ScreenUtil.cells()[slot] != 54
                        && ScreenUtil.cells()[slot] != 61 && ScreenUtil.cells()[slot] != 73
                        && ScreenUtil.cells()[slot] != 76 && ScreenUtil.cells()[slot] != 77
                        && ScreenUtil.cells()[slot] != 78 && ScreenUtil.cells()[slot] != 79
                        && ScreenUtil.cells()[slot] != 82 && ScreenUtil.cells()[slot] != 83
                        && ScreenUtil.cells()[slot] != 98 && ScreenUtil.cells()[slot] != 99
                        && ScreenUtil.cells()[slot] != 100 && ScreenUtil.cells()[slot] != 102
                        && ScreenUtil.cells()[slot] != 103 && ScreenUtil.cells()[slot] != 108
                        && ScreenUtil.cells()[slot] != 109 && ScreenUtil.cells()[slot] != 110
                        && ScreenUtil.cells()[slot] != 112 && ScreenUtil.cells()[slot] != 113
                        && ScreenUtil.cells()[slot] != 116 && ScreenUtil.cells()[slot] != 117
                        && ScreenUtil.cells()[slot] != 125 && ScreenUtil.cells()[slot] != 126
                        && ScreenUtil.cells()[slot] != 127 && ScreenUtil.cells()[slot] != 129
                        && ScreenUtil.cells()[slot] != 130))
                    {
                        ArrayUtil.flags()[slot] |= 2;
                    }

                    if (!(ScreenUtil.cells()[slot] != 1 && ScreenUtil.cells()[slot] != 3
                        && ScreenUtil.cells()[slot] != 4 && ScreenUtil.cells()[slot] != 5
                        && ScreenUtil.cells()[slot] != 6 && ScreenUtil.cells()[slot] != 20
                        && ScreenUtil.cells()[slot] != 21 && ScreenUtil.cells()[slot] != 22
                        && ScreenUtil.cells()[slot] != 23 && ScreenUtil.cells()[slot] != 36
                        && ScreenUtil.cells()[slot] != 37 && ScreenUtil.cells()[slot] != 38
                        && ScreenUtil.cells()[slot] != 39 && ScreenUtil.cells()[slot] != 55
                        && ScreenUtil.cells()[slot] != 109 && ScreenUtil.cells()[slot] != 111
                        && ScreenUtil.cells()[slot] != 112 && ScreenUtil.cells()[slot] != 113
                        && ScreenUtil.cells()[slot] != 114 && ScreenUtil.cells()[slot] != 115
                        && ScreenUtil.cells()[slot] != 116 && ScreenUtil.cells()[slot] != 127
                        && ScreenUtil.cells()[slot] != 129 && ScreenUtil.cells()[slot] !=  130))
                    {
                        ArrayUtil.flags()[slot] |= 4096;
                    }

                    if (ScreenUtil.cells()[slot] == 8
                        || ScreenUtil.cells()[slot] == 9 || ScreenUtil.cells()[slot] == 10
                        || ScreenUtil.cells()[slot] == 12
                        || ScreenUtil.cells()[slot] == 13 || ScreenUtil.cells()[slot] == 14
                        || ScreenUtil.cells()[slot] == 30 || ScreenUtil.cells()[slot] == 135)
                    {
                        ArrayUtil.flags()[slot] |= 16;
                    }

                    if (ScreenUtil.cells()[slot] == 17)
                    {
                        ArrayUtil.flags()[slot] |= 32;
                    }

                    if (ScreenUtil.cells()[slot] == 18)
                    {
                        ArrayUtil.flags()[slot] |= 128;
                    }

                    if (ScreenUtil.cells()[slot] == 37 || ScreenUtil.cells()[slot] == 38 || ScreenUtil.cells()[slot] == 61
                        || ScreenUtil.cells()[slot] == 127 || ScreenUtil.cells()[slot] == 130 || ScreenUtil.cells()[slot] ==  131)
                    {
                        ArrayUtil.flags()[slot] |= 4;
                    }

                    if (ScreenUtil.cells()[slot] == 61 || ScreenUtil.cells()[slot] == 36 || ScreenUtil.cells()[slot] == 39
                        || ScreenUtil.cells()[slot] == 127 || ScreenUtil.cells()[slot] == 129
                        || ScreenUtil.cells()[slot] == 132)
                    {
                        ArrayUtil.flags()[slot] |= 8;
                    }

                    if (ScreenUtil.cells()[slot] == 19)
                    {
                        ArrayUtil.flags()[slot] |= 64;

                        // Same upward inheritance as for tile 19 in set 1: bit 4096 copies from
                        // the cell directly above, which the row-by-row scan has already finished.
                        if ((ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
                        {
                            ArrayUtil.flags()[slot] |= 4096;
                        }
                    }

                    if (ScreenUtil.cells()[slot] == 134)
                    {
                        ArrayUtil.flags()[slot] |= 64;

                        // Tile 134 follows the same rule as tile 19: bit 64 always, and bit 4096
                        // only if the cell above already carries it.
                        if ((ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
                        {
                            ArrayUtil.flags()[slot] |= 4096;
                        }
                    }

                    if (ScreenUtil.cells()[slot] == 35)
                    {
                        ArrayUtil.flags()[slot] |= 2048;
                    }

                    if (ScreenUtil.cells()[slot] == 7)
                    {
                        ArrayUtil.flags()[slot] |= 1024;
                    }

                    if (ScreenUtil.cells()[slot] == 32 || ScreenUtil.cells()[slot] == 33 || ScreenUtil.cells()[slot] ==  34)
                    {
                        ArrayUtil.flags()[slot] |= 256;
                    }

                    // Ids 61 and 127 also receive bits 2, 4, 8 and 4096 from the rules above, so
                    // these cells carry several behaviours at once.
                    if (ScreenUtil.cells()[slot] == 61 || ScreenUtil.cells()[slot] ==  127)
                    {
                        ArrayUtil.flags()[slot] |= 8192;
                    }
                }

                // Set 3 uses the widest range of flag bits, up to 524288 (bit 19), which still
                // fits in an int flag word.
                if (mapType == 3)
                {
                    if (ScreenUtil.cells()[slot] == 12 || ScreenUtil.cells()[slot] == 51 || ScreenUtil.cells()[slot] == 88
                        || ScreenUtil.cells()[slot] == 116 || ScreenUtil.cells()[slot] ==  128)
                    {
                        TileMap.level = ScreenUtil.cells()[slot] - 1;
                    }

                    if (ScreenUtil.cells()[slot] == 109 || ScreenUtil.cells()[slot] ==  110)
                    {
                        // Unlike the other level assignments, ids 109 and 110 store the id itself
                        // without subtracting one.
                        TileMap.level = ScreenUtil.cells()[slot];
                    }

                    if (!(ScreenUtil.cells()[slot] != 1 && ScreenUtil.cells()[slot] != 2
                        && ScreenUtil.cells()[slot] != 3 && ScreenUtil.cells()[slot] != 4
                        && ScreenUtil.cells()[slot] != 5 && ScreenUtil.cells()[slot] != 6
                        && ScreenUtil.cells()[slot] != 7 && ScreenUtil.cells()[slot] != 11
                        && ScreenUtil.cells()[slot] != 14 && ScreenUtil.cells()[slot] != 17
                        && ScreenUtil.cells()[slot] != 43 && ScreenUtil.cells()[slot] != 51
                        && ScreenUtil.cells()[slot] != 63 && ScreenUtil.cells()[slot] != 65
                        && ScreenUtil.cells()[slot] != 67 && ScreenUtil.cells()[slot] != 68
                        && ScreenUtil.cells()[slot] != 71 && ScreenUtil.cells()[slot] != 72
                        && ScreenUtil.cells()[slot] != 83 && ScreenUtil.cells()[slot] != 84
                        && ScreenUtil.cells()[slot] != 85 && ScreenUtil.cells()[slot] != 87
                        && ScreenUtil.cells()[slot] != 91 && ScreenUtil.cells()[slot] != 94
                        && ScreenUtil.cells()[slot] != 97 && ScreenUtil.cells()[slot] != 98
                        && ScreenUtil.cells()[slot] != 106 && ScreenUtil.cells()[slot] != 107
                        && ScreenUtil.cells()[slot] != 111 && ScreenUtil.cells()[slot] != 113
                        && ScreenUtil.cells()[slot] != 117 && ScreenUtil.cells()[slot] != 118
                        && ScreenUtil.cells()[slot] != 119 && ScreenUtil.cells()[slot] != 125
                        && ScreenUtil.cells()[slot] != 126 && ScreenUtil.cells()[slot] != 129
                        && ScreenUtil.cells()[slot] != 130 && ScreenUtil.cells()[slot] != 131
                        && ScreenUtil.cells()[slot] != 133 && ScreenUtil.cells()[slot] != 136
                        && ScreenUtil.cells()[slot] != 138 && ScreenUtil.cells()[slot] != 139
                        && ScreenUtil.cells()[slot] != 142))
                    {
                        ArrayUtil.flags()[slot] |= 2;
                    }

                    if (!(ScreenUtil.cells()[slot] != 124 && ScreenUtil.cells()[slot] != 116
                        && ScreenUtil.cells()[slot] != 123 && ScreenUtil.cells()[slot] != 44
                        && ScreenUtil.cells()[slot] != 12 && ScreenUtil.cells()[slot] != 15
                        && ScreenUtil.cells()[slot] != 16 && ScreenUtil.cells()[slot] != 45
                        && ScreenUtil.cells()[slot] != 10 && ScreenUtil.cells()[slot] !=  9))
                    {
                        ArrayUtil.flags()[slot] |= 4096;
                    }

                    if (ScreenUtil.cells()[slot] == 23)
                    {
                        ArrayUtil.flags()[slot] |= 32;
                    }

                    if (ScreenUtil.cells()[slot] == 24)
                    {
                        ArrayUtil.flags()[slot] |= 128;
                    }

                    if (!(ScreenUtil.cells()[slot] != 6 && ScreenUtil.cells()[slot] != 15
                        && ScreenUtil.cells()[slot] != 51 && ScreenUtil.cells()[slot] != 95
                        && ScreenUtil.cells()[slot] != 97 && ScreenUtil.cells()[slot] != 106
                        && ScreenUtil.cells()[slot] != 111 && ScreenUtil.cells()[slot] != 123
                        && ScreenUtil.cells()[slot] != 125 && ScreenUtil.cells()[slot] != 138
                        && ScreenUtil.cells()[slot] !=  140))
                    {
                        ArrayUtil.flags()[slot] |= 4;
                    }

                    if (!(ScreenUtil.cells()[slot] != 7 && ScreenUtil.cells()[slot] != 16
                        && ScreenUtil.cells()[slot] != 51 && ScreenUtil.cells()[slot] != 96
                        && ScreenUtil.cells()[slot] != 98 && ScreenUtil.cells()[slot] != 107
                        && ScreenUtil.cells()[slot] != 111 && ScreenUtil.cells()[slot] != 124
                        && ScreenUtil.cells()[slot] != 126 && ScreenUtil.cells()[slot] != 139
                        && ScreenUtil.cells()[slot] !=  141))
                    {
                        ArrayUtil.flags()[slot] |= 8;
                    }

                    if (ScreenUtil.cells()[slot] == 25)
                    {
                        ArrayUtil.flags()[slot] |= 64;

                        // In set 3 the inheriting tile is 25, not 19; it depends on the same
                        // row-by-row order as the other sets.
                        if ((ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
                        {
                            ArrayUtil.flags()[slot] |= 4096;
                        }
                    }

                    if (ScreenUtil.cells()[slot] == 34)
                    {
                        ArrayUtil.flags()[slot] |= 2048;
                    }

                    if (ScreenUtil.cells()[slot] == 17)
                    {
                        ArrayUtil.flags()[slot] |= 1024;
                    }

                    if (ScreenUtil.cells()[slot] == 33 || ScreenUtil.cells()[slot] == 103 || ScreenUtil.cells()[slot] == 104
                        || ScreenUtil.cells()[slot] == 105 || ScreenUtil.cells()[slot] == 26 || ScreenUtil.cells()[slot] ==  33)
                    {
                        ArrayUtil.flags()[slot] |= 256;
                    }

                    // Bit 8192 appears only in sets 2 and 3.
                    if (ScreenUtil.cells()[slot] == 51 || ScreenUtil.cells()[slot] == 111 || ScreenUtil.cells()[slot] == 68)
                    {
                        ArrayUtil.flags()[slot] |= 8192;
                    }

                    if (ScreenUtil.cells()[slot] == 82 || ScreenUtil.cells()[slot] == 110 || ScreenUtil.cells()[slot] == 143)
                    {
                        ArrayUtil.flags()[slot] |= 16384;
                    }

                    if (ScreenUtil.cells()[slot] == 113)
                    {
                        ArrayUtil.flags()[slot] |= 65536;
                    }

                    if (ScreenUtil.cells()[slot] == 142)
                    {
                        ArrayUtil.flags()[slot] |= 32768;
                    }

                    if (ScreenUtil.cells()[slot] == 40 || ScreenUtil.cells()[slot] ==  41)
                    {
                        ArrayUtil.flags()[slot] |= 131072;
                    }

                    if (ScreenUtil.cells()[slot] == 110)
                    {
                        ArrayUtil.flags()[slot] |= 262144;
                    }

                    if (ScreenUtil.cells()[slot] == 143)
                    {
                        ArrayUtil.flags()[slot] |= 524288;
                    }
                }

                slot++;
            }

			// prerender every map cell from the tile set
			background = createImage(Counter.width() * ScreenUtil.cellSize() * GameUtil.scale(),
					Counter.height() * ScreenUtil.cellSize() * GameUtil.scale());
			DrawTarget target = new DrawTarget(graphicsOf(LayoutState.drawingImage()));
			// The whole map area is filled with colour 0 first, so empty cells skipped below still
			// get a filled backdrop.
			ArrayUtil.setColor(target, 0);
			Bridge.fillRect(target, 0, 0, Counter.width() * ScreenUtil.cellSize(),
					Counter.height() * ScreenUtil.cellSize());
			for (int column = 0; column < Counter.width(); column++)
			{
				for (int row = 0; row < Counter.height(); row++)
				{
					// Id 0 marks an empty cell and is not drawn; other ids are one-based indexes
					// into the tileset. The tileset is read as one column of cells, so id 5 with a
					// 16-pixel cell uses source y = 4 * 16 = 64 and is drawn at (16 * column, 16 *
					// row).
					int tile = ScreenUtil.cells()[Counter.width() * row + column] - 1;
					if (tile != -1)
					{
						drawRegion(target, tilesetImage(), 0, tile * ScreenUtil.cellSize(),
								ScreenUtil.cellSize(), ScreenUtil.cellSize(), 0,
								ScreenUtil.cellSize() * column, ScreenUtil.cellSize() * row, 0);
					}
				}
			}
			// Stage events are queued only when events are enabled. Each call appends to
			// Counter.events() and nothing here removes events that are already queued.
			if (!ScreenUtil.eventsDisabled())
			{
				if (Bridge.currentStage() == 0 || Bridge.currentStage() <= 4
						|| Bridge.currentStage() >= 16 && Bridge.currentStage() <= 18
						|| Bridge.currentStage() >= 24 && Bridge.currentStage() <= 27
						|| Bridge.currentStage() == 22 || Bridge.currentStage() == 33
						|| Bridge.currentStage() == 34 || Bridge.currentStage() == 38
						|| Bridge.currentStage() == 57 || Bridge.currentStage() == 58
						|| Bridge.currentStage() == 60 || Bridge.currentStage() == 68
						|| Bridge.currentStage() >= 70 && Bridge.currentStage() <= 75
						|| Bridge.currentStage() == 81)
				{
					// Event 1 always carries the fixed value 10.
					Counter.addElement(Counter.events(), new MapEvent((byte) 1, 10));
				}
				if (Bridge.currentStage() >= 39 && Bridge.currentStage() <= 44
						|| Bridge.currentStage() >= 46 && Bridge.currentStage() <= 48
						|| Bridge.currentStage() == 56
						|| Bridge.currentStage() >= 62 && Bridge.currentStage() <= 65)
				{
					// Event 3 gets a value drawn by ScreenUtil.randomRange(150, 200), so it can
					// differ on each load of the same stage.
					Counter.addElement(Counter.events(), new MapEvent((byte) 3, ScreenUtil.randomRange(150, 200)));
				}
			}
		}
		catch (Exception error)
		{
			// The message text is decoded from stringData() using three keys built at run time
			// from the seed and string keys.
			PrintStream stream = ScreenUtil.getOutput();
			short[] textData = stringData();
			int seed = mixValue(Counter.seedValue());
			Bridge.println(stream,
					decodeString(textData, 0xdbfa ^ mixValue(LayoutState.stringKey()),
							0x1ac1e7 ^ mixValue(KeySource.stringKey()), 0x1aa5cf ^ seed));
			Counter.reportError(error);
			GameMidlet midlet = GameUtil.getMidlet();
			// The running flag is cleared before the layout is torn down and the midlet exits.
			GameCanvas2.running = false;
			LayoutState.clearLayout();
			exitGame(midlet);
		}
	}
}
