package unnamed;

public final class DisplayUtil {
	public static int guard() { return -1; }
	public static int width() { return main.GameCanvas.viewWidth; }
	public static void addItem(ItemList list, Object item) { list.addElement(item); }
}
