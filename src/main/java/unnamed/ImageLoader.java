/*
 * Builds an lcdui Image from encoded bytes; null bytes give a null image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
	public static Image createImage(byte[] data) { return data == null ? null : Image.createImage(data, 0, data.length); }
	public static Image load(byte[] data) { return createImage(data); }
}
