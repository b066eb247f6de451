package main;

import java.io.InputStream;
import java.io.PrintStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Counter;
import unnamed.TickTask;
import unnamed.GameCanvas2;
import unnamed.StringPool;
import unnamed.ActionSender;
import unnamed.ArrayUtil;

/**
 * All setup runs in the constructor. startApp, pauseApp and destroyApp are empty, so resuming
 * after a pause does not set anything up again.
 */
public class GameMidlet extends MIDlet {
	public static String[] textTable;
	public static int[] valueTable;
	public static byte[] flagTable;
	public static int[] indexTable;
	public static byte defaultFlag;
	public static int defaultValue;
	public static String currentText;
	public static byte configByte;
	public static String resourceText;
	public static GameMidlet instance;
	public static byte stateFlag;
	static { 
		// These four tables are parallel and must stay seven entries long. Entry 6 repeats entry
		// 0's text getter and index, and only entry 3 has its flag set.
		textTable = (new String[] {ActionSender.getTextA(), LayoutState.getTextC(), LayoutState.getTextC(), LayoutState.getTextD(), LayoutState.getTextD(), LayoutState.getTextD(), ActionSender.getTextA()});
		valueTable = (new int[] {ActionSender.getIntValue(), ActionSender.getIntValue(), ActionSender.getIntValue(), ActionSender.getIntValue(), ActionSender.getIntValue(), ActionSender.getIntValue(), ActionSender.getIntValue()});
		flagTable = (new byte[] {0, 0, 0, 1, 0, 0, 0});
		indexTable = (new int[] {0, 1, 2, 3, 4, 5, 0});
		defaultFlag = (byte)1;
		defaultValue = (ActionSender.getIntValue());
		currentText = (StringPool.emptyString());
		configByte = (byte)0;
		stateFlag = (byte)0;
	} public GameMidlet() { ScreenUtil.getPlayer().cache = (Counter.createCache()); instance = this; short[] nameTable = getEncodedTable(); int nameKey = toInt(LayoutState.getSeedU()); resourceText = (readResource(decodeLayout(nameTable, 0x1ab669 ^ toInt(Counter.getSeedH()), 0x1aa772 ^ toInt(ScreenUtil.getSeedB()), 0x1ac426 ^ nameKey))); short[] configTable = getEncodedTable(); int configKey = toInt(GameUtil.getSeedK()); configByte = (ScreenUtil.parseByte(readResource(decodeStringPool(configTable, 0x1ab309 ^ toInt(LayoutState.getSeedS()), 0x1aae8f ^ toInt(ScreenUtil.getSeedA()), 0x1ab0b5 ^ configKey)))); PrintStream out = ScreenUtil.getOut(); short[] lineTable = getEncodedTable(); int lineKey = toInt(StringPool.getSeedAA()); StringBuffer message = ScreenUtil.append((new StringBuffer(decodeWithDecoder(lineTable, 0x1abdb2 ^ toInt(ArrayUtil.getSeedV()), 0x1ac201 ^ toInt(ActionSender.getSeedP()), 0x1ab7fa ^ lineKey))), ActionSender.getTextB());
      
		// Each decode fetches the shared table again. Its offset, length and key are each a
		// constant XORed with a seed, so changing either one moves the slice that is read.
		short[] endTable = getEncodedTable();
		int endKey = toInt(ActionSender.getSeedO());
		// This completes the startup line begun in message and writes it to the stream from
		// ScreenUtil.getOut().
		StringPool.printLine(out, Counter.toText(Counter.wrapString(ScreenUtil.append(message, decodeGameString(endTable, 0xdc3e ^ toInt(LayoutState.getSeedT()), 0x1aba25 ^ toInt(Counter.getSeedD()), 0x1ac92f ^ endKey)), GameUtil.getPrefix())));
      
		ScreenUtil.initScreen(); 
		ArrayUtil.clearKeyFlags();
    	TickTask.tickCount = (0);
    	GameCanvas.gameScreen = (new TickTask());
      GameCanvas canvas = ArrayUtil.createGameCanvas(); 
		ArrayUtil.getView().view = (canvas);
      GameCanvas2 view = ArrayUtil.getView();
      Display display = getDisplay(this); 
		showDisplay(display, view);
		GameCanvas2 runner = ArrayUtil.getView();
		// The runner thread is started only when isReady() is false. The view is already current
		// on the display by then.
		if(!ActionSender.isReady()) ScreenUtil.startThread((new Thread(runner)));
		short[] messageTable = getEncodedTable();
		int messageKey = toInt(Counter.getSeedI());
		Counter.showMessage(decodeWithDecoder(messageTable, 0xdc57 ^ toInt(ArrayUtil.getSeedX()), 0x1aba83 ^ toInt(Counter.getSeedJ()), 0x1ab6ba ^ messageKey));}

	   public static void launchUrl(String url) {
		// An empty url skips the request and goes straight to the message.
		if (!LayoutState.equalsText(url, StringPool.emptyString())) {
			try { 
					// The result of the platform request is ignored. On normal return the midlet
					// is always destroyed, and the message below is skipped.
					requestPlatform(GameUtil.getMidlet(), url); 
					destroyMidlet(GameUtil.getMidlet()); 
					return;} 
			
        catch (ConnectionNotFoundException ex) { 
        		// A failed request is only logged, and control falls through to show the message.
        		Counter.logError(ex);}} 
	
	   short[] table = getEncodedTable(); 
	   int key = toInt(GameUtil.getSeedL());
	   Counter.showMessage(decodeArrayRange(table, 0x1ac9c7 ^ toInt(Counter.getSeedE()), 0x1abe17 ^ toInt(ArrayUtil.getSeedZ()), 0x1aa9cf ^ key));} 

	   protected void destroyApp(boolean unconditional) {} 

	   protected void pauseApp() {} 

	   protected void startApp() {} 

	   private static String readResourceString(String name) {
		String text; 
      short[] table = getEncodedTable(); 
		int key = toInt(Counter.getSeedG());
      InputStream in = Counter.openStream(Counter.toText(ScreenUtil.append((new StringBuffer(decodeWithDecoder(table, 0x1ac685 ^ toInt(ArrayUtil.getSeedY()), 0x1ab325 ^ toInt(LayoutState.getSeedR()), 0x1ab339 ^ key))), name))); 
		try {
			// The stream is read to its end, and the bytes are then decoded with a charset name
			// taken from the shared table.
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) bytes.write(b);
			byte[] data = GameUtil.toBytes(bytes);
	      GameUtil.closeQuietly(in);
	      short[] charsetTable = getEncodedTable(); 
			int charsetKey = toInt(GameUtil.getSeedM());
	      text = new String(data, decodeLayout(charsetTable, 0x1ab7b8 ^ toInt(ArrayUtil.getSeedW()), 0xdc61 ^ toInt(LayoutState.getSeedQ()), 0x1aa799 ^ charsetKey));} 
		
		catch (Exception ex) { 
				// Any exception from sizing, reading or decoding gives an empty string instead of
				// failing. An exception from opening the stream is outside this try and still
				// propagates.
				text = StringPool.emptyString();} 
			
		return text;} 

		public static String decodeStringPool(Object encoded, int offset, int length, int key) {if(ArrayUtil.checkState() < 0) {return StringPool.decodeString((short[])encoded, offset, length, key); }else { return null;}} 

		public static String decodeArrayRange(Object encoded, int offset, int length, int key) {if(ArrayUtil.checkState() < 0) {return ArrayUtil.decodeRange((short[])encoded, offset, length, key); }else { return null;}} 
	
		/**
		 * notifyDestroyed is called without calling destroyApp first, so any cleanup must happen
		 * before this call.
		 */
		public static void destroyMidlet(Object midlet) {if(Counter.getExitState() <= 0) {((MIDlet)midlet).notifyDestroyed();}}
	
		public static void showDisplay(Object display, Object screen) {
			if(ArrayUtil.checkState() < 0) {((Display)display).setCurrent((Displayable)screen); } } 

		public static boolean requestPlatform(Object midlet, Object url) throws ConnectionNotFoundException {
			if(GameUtil.getGameStatus() >= 0) {return ((MIDlet)midlet).platformRequest((String)url); }else { return false;}}
	
		public static String decodeGameString(Object encoded, int offset, int length, int key) {if(ScreenUtil.getStatus() >= 0) {return GameUtil.decodeGame((short[])encoded, offset, length, key); }else { return null;}}
		public static int toInt(Object value) {if(StringPool.checkStatus() > 0) {return GameUtil.parseInt(value); }else { return 0;}} 
	
		public static Display getDisplay(Object midlet) {if(ArrayUtil.checkState() < 0) {return Display.getDisplay((MIDlet)midlet); }else { return null;}} 
	
		public static String decodeLayout(Object encoded, int offset, int length, int key) {if(ArrayUtil.checkState() <= 0) {return LayoutState.decodeLayout((short[])encoded, offset, length, key); }else { return null;}} 
	
		public static short[] getEncodedTable() {if(StringPool.checkStatus() > 0) {return encodedTable; }else { return null;}}
	
		public static String decodeWithDecoder(Object encoded, int offset, int length, int key) {if(ScreenUtil.getStatus() > 0) {return StringDecoder.decodeSlice((short[])encoded, offset, length, key); }else { return null;}} 
	
		public static String readResource(Object name) {if(StringDecoder.getDecoderStatus() <= 0) {return readResourceString((String)name); }else {return null; }} 
	
		// Encoded string data, decoded at runtime through the helpers above.
		private static final short[] encodedTable = new short[]{ 608, 614, 612, 623, 629, 559, 629, 633, 629, 901, 903, 922, 899, 924, 913,
			912, 903, 987, 897, 909, 897, 2341, 2339, 2337, 2346, 2352, 2398, 2372, 2917, 2921, 2841, 2843, 2822, 2847,
			2816, 2829, 2828, 2843, 2931, 2921, 2287, 2263, 2262, 2133, 2257, 2207, 2269, 5660, 2257, 2207, 2478, 2319,
			5724, 2268, 2207, 2268, 2263, 2262, 2270, 2207, 2252, 5636, 2207, 2269, 5728, 2262, 2207, 2280, 2270, 2255,
			2289, 2301, 2292, 2193, 2287, 2285, 2288, 2195, 2207, 2292, 2133, 2257, 2263, 2207, 2278, 2256, 2250, 2251,
			2250, 2269, 2266, 2181, 2207, 2292, 2262, 2133, 2257, 2207, 2284, 2251, 2270, 2253, 675, 667, 666, 537, 669,
			723, 657, 7248, 669, 723, 994, 835, 7184, 656, 723, 656, 667, 666, 658, 723, 640, 7240, 723, 657, 7212, 666,
			723, 676, 658, 643, 701, 689, 696, 733, 675, 673, 700, 735, 723, 696, 537, 669, 667, 723, 682, 668, 646,
			647, 646, 657, 662, 713, 723, 696, 666, 537, 669, 723, 672, 647, 658, 641, 1362, 3159, 3158, 3140, 3119,
			3130 };
}
