package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps the lcdui Graphics that a paint call receives; the screens draw through it. An image that
 * failed to load (null) draws as nothing and measures 0, a blank placeholder.
 */
public class Graphics2 {

	public Graphics graphics;
	public static int scale = 1;

	public Graphics2() {
	}

	public Graphics2(Graphics graphics) {
		this.graphics = graphics;
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		if (image != null) {
			graphics.drawImage(image, x, y, anchor);
		}
	}

	public void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		if (image != null) {
			graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
		}
	}

	public static int getImageWidth(Image image) {
		return image == null ? 0 : image.getWidth();
	}

	public static int getImageHeight(Image image) {
		return image == null ? 0 : image.getHeight();
	}
}
