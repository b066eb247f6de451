/*
 * Keeps the static state of a tile map and of a graph of map nodes, and works on that state in
 * stages. The class initializer builds a 160-node neighbour table and reads one byte record per
 * node. loadTables then unpacks the record chosen by StringPool.currentMap(), and loadLevel turns
 * tile ids into per-cell flag bits and prerenders the cells into a background image. Each frame,
 * drawTiles and paintTiles draw the visible cells and animate some of them by flag and mode, paint
 * draws an overview scaled down by 12 with markers, and updateScroll eases scrollX and scrollY
 * toward screenOffsetX and screenOffsetY. runPath finds the shortest route from the current map to
 * a target, packs special transitions into negative step values, and replays the route step by
 * step. Many fields are read through accessors that return the field only while some external
 * value has a given sign, and null or 0 otherwise.
 */
package unnamed;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import main.GameMidlet;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;
import main.StringDecoder;
/**
 * Every member is static, so all callers share one map, one node graph and one set of images.
 */
public final class TileMap
{
	/**
	 * screenOffsetX and screenOffsetY are the targets updateScroll eases toward; selectedIndex
	 * starts at -1 and runPath stores its target there.
	 */
	public static int screenOffsetX, screenOffsetY, cursorX, cursorY, tileSize, selectedIndex;
	/**
	 * paused is true only while runPath replays a route and is cleared in its finally block; dirty
	 * is set by pause() and cleared by resume().
	 */
	public static boolean paused, dirty;
	
	/**
	 * backImage is the tile strip drawTiles reads through getTileImage, and iconImage is the strip
	 * loadLevel prerenders from through tilesetImage; loadIcons sets both for GameUtil.mode(), and
	 * loadImages fills the other five only when their accessors give null.
	 */
	private static Image backImage, iconImage, cachedImage, logoImage, itemImage, buttonImage, frameImage;
	
	/**
	 * scrollX and scrollY hold whole pixels, while scrollFractionX and scrollFractionY carry a
	 * 4-bit remainder between updateScroll calls. minimapX and minimapY come from layoutBoard, and
	 * level is the strip paintTiles uses for flagged cells in its extension rows.
	 */
	private static int movingTileX, movingTileOffset, minimapY, scrollX, scrollFractionX, scrollSpeedX, minimapX, scrollY, scrollFractionY, scrollSpeedY, level;
	/**
	 * Set from the first 16-bit value of the current map's record in loadTables.
	 */
	public static int frameIndex;
	/**
	 * Two colours that paint passes to ArrayUtil.setColor for its two outline rectangles, read
	 * through stepOffsets().
	 */
	private static int[] pageSizes;
	/**
	 * Directed neighbour lists for the 160 map nodes used by runPath. An entry j in list i lets
	 * the search step from i to j, and the replay sends j's position in that list, so the order of
	 * entries matters.
	 */
	private static short[][] neighbours;
	/**
	 * Search bookkeeping indexed by node: openNodes stays true until a node is settled, distances
	 * holds the step count from the start or -1 when unreached, and previous holds the node the
	 * best route came from or -1.
	 */
	private static boolean[] openNodes;
	private static int[] distances;
	private static short[] previous;
	/**
	 * Lock object that pause waits on and resume wakes, reached through getSharedObject().
	 */
	private static Object dataHandle;
	/**
	 * One byte record per map node, filled by the class initializer and by loadTileData;
	 * loadTables picks one by StringPool.currentMap().
	 */
	private static byte[][] byteRecords;
	/**
	 * Five slots each, indexed by GameUtil.mode(); loadImageSets fills slots 1 to 4, and slot 0
	 * stays null.
	 */
	private static Image[] frameImages, iconImages;
	
	/**
	 * loadTables reads cameraX from a map record, and loadLevel sets mapWidth from
	 * Counter.height() and cameraY from Counter.width(), each multiplied by GameUtil.tileSize().
	 */
	public static int cameraX, cameraY, mapWidth, mapHeight;
	/**
	 * charTable is sized from a length field in the map record, and intTable is sized to match
	 * ScreenUtil.charData(); both are set in loadTables.
	 */
	public static char[] charTable;
	public static int[] intTable;
	public static Image background;
	public static byte mapVersion = 24;
	public static String currentName = null, currentPath = StringPool.getResourcePath();
	public static byte cellFlagsA, cellFlagsB, cellFlagsC;
	/**
	 * stepCount scales the sideways shift that drawTiles gives cells flagged 0x10.
	 */
	public static short stepCount, stepDelay = 0;
	
	/**
	 * viewWidth, viewHeight, viewX and viewY are set together by setViewport.
	 */
	public static int gridWidth, gridHeight, gridDepth;
	public static int mode;
	public static int viewWidth;
	public static int viewHeight;
	public static int viewX;
	public static int viewY;
	
	/**
	 * Encoded text shared by every decode helper in this class. Each message and resource name is
	 * cut from it by passing three values, each a constant XORed with keyOf of some seed, so what
	 * a call extracts depends on those run-time keys.
	 */
	private static final short[] stringTable = {
		1971, 2033, 2045, 2028, 1971, 2800, 2759, 2759,
		2778, 2759, 2709, 2809, 2778, 2772, 2769, 2709,
		2808, 2772, 2757, 1601, 1562, 1601, 1563, 1561,
		1562, 1600, 1566, 1536, 1545, 879, 820, 879,
		823, 820, 806, 878, 816, 814, 807, 2811,
		2720, 2811, 2720, 2723, 2720, 2738, 2810, 2724,
		2746, 2739, 553, 626, 553, 625, 626, 629,
		552, 630, 616, 609, 827, 864, 827, 867,
		864, 871, 805, 826, 868, 890, 883, 2569,
		2642, 2569, 1387, 1333, 1323, 1314, 2461, 2502,
		2461, 2527, 2523, 2524, 2523, 2541, 3081, 3159,
		3145, 3136, 2056, 2091, 2231, 2093, 2084, 2147,
		2103, 2091, 5760, 2147, 2080, 2091, 2102, 2106,
		5760, 2093, 2147, 2094, 2082, 2099, 2146, 747,
		714, 7196, 726, 643, 704, 715, 714, 7196,
		717, 643, 722, 726, 578, 643, 704, 706,
		716, 642, 1581, 1550, 1682, 1544, 1537, 1606,
		1911, 6273, 1606, 1541, 6323, 1606, 1546, 6305,
		1544, 1550, 1607, 1250, 1235, 1224, 1217, 1158,
		1221, 1225, 1158, 1226, 1219, 1224, 1230, 1536,
		1571, 1727, 1573, 1580, 1643, 1599, 1571, 6280,
		1643, 1576, 1571, 1598, 1586, 6280, 1573, 1643,
		1574, 1578, 1595, 1642
	};

	public static int selectedTile;
	public static ItemList mapState = new ItemList();
	public static String[] levelNames;
	public static Cache pathA = new Cache(), pathB = new Cache();
	public static int moveCount = 2, maxMoves;

	/**
	 * Runs once, when the class is first used. It fills the neighbour table, resets the selection
	 * and flags, then tries to read all 160 records. The lists are written through
	 * adjacencyLists(), so that accessor must return neighbours at this point, or the writes throw
	 * NullPointerException.
	 */
	static
	{
		pageSizes = new int[] { 5257738, 8807192 };
		neighbours = new short[160][];
		openNodes = new boolean[160];
		distances = new int[160];
		previous = new short[160];
		// Each list names the nodes reachable in one step. Lists are directed: node 0 leads to 27,
		// but 27's list does not name 0.
		adjacencyLists()[0] = new short[] { 27 };
		// Nodes 1, 27 and 72 each list the other two plus 91, 94, 105, 114, 125, 157, 139, 113 and
		// 80, so from any of them all those nodes are one step away. These three are the ids
		// isValidState accepts.
		adjacencyLists()[1] = new short[] { 2, 3, 27, 72, 91, 94, 105, 114, 125, 157, 139, 113, 80 };
		adjacencyLists()[2] = new short[] { 6, 1 };
		adjacencyLists()[3] = new short[] { 1, 4 };
		adjacencyLists()[4] = new short[] { 3, 5 };
		adjacencyLists()[5] = new short[] { 7, 4 };
		adjacencyLists()[6] = new short[] { 7, 2, 20, 21 };
		adjacencyLists()[7] = new short[] { 6, 5, 8 };
		adjacencyLists()[8] = new short[] { 7, 9 };
		adjacencyLists()[9] = new short[] { 8, 10 };
		// Nodes 10, 17, 22, 32, 38, 43 and 48 form a second group in which each lists the other
		// six plus 139. Together with 138 they are exactly the ids isBlockingTile in this class
		// accepts, and runPath gives each of the seven its own typeCode.
		adjacencyLists()[10] = new short[] { 9, 11, 17, 22, 32, 38, 43, 48, 139 };
		adjacencyLists()[11] = new short[] { 12, 10 };
		adjacencyLists()[12] = new short[] { 11, 57 };
		adjacencyLists()[13] = new short[] { 57, 14 };
		adjacencyLists()[14] = new short[] { 13, 15 };
		adjacencyLists()[15] = new short[] { 14, 16 };
		adjacencyLists()[16] = new short[] { 15, 17 };
		adjacencyLists()[17] = new short[] { 16, 18, 10, 22, 32, 38, 43, 48, 139 };
		adjacencyLists()[18] = new short[] { 17, 19 };
		adjacencyLists()[19] = new short[] { 18, 58 };
		adjacencyLists()[20] = new short[] { 6 };
		adjacencyLists()[21] = new short[] { 22, 6 };
		adjacencyLists()[22] = new short[] { 23, 21, 10, 17, 32, 38, 43, 48, 139 };
		adjacencyLists()[23] = new short[] { 22, 69, 25 };
		adjacencyLists()[24] = new short[] { 59, 36 };
		adjacencyLists()[25] = new short[] { 23, 26 };
		adjacencyLists()[26] = new short[] { 27, 25 };
		adjacencyLists()[27] = new short[] { 26, 28, 1, 72, 91, 94, 105, 114, 125, 157, 139, 113, 80 };
		adjacencyLists()[28] = new short[] { 27, 60 };
		adjacencyLists()[29] = new short[] { 60, 30 };
		adjacencyLists()[30] = new short[] { 29, 31 };
		adjacencyLists()[31] = new short[] { 32, 30 };
		adjacencyLists()[32] = new short[] { 31, 61, 10, 17, 22, 38, 43, 48, 139 };
		adjacencyLists()[33] = new short[] { 61, 34 };
		adjacencyLists()[34] = new short[] { 35, 33 };
		adjacencyLists()[35] = new short[] { 34, 66 };
		adjacencyLists()[36] = new short[] { 37, 24 };
		adjacencyLists()[37] = new short[] { 36 };
		adjacencyLists()[38] = new short[] { 67, 68, 10, 17, 22, 32, 43, 48, 139 };
		adjacencyLists()[39] = new short[] { 72, 46, 40 };
		adjacencyLists()[40] = new short[] { 39, 65, 41 };
		adjacencyLists()[41] = new short[] { 42, 40, 43 };
		adjacencyLists()[42] = new short[] { 62, 41 };
		adjacencyLists()[43] = new short[] { 41, 44, 10, 17, 22, 32, 38, 48, 139 };
		adjacencyLists()[44] = new short[] { 43, 45 };
		adjacencyLists()[45] = new short[] { 44, 53 };
		adjacencyLists()[46] = new short[] { 63, 39, 47 };
		adjacencyLists()[47] = new short[] { 46, 48 };
		adjacencyLists()[48] = new short[] { 47, 50, 10, 17, 22, 32, 38, 43, 139 };
		adjacencyLists()[49] = new short[] { 50, 51 };
		adjacencyLists()[50] = new short[] { 48, 49 };
		adjacencyLists()[51] = new short[] { 52, 49 };
		adjacencyLists()[52] = new short[] { 51, 64 };
		adjacencyLists()[53] = new short[] { 54, 45 };
		adjacencyLists()[54] = new short[] { 55, 53 };
		adjacencyLists()[55] = new short[] { 54 };
		adjacencyLists()[56] = new short[] { 72 };
		adjacencyLists()[57] = new short[] { 12, 13 };
		adjacencyLists()[58] = new short[] { 19 };
		adjacencyLists()[59] = new short[] { 68, 24 };
		adjacencyLists()[60] = new short[] { 28, 29 };
		adjacencyLists()[61] = new short[] { 33, 32 };
		adjacencyLists()[62] = new short[] { 42 };
		adjacencyLists()[63] = new short[] { 46 };
		adjacencyLists()[64] = new short[] { 52 };
		adjacencyLists()[65] = new short[] { 40 };
		adjacencyLists()[66] = new short[] { 67, 35 };
		adjacencyLists()[67] = new short[] { 66, 38 };
		adjacencyLists()[68] = new short[] { 59, 38 };
		adjacencyLists()[69] = new short[] { 70, 23 };
		adjacencyLists()[70] = new short[] { 69, 71 };
		adjacencyLists()[71] = new short[] { 72, 70 };
		adjacencyLists()[72] = new short[] { 71, 39, 1, 27, 91, 94, 105, 114, 125, 157, 139, 113, 80 };
		adjacencyLists()[73] = new short[] { 1 };
		// A node with an empty list has no way out. runPath returns no route when such a node is
		// the start.
		adjacencyLists()[74] = new short[0];
		adjacencyLists()[75] = new short[0];
		adjacencyLists()[76] = new short[0];
		adjacencyLists()[77] = new short[0];
		adjacencyLists()[78] = new short[0];
		adjacencyLists()[79] = new short[0];
		// Node 80 opens three branches, 81-84-87, 82-85-88 and 83-86-89, which all end at 90; node
		// 90 leads nowhere.
		adjacencyLists()[80] = new short[] { 81, 82, 83 };
		adjacencyLists()[81] = new short[] { 80, 84 };
		adjacencyLists()[82] = new short[] { 80, 85 };
		adjacencyLists()[83] = new short[] { 80, 86 };
		adjacencyLists()[84] = new short[] { 81, 87 };
		adjacencyLists()[85] = new short[] { 82, 88 };
		adjacencyLists()[86] = new short[] { 83, 89 };
		adjacencyLists()[87] = new short[] { 84, 90 };
		adjacencyLists()[88] = new short[] { 85, 90 };
		adjacencyLists()[89] = new short[] { 86, 90 };
		adjacencyLists()[90] = new short[0];
		// From 91, 92 and 93 the table names only each other. runPath can still add its edge to
		// 138 while ScreenUtil.isHubOpen() holds.
		adjacencyLists()[91] = new short[] { 92 };
		adjacencyLists()[92] = new short[] { 91, 93 };
		adjacencyLists()[93] = new short[] { 92 };
		adjacencyLists()[94] = new short[] { 95 };
		adjacencyLists()[95] = new short[] { 94, 96 };
		adjacencyLists()[96] = new short[] { 95, 97 };
		adjacencyLists()[97] = new short[] { 96 };
		// Nodes 98 to 104 form a diamond through 99 and 103, with 100, 101 and 102 in the middle.
		// No list outside the diamond names 98 or 104; runPath reaches them only through its extra
		// move-tile edge.
		adjacencyLists()[98] = new short[] { 99 };
		adjacencyLists()[99] = new short[] { 98, 101, 100, 102 };
		adjacencyLists()[100] = new short[] { 99, 103 };
		adjacencyLists()[101] = new short[] { 99, 103 };
		adjacencyLists()[102] = new short[] { 99, 103 };
		adjacencyLists()[103] = new short[] { 101, 102, 104, 100 };
		adjacencyLists()[104] = new short[] { 103 };
		adjacencyLists()[105] = new short[] { 107, 106, 108 };
		adjacencyLists()[106] = new short[] { 105, 109 };
		adjacencyLists()[107] = new short[] { 105, 109 };
		adjacencyLists()[108] = new short[] { 105, 109 };
		adjacencyLists()[109] = new short[] { 106, 107, 108 };
		adjacencyLists()[110] = new short[0];
		adjacencyLists()[111] = new short[0];
		adjacencyLists()[112] = new short[] { 113 };
		adjacencyLists()[113] = new short[] { 112 };
		adjacencyLists()[114] = new short[] { 115 };
		adjacencyLists()[115] = new short[] { 114, 116 };
		adjacencyLists()[116] = new short[] { 115 };
		adjacencyLists()[117] = new short[0];
		adjacencyLists()[118] = new short[0];
		adjacencyLists()[119] = new short[0];
		adjacencyLists()[120] = new short[0];
		adjacencyLists()[121] = new short[0];
		adjacencyLists()[122] = new short[0];
		adjacencyLists()[123] = new short[0];
		adjacencyLists()[124] = new short[0];
		adjacencyLists()[125] = new short[] { 126 };
		adjacencyLists()[126] = new short[] { 125, 127 };
		adjacencyLists()[127] = new short[] { 126, 128 };
		adjacencyLists()[128] = new short[] { 127 };
		adjacencyLists()[129] = new short[0];
		adjacencyLists()[130] = new short[0];
		adjacencyLists()[131] = new short[0];
		adjacencyLists()[132] = new short[0];
		adjacencyLists()[133] = new short[0];
		// Nodes 134 to 137 each lead only to 138, and 138 leads back to all four. isSpecialTile
		// accepts exactly 134 to 138, and the replay in runPath treats entering 138 from outside
		// this range as a guarded step.
		adjacencyLists()[134] = new short[] { 138 };
		adjacencyLists()[135] = new short[] { 138 };
		adjacencyLists()[136] = new short[] { 138 };
		adjacencyLists()[137] = new short[] { 138 };
		adjacencyLists()[138] = new short[] { 134, 135, 136, 137 };
		// Node 139 starts a one-way chain to 148 that every node of both hub groups lists; 148
		// leads back only to 147.
		adjacencyLists()[139] = new short[] { 140 };
		adjacencyLists()[140] = new short[] { 139, 141 };
		adjacencyLists()[141] = new short[] { 140, 142 };
		adjacencyLists()[142] = new short[] { 141, 143 };
		adjacencyLists()[143] = new short[] { 142, 144 };
		adjacencyLists()[144] = new short[] { 143, 145 };
		adjacencyLists()[145] = new short[] { 144, 146 };
		adjacencyLists()[146] = new short[] { 145, 147 };
		adjacencyLists()[147] = new short[] { 146, 148 };
		adjacencyLists()[148] = new short[] { 147 };
		adjacencyLists()[149] = new short[0];
		adjacencyLists()[150] = new short[0];
		adjacencyLists()[151] = new short[0];
		adjacencyLists()[152] = new short[0];
		adjacencyLists()[153] = new short[0];
		adjacencyLists()[154] = new short[0];
		adjacencyLists()[155] = new short[0];
		adjacencyLists()[156] = new short[0];
		// 157, 158 and 159 each lead to the other two, matching the 157-158-159 loop in nextFrame.
		adjacencyLists()[157] = new short[] { 158, 159 };
		adjacencyLists()[158] = new short[] { 157, 159 };
		adjacencyLists()[159] = new short[] { 158, 157 };
		// A selectedIndex of -1 means runPath has not been given a target yet.
		selectedIndex = -1;
		paused = false;
		dirty = false;
		dataHandle = new Object();
		
		// The loop reads record i from a resource whose name Counter.indexedName builds from a
		// decoded format and i. A failure for one index does not stop the loop from going on with
		// the next.
		byteRecords = new byte[160][];
		// Read each data record from its own indexed resource
		for (int i = 0; i < 160; i++)
		{
			InputStream inputStream = null;
			
			try
			{
				// Resources are opened relative to the class that Utils.loadClass returns for
				// StringPool.getResourcePath().
				final Class openableClass = Utils.loadClass(StringPool.getResourcePath());
				short[] table = getStringTable();
				final int keyPart = keyOf(Tables.keySeed());
				final StringBuffer format = new StringBuffer(decodeShortText(table, 0x1aaeff ^ keyOf(Utils.keySeed()), 0x1ab704 ^ keyOf(LayoutState.scale()), 0x1acf51 ^ keyPart));
				inputStream = StringPool.openResource(openableClass, Counter.bufferToString(Counter.indexedName(format, i)));
				// The array is sized by Tables.streamLength before Utils.readFully fills it, so
				// that length must match what the stream actually holds.
				getTileData()[i] = new byte[Tables.streamLength(inputStream)];
				Utils.readFully(inputStream, getTileData()[i]);
				// The stream is closed here and again in finally; the second close runs on every
				// path, including when the read throws.
				GameUtil.closeQuietly(inputStream);
			}
			catch (Exception caughtException)
			{
				// Counter.recordError gets the exception. The slot stays null if the failure came
				// before the array was assigned; otherwise it keeps the partly filled array.
				Counter.recordError(caughtException);
			}
			finally
			{
				try
				{
					GameUtil.closeQuietly(inputStream);
				}
				catch (Exception ignored)
				{
				}
			}
		}
		
		frameImages = new Image[5];
		iconImages = new Image[5];
	}

	/**
	 * Returns the Utils.tileGrid() entry under pixel (x, y). The grid is row-major and
	 * Counter.colCount() cells wide, so with cellSize 16 and colCount 10, the pixel (40, 35) maps
	 * to row 2, column 2, index 22.
	 */
	public static final int tileAt(int x, int y)
	{
		try
		{
			return Utils.tileGrid()[(y / GameUtil.cellSize() * Counter.colCount())
					+ x / GameUtil.cellSize()];
		}catch (Exception error)
		{
			// Any failure, such as an index past the grid or a zero cell size, gives 1000 instead
			// of an exception. A column past colCount does not fail; it wraps into the next row.
			return 1000;
		}
	}

	/**
	 * Places the overview window so that the position of LayoutState.getPlayer(), scaled by 1/12,
	 * sits near its middle, then clamps the window inside the board.
	 */
	public static void layoutBoard()
	{
		// The divisor 12 matches the one paint uses for every marker. The comparisons below read
		// minimapX back through getMinimapX(), which gives 0 unless StringDecoder.getOffset() is
		// negative; in that case the middle branch pins minimapX to 0 whenever tileWidth is at
		// least 2.
		minimapX = LayoutState.xOf(LayoutState.getPlayer()) / 12;
		minimapY = StringPool.getY(LayoutState.getPlayer()) / 12;

		// Horizontal clamp. With colCount 10, cellSize 16 and tileWidth 20, the upper threshold
		// is 160 - 10 = 150. A screenWidth of 50 falls inside, so minimapX = 50 - 10 = 40.
		// Below 10 it pins to 0, and above 150 it becomes 160 - 20 = 140.
		if (getMinimapX() > Counter.colCount() * ScreenUtil.cellSize() - GameUtil.tileWidth() / 2)
		{
			minimapX = Counter.colCount() * ScreenUtil.cellSize() - GameUtil.tileWidth();
		}
		else if (getMinimapX() < GameUtil.tileWidth() / 2)
		{
			minimapX = 0;
		}
		else
		{
			minimapX = getMinimapX() - GameUtil.tileWidth() / 2;
		}

		if (getMinimapY() < Counter.tileHeight() / 2)
		{
			minimapY = 0;
		}
		else
		{
			minimapY = getMinimapY() - Counter.tileHeight() / 2;
		}

		// With rowCount 10, cellSize 8 and tileHeight 16, the limit is 80 - 16 = 64. A
		// screenHeight of 100 therefore sets minimapY to 64, overriding the 100 - 8 = 92 set above.
		if (getMinimapY() > Counter.rowCount() * ScreenUtil.cellSize() - Counter.tileHeight())
		{
			minimapY = Counter.rowCount() * ScreenUtil.cellSize() - Counter.tileHeight();
		}
	}

	// Sets the behaviour flags of every map cell for the given tile set, then prerenders the map.
	// Any failure shows a message and closes the game.
	public static void loadLevel(int mapType)
	{
		// Both sizes are in pixels: a map 30 cells wide and 20 high with tileSize 24 gives
		// mapWidth 480 and cameraY 720.
		mapWidth = Counter.height() * GameUtil.tileSize();
		cameraY = Counter.width() * GameUtil.tileSize();
		try
		{
			int slot = 0;
			// Cells are visited in row-major order, with slot = row * width + column. Bits are
			// only ever ORed in, so flags already set in ArrayUtil.flags() before this call
			// survive it.
			while (slot < Counter.width() * Counter.height())
			{
				// Any cell with an entry in Counter.mapData() gets bit 2 whatever mapType is; the
				// lookup key comes from ScreenUtil.lookupKey(slot).
				if (Counter.mapData() != null)
				{
					if (ArrayUtil.lookup(Counter.mapData(), ScreenUtil.lookupKey(slot)) != null)
					{
						ArrayUtil.flags()[slot] |= 2;
					}
				}
				// The four mapType branches are independent ifs, so only the matching one applies.
				// Any other mapType sets no flags beyond the mapData bit above.
				if (mapType == 4)
				{
					// In mapType 4, bit 2 goes to the sixteen tile ids listed here. Tiles 9 and 10
					// also get bit 4 and bit 8 below, so one cell can carry several bits.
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
					}
					if (ScreenUtil.cells()[slot] == 78)
					{
						ArrayUtil.flags()[slot] |= 4096;
					}
				}
				if (mapType == 1)
				{
					// level becomes 21 when a tile 22 is present. With several such cells, the
					// last one in scan order sets it; with none, level keeps its earlier value.
					if (ScreenUtil.cells()[slot] == 22)
					{
						TileMap.level = ScreenUtil.cells()[slot] - 1;
					}
					// The negated chain of != tests is true exactly when the tile is one of the
					// listed ids. For tile 54 the chain turns false at 54, so the cell gets bit 2.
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
					// Tile 19 gets bit 64 and copies bit 4096 from the cell straight above.
					// Because the scan is row-major, that cell was handled earlier in this same
					// pass, so its 4096 bit is already final. The test slot >= width skips the top
					// row, which has no cell above.
					if (ScreenUtil.cells()[slot] == 19)
					{
						ArrayUtil.flags()[slot] |= 64;
						if (slot >= Counter.width() && (ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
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
                    // In mapType 2, tiles 22, 103 and 111 set level to 21, 102 and 110.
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

                        if (slot >= Counter.width() && (ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
                        {
                            ArrayUtil.flags()[slot] |= 4096;
                        }
                    }

                    // Tile 134 follows the same rule as tile 19: it gets bit 64, plus bit 4096
                    // inherited from the cell above.
                    if (ScreenUtil.cells()[slot] == 134)
                    {
                        ArrayUtil.flags()[slot] |= 64;

                        if (slot >= Counter.width() && (ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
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

                    // Bit 8192 is set only for tiles 61 and 127 here, and for 51, 111 and 68 in
                    // mapType 3.
                    if (ScreenUtil.cells()[slot] == 61 || ScreenUtil.cells()[slot] ==  127)
                    {
                        ArrayUtil.flags()[slot] |= 8192;
                    }
                }

                // mapType 3 uses other ids for the shared bits and adds bits 16384 to 524288,
                // which no other branch sets.
                if (mapType == 3)
                {
                    // Tiles 12, 51, 88, 116 and 128 store their id minus one in level, while 109
                    // and 110 below store the id itself. So tile 12 gives 11 and tile 109 gives
                    // 109.
                    if (ScreenUtil.cells()[slot] == 12 || ScreenUtil.cells()[slot] == 51 || ScreenUtil.cells()[slot] == 88
                        || ScreenUtil.cells()[slot] == 116 || ScreenUtil.cells()[slot] ==  128)
                    {
                        TileMap.level = ScreenUtil.cells()[slot] - 1;
                    }

                    if (ScreenUtil.cells()[slot] == 109 || ScreenUtil.cells()[slot] ==  110)
                    {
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

                    // Tile 25 takes the role that tile 19 has in mapTypes 1 and 2: it gets bit 64,
                    // plus bit 4096 copied from the cell above.
                    if (ScreenUtil.cells()[slot] == 25)
                    {
                        ArrayUtil.flags()[slot] |= 64;

                        if (slot >= Counter.width() && (ArrayUtil.flags()[slot - Counter.width()] & 4096) == 4096)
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
			background = createBuffer(Counter.width() * ScreenUtil.cellSize() * GameUtil.scale(),
					Counter.height() * ScreenUtil.cellSize() * GameUtil.scale());
			// Cells are drawn into the image that LayoutState.backgroundImage() returns, which is
			// first cleared to colour 0 over width * cellSize by height * cellSize pixels.
			Graphics2 target = new Graphics2(getGraphicsOf(LayoutState.backgroundImage()));
			ArrayUtil.setColor(target, 0);
			StringPool.fillRect(target, 0, 0, Counter.width() * ScreenUtil.cellSize(),
					Counter.height() * ScreenUtil.cellSize());
			for (int column = 0; column < Counter.width(); column++)
			{
				for (int row = 0; row < Counter.height(); row++)
				{
					// Tile ids are 1-based and the tileset is one cell wide, so id n is read from
					// y = (n - 1) * cellSize. With cellSize 24, id 5 reads from y 96; id 0 gives
					// -1 and leaves the cell black.
					int tile = ScreenUtil.cells()[Counter.width() * row + column] - 1;
					if (tile != -1)
					{
						drawRegion(target, tilesetImage(), 0, tile * ScreenUtil.cellSize(),
								ScreenUtil.cellSize(), ScreenUtil.cellSize(), 0,
								ScreenUtil.cellSize() * column, ScreenUtil.cellSize() * row, 0);
					}
				}
			}
			// Enemy groups are added only while ScreenUtil.eventsDisabled() is false. The two map
			// lists below do not overlap, so a map gets at most one group.
			if (!ScreenUtil.eventsDisabled())
			{
				// The tests currentMap() == 0 || currentMap() <= 4 together cover every index up
				// to 4, negatives included.
				if (StringPool.currentMap() == 0 || StringPool.currentMap() <= 4
						|| StringPool.currentMap() >= 16 && StringPool.currentMap() <= 18
						|| StringPool.currentMap() >= 24 && StringPool.currentMap() <= 27
						|| StringPool.currentMap() == 22 || StringPool.currentMap() == 33
						|| StringPool.currentMap() == 34 || StringPool.currentMap() == 38
						|| StringPool.currentMap() == 57 || StringPool.currentMap() == 58
						|| StringPool.currentMap() == 60 || StringPool.currentMap() == 68
						|| StringPool.currentMap() >= 70 && StringPool.currentMap() <= 75
						|| StringPool.currentMap() == 81)
				{
					Counter.addElement(Counter.events(), new EnemyGroup((byte) 1, 10));
				}
				if (StringPool.currentMap() >= 39 && StringPool.currentMap() <= 44
						|| StringPool.currentMap() >= 46 && StringPool.currentMap() <= 48
						|| StringPool.currentMap() == 56
						|| StringPool.currentMap() >= 62 && StringPool.currentMap() <= 65)
				{
					// Event 3 gets a value drawn by ScreenUtil.randomBetween(150, 200), so it can
					// differ on each load of the same stage.
					Counter.addElement(Counter.events(), new EnemyGroup((byte) 3, ScreenUtil.randomBetween(150, 200)));
				}
			}
		}
		catch (Exception error)
		{
			// The message text is decoded from getStringTable() using three keys built at run time
			// from the seed and string keys.
			PrintStream stream = ScreenUtil.getOut();
			short[] textData = getStringTable();
			int seed = keyOf(Counter.seedValue());
			StringPool.printLine(stream,
					decodeShortText(textData, 0xdbfa ^ keyOf(LayoutState.stringKey()),
							0x1ac1e7 ^ keyOf(LayoutState.stringKey()), 0x1aa5cf ^ seed));
			// After the report the game stops: GameCanvas2.running is cleared, the game screen is
			// cleared, and quit calls notifyDestroyed only while StringDecoder.getMode() is zero
			// or less.
			Counter.reportError(error);
			GameMidlet midlet = GameUtil.getMidlet();
			GameCanvas2.running = false;
			LayoutState.clearGameScreen();
			quit(midlet);
		}
	}

   public static void setViewport(int x, int y, int width, int height) {
      TileMap.viewWidth = width;
      TileMap.viewHeight = height;
      TileMap.viewX = x;
      TileMap.viewY = y;
   }

   /**
    * Reads a whole stream into record index, growing the record table first when index does not
    * fit; all errors are dropped.
    */
   public static void loadTileData(int index, InputStream stream) {
      try {
         // grow the table when the index does not fit yet
         if (getTileData().length <= index) {
            // The table grows to index + 10 slots, so a few higher indices fit without growing
            // again; with 160 slots, index 165 gives 175.
            byte[][] grown = new byte[index + 10][];
            ArrayUtil.arrayCopy(getTileData(), 0, grown, 0, getTileData().length);
            byteRecords = grown;
         }
         // If the read fails after this assignment, the slot keeps the new, partly filled array,
         // because the catch below does nothing.
         getTileData()[index] = new byte[Tables.streamLength(stream)];
         Utils.readFully(stream, getTileData()[index]);
      } catch (Exception e) {
         // loading errors are ignored
      }
   }

   /**
    * Draws the visible cells column by column from ActionSender.startColumn() to
    * ArrayUtil.endColumn(), and row by row from StringPool.startRow() to GameUtil.rowCount(). The
    * labelled block drawn lets each special case skip the plain tile draw at its end.
    */
   public static final void drawTiles(Graphics2 renderer) {
      int column = ActionSender.startColumn();
      while (column < ArrayUtil.endColumn()) {
         int row = StringPool.startRow();
         while (true) {
            if (row >= GameUtil.rowCount()) {
               column++;
               break;
            }
            int tile = ScreenUtil.getTiles()[Counter.width() * row + column];
            drawn: {
               // Cells with bit 0x100 are skipped here entirely; paintTiles draws them from the
               // same tile strip.
               if ((cellFlags(column, row) & 0x100) != 256) {
                  // In mode 4, a cell with bit 0x40 shows the tile of the cell above instead of
                  // its own, with some ids remapped to other strips.
                  if (GameUtil.mode() == 4 && (cellFlags(column, row) & 0x40) == 64) {
                     // in world 4 the tile is taken from the row above
                     tile = ScreenUtil.getTiles()[(row - 1) * Counter.width() + column] - 1;
                     // Ids are already 0-based here. 15, 18 and 22 map to strip 17, 5 maps to
                     // strip 7, and 44, 51 and 52 map to strip 56; ids 12, 13, 19 to 21, 23 and 24
                     // draw nothing.
                     if (tile == 15) {
                        drawRegion(renderer, getTileImage(), 0, GameUtil.tileSize() * 17, 24, 24, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if (tile == 5) {
                        drawRegion(renderer, getTileImage(), 0, GameUtil.tileSize() * 7, 24, 24, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if (tile == 18 || tile == 22 || tile == 15) {
                        drawRegion(renderer, getTileImage(), 0, GameUtil.tileSize() * 17, 24, 24, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if (tile == 44 || tile == 52 || tile == 51) {
                        drawRegion(renderer, getTileImage(), 0, GameUtil.tileSize() * 56, 24, 24, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if (tile == 24 || tile == 23 || tile == 20 || tile == 21 || tile == 19 || tile == 12 || tile == 13) {
                        break drawn;
                     }
                     if (tile != -1) {
                        drawRegion(renderer, getTileImage(), 0, tile * GameUtil.tileSize(), 24, 24, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                     } else if (tile == -1) {
                        break drawn;
                     }
                  } else {
                     // Outside that case the raw 1-based id becomes a strip index, so 0 turns into
                     // -1 and means empty.
                     tile--;
                  }
                  // In mode 1, cells with bit 0x20 cycle through four 24-pixel frames of
                  // getCachedImage(), one per tick; tick 10 gives frame 2, at y 48.
                  if (GameUtil.mode() == 1) {
                     if ((cellFlags(column, row) & 0x20) == 32) {
                        drawRegion(renderer, getCachedImage(), 0, LayoutState.getTick() % 4 * 24, 24, 24, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     // Cells with bit 0x40 or 0x800 take their look from the cell above. Under a
                     // 0x20 cell they get the same animation, and under a 0x1000 cell they get the
                     // fixed strip at y 504, which is 21 * 24.
                     if ((cellFlags(column, row) & 0x40) == 64 || (cellFlags(column, row) & 0x800) == 2048) {
                        if ((cellFlags(column, row - 1) & 0x20) == 32) {
                           drawRegion(renderer, getCachedImage(), 0, LayoutState.getTick() % 4 * 24, 24, 24, 0,
                                 column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                           break drawn;
                        }
                        if ((cellFlags(column, row - 1) & 0x1000) == 4096) {
                           drawRegion(renderer, getTileImage(), 0, 504, 24, 24, 0, column * GameUtil.tileSize(),
                                 row * GameUtil.tileSize(), 0);
                           break drawn;
                        }
                     }
                  }
                  // Mode 2 slows the animation: (tick % 8) >> 1 steps 0, 0, 1, 1, 2, 2, 3, 3, so
                  // tick 13 gives frame 2, at y 48.
                  if (GameUtil.mode() == 2) {
                     if ((cellFlags(column, row) & 0x20) == 32) {
                        drawRegion(renderer, getCachedImage(), 0, (LayoutState.getTick() % 8 >> 1) * 24, 24, 24,
                              0, column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     // Strip 17, which is tile id 18, is animated from getAnimatedTileImage() with
                     // the same slowed counter, and strip 133 is drawn from strip 132.
                     if (tile == 17) {
                        drawRegion(renderer, getAnimatedTileImage(), 0, (LayoutState.getTick() % 8 >> 1) * 24, 24, 24,
                              0, column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if (tile == 133) {
                        drawRegion(renderer, getTileImage(), 0, GameUtil.tileSize() * 132, 24, 24, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if ((cellFlags(column, row) & 0x40) == 64 || (cellFlags(column, row) & 0x800) == 2048) {
                        if ((cellFlags(column, row - 1) & 0x20) == 32) {
                           drawRegion(renderer, getCachedImage(), 0, LayoutState.getTick() % 4 * 24, 24, 24, 0,
                                 column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                           break drawn;
                        }
                        if ((cellFlags(column, row - 1) & 0x1000) == 4096) {
                           // The strip under the cell is chosen from the cell above, read from
                           // ScreenUtil.charData() through cellTile: 55 gives strip 54, ids below
                           // 40 give 21, and other ids give 110. For 19 and 35 it looks two rows
                           // up instead; there 55 still gives 54 and ids below 40 give 21, but a
                           // higher id is used unchanged, so 60 gives strip 60.
                           int tileAbove = cellTile(column, row - 1);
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
                              int tileTwoAbove = cellTile(column, row - 2);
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
                                 column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                           break drawn;
                        }
                     }
                  }
                  // Mode 3 animates strip 23, which is tile id 24, and its bit 0x20 cells use the
                  // slowed counter like mode 2.
                  if (GameUtil.mode() == 3) {
                     if ((cellFlags(column, row) & 0x20) == 32) {
                        drawRegion(renderer, getCachedImage(), 0, (LayoutState.getTick() % 8 >> 1) * 24, 24, 24,
                              0, column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if (tile == 23) {
                        drawRegion(renderer, getAnimatedTileImage(), 0, (LayoutState.getTick() % 8 >> 1) * 24, 24, 24,
                              0, column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        break drawn;
                     }
                     if ((cellFlags(column, row) & 0x40) == 64 || (cellFlags(column, row) & 0x800) == 2048) {
                        if ((cellFlags(column, row - 1) & 0x20) == 32) {
                           drawRegion(renderer, getCachedImage(), 0, LayoutState.getTick() % 4 * 24, 24, 24, 0,
                                 column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                           break drawn;
                        }
                        // Under a 0x1000 cell, the tile above is copied, looking one row further
                        // up when that tile is 25, and 45 is drawn as 44. Unlike mode 2, the id
                        // becomes a strip by subtracting one, so 45 reads from y 43 * 24 = 1032.
                        if ((cellFlags(column, row - 1) & 0x1000) == 4096) {
                           int tileAbove = cellTile(column, row - 1);
                           int sourceTile = tileAbove;
                           if (tileAbove == 25) {
                              sourceTile = cellTile(column, row - 2);
                           }
                           int frameTile = sourceTile;
                           if (sourceTile == 45) {
                              frameTile = 44;
                           }
                           drawRegion(renderer, getTileImage(), 0, (frameTile - 1) * 24, 24, 24, 0,
                                 column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                           break drawn;
                        }
                     }
                  }
                  // Cells with bit 0x10 are drawn shifted sideways. With tileSize 24, column 3,
                  // scrollX 10, tile offset 2 and stepCount 12, movingTileX is 72 - 10 - 2 = 60
                  // and movingTileOffset is 22 * 12 / 24 + 2 = 13. The tile is then drawn at x 73
                  // when getMovingTileOffset() returns the stored value, and at 60 when it returns
                  // 0.
                  if ((cellFlags(column, row) & 0x10) == 16) {
                     // moving tile, drawn at its shifted position
                     movingTileX = GameUtil.tileSize() * column - getScrollX()
                           - GameUtil.getTileOffset();
                     movingTileOffset = (GameUtil.tileSize() - 2) * stepCount / GameUtil.tileSize()
                           + GameUtil.getTileOffset();
                     Image image = getTileImage();
                     byte size = GameUtil.tileSize();
                     int offset = getMovingTileOffset();
                     drawRegion(renderer, image, 0, tile * size, 24, 24, 0, movingTileX + offset,
                           row * GameUtil.tileSize(), 0);
                  } else if ((cellFlags(column, row) & 0x200) == 512) {
                     // marked tile: drawn one pixel lower below its top line
                     if (tile != -1) {
                        // The first call repeats the tile's top pixel row, so the one-pixel drop
                        // leaves no gap above the tile.
                        drawRegion(renderer, getTileImage(), 0, tile * GameUtil.tileSize(), 24, 1, 0,
                              column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                        drawRegion(renderer, getTileImage(), 0, tile * GameUtil.tileSize(), 24, 24, 0,
                              column * GameUtil.tileSize(), GameUtil.tileSize() * row + 1, 0);
                     }
                  } else if (tile != -1) {
                     // A plain cell draws its own strip unless its id was 0, which means empty.
                     drawRegion(renderer, getTileImage(), 0, tile * GameUtil.tileSize(), 24, 24, 0,
                           column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                  }
               }
            }
            row++;
         }
      }
   }

   /**
    * True only when every bit of flag is set in the cell under pixel (x, y): flag 6 needs both 2
    * and 4, and flag 0 is true for any cell in range. A pixel outside the flag array gives false
    * instead of an exception.
    */
   public static final boolean hasFlagAt(int x, int y, int flag) {
      boolean result = false;
      int flags;
      try {
         flags = ArrayUtil.flags()[y / GameUtil.tileSize() * Counter.width()
               + x / GameUtil.tileSize()];
      } catch (Exception e) {
         return result;
      }
      if ((flags & flag) == flag) {
         result = true;
      }
      return result;
   }

   /**
    * Looks for a spot near (x, y) whose cell has flag 2 and writes it to out[0] and out[1], so out
    * needs at least two entries. y is first aligned by LayoutState.getCellIndex; if that spot
    * already qualifies, it is returned with x unchanged.
    */
   public static boolean findFreeSpot(int x, int y, int[] out) {
      boolean found = true;
      int alignedY = LayoutState.getCellIndex(y);
      if (!Geometry.testFlag(x, alignedY, 2)) {
         // search a 5x5 grid of tiles around the position
         int gridRow = 0;
         // The search covers five rows, from the aligned y downward in 24-pixel steps, and five
         // columns, from x - 48 to x + 48. It goes row by row, so the first match in the upper
         // rows wins; for x 100 the columns are 52, 76, 100, 124 and 148.
         while (gridRow < 5) {
            int candidateY = alignedY + gridRow * 24;
            int gridColumn = 0;
            while (true) {
               if (gridColumn >= 5) {
                  gridRow++;
                  break;
               }
               int candidateX = x - 48 + gridColumn * 24;
               // Candidates must be below the map's max y and strictly more than 24 pixels
               // inside either horizontal edge.
               if (candidateY < LayoutState.mapLimit() && candidateX > 24 && candidateX < GameUtil.getPixelWidth() - 24
                     && Geometry.testFlag(candidateX, candidateY, 2)) {
                  out[0] = candidateX;
                  out[1] = candidateY;
                  return found;
               }
               gridColumn++;
            }
         }
         // When no candidate qualifies, out is left untouched and false is returned.
         return false;
      }
      out[0] = x;
      out[1] = alignedY;
      return found;
   }

   /**
    * Integer division truncates toward zero, so with tileSize 24, 50 gives 48 and -5 gives 0
    * rather than -24. alignToTile computes the same value.
    */
   public static final int snapToTile(int value) {
      return value / GameUtil.tileSize() * GameUtil.tileSize();
   }

   /**
    * Eases scrollX and scrollY toward screenOffsetX and screenOffsetY. It does nothing while the
    * whole map fits on screen in both directions.
    */
   public static void updateScroll() {
      if (Counter.width() * GameUtil.cellSize() >= Geometry.screenWidth()
            || Counter.height() * GameUtil.cellSize()
            >= Geometry.screenHeight()) {
         // move towards the target in 1/16 steps
         if (getScrollX() != screenOffsetX) {
            // The gap times 4 is added in sixteenths, so each call moves about a quarter of the
            // remaining gap, and the 4-bit remainder carries to the next call. From 0 toward 100,
            // the first call moves 25; the next adds 75 * 4 = 300 sixteenths, moving 18 and
            // keeping 12.
            scrollSpeedX = screenOffsetX - getScrollX() << 2;
            scrollFractionX = getScrollFractionX() + getScrollSpeedX();
            scrollX = getScrollX() + (getScrollFractionX() >> 4);
            // For a negative gap, >> rounds down and & 0xf keeps a positive remainder. From 10
            // toward 0 with no carry, -40 shifts to -3, so scrollX becomes 7 with remainder 8.
            scrollFractionX = getScrollFractionX() & 0xf;
         }
         // The Y axis repeats the same steps. Its accessors depend on different external values
         // than the X accessors, and each gives 0 when its condition fails, which stops movement
         // on that axis.
         if (getScrollY() != screenOffsetY) {
            scrollSpeedY = screenOffsetY - getScrollY() << 2;
            scrollFractionY = getScrollFractionY() + getScrollSpeedY();
            scrollY = getScrollY() + (getScrollFractionY() >> 4);
            scrollFractionY = getScrollFractionY() & 0xf;
         }
      }
   }

   /**
    * Sets bit 0x200 on the cell under pixel (x, y), with rows Counter.width() cells wide, and
    * drawTiles then draws that cell one pixel lower. There is no range check, so a pixel off the
    * map throws ArrayIndexOutOfBoundsException.
    */
   public static final void markTile(int x, int y) {
      ArrayUtil.flags()[y / GameUtil.tileSize() * Counter.width()
            + x / GameUtil.tileSize()] |= 0x200;
   }

    /**
     * Draws the overview panel, but only on screens taller than 176 pixels. The panel is a black
     * frame with two outlines, the prerendered background shifted by the overview offset, and
     * markers for monsters, LayoutState.getPlayer(), stored positions and buffs, each placed at
     * its position divided by 12.
     */
    public static final void paint(Graphics2 gfx) {
        if (Geometry.screenHeight() > 176) {
            ActionSender.resetClip(gfx);

            // The origin moves to the view corner plus (1, 2), and everything below is drawn
            // relative to it.
            ScreenUtil.translate(gfx, ScreenUtil.getViewX() + 1, ScreenUtil.getViewY() + 2);
            ArrayUtil.setColor(gfx, 0);
            StringPool.fillRect(gfx, -2, -2, GameUtil.viewWidth() + 2, Geometry.viewHeight());

            LayoutState.setClip(gfx, -2, -2, GameUtil.viewWidth() + 4, Geometry.viewHeight() + 4);

            // Two outlines, each inset one pixel from the last, use the two colours from
            // stepOffsets(). The first sits at (-2, -2) and measures viewWidth + 2 by viewHeight;
            // the second sits at (-1, -1) and measures viewWidth by viewHeight - 2.
            for (int i = 0; i < 2; i++) {
                ArrayUtil.setColor(gfx, stepOffsets()[i]);
                ArrayUtil.drawRectOutline(gfx, i - 2, i - 2, GameUtil.viewWidth() + 2 - (i << 1), Geometry.viewHeight() - (i << 1));
            }

            // The clip is narrowed so the background and markers stay inside the outlines.
            LayoutState.setClip(gfx, 0, 0, GameUtil.viewWidth() - 2, Geometry.viewHeight() - 3);

            // The background is shifted by the overview offset only when it is wider or taller
            // than the view; otherwise it is drawn at the origin.
            if (imageWidth(LayoutState.backgroundImage()) > GameUtil.viewWidth() || imageHeight(LayoutState.backgroundImage()) > Geometry.viewHeight()) {
                ScreenUtil.translate(gfx, -getMinimapX(), -getMinimapY());
            }

            drawImage(gfx, LayoutState.backgroundImage(), 0, 0, 0);

            // Animator markers, clamped to the visible area and blinking
            for (int i = 0; i < ScreenUtil.sizeOf(ScreenUtil.getMonsters()); i++) {
                FrameAnimator frameAnimator = (FrameAnimator) ArrayUtil.getAt(ScreenUtil.getMonsters(), i);

                int frameX = ArrayUtil.getPosX(frameAnimator) / 12;
                int frameY = ScreenUtil.getPosY(frameAnimator) / 12;

                // Markers outside the window are pinned to its nearest edge, so an off-window
                // monster still shows at the border.
                if (frameX < getMinimapX()) {
                    frameX = getMinimapX();
                }

                if (frameY < getMinimapY()) {
                    frameY = getMinimapY();
                }

                if (frameX > getMinimapX() + GameUtil.viewWidth()) {
                    frameX = getMinimapX() + GameUtil.viewWidth();
                }

                if (frameY > getMinimapY() + Geometry.viewHeight()) {
                    frameY = getMinimapY() + Geometry.viewHeight();
                }

                // A monster marker is drawn only when nextRandom() % 10 is below 8, which makes it
                // flicker. A negative remainder also passes.
                if (LayoutState.nextRandom() % 10 < 8) {
                    ArrayUtil.setColor(gfx, 0xFFFFFF);
                    StringPool.fillRect(gfx, frameX - 2, frameY - 2, 5, 5);

                    // The core colour depends on ActionSender.frameType: blue for 1, magenta for
                    // 2, and cyan for anything else.
                    if (ActionSender.frameType(frameAnimator) == 1) {
                        ArrayUtil.setColor(gfx, 0x0000FF);
                    } else if (ActionSender.frameType(frameAnimator) == 2) {
                        ArrayUtil.setColor(gfx, 0xFF00FF);
                    } else {
                        ArrayUtil.setColor(gfx, 0x00FFFF);
                    }

                    StringPool.fillRect(gfx, frameX - 1, frameY - 1, 3, 3);
                }
            }

            // The marker for LayoutState.getPlayer() is not clamped and never flickers: it is a
            // red core inside a white 5 by 5 square. These locals shadow the static cursorX and
            // cursorY fields, which stay unchanged.
            int cursorX = LayoutState.tileColumnOf(LayoutState.getPlayer()) / 12;
            int cursorY = StringPool.tileRowOf(LayoutState.getPlayer()) / 12;

            ArrayUtil.setColor(gfx, 0xFFFFFF);
            StringPool.fillRect(gfx, cursorX - 2, cursorY - 2, 5, 5);

            ArrayUtil.setColor(gfx, 0xFF0000);
            StringPool.fillRect(gfx, cursorX - 1, cursorY - 1, 3, 3);

            // While Geometry.hasSelection() holds, each stored position is drawn with x from
            // ArrayUtil.positions() and y from LayoutState.positionList() at the same index. The
            // loop runs over the first list, so the second must be at least as long; the selected
            // index gets an extra white border.
            if (Geometry.hasSelection()) {
                for (int i = 0; i < ScreenUtil.sizeOf(ArrayUtil.positions()); i++) {
                    int posX = LayoutState.intValue((Integer) ArrayUtil.getAt(ArrayUtil.positions(), i)) / 12;
                    int posY = LayoutState.intValue((Integer) ArrayUtil.getAt(LayoutState.positionList(), i)) / 12;

                    if (ArrayUtil.selectedIndex() == i) {
                        ArrayUtil.setColor(gfx, 0xFFFFFF);
                        StringPool.fillRect(gfx, posX - 2, posY - 2, 5, 5);
                    }

                    ArrayUtil.setColor(gfx, 0xFFFFFF);
                    StringPool.fillRect(gfx, posX - 1, posY - 1, 3, 3);
                }
            }

            for (int i = 0; i < ScreenUtil.sizeOf(StringPool.getBuffs()); i++) {
                Buff buff = (Buff) ArrayUtil.getAt(StringPool.getBuffs(), i);

                // Buffs whose block is null or is LayoutState.getPlayer() are skipped. The others
                // get a flickering green marker, clamped like the monster markers.
                if (ScreenUtil.blockOf(buff) != null && ScreenUtil.blockOf(buff) != LayoutState.getPlayer()) {
                    int doorX = LayoutState.tileColumnOf(ScreenUtil.blockOf(buff)) / 12;
                    int doorY = StringPool.tileRowOf(ScreenUtil.blockOf(buff)) / 12;

                    if (doorX < getMinimapX()) {
                        doorX = getMinimapX();
                    }

                    if (doorY < getMinimapY()) {
                        doorY = getMinimapY();
                    }

                    if (doorX > getMinimapX() + GameUtil.viewWidth()) {
                        doorX = getMinimapX() + GameUtil.viewWidth();
                    }

                    if (doorY > getMinimapY() + Geometry.viewHeight()) {
                        doorY = getMinimapY() + Geometry.viewHeight();
                    }

                    if (LayoutState.nextRandom() % 10 < 8) {

                        ArrayUtil.setColor(gfx, 0xFFFFFF);
                        StringPool.fillRect(gfx, doorX - 2, doorY - 2, 5, 5);

                        ArrayUtil.setColor(gfx, 0x00FF00);
                        StringPool.fillRect(gfx, doorX - 1, doorY - 1, 3, 3);
                    }
                }
            }

            // The clip is reset before the cursor image so that the image can be drawn outside the
            // panel area; it is drawn only while ScreenUtil.isVisible().
            ActionSender.resetClip(gfx);

            if (ScreenUtil.isVisible()) {
                drawImage(gfx, Geometry.cursorImage(), ScreenUtil.getViewX() - 1, ScreenUtil.getViewY(), 0);
            }
        }
    }

    public static final int alignToTile(int val) {
        return val / GameUtil.tileSize() * GameUtil.tileSize();
    }

    /**
     * Drops the tile strip so it can be garbage-collected. getTileImage() returns null until
     * loadIcons sets the strip again.
     */
    public static void releaseImages() {
        backImage = null;
        LayoutState.collectGarbage();
    }

    /**
     * Clears the bit 0x200 that markTile sets. The row stride here is Geometry.stride(), while
     * markTile uses Counter.width(), so the two must be equal for both to reach the same cell.
     */
    public static final void clearFlag(int col, int row) {
        ArrayUtil.flags()[row / GameUtil.tileSize() * Geometry.stride() + col / GameUtil.tileSize()] &= ~0x200;
    }

    /**
     * Unless ScreenUtil.isLoading(), draws the overlay parts of each visible cell: a button image
     * on 0x800 cells, a frame from the mode's image on 0x40 cells, and the tile itself on 0x100
     * cells, which drawTiles skips. Outside mode 4, it then extends the bottom rows.
     */
    public static final void paintTiles(Graphics2 gfx) {
        if (!ScreenUtil.isLoading()) {
            for (int column = ActionSender.startColumn(); column < ArrayUtil.endColumn(); column++) {
                for (int row = StringPool.startRow(); row < GameUtil.rowCount(); row++) {

                    Image img;

                    // Mode 4 uses getFrameImage() for the 0x40 animation, and every other mode
                    // uses getItemImage().
                    if (GameUtil.mode() == 4) {
                        img = getFrameImage();
                    } else {
                        img = getItemImage();
                    }

                    if ((cellFlags(column, row) & 0x0800) == 2048) {
                        drawImage(gfx, getButtonImage(), column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                    }

                    // The frame is picked at random on each call: (nextRandom() % 8) >> 2 is 0 for
                    // remainders 0 to 3 and 1 for remainders 4 to 7.
                    if ((cellFlags(column, row) & 0x40) == 64) {
                        drawRegion(gfx, img, 0, (LayoutState.nextRandom() % 8 >> 2) * 24, 24, 24, 0, column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                    }

                    if ((cellFlags(column, row) & 0x0100) == 256) {
                        Image tileImg = getTileImage();
                        // The grid is row-major with stride(), so the index is stride * row + column.
                        char tile = ScreenUtil.getTiles()[Geometry.stride() * row + column];
                        drawRegion(gfx, tileImg, 0, GameUtil.tileSize() * (tile - 1), 24, 24, 0, column * GameUtil.tileSize(), row * GameUtil.tileSize(), 0);
                    }
                }
            }

            if (GameUtil.mode() != 4 && ScreenUtil.isVisible()) {
                if (Geometry.canScroll()) {
                    // Runs when the visible rows reach within two of Geometry.rowCount(). The
                    // second-to-last map row is then repeated four times below itself, so with
                    // rowCount 20, row 18 is copied into rows 19 to 22.
                    if (GameUtil.rowCount() >= Geometry.rowCount() - 2) {
                        // Extend the second-to-last row downward by four tiles
                        for (int column = ActionSender.startColumn(); column < ArrayUtil.endColumn(); column++) {
                            int row = Geometry.rowCount() - 2;
                            int imgId = ScreenUtil.getTiles()[Geometry.stride() * row + column];
                            // Animated 0x20 cells repeat as random frames from getCachedImage().
                            if ((cellFlags(column, row) & 0x0020) == 32) {
                                for (int extra = 1; extra <= 4; extra++) {
                                    drawRegion(gfx, getCachedImage(), 0, (LayoutState.nextRandom() % 4) * 24, 24, 24, 0, column * GameUtil.tileSize(), (row + extra) * GameUtil.tileSize(), 0);
                                }
                            } else {
                                // On map 64, level is forced to 115 before it is used.
                                if (StringPool.currentMap() == 64) {
                                    level = 115;
                                }

                                // Cells with bit 2 or bit 0x40 are filled with the level strip set
                                // by loadLevel, and others with their own tile. A result below 0
                                // draws nothing.
                                if ((cellFlags(column, row) & 0x0002) == 0x0002 || ((cellFlags(column, row) & 0x0040) == 0x0040)) {
                                    imgId = getLevel();
                                } else {
                                    imgId = imgId - 1;
                                }

                                if (imgId >= 0) {
                                    for (int extra = 1; extra <= 4; extra++) {
                                        drawRegion(gfx, getTileImage(), 0, imgId * GameUtil.tileSize(), 24, 24, 0, column * GameUtil.tileSize(), (row + extra) * GameUtil.tileSize(), 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a y near row whose cell in column col has flag 2, starting from
     * LayoutState.getCellIndex(row). If that fails, it tries seven candidates from 48 above to 96
     * below in 24-pixel steps, keeping only those above 0 and below LayoutState.mapLimit(). With a
     * start of 240 the candidates are 192, 216, 240, 264, 288, 312 and 336; with no match, the
     * aligned start is returned.
     */
    public static int alignX(int col, int row) {
        int tileIdx = LayoutState.getCellIndex(row);
        if (!Geometry.testFlag(col, tileIdx, 2)) {
            for (int i = 0; i < 7; i++) {
                int tile = tileIdx - 48 + i * 24;
                if (tile > 0) {
                    if (tile < LayoutState.mapLimit()) {
                        if (Geometry.testFlag(col, tile, 2)) {
                            tileIdx = tile;
                            break;
                        }
                    }
                }
            }
        }
        return tileIdx;
    }

    /**
     * Each image is built only when its accessor returns null, so a repeated call builds only the
     * missing ones. Each build reads fresh data from getStringTable().
     */
    static final void loadImages() {
        // getButtonImage() also gives null whenever ArrayUtil.getSize() is not negative, so in
        // that state the button image is reloaded on every call.
        if (getButtonImage() == null) {
            short[] table = getStringTable();
            int keySeed = keyOf(GameUtil.buttonKeyA());
            buttonImage = loadNamedImage(decodeLayoutText(table, 0x1ac5da ^ keyOf(ScreenUtil.buttonKeyB()), 0xdc0e ^ keyOf(ArrayUtil.buttonKeyC()), 0x1abcb3 ^ keySeed));
        }
        if (getCachedImage() == null) {
            short[] table = getStringTable();
            int keySeed = keyOf(ScreenUtil.cachedKeyA());
            cachedImage = loadNamedImage(decodeStateText(table, 0x1ab33c ^ keyOf(ScreenUtil.cachedKeyB()), 0x1ac96f ^ keyOf(LayoutState.cachedKeyC()), 0x1ab041 ^ keySeed));
        }
        // getAnimatedTileImage() reads logoImage, so this block fills that field.
        if (getAnimatedTileImage() == null) {
            short[] table = getStringTable();
            int keySeed = keyOf(ArrayUtil.tagKey());
            logoImage = loadNamedImage(decodeSlice(table, 0x1aaf02 ^ keyOf(GameUtil.logoKeyB()), 0xdc03 ^ keyOf(Geometry.logoKeyC()), 0x1acfdf ^ keySeed));
        }
        if (getItemImage() == null) {
            short[] table = getStringTable();
            int keySeed = keyOf(LayoutState.itemKeyA());
            itemImage = loadNamedImage(decodeStateText(table, 0x1aafb0 ^ keyOf(StringPool.itemKeyB()), 0x1abe68 ^ keyOf(ActionSender.itemKeyC()), 0xde07 ^ keySeed));
        }
        if (getFrameImage() == null) {
            short[] table = getStringTable();
            int keySeed = keyOf(ActionSender.frameKeyA());
            frameImage = loadNamedImage(decodeGameText(table, 0x1aab81 ^ keyOf(Geometry.frameKeyB()), 0x1ab28e ^ keyOf(LayoutState.frameKeyC()), 0x1ab91f ^ keySeed));
        }

        // The collector runs after the loads whether or not any image was built.
        LayoutState.collectGarbage();
    }

    /**
     * Accepts 10, 17, 22, 32, 38, 43, 48 and 138, written in hex here. The first seven are the hub
     * nodes of the neighbour table, whose lists name one another.
     */
    public static boolean isBlockingTile(int id) {
        if (id == 0x0a || id == 0x11 || id == 0x16 || id == 0x20 || id == 0x26 || id == 0x2b || id == 0x30 || id == 0x8a) {
            return true;
        }

        return false;
    }

    /**
     * Picks a row near row in column col whose cell has neither bit 2 nor bit 0x4000, the two bits
     * of mask 0x4002. If the cell 16 pixels above row has neither, row is returned as is;
     * otherwise the search runs from the aligned row.
     */
    public static int findFreeSpot(final int col, int row) {
        int check = row;
        int startRow = check;

        if ((GameUtil.flagsAt(col, check - 16) & 0x4002) != 0) {
            startRow = LayoutState.getCellIndex(check);

            // Look for the nearest free cell above first
            for (int scrollDown = 24; scrollDown < 240; scrollDown += 24) {

                // The upward search checks from 24 to 216 pixels above. A free cell at startRow -
                // d gives startRow - d + 24, the row just below it: from 240, a free cell at 192
                // gives 216, and a free cell at 216 gives 240 itself.
                int posFlagsDown = GameUtil.flagsAt(col, startRow - scrollDown);

                if (startRow - scrollDown > 0) {
                    if ((posFlagsDown & 0x4002) == 0) {
                        return startRow - scrollDown + 24;
                    }
                }
            }

            // Then below
            for (int scrollUp = 24; scrollUp < 120; scrollUp += 24) {
                // If nothing above is free, the downward search checks 24 to 96 pixels below and
                // returns the free row itself, provided it is less than LayoutState.mapLimit().
                int posFlagsUp = GameUtil.flagsAt(col, startRow + scrollUp);

                if (startRow + scrollUp < LayoutState.mapLimit()) {
                    if ((posFlagsUp & 0x4002) == 0) {
                        return startRow + scrollUp;
                    }
                }
            }
        }

        // With no free cell in either direction, the aligned start row is returned.
        return startRow;
    }

    public static void checkState() {
        if (ArrayUtil.currentMap() != StringPool.currentMap()) {
            switch (StringPool.currentMap()) {
            default:
            }
        }
    }

    /**
     * True for 134 to 138 inclusive, the star of nodes around 138 in the neighbour table.
     */
    public static boolean isSpecialTile(int spoon) {
        if (spoon >= 134 && spoon <= 138) {
            return true;
        }
        return false;
    }

    // Returns 1000 for cells that lie outside the table.
    private static int charAt(int column, int row) {
        int num = 1000;

        try {
            // The table is row-major with Counter.width() cells per row, so a column past the
            // width wraps into the next row. With width 10, column 12 of row 0 reads index 12,
            // which is the cell at row 1, column 2.
            num = ScreenUtil.charData()[Counter.width() * row + column];
        } catch (Exception e) {}

        return num;
    }

    public static void tickAnimation() {
        if (LayoutState.getTick() % 700 == 0
                && StringPool.currentMap() != 0
                && StringPool.currentMap() > 4
                && (StringPool.currentMap() < 16 || StringPool.currentMap() > 18)
                && (StringPool.currentMap() < 24
                || StringPool.currentMap() > 27)
                && StringPool.currentMap() != 22
                && StringPool.currentMap() != 33
                && StringPool.currentMap() != 34
                && StringPool.currentMap() != 38
                && StringPool.currentMap() != 57
                && StringPool.currentMap() != 58
                && StringPool.currentMap() != 60
                && StringPool.currentMap() != 68
                && (StringPool.currentMap() < 70 || StringPool.currentMap() > 75)
                && StringPool.currentMap() != 81
                && (StringPool.currentMap() < 39 || StringPool.currentMap() > 44)
                && (StringPool.currentMap() < 46 || StringPool.currentMap() > 48)
                && StringPool.currentMap() != 56
                && (StringPool.currentMap() < 62 || StringPool.currentMap() > 65)
                && StringPool.currentMap() != 29
                && StringPool.currentMap() != 35
                && StringPool.currentMap() != 50
                && StringPool.currentMap() != 51
                && StringPool.currentMap() != 52
                && StringPool.currentMap() == 64
                && ScreenUtil.randomBetween(0, 8) % 2 == 0) {}
    }

    /**
     * True for 1, 27 and 72, the three nodes runPath codes with typeCode2 values 0, 1 and 2.
     */
    public static boolean isValidState(int state) {
        return state == 1 || state == 27 || state == 72;
    }

    // Returns 1000 for cells that lie outside the table.
    private static int intAt(int column, int row) {
        // Same layout as charAt but reads ArrayUtil.flags(); cellFlags calls it.
        int num = 1000;

        try {
            num = ArrayUtil.flags()[Counter.width() * row + column];
        } catch (Exception e) {}

        return num;
    }

    /**
     * Sets dirty and blocks in Counter.waitOn on the shared object, passing a 10000 ms limit.
     * resume() locks the same object before calling ActionSender.wakeUp. An interrupt is swallowed
     * and the method returns.
     */
    public static void pause() {
        dirty = true;

        synchronized (getSharedObject()) {
            try {
                Counter.waitOn(getSharedObject(), 10000L);
            } catch (InterruptedException e) {}

        }
    }

    /**
     * Accepts the node ids of the runs 91-97, 105-109, 114-116, 125-128 and 157-159, the same runs
     * nextFrame and previousFrame step through. Those two methods consult GameUtil.isFlippable,
     * not this method.
     */
    public static boolean isFlippable(int id) {
        return id == 91
                || id == 92
                || id == 93
                || id == 94
                || id == 95
                || id == 96
                || id == 97
                || id == 105
                || id == 106
                || id == 107
                || id == 108
                || id == 109
                || id == 114
                || id == 115
                || id == 116
                || id == 125
                || id == 126
                || id == 127
                || id == 128
                || id == 157
                || id == 158
                || id == 159;
    }

    /**
     * Two groups stop at their last frame and return -1: 91–93 and 94–97 are separate runs, as are
     * 105–109, 114–116 and 125–128. Only 157–159 loops back, 159 going to 157. Any id returns -1
     * when GameUtil.isFlippable rejects it.
     */
    public static int nextFrame(int id) {
        if (GameUtil.isFlippable(id)) {
            switch (id) {
                case 91:
                    return 92;
                case 92:
                    return 93;
                case 94:
                    return 95;
                case 95:
                    return 96;
                case 96:
                    return 97;
                case 105:
                    return 106;
                case 106:
                    return 107;
                case 107:
                    return 108;
                case 108:
                    return 109;
                case 114:
                    return 115;
                case 115:
                    return 116;
                case 125:
                    return 126;
                case 126:
                    return 127;
                case 127:
                    return 128;
                case 157:
                    return 158;
                case 158:
                    return 159;
                case 159:
                    return 157;
            }
        }

        return -1;
    }

    /**
     * This mirrors nextFrame, except that 157 has no step back to 159. The first frame of each run
     * (91, 94, 105, 114, 125, 157) and any id GameUtil.isFlippable rejects give -1.
     */
    public static int previousFrame(int id) {
        if (GameUtil.isFlippable(id)) {
            switch (id) {
                case 92:
                    return 91;
                case 93:
                    return 92;
                case 95:
                    return 94;
                case 96:
                    return 95;
                case 97:
                    return 96;
                case 106:
                    return 105;
                case 107:
                    return 106;
                case 108:
                    return 107;
                case 109:
                    return 108;
                case 115:
                    return 114;
                case 116:
                    return 115;
                case 126:
                    return 125;
                case 127:
                    return 126;
                case 128:
                    return 127;
                case 158:
                    return 157;
                case 159:
                    return 158;
            }
        }

        return -1;
    }

    /**
     * Acts only when GameUtil.isReady(): it clears dirty and wakes a thread waiting in pause()
     * through the shared object.
     */
    public static void resume() {
        if (GameUtil.isReady()) {
            dirty = false;
            synchronized (getSharedObject()) {
                ActionSender.wakeUp(getSharedObject());
            }
        }
    }

    public static void loadTables() throws IOException {
        // The chunk is picked by StringPool.currentMap(), so that index must be set before
        // loading. A chunk shorter than the reads below throws IOException.
        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(getTileData()[StringPool.currentMap()]));

        // The record starts with two 16-bit values, frameIndex and then cameraX, followed by a
        // length that sizes charTable.
        frameIndex = (char) GameUtil.readChar(stream);
        cameraX = (char) GameUtil.readChar(stream);
        charTable = new char[StringPool.readLength(stream)];

        // Then comes one 16-bit tile value per cell, width * height of them, written into
        // ScreenUtil.charData(), which must already hold that many entries.
        for(int index = 0; index < Counter.width() * Counter.height(); ++index) {
            ScreenUtil.charData()[index] = (char)GameUtil.readChar(stream);
        }

        intTable = new int[ScreenUtil.charData().length];
    }

    // Each image is loaded by a name made of a decoded prefix, its index and a decoded suffix.
    public static void loadImageSets() {
        // Starts at 1, so slot 0 stays null. Each index gets one image in getImages() and one in
        // getAltImages(), each named prefix + index + suffix, with different decoded parts for the
        // two sets.
        for (int index = 1; index < getImages().length; index++) {
            Image[] images = getImages();
            short[] data = getStringTable();
            int prefixKey = keyOf(ArrayUtil.prefixCipherKey());
            StringBuffer name = Counter.appendIndex(new StringBuffer(decodeShortText(data,
                    0x1aabc4 ^ keyOf(ArrayUtil.prefixOffsetKey()),
                    0x1ab6c2 ^ keyOf(ArrayUtil.prefixLengthKey()), 0x1ab461 ^ prefixKey)), index);
            short[] suffixData = getStringTable();
            int suffixKey = keyOf(ActionSender.suffixCipherKey());
            images[index] = loadNamedImage(Counter.bufferToString(ScreenUtil.append(name,
                    decodeLayoutText(suffixData, 0x1aab2a ^ keyOf(ActionSender.suffixOffsetKey()),
                    0x1abe82 ^ keyOf(ActionSender.suffixLengthKey()), 0x1abfd8 ^ suffixKey))));
            Image[] altImages = getAltImages();
            short[] altData = getStringTable();
            int altPrefixKey = keyOf(LayoutState.altPrefixCipherKey());
            StringBuffer altName = Counter.appendIndex(new StringBuffer(decodeStateText(altData,
                    0x1abaac ^ keyOf(LayoutState.altPrefixOffsetKey()),
                    0x1ac269 ^ keyOf(LayoutState.altPrefixLengthKey()), 0xd510 ^ altPrefixKey)), index);
            short[] altSuffixData = getStringTable();
            int altSuffixKey = keyOf(GameUtil.altSuffixCipherKey());
            altImages[index] = loadNamedImage(Counter.bufferToString(ScreenUtil.append(altName,
                    decodeSlice(altSuffixData, 0x1aa72d ^ keyOf(ScreenUtil.altSuffixOffsetKey()),
                    0x1ab600 ^ keyOf(Counter.altSuffixLengthKey()), 0x1abec3 ^ altSuffixKey))));
        }
    }

    /**
     * Moves toward a point derived from the sprite at index in Counter.getTileLayer(), then sleeps
     * 10 ms and restores StringPool's delay from GameUtil.getDelay().
     */
    public static void adjustPosition(int index) throws InterruptedException {
        Sprite target = (Sprite) ArrayUtil.getElement(Counter.getTileLayer(), index);
        int x = ArrayUtil.getTargetX(target);
        int y = StringPool.getTargetRow(target);
        // When the target row is non-zero and the sprite is more than 24 above the limit, the
        // point moves 12 pixels sideways toward the middle. With getX 50 and centre 240, 50 <=
        // 120, so x becomes 62, at the sprite's y.
        if(StringPool.getTargetRow(target) != 0 && LayoutState.getY(target) < LayoutState.getLimitY() - 24) {
            if(LayoutState.getX(target) <= GameUtil.getCenterX() / 2) {
                x = LayoutState.getX(target) + 12;
                y = LayoutState.getY(target);
            } else if(ArrayUtil.getTargetX(target) >= GameUtil.getCenterX() / 2) {
                x = ArrayUtil.getTargetX(target) - 12;
                y = LayoutState.getY(target);
            }
        } else if(LayoutState.getY(target) <= LayoutState.getLimitY() / 2) {
            // Otherwise, in the upper half of the limit, the point is midway between getX and
            // getTargetX and one 24-pixel cell lower; getX 40, getTargetX 80 and y 60 give (60,
            // 84).
            x = (LayoutState.getX(target) + ArrayUtil.getTargetX(target)) / 2;
            y = LayoutState.getY(target) + 24;
        } else if(StringPool.getTargetRow(target) >= LayoutState.getLimitY() / 2) {
            // In the lower half, the point is midway plus 24 to the side and two cells, 48 pixels,
            // higher. If no branch applies, x and y stay as getTargetX and getTargetRow.
            x = (LayoutState.getX(target) + ArrayUtil.getTargetX(target)) / 2 + 24;
            y = LayoutState.getY(target) - 48;
        }

        // Maps 114 to 116 use StringPool.jumpTo; all others use Counter.moveTo.
        if(StringPool.currentMap() == 114 || StringPool.currentMap() == 115 || StringPool.currentMap() == 116) {
            StringPool.jumpTo(x, y);
        } else {
            Counter.moveTo(x, y);
        }

        Counter.sleepFor(10L);
        StringPool.setDelay(GameUtil.getDelay());
    }

    /**
     * Swaps in the tile strip and tileset strip for GameUtil.mode(). Slot 0 is empty, so mode 0
     * leaves both null, and a mode above 4 throws ArrayIndexOutOfBoundsException.
     */
    public static void loadIcons() {
        backImage = null;
        LayoutState.collectGarbage();
        backImage = getImages()[GameUtil.mode()];
        iconImage = getAltImages()[GameUtil.mode()];
    }

    /**
     * Finds the shortest route, counted in steps, from StringPool.currentMap() to target over the
     * node graph, then replays it one step at a time. It returns true only if the current map
     * equals target when the replay ends; every early exit returns false.
     */
    public static boolean runPath(int target) {
        boolean ok = false;
        short start = (short) StringPool.currentMap();
        selectedIndex = target;
        ItemList path;
        // Out-of-range nodes, or a start with no outgoing edges, give no route, and the failure
        // message below is sent.
        if (start < 0 || start >= adjacencyLists().length || target < 0 || target >= adjacencyLists().length || adjacencyLists()[start].length <= 0) {
            path = null;
        } else {
            TaskState task = ArrayUtil.newTaskState(0);
            // All 160 nodes are reset before each search, so no search state carries over between
            // calls.
            for (int idx = 0; idx < getVisited().length; idx++) {
                getVisited()[idx] = true;
                getDistances()[idx] = -1;
                getPrevious()[idx] = -1;
            }
            getDistances()[start] = 0;
            // Shortest-path search: settle the nearest open node until the target is settled
            while (true) {
                // Each pass settles the open node with the smallest known distance, and the strict
                // < keeps the lowest index among ties. Every edge costs 1, so distances count
                // steps.
                if (getVisited()[target]) {
                    short selected = -1;
                    int minDist = -1;
                    for (int i = 0; i < adjacencyLists().length; i++) {
                        if (getVisited()[i] && getDistances()[i] != -1 && (getDistances()[i] < minDist || minDist == -1)) {
                            selected = (short) i;
                            minDist = getDistances()[i];
                        }
                    }
                    // When no open node has a distance, the target cannot be reached.
                    if (selected == -1) {
                        path = null;
                        break;
                    }
                    getVisited()[selected] = false;
                    boolean moveTile = StringPool.isMoveTile(selected);
                    short[] southNeighborIds = adjacencyLists()[selected];
                    for (int nIdx = 0; nIdx < southNeighborIds.length; nIdx++) {
                        short candidateId = southNeighborIds[nIdx];
                        if (getVisited()[candidateId]) {
                            boolean canTraverse = true;
                            // While LayoutState.hasPlayer holds, some nodes need a minimum
                            // ScreenUtil.levelOf value: 1, 27 and 72 need 6; 7 needs 15; 10, 32
                            // and 48 need 17; 38 needs 28; 43 needs 33; and 17 needs 38. With 16,
                            // node 7 opens but 10 stays closed.
                            if (LayoutState.hasPlayer(LayoutState.getCurrentPlayer())) {
                                int stepVal = ScreenUtil.levelOf(LayoutState.getCurrentPlayer());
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
                            // A step from one move tile to another also needs a level of at least
                            // 9, and a distance is updated only when it improves.
                            if (canTraverse && (!moveTile || !StringPool.isMoveTile(candidateId) || ScreenUtil.levelOf(LayoutState.getCurrentPlayer()) >= 9) && (getDistances()[candidateId] == -1 || getDistances()[candidateId] > getDistances()[selected] + 1)) {
                                getDistances()[candidateId] = getDistances()[selected] + 1;
                                getPrevious()[candidateId] = (short) selected;
                            }
                        }
                    }
                    // These edges are not in the neighbor table. A move tile also leads to the
                    // task target and to 98 or 104 by side, and any node leads to 138 while
                    // ScreenUtil.isHubOpen() holds. The distance arrays must have more than 138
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
                    if (ScreenUtil.isHubOpen() && (getDistances()[138] == -1 || getDistances()[138] > getDistances()[selected] + 1)) {
                        getDistances()[138] = getDistances()[selected] + 1;
                        getPrevious()[138] = (short) selected;
                    }
                    continue;
                }
                // Walk back from the target; special transitions are encoded as negative step values
                ItemList path2 = new ItemList();
                // The route is built backwards. The target goes in plain, then each predecessor,
                // coded with how to move from it to the node after it.
                Counter.addItem(path2, new Integer(target));
                int current = target;
                while (current != start) {
                    int codedPos;
                    // Each step's value keeps the predecessor id in its low 16 bits. A coded step
                    // is negative and carries three fields, which the replay passes to
                    // ArrayUtil.sendMapLink.
                    short prevPos = getPrevious()[current];
                    // A step between two hub nodes, as ActionSender.isBlockingTile decides, is
                    // coded with field 7 and a typeCode for the target hub; 138 is excluded.
                    if (ActionSender.isBlockingTile(prevPos)) {
                        if (ActionSender.isBlockingTile(current) && current != 138) {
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
                            // replays as sendMapLink(7, 3, 0).
                            codedPos = prevPos | -2147483648 | (typeCode << 20 & 0xf00000) | 117440512;
                        } else {
                            // Node 139 reached from a walkable node gets the same code as case 139
                            // below and replays as sendMapLink(5, 2, 0).
                            codedPos = current == 139 ? prevPos | -2147483648 | (5 << 24) | (2 << 20 & 0xf00000) : prevPos;
                        }
                    } else if (StringPool.isMoveTile(prevPos)) {
                        // A step between two move tiles is coded with field 8.
                        if (StringPool.isMoveTile(current)) {
                            int typeCode2 = 0;
                            if (current == 1) {
                                typeCode2 = 0;
                            } else if (current == 27) {
                                typeCode2 = 1;
                            } else if (current == 72) {
                                typeCode2 = 2;
                            }
                            // 134217728 is 8 << 24, so node 27 (typeCode2 1) replays as sendMapLink(8,
                            // 1, 0).
                            codedPos = prevPos | -2147483648 | (typeCode2 << 20 & 0xf00000) | 134217728;
                        } else if (task != null && current == ActionSender.getTaskTarget(task)) {
                            // A step to the task target codes field 25, LayoutState.getRowBase()
                            // in bits 20-23 and 3 in bits 16-19. The mask keeps only the low four
                            // bits, so rowBase 18 gives 18 << 20 & 0xf00000 = 2 << 20.
                            codedPos = prevPos | -2147483648 | (25 << 24) | (LayoutState.getRowBase() << 20 & 0xf00000) | (3 << 16);
                        } else {
                            // Other targets reached from a move tile get fixed codes: 80 replays
                            // as sendMapLink(0, 1, 1), 91 as (0, 2, 1), and 104 as (25, rowBase +
                            // 2, 1). Ids without a case stay plain.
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
                path = new ItemList();
                // Reversing puts the start first, so entry k describes how to leave the k-th node,
                // and entry k + 1 names the next node.
                for (int pos = ScreenUtil.getSize(path2) - 1; pos >= 0; pos--) {
                    Counter.addItem(path, ArrayUtil.getElementAt(path2, pos));
                }
                break;
            }
        }
        if (path == null) {
            short[] data = getStringTable();
            int prefix = keyOf(LayoutState.getSeedOf());
            ActionSender.sendMessage(makeString(data, 0x1ac5d2 ^ keyOf(Counter.getSeedA()), 0x1ab276 ^ keyOf(LayoutState.getSeedB()), 0x1aba82 ^ prefix), 50, ArrayUtil.getBannerFont());
        } else {
            paused = true;
            try {
                int prevNode = StringPool.currentMap();
                int step = 1;
                while (true) {
                    // The replay also stops as soon as ActionSender.isMapPaused() turns false.
                    if (step >= ScreenUtil.getSize(path) || !ActionSender.isMapPaused()) {
                        break;
                    }
                    // The walk stops once the position read from StringPool.currentMap() differs
                    // from the node the previous step was meant to reach.
                    if (prevNode != StringPool.currentMap()) {
                        break;
                    }
                    // curNode may be coded. nextNode keeps only the low 16 bits, which hold the
                    // plain node id even for a coded entry.
                    int curNode = LayoutState.intValueOf((Integer) ArrayUtil.getElementAt(path, step - 1));
                    int nextNode = 65535 & LayoutState.intValueOf((Integer) ArrayUtil.getElementAt(path, step));
                    if (curNode < 0) {
                        // A coded step sends bits 24-30, 20-23 and 16-19; a step into 91 from a
                        // move tile sends (0, 2, 1).
                        ArrayUtil.sendMapLink((curNode >> 24) & 127, (curNode >> 20) & 15, (curNode >> 16) & 15);
                    } else if ((curNode < 134 || curNode > 138) && nextNode == 138) {
                        // This branch handles entering 138 from outside 134-138. A positive
                        // StringPool.getLockCount stops the walk with a message. Otherwise card
                        // 490 is looked up: if it is missing, the walk either stops with a message
                        // or, when a card shop is offered and the level is at least 10, switches
                        // to board mode 26 and stops. If the card is present, it is used from its
                        // slot and the walk goes on.
                        if (StringPool.getLockCount(LayoutState.getCurrentPlayer()) <= 0) {
                            Card card = LayoutState.findCard(490);
                            if (card == null || ArrayUtil.normalizeKind(ArrayUtil.getCardKindOf(card)) != 490) {
                                if (!ActionSender.isCardShopOffered() || LayoutState.getLevel(LayoutState.getCurrentPlayer()) < 10) {
                                    short[] table = getStringTable();
                                    int keySeed = keyOf(StringPool.getPromptKey());
                                    String notice = makeString(table, 0x1aabde ^ keyOf(Counter.getSeedC()), 0x1ab692 ^ keyOf(ArrayUtil.getNoticeKey()), 0x1ab4e0 ^ keySeed);
                                    ActionSender.sendMessage(notice, 50, ArrayUtil.getBannerFont());
                                    return ok;
                                }
                                LayoutState.setBoardMode(26);
                                GameUtil.registerTouch(GameUtil.getCurrentScreen(), 14, ActionSender.getCenterX(), ArrayUtil.getCenterY());
                                ScreenUtil.resetCountdown();
                                return ok;
                            }
                            PrintStream out = ScreenUtil.getOut();
                            short[] table = getStringTable();
                            int keySeed = keyOf(GameUtil.getPromptKey());
                            String text = makeString(table, 0x1aaf08 ^ keyOf(ScreenUtil.getKeyA()), 0x1ac184 ^ keyOf(ScreenUtil.getKeyB()), 0x1aab07 ^ keySeed);
                            StringPool.printLine(out, text);
                            ActionSender.useItemInSlot(GameUtil.getCurrentScreen(), StringPool.slotOf(card));
                        } else {
                            short[] table = getStringTable();
                            int keySeed = keyOf(Counter.getSeedB());
                            String notice = makeString(table, 0x1ac9cc ^ keyOf(LayoutState.getSeedC()), 0x1ac632 ^ keyOf(ArrayUtil.getLabelKey()), 0x1aa57a ^ keySeed);
                            ActionSender.sendMessage(notice, 50, ArrayUtil.getBannerFont());
                            return ok;
                        }
                    } else if (curNode == 0 || curNode == 56 || curNode == 73) {
                        // Steps out of nodes 0, 56 and 73 use the first entry of
                        // ScreenUtil.getSlots() instead of a neighbour index, unless that slot is
                        // null or its state is 15.
                        Slot slot = (Slot) ArrayUtil.getElementAt(ScreenUtil.getSlots(), 0);
                        if (slot != null && ScreenUtil.getSlotState(slot) != 15) {
                            Counter.placeSlot(LayoutState.getSlotX(slot), StringPool.getSlotY(slot));
                            LayoutState.getCurrentPlayer().slot = slot;
                            ScreenUtil.setSelectedIndex(GameUtil.getCurrentScreen(), StringPool.packedIndex(ActionSender.getCardKind(slot)));
                            StringPool.registerTouch(GameUtil.getCurrentScreen(), StringPool.packedIndex(ActionSender.getCardKind(slot)), 0, 0);
                            Counter.addTouchPoint(GameUtil.getCurrentScreen(), StringPool.packedIndex(ActionSender.getCardKind(slot)), 0);
                        }
                    } else {
                        // Any other step sends nextNode's position in curNode's list, so neighbour
                        // order in the table matters; for curNode 10, a next node of 139 sends 8.
                        int index = -1;
                        for (int i = 0; i < adjacencyLists()[curNode].length; i++) {
                            if (adjacencyLists()[curNode][i] == nextNode) {
                                index = i;
                                break;
                            }
                        }
                        // A next node missing from the list stops the walk with a message.
                        if (index == -1) {
                            short[] table = getStringTable();
                            int keySeed = keyOf(ActionSender.getErrorKey());
                            String notice = makeString(table, 0x1aaa7c ^ keyOf(GameUtil.getTitleKey()), 0x1abe13 ^ keyOf(ArrayUtil.getHintKey()), 0x1ab02b ^ keySeed);
                            ActionSender.sendMessage(notice, 50, ArrayUtil.getBannerFont());
                            return ok;
                        }
                        ScreenUtil.pushStep(index);
                    }
                    // If the map has not changed yet, Counter.flushSession runs, followed by a 100
                    // ms pause. prevNode then becomes nextNode, so the next pass stops if the map
                    // did not reach it.
                    if (StringPool.currentMap() != nextNode) {
                        Counter.flushSession();
                    }
                    Counter.pause(100L);
                    prevNode = nextNode;
                    step++;
                }
            } catch (Exception e) {
                // Any exception ends the walk with false. The finally block clears paused on this
                // path and on every early return above.
                Counter.logError(e);
                return ok;
            } finally {
                paused = false;
            }
            if (StringPool.currentMap() == target) {
                ok = true;
            }
        }
        return ok;
    }

    public static void startWorker(int mapIdx) {
        // StringPool.startLoading() runs on the calling thread before the worker thread is started.
        StringPool.startLoading();
        ScreenUtil.startThread(new Thread(new LoadTask2(mapIdx)));
    }

    /**
     * Same start-up as startWorker, but the thread runs a ScreenRefresher task.
     */
    public static void startSecondaryWorker(int idx2) {
        StringPool.startLoading();
        ScreenUtil.startThread(new Thread(new ScreenRefresher(idx2)));
    }

    /**
     * Gives minimapX only while StringDecoder.getOffset() is negative, and 0 otherwise;
     * layoutBoard and paint read it through here.
     */
    public static int getMinimapX() {
        return StringDecoder.getOffset() < 0 ? minimapX : 0;
    }

    /**
     * Gives null when ScreenUtil.getState() is not positive; runPath passes the result straight to
     * ActionSender.sendMessage.
     */
    public static String makeString(Object data, int a, int b, int c) {
        // data must be a short[], or the cast throws ClassCastException.
        return ScreenUtil.getState() > 0 ? Counter.buildText((short[]) data, a, b, c) : null;
    }

    /**
     * Gives cachedImage only while ArrayUtil.getCachedState() is negative; otherwise it gives
     * null, which also makes loadImages reload the image.
     */
    public static Image getCachedImage() {
        return ArrayUtil.getCachedState() < 0 ? cachedImage : null;
    }

    /**
     * input must be a short array, or the cast throws ClassCastException.
     */
    public static String decodeShortText(Object input, int offset, int key, int length) {
        String text = null;
        if (ScreenUtil.getState() > 0) {
            text = StringDecoder.decode((short[]) input, offset, key, length);
        }
        return text;
    }

    /**
     * Gives byteRecords while ScreenUtil.getState() is zero or more, and null otherwise;
     * loadTileData and loadTables go through it.
     */
    public static byte[][] getTileData() {
        return ScreenUtil.getState() >= 0 ? byteRecords : null;
    }

    /**
     * Decodes only while ArrayUtil.getSize() is negative, and gives null otherwise.
     */
    public static String decodeLayoutText(Object input, int offset, int key, int length) {
        return ArrayUtil.getSize() < 0 ? LayoutState.decodeRange((short[]) input, offset, key, length) : null;
    }

    /**
     * Gives movingTileOffset while LayoutState.getPhase() is negative, and 0 otherwise, which
     * draws 0x10 cells at movingTileX with no extra shift.
     */
    public static int getMovingTileOffset() {
        return LayoutState.getPhase() < 0 ? movingTileOffset : 0;
    }

    /**
     * Gives scrollSpeedX while Counter.counterCheck() is negative, and 0 otherwise, in which case
     * updateScroll adds nothing to the fraction.
     */
    public static int getScrollSpeedX() {
        return Counter.counterCheck() < 0 ? scrollSpeedX : 0;
    }

    /**
     * Gives level while ScreenUtil.getState() is zero or more, and 0 otherwise, which paintTiles
     * then draws as strip 0.
     */
    public static int getLevel() {
        return ScreenUtil.getState() >= 0 ? level : 0;
    }

    /**
     * Gives pageSizes while StringPool.getLength() is zero or more, and null otherwise.
     */
    public static int[] stepOffsets() {
        return StringPool.getLength() >= 0 ? pageSizes : null;
    }

    public static String decodeStateText(Object input, int offset, int key, int length) {
        return LayoutState.getPhase() < 0 ? ScreenUtil.decodeChunk((short[]) input, offset, key, length) : null;
    }

    public static Image getButtonImage() {
        return ArrayUtil.getSize() < 0 ? buttonImage : null;
    }

    /**
     * Gives backImage while Counter.counterCheck() is negative, and null otherwise; drawTiles
     * draws every tile strip from it.
     */
    public static Image getTileImage() {
        return Counter.counterCheck() < 0 ? backImage : null;
    }

    public static Image getFrameImage() {
        return GameUtil.getIndex() > 0 ? frameImage : null;
    }

    public static Image getAnimatedTileImage() {
        return GameUtil.getIndex() >= 0 ? logoImage : null;
    }

    /**
     * Gives neighbours while Counter.counterCheck() is zero or less, and null otherwise; both the
     * class initializer and runPath depend on it.
     */
    public static short[][] adjacencyLists() {
        return Counter.counterCheck() <= 0 ? neighbours : null;
    }

    /**
     * Gives openNodes only while StringDecoder.getMode() is negative.
     */
    public static boolean[] getVisited() {
        return StringDecoder.getMode() < 0 ? openNodes : null;
    }

    public static Image[] getAltImages() {
        return ScreenUtil.getState() > 0 ? iconImages : null;
    }

    /**
     * name must be a String.
     */
    public static Image loadNamedImage(Object name) {
        // Loads through main.GameCanvas.loadImage only while ScreenUtil.getState() is positive.
        return ScreenUtil.getState() > 0 ? main.GameCanvas.loadImage((String) name) : null;
    }

    public static Image getItemImage() {
        return StringPool.getLength() > 0 ? itemImage : null;
    }

    /**
     * Gives distances only while GameUtil.getIndex() is positive; runPath indexes the result
     * directly.
     */
    public static int[] getDistances() {
        return GameUtil.getIndex() > 0 ? distances : null;
    }

    /**
     * g must be a Graphics2 and image an Image.
     */
    public static void drawRegion(Object g, Object image, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
        // Draws only while StringDecoder.getMode() is zero or less; otherwise the call does
        // nothing.
        if (StringDecoder.getMode() <= 0) {
            ((Graphics2) g).drawRegion((Image) image, xSrc, ySrc, width, height, transform, xDest, yDest, anchor);
        }
    }

    /**
     * Gives a cell's flags through intAt while ArrayUtil.getSize() is zero or less, and 0
     * otherwise, so that no flag-based case fires.
     */
    public static int cellFlags(int column, int row) {
        return ArrayUtil.getSize() <= 0 ? intAt(column, row) : 0;
    }

    /**
     * Image.createImage with a size makes a mutable image, which getGraphicsOf needs before
     * anything can be drawn into it.
     */
    public static Image createBuffer(int width, int height) {
        return GameUtil.getIndex() >= 0 ? Image.createImage(width, height) : null;
    }

    /**
     * notifyDestroyed does not call destroyApp, so any saving must happen before this call.
     */
    public static void quit(Object midlet) {
        if (StringDecoder.getMode() <= 0) {
            ((MIDlet) midlet).notifyDestroyed();
        }
    }

    public static int imageWidth(Object image) {
        return ArrayUtil.getSize() <= 0 ? Graphics2.getImageWidth((Image) image) : 0;
    }

    /**
     * Gives charAt's value while ArrayUtil.getSize() is negative; unlike cellFlags, a size of zero
     * gives 0 here.
     */
    public static int cellTile(int column, int row) {
        return ArrayUtil.getSize() < 0 ? charAt(column, row) : 0;
    }

    /**
     * Gives previous only while GameUtil.getIndex() is positive; runPath both fills and walks it.
     */
    public static short[] getPrevious() {
        return GameUtil.getIndex() > 0 ? previous : null;
    }

    /**
     * Gives stringTable while StringDecoder.getMode() is zero or less, and null otherwise.
     */
    public static short[] getStringTable() {
        return StringDecoder.getMode() <= 0 ? stringTable : null;
    }

    public static Object getSharedObject() {
        return ScreenUtil.getState() > 0 ? dataHandle : null;
    }

    public static int getMovingTileX() {
        return ArrayUtil.getSize() < 0 ? movingTileX : 0;
    }

    public static int getScrollSpeedY() {
        return StringPool.getLength() > 0 ? scrollSpeedY : 0;
    }

    public static int getScrollFractionX() {
        return ArrayUtil.getSize() <= 0 ? scrollFractionX : 0;
    }

    /**
     * Draws only while GameUtil.getIndex() is positive.
     */
    public static void drawImage(Object g, Object image, int x, int y, int anchor) {
        if (GameUtil.getIndex() > 0) {
            ((Graphics2) g).drawImage((Image) image, x, y, anchor);
        }
    }

    public static int getMinimapY() {
        return Counter.counterCheck() <= 0 ? minimapY : 0;
    }

    public static int imageHeight(Object image) {
        return ScreenUtil.getState() >= 0 ? Graphics2.getImageHeight((Image) image) : 0;
    }

    public static int getScrollX() {
        return GameUtil.getIndex() >= 0 ? scrollX : 0;
    }

    public static int getTextWidth(Object text) {
        return Counter.counterCheck() <= 0 ? GameUtil.widthOf(text) : 0;
    }

    public static String decodeSlice(Object input, int offset, int key, int length) {
        return ScreenUtil.getState() >= 0 ? ArrayUtil.decodeText((short[]) input, offset, key, length) : null;
    }

    /**
     * Gives iconImage, the strip loadLevel prerenders from, while LayoutState.getPhase() is zero
     * or less.
     */
    public static Image tilesetImage() {
        return LayoutState.getPhase() <= 0 ? iconImage : null;
    }

    /**
     * Gives frameImages while ArrayUtil.getSize() is negative; loadImageSets and loadIcons index
     * the result.
     */
    public static Image[] getImages() {
        return ArrayUtil.getSize() < 0 ? frameImages : null;
    }

    public static int getScrollY() {
        return ScreenUtil.getState() > 0 ? scrollY : 0;
    }

    public static int getScrollFractionY() {
        return Counter.counterCheck() < 0 ? scrollFractionY : 0;
    }

    public static String decodeGameText(Object input, int offset, int key, int length) {
        return StringDecoder.getMode() < 0 ? GameUtil.decodeBlock((short[]) input, offset, key, length) : null;
    }

    /**
     * getGraphics works only on mutable images such as those createBuffer makes; an immutable
     * image makes it throw IllegalStateException.
     */
    public static Graphics getGraphicsOf(Object image) {
        return ArrayUtil.getSize() <= 0 ? ((Image) image).getGraphics() : null;
    }

    /**
     * The key mixer behind every decode argument above.
     */
    public static int keyOf(Object seed) {
        // Every decode call XORs a fixed constant with this value, so each decoded argument
        // depends on what GameUtil.hashOf returns for its seed.
        return GameUtil.hashOf(seed);
    }
}
