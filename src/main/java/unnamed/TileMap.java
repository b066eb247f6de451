package unnamed;
import java.io.InputStream;
import javax.microedition.lcdui.Image;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

/**
 * All state here is static and set up once by the static initializer, so every caller shares one
 * copy.
 */
public final class TileMap
{
	public static int screenOffsetX, screenOffsetY, cursorX, cursorY, tileSize, selectedIndex;
	public static boolean paused, dirty;
	
	private static Image backImage, iconImage, cachedImage, logoImage, itemImage, buttonImage, frameImage;
	
	private static int drawX, drawY, centerY, offsetY, fontHeight, rowCount, storedValue, scrollTileY, scrollPixelY, scrollDeltaY, level;
	public static int frameIndex;
	private static int[] pageSizes;
	private static short[][] mapLayers;
	private static boolean[] flagTable;
	private static int[] indexTable;
	private static short[] shortBuffer;
	private static Object dataHandle;
	private static byte[][] byteRecords;
	private static Image[] frameImages, iconImages;
	
	public static int cameraX, cameraY, mapWidth, mapHeight;
	public static char[] charTable;
	public static int[] intTable;
	public static Image background;
	public static byte mapVersion = 24;
	public static String currentName = null, currentPath = StringPool.getResourcePath();
	public static byte cellFlagsA, cellFlagsB, cellFlagsC;
	public static short stepCount, stepDelay = 0;
	
	public static int gridWidth, gridHeight, gridDepth;
	
	private static final short[] adjacencyCosts = {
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
	public static Menu mapState = new Menu();
	public static String[] levelNames;
	public static Cache pathA = new Cache(), pathB = new Cache();
	public static int moveCount = 2, maxMoves;

	static
	{
		pageSizes = new int[] { 5257738, 8807192 };
		// Every per-node table below has 160 slots and uses the same node number as its index.
		// Changing the count means changing all of them and the loop bound together, and neighbour
		// entries must stay below 160.
		mapLayers = new short[160][];
		flagTable = new boolean[160];
		indexTable = new int[160];
		shortBuffer = new short[160];
		// Neighbour lists are directed: 0 lists 27 but 27 does not list 0, and 73 lists 1 without
		// the reverse. Nodes with no links get an empty array rather than null, so every slot from
		// 0 to 159 can be iterated without a null check.
		adjacencyLists()[0] = new short[] { 27 };
		// 1, 27 and 72 list each other and then the same nine further nodes. Keep the three lists
		// in step when editing one.
		adjacencyLists()[1] = new short[] { 2, 3, 27, 72, 91, 94, 105, 114, 125, 157, 139, 113, 80 };
		adjacencyLists()[2] = new short[] { 6, 1 };
		adjacencyLists()[3] = new short[] { 1, 4 };
		adjacencyLists()[4] = new short[] { 3, 5 };
		adjacencyLists()[5] = new short[] { 7, 4 };
		adjacencyLists()[6] = new short[] { 7, 2, 20, 21 };
		adjacencyLists()[7] = new short[] { 6, 5, 8 };
		adjacencyLists()[8] = new short[] { 7, 9 };
		adjacencyLists()[9] = new short[] { 8, 10 };
		// 10, 17, 22, 32, 38, 43 and 48 each list the other six plus 139. Editing one of these
		// lists without the rest breaks that pattern.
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
		adjacencyLists()[74] = new short[0];
		adjacencyLists()[75] = new short[0];
		adjacencyLists()[76] = new short[0];
		adjacencyLists()[77] = new short[0];
		adjacencyLists()[78] = new short[0];
		adjacencyLists()[79] = new short[0];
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
		adjacencyLists()[91] = new short[] { 92 };
		adjacencyLists()[92] = new short[] { 91, 93 };
		adjacencyLists()[93] = new short[] { 92 };
		adjacencyLists()[94] = new short[] { 95 };
		adjacencyLists()[95] = new short[] { 94, 96 };
		adjacencyLists()[96] = new short[] { 95, 97 };
		adjacencyLists()[97] = new short[] { 96 };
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
		adjacencyLists()[134] = new short[] { 138 };
		adjacencyLists()[135] = new short[] { 138 };
		adjacencyLists()[136] = new short[] { 138 };
		adjacencyLists()[137] = new short[] { 138 };
		adjacencyLists()[138] = new short[] { 134, 135, 136, 137 };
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
		adjacencyLists()[157] = new short[] { 158, 159 };
		adjacencyLists()[158] = new short[] { 157, 159 };
		adjacencyLists()[159] = new short[] { 158, 157 };
		selectedIndex = -1;
		paused = false;
		dirty = false;
		dataHandle = new Object();
		
		// A record that fails to open or read is passed to Counter.recordError and its slot stays
		// null. The loop carries on, so later records still load and readers of byteRecords must
		// allow null slots.
		byteRecords = new byte[160][];
		// Read each data record from its own indexed resource
		for (int i = 0; i < 160; i++)
		{
			InputStream inputStream = null;
			
			try
			{
				final Class openableClass = Utils.loadClass(StringPool.getResourcePath());
				short[] decodingKey = decodingKey();
				final int keyPart = keyOf(Tables.keySeed());
				final StringBuffer format = new StringBuffer(decodeString(decodingKey, 0x1aaeff ^ keyOf(Utils.keySeed()), 0x1ab704 ^ keyOf(LayoutState.scale()), 0x1acf51 ^ keyPart));
				inputStream = StringPool.openResource(openableClass, Counter.normalizePath(Counter.indexedName(format, i)));
				// The buffer is sized from the stream length first and then filled in a single
				// read.
				byteRecords()[i] = new byte[Tables.streamLength(inputStream)];
				Utils.readFully(inputStream, byteRecords()[i]);
				GameUtil.closeQuietly(inputStream);
			}
			catch (Exception caughtException)
			{
				Counter.recordError(caughtException);
			}
			finally
			{
				// The close is guarded again because an exception escaping a static initializer
				// surfaces as ExceptionInInitializerError and leaves the class unusable.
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

	public static final int tileAt(int x, int y)
	{
		try
		{
			// Pixel to cell index. With cellSize 16 and colCount 20, x=40 and y=35 give row 2 and
			// column 2, so the index is 2*20+2 = 42. Integer division truncates toward zero, so x
			// or y from -15 to -1 still lands in row or column 0.
			return Utils.tileGrid()[(y / GameUtil.cellSize() * Counter.colCount())
					+ x / GameUtil.cellSize()];
		}catch (Exception error)
		{
			// Any failure, such as an index past the end of the grid, returns 1000 instead of
			// throwing.
			return 1000;
		}
	}

	public static void layoutBoard()
	{
		storedValue = LayoutState.widthOf(LayoutState.currentLayout()) / 12;
		centerY = StringPool.heightOf(LayoutState.currentLayout()) / 12;

		// Horizontal clamp. With colCount 10, screenRows 16 and tileWidth 20, the upper threshold
		// is 160 - 10 = 150. A screenWidth of 50 falls inside, so storedValue = 50 - 10 = 40.
		// Below 10 it pins to 0, and above 150 it becomes 160 - 20 = 140.
		if (screenWidth() > Counter.colCount() * ScreenUtil.screenRows() - GameUtil.tileWidth() / 2)
		{
			storedValue = Counter.colCount() * ScreenUtil.screenRows() - GameUtil.tileWidth();
		}
		else if (screenWidth() < GameUtil.tileWidth() / 2)
		{
			storedValue = 0;
		}
		else
		{
			storedValue = screenWidth() - GameUtil.tileWidth() / 2;
		}

		// The lower bound is applied first and the upper bound afterwards. When both apply, the
		// upper one wins because it is checked last.
		if (screenHeight() < Counter.tileHeight() / 2)
		{
			centerY = 0;
		}
		else
		{
			centerY = screenHeight() - Counter.tileHeight() / 2;
		}

		// With rowCount 10, screenRows 8 and tileHeight 16, the limit is 80 - 16 = 64. A
		// screenHeight of 100 therefore sets centerY to 64, overriding the 100 - 8 = 92 set above.
		if (screenHeight() > Counter.rowCount() * ScreenUtil.screenRows() - Counter.tileHeight())
		{
			centerY = Counter.rowCount() * ScreenUtil.screenRows() - Counter.tileHeight();
		}
	}
}
