/*
 * Renders text with image-based fonts. Each instance pairs a charset string with a table of glyph
 * rectangles read from a metrics resource, plus an image that is loaded on demand. A character's
 * index in the charset picks its rectangle, and characters not found fall back to rectangle 0.
 * Measuring, wrapping and drawing all advance by glyph width plus a per-font spacing. The static
 * initializer builds twenty shared fonts from strings decoded out of one short table, and the
 * static accessors and decoders each return null or zero when their guard fails. ensureImage must
 * run before drawing, since draws read the image field.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

/**
 * Only image changes after construction: ensureImage sets it and releaseImage clears it, while the
 * charset, spacing, path and glyph table stay as the constructor left them.
 */
public final class BitmapFont
{
    /**
     * Arguments are the charset text, the image file path, the metrics resource name and the extra
     * horizontal spacing value added after every glyph, which may be negative. The image itself is not
     * loaded here; ensureImage does that.
     */
    private BitmapFont(String chars, String path, String metricsName, int spacing)
    {
        int n = 0;
        try
        {
            // The three fields are set before initFont receives this. If initFont throws, the
            // error is logged and the constructor returns before any metrics are read, leaving
            // glyphs null and lineHeight 0.
            charset = chars;
            charSpacing = spacing;
            imagePath = path;
            ActionSender.initFont(this);
        }
        catch(Exception exception)
        {
            Counter.logError(exception);
            return;
        }
        // in stays null if openStream throws, and the close below still runs with it.
        DataInputStream in = null;
        try
        {
            in = new DataInputStream(
                    StringPool.openStream(ArrayUtil.classOf(this), metricsName));
            // The first int is the glyph count. A negative count throws
            // NegativeArraySizeException, which the catch below turns into the single blank glyph.
            // A read that fails partway through the rows has the same effect and discards the rows
            // already read.
            glyphs = new int[StringPool.readInt(in)][];
            // per glyph: source x, source y, width, height
            for(; n < glyphsOf(this).length; n++)
            {
                // Each row is allocated inside the loop, so after a failed read the rows already
                // filled are dropped together with the outer array.
                glyphsOf(this)[n] = new int[4];
                glyphsOf(this)[n][0] = StringPool.readInt(in);
                glyphsOf(this)[n][1] = StringPool.readInt(in);
                glyphsOf(this)[n][2] = StringPool.readInt(in);
                glyphsOf(this)[n][3] = StringPool.readInt(in);
                // lineHeight is overwritten for every row, so it ends as the height of the last
                // complete row; a font whose glyph heights differ reports that last one. A count
                // of zero leaves it at 0. After a failed read it keeps the height of the last row
                // fully read before the failure, even though those rows are replaced.
                lineHeight = glyphsOf(this)[n][3];
            }
        }
        catch(Exception exception1)
        {
            // Missing metrics give one blank glyph: text then measures and draws as nothing.
            glyphs = new int[][] {{0, 0, 0, 0}};
        }
        try
        {

            // The close runs after both a successful read and a failed one. A failure here is only
            // logged: the glyph table built above stays in place.
            ActionSender.closeStream(in);
        }
        catch(IOException ioexception)
        {

            Counter.logError(ioexception);
            return;
        }
        catch(Exception exception2)
        {

            Counter.logError(exception2);
            return;
        }

    }

    /**
     * Sums width plus charSpacing for every character, including the last one, so the trailing
     * spacing is counted. Example: glyph widths 5 and 6 with spacing -1 give 5 - 1 + 6 - 1 = 9.
     * Empty text measures 0.
     */
    public final int measureWidth(String text)
    {
        int width = 0;
        for(int pos = 0; pos < StringPool.lengthOf(text); pos++)
        {
            // A character missing from the charset is measured as glyph 0, the same fallback the
            // draw methods use.
            int glyph = ScreenUtil.indexOfChar(charsetOf(this), GameUtil.charAt(text, pos));
            if(glyph == -1)
            {
                glyph = 0;
            }
            width += glyphsOf(this)[glyph][2] + charSpacingOf(this);
        }

        return width;
    }

    /**
     * Copies the ItemList returned by Counter.wrapLines for this font into an array in list order,
     * converting each item with ActionSender.toText. An empty list gives a zero-length array.
     */
    public final String[] splitLines(String text, int maxWidth)
    {
        ItemList lines = Counter.wrapLines(this, text, maxWidth);
        String result[] = new String[ScreenUtil.sizeOf(lines)];
        for(int j = 0; j < ScreenUtil.sizeOf(lines); j++)
        {
            result[j] = ActionSender.toText(ArrayUtil.getItem(lines, j));
        }

        return result;
    }

    /**
     * Goes through lineHeightOf, so it returns 0 when that accessor's guard fails, not the stored
     * height.
     */
    public final int getLineHeight()
    {
        return lineHeightOf(this);
    }

    /**
     * Draws text with its top edge at y. Alignment align decides how x is read: as the left edge for 0,
     * the right edge for 1, and the centre for any other value.
     */
    public final void drawText(Graphics2 g, String text, int x, int y, int align)
    {
        // The width for alignment comes from ScreenUtil.widthOf. Example: text 41 wide with x =
        // 100 starts at 59 when right-aligned and at 100 - (41 >> 1) = 80 when centred; the shift
        // rounds the half-width down.
        int length = StringPool.lengthOf(text);
        // 0: left, 1: right, otherwise centered
        if(align != 0)
        {
            if(align == 1)
            {
                x -= ScreenUtil.widthOf(this, text);
            } else
            {
                x -= ScreenUtil.widthOf(this, text) >> 1;
            }
        }
        // cursorX is the pen position. Each glyph's top-left corner is placed at it, and it then
        // moves by the glyph's width plus the spacing. Example: widths 5 and 6 with spacing -1
        // from x = 10 draw at 10 and 14.
        int cursorX = x;
        for(int pos = 0; pos < length; pos++)
        {
            // The glyph row index is the character's position in the charset, so the metrics rows
            // must follow the same order as the charset string.
            int glyph = ScreenUtil.indexOfChar(charsetOf(this), GameUtil.charAt(text, pos));
            if(glyph == -1)
            {
                glyph = 0;
            }
            if(glyph >= 0)
            {
                // Transform 0 and anchor 20 (TOP | LEFT in MIDP) place the region's top-left
                // corner at (cursorX, y) without rotation.
                drawImagePart(g, imageOf(this), glyphsOf(this)[glyph][0], glyphsOf(this)[glyph][1], glyphsOf(this)[glyph][2], glyphsOf(this)[glyph][3], 0, cursorX, y, 20);
            }
            // The pen advances by the same sum that measureWidth adds, so after the loop cursorX
            // equals x plus measureWidth(text).
            cursorX += glyphsOf(this)[glyph][2] + charSpacingOf(this);
        }

    }

    /**
     * Like drawText, but first draws each glyph from shadowFont's image as a shadow. The
     * rectangles come from this font's table, so shadowFont's image must use the same glyph
     * layout.
     */
    public final void drawTextWithShadow(Graphics2 g, String text, int x, int y, int align, 
            BitmapFont shadowFont)
    {
        // Alignment works as in drawText and uses this font's width, not shadowFont's.
        int length = StringPool.lengthOf(text);
        // 0: left, 1: right, otherwise centered
        if(align != 0)
        {
            if(align == 1)
            {
                x -= ScreenUtil.widthOf(this, text);
            } else
            {
                x -= ScreenUtil.widthOf(this, text) >> 1;
            }
        }
        // Here x itself is the pen and moves after each glyph, rather than a separate cursor.
        for(int pos = 0; pos < length; pos++)
        {
            int glyph = ScreenUtil.indexOfChar(charsetOf(this), GameUtil.charAt(text, pos));
            if(glyph == -1)
            {
                glyph = 0;
            }
            if(glyph >= 0)
            {
                // The shadow is drawn twice, one pixel right and one pixel down, from shadowFont's
                // image. Because the main glyph is drawn last, at the unshifted position, it
                // covers the overlap. The diagonal corner (x + 1, y + 1) gets no shadow copy.
                drawImagePart(g, imageOf(shadowFont), glyphsOf(this)[glyph][0], glyphsOf(this)[glyph][1], glyphsOf(this)[glyph][2], glyphsOf(this)[glyph][3], 0, x + 1, y, 20);
                drawImagePart(g, imageOf(shadowFont), glyphsOf(this)[glyph][0], glyphsOf(this)[glyph][1], glyphsOf(this)[glyph][2], glyphsOf(this)[glyph][3], 0, x, y + 1, 20);
                drawImagePart(g, imageOf(this), glyphsOf(this)[glyph][0], glyphsOf(this)[glyph][1], glyphsOf(this)[glyph][2], glyphsOf(this)[glyph][3], 0, x, y, 20);
            }
            // The advance uses only this font's widths and spacing, so shadowFont's metrics play
            // no part in placement.
            x += glyphsOf(this)[glyph][2] + charSpacingOf(this);
        }

    }

    /**
     * Breaks text into lines no wider than maxWidth pixels. A '\n' always ends a line. When a line
     * overflows, it breaks at the last space in the candidate line, and that space is dropped.
     */
    public final ItemList wrapText(String text, int maxWidth)
    {
        // line holds the characters gathered since the last emitted line. lines receives each
        // finished line in order. Empty text exits at the first check and returns an empty list.
        ItemList lines = new ItemList();
        String line = StringPool.emptyText();
        int pos = 0;
        do
        {
            if(pos >= StringPool.lengthOf(text))
            {
                break;
            }
            // A newline emits the current line even when nothing has been gathered since the
            // previous one, so two newlines in a row yield an entry equal to
            // StringPool.emptyText(). The newline itself is not copied into any line.
            if(GameUtil.charAt(text, pos) == '\n')
            {
                Counter.addLine(lines, line);
                line = StringPool.emptyText();
                pos++;
                continue;
            }
            // candidate is line with the character at pos appended. It becomes the new line unless
            // adding that character pushes it past maxWidth.
            String candidate = Counter.bufferToString(ScreenUtil.appendChar(new StringBuffer(ActionSender.copy(line)), GameUtil.charAt(text, pos)));
            // Adding the character at pos made the candidate line too wide, so part of it is emitted
            // and the scan rewinds.
            if(ScreenUtil.widthOf(this, candidate) > maxWidth)
            {
                int space;
                // space stops at the last space in candidate, or at -1 when there is none.
                for(space = StringPool.lengthOf(candidate) - 1; space >= 0 && GameUtil.charAt(candidate, space) != ' '; space--) { }
                // end is the cut point. At the last space, the text before the space is emitted
                // and the space is dropped. With no space, everything except the final,
                // overflowing character is emitted.
                int end = space;
                if(space < 0)
                {
                    end = StringPool.lengthOf(candidate) - 1;
                }
                Counter.addLine(lines, Counter.substringOf(candidate, 0, end));
                // Example: candidate is "ab cd" (length 5), the space is at end = 2, and "ab" is emitted. pos
                // moves back by 5 - 2 - 1 = 2, and the pos++ below then lands on 'c'. Without a
                // space pos moves back by 1, so the pos++ lands on the character that did not fit
                // (unless it is alone on the line, which is then dropped).
                pos = (pos - (StringPool.lengthOf(candidate) - end)) + (space < 0 && end > 0 ? 0 : 1);
                // Clearing candidate restarts the line empty. The characters after the cut are
                // scanned again from the rewound pos, so they begin the next line.
                candidate = StringPool.emptyText();
            }
            line = candidate;
            // When the character at the final index has just been added, the line is flushed,
            // because the loop ends without another newline to emit it. A final line whose trim
            // equals StringPool.emptyText() is dropped. Text ending in a newline adds nothing
            // here, since the newline branch already emitted the line and skipped this check.
            if(pos == StringPool.lengthOf(text) - 1 && !LayoutState.equalsText(StringPool.trimText(candidate), StringPool.emptyText()))
            {
                Counter.addLine(lines, candidate);
                line = candidate;
            }
            pos++;
        } while(true);
        return lines;
    }

    /**
     * Loads the image again from the stored path on every call. It leaves null when
     * loadImageFrom's guard fails, in which case drawing passes a null image.
     */
    public final void ensureImage()
    {
        image = loadImageFrom(imagePathOf(this));
    }

    /**
     * Clears only the image. Measuring and wrapping still work from the glyph table, and a later
     * ensureImage reloads the image from the same path.
     */
    public final void releaseImage()
    {
        image = null;
    }

    /**
     * The decodeBy* methods share one shape. Each casts table to short[] and passes the three ints
     * to a decoder.
     */
    public static String decodeByLayout(Object table, int offset, int length, int key)
    {
        // When the guard fails the result is null instead of a decoded string. In the static
        // initializer that null is passed on as a charset, image path or metrics name.
        String text;
        if(ScreenUtil.constant143() >= 0)
        {
            text = LayoutState.decode((short[])table, offset, length, key);
        } else
        {
            text = null;
        }
        return text;
    }

    /**
     * Same shape, decoding through Counter.decode when StringPool.constant147() is zero or more.
     */
    public static String decodeByCounter(Object table, int offset, int length, int key)
    {
        String text;
        if(StringPool.constant147() >= 0)
        {
            text = Counter.decode((short[])table, offset, length, key);
        } else
        {
            text = null;
        }
        return text;
    }

    /**
     * Same shape, decoding through ArrayUtil.decode when GameUtil.constant144() is zero or more.
     */
    public static String decodeByArray(Object table, int offset, int length, int key)
    {
        String text;
        if(GameUtil.constant144() >= 0)
        {
            text = ArrayUtil.decode((short[])table, offset, length, key);
        } else
        {
            text = null;
        }
        return text;
    }

    /**
     * Unlike its siblings, this one decodes only when Counter.constant142() is negative, and
     * returns null otherwise.
     */
    public static String decodeByPool(Object table, int offset, int length, int key)
    {
        String text;
        if(Counter.constant142() < 0)
        {
            text = StringPool.decode((short[])table, offset, length, key);
        } else
        {
            text = null;
        }
        return text;
    }

    /**
     * Same shape, decoding through ScreenUtil.decode under the same guard as decodeByLayout.
     */
    public static String decodeByScreen(Object table, int offset, int length, int key)
    {
        String text;
        if(ScreenUtil.constant143() >= 0)
        {
            text = ScreenUtil.decode((short[])table, offset, length, key);
        } else
        {
            text = null;
        }
        return text;
    }

    /**
     * Same shape, decoding through StringDecoder.decode when StringPool.constant147() is zero or
     * more.
     */
    public static String decodeByDecoder(Object table, int offset, int length, int key)
    {
        String text;
        if(StringPool.constant147() >= 0)
        {
            text = StringDecoder.decode((short[])table, offset, length, key);
        } else
        {
            text = null;
        }
        return text;
    }

    /**
     * Same shape, decoding through GameUtil.decode under the same guard as decodeByCounter and
     * decodeByDecoder.
     */
    public static String decodeByGame(Object table, int offset, int length, int key)
    {
        String text;
        if(StringPool.constant147() >= 0)
        {
            text = GameUtil.decode((short[])table, offset, length, key);
        } else
        {
            text = null;
        }
        return text;
    }

    /**
     * Loads through main.GameCanvas.loadImage with the path cast to String.
     */
    public static Image loadImageFrom(Object path)
    {
        // Returns null without attempting a load when ScreenUtil.constant143() is negative.
        Image image;
        if(ScreenUtil.constant143() >= 0)
        {
            image = main.GameCanvas.loadImage((String)path);
        } else
        {
            image = null;
        }
        return image;
    }

    /**
     * The *Of accessors take an untyped object, cast it to BitmapFont, and return the field.
     */
    public static int charSpacingOf(Object font)
    {
        // This guard is strict: the spacing is read only when ScreenUtil.constant143() is
        // positive, and otherwise every advance uses spacing 0. Other accessors using the same
        // constant accept zero.
        int spacing;
        if(ScreenUtil.constant143() > 0)
        {
            spacing = ((BitmapFont)font).charSpacing;
        } else
        {
            spacing = 0;
        }
        return spacing;
    }

    public static Image imageOf(Object font)
    {
        Image image;
        // Reads the field only when LayoutState.constant145() is negative. Otherwise the draw
        // calls receive a null image.
        if(LayoutState.constant145() < 0)
        {
            image = ((BitmapFont)font).image;
        } else
        {
            image = null;
        }
        return image;
    }

    /**
     * Returns the glyph rows; the four entries of each row are source x, source y, width and
     * height.
     */
    public static int[][] glyphsOf(Object font)
    {
        int glyphs[][];
        // When the guard fails, the null result makes every caller that indexes the table throw.
        if(LayoutState.constant145() <= 0)
        {
            glyphs = ((BitmapFont)font).glyphs;
        } else
        {
            glyphs = null;
        }
        return glyphs;
    }

    /**
     * Unboxes the value through GameUtil.unboxInt.
     */
    public static int intOf(Object value)
    {
        // The static initializer XORs each value unboxed here with a literal to form an offset, a
        // length or a key.
        int result;
        if(StringDecoder.constant146() <= 0)
        {
            result = GameUtil.unboxInt(value);
        } else
        {
            result = 0;
        }
        return result;
    }

    public static String charsetOf(Object font)
    {
        String chars;
        // The charset read here is what ScreenUtil.indexOfChar searches for every measured or
        // drawn character.
        if(Counter.constant142() < 0)
        {
            chars = ((BitmapFont)font).charset;
        } else
        {
            chars = null;
        }
        return chars;
    }

    public static String getSharedText()
    {
        // Returns the charset decoded first in the static initializer, which the first fifteen
        // fonts share.
        String text;
        if(LayoutState.constant145() <= 0)
        {
            text = sharedText;
        } else
        {
            text = null;
        }
        return text;
    }

    public static short[] getEncodedTable()
    {
        // Returns the array itself rather than a copy, so every caller shares the one table that
        // all decodes read.
        short table[];
        if(Counter.constant142() < 0)
        {
            table = encodedTable;
        } else
        {
            table = null;
        }
        return table;
    }

    public static String imagePathOf(Object font)
    {
        String path;
        if(StringDecoder.constant146() <= 0)
        {
            // The path is read only when StringDecoder.constant146() is zero or less, and
            // otherwise null goes to loadImageFrom.
            path = ((BitmapFont)font).imagePath;
        } else
        {
            path = null;
        }
        return path;
    }

    public static int lineHeightOf(Object font)
    {
        int height;
        if(Counter.constant142() <= 0)
        {
            // The stored height is returned only when Counter.constant142() is zero or less, and
            // otherwise 0.
            height = ((BitmapFont)font).lineHeight;
        } else
        {
            height = 0;
        }
        return height;
    }

    /**
     * Every glyph draw in this class goes through here.
     */
    public static void drawImagePart(Object g, Object image, int srcX, int srcY, int width, int height, int transform, int x, 
            int y, int anchor)
    {
        // When the guard fails nothing is drawn and no error is raised, so text silently does not
        // appear while the pen positions still advance.
        if(GameUtil.constant144() > 0)
        {
            ((Graphics2)g).drawRegion((Image)image, srcX, srcY, width, height, transform, x, y, anchor);
        }
    }

    /**
     * All twenty shared fonts are assigned once, in the static initializer below. statusFont is
     * the only one with nonzero spacing.
     */
    public static BitmapFont bannerFont;
    public static BitmapFont buttonFont;
    public static BitmapFont captionFont;
    public static BitmapFont defaultFont;
    public static BitmapFont dialogFont;
    public static BitmapFont digitFont;
    public static BitmapFont headerFont;
    public static BitmapFont hudFont;
    public static BitmapFont inputFont;
    public static BitmapFont labelFont;
    public static BitmapFont listFont;
    public static BitmapFont monoFont;
    public static BitmapFont scoreFont;
    public static BitmapFont smallFont;
    public static BitmapFont statusFont;
    public static BitmapFont symbolFont;
    public static BitmapFont tipFont;
    public static BitmapFont titleFont;
    public static BitmapFont tooltipFont;
    public static BitmapFont uiFont;
    /**
     * A character's position here is its row in glyphs. Characters absent from it fall back to row
     * 0.
     */
    private String charset;
    /**
     * Added after every glyph, the last one included, in measuring and drawing alike. A negative
     * value makes neighbouring glyphs overlap.
     */
    private int charSpacing;
    private String imagePath;
    /**
     * null until ensureImage runs and again after releaseImage.
     */
    private Image image;
    /**
     * One row per glyph, holding source x, source y, width and height in the image. When the
     * metrics fail to load, this holds a single all-zero row.
     */
    private int glyphs[][];
    private int lineHeight;
    /**
     * Every string the static initializer builds is decoded from a slice of this table: an offset,
     * a length and a key are passed with it to one of the decodeBy methods.
     */
    private static final short encodedTable[] = {
        2536, 2552, 2553, 2554, 2555, 2556, 2557, 2558, 2559, 2544, 
        2545, 2531, 2533, 2530, 2549, 2543, 2455, 2551, 2534, 2532, 
        2548, 2550, 2535, 2451, 2453, 2483, 2485, 2537, 2440, 2539, 
        2540, 2541, 2454, 2542, 2530, 2528, 2529, 2546, 2473, 2345, 
        2344, 5995, 2347, 5993, 2346, 5997, 5999, 5985, 5987, 5989, 
        2251, 5991, 6009, 6011, 6013, 6015, 2474, 2475, 2476, 2265, 
        2477, 2337, 2336, 6003, 6005, 6001, 2338, 6007, 5897, 5899, 
        5901, 5903, 2478, 2479, 2464, 2465, 2341, 2340, 5889, 2273, 
        5891, 2466, 2467, 2468, 2469, 2470, 2471, 2363, 2362, 5895, 
        2365, 5893, 2364, 5913, 5915, 5917, 5919, 5905, 2153, 5907, 
        5909, 5911, 5929, 5931, 2488, 2489, 2490, 2491, 2492, 2493, 
        2354, 2353, 5935, 2209, 5933, 2168, 5921, 5923, 5925, 5927, 
        5945, 2494, 2480, 2481, 2357, 5947, 5951, 5937, 5949, 2482, 
        2495, 2441, 2313, 2312, 5994, 2315, 5992, 2250, 6008, 5990, 
        6010, 6012, 6014, 2314, 5996, 5998, 5984, 5986, 5988, 2442, 
        2443, 2444, 2264, 2445, 2305, 2304, 6002, 6004, 6000, 2306, 
        6006, 5896, 5898, 5900, 5902, 2446, 2447, 2432, 2433, 2309, 
        2308, 5888, 2272, 5890, 2434, 2435, 2436, 2437, 2438, 2439, 
        2331, 2330, 5894, 2333, 5892, 2332, 5912, 5914, 5916, 5918, 
        5904, 2152, 5906, 5908, 5910, 5928, 5930, 2456, 2457, 2458, 
        2459, 2460, 2461, 2322, 2321, 5934, 2208, 5932, 2151, 5920, 
        5922, 5924, 5926, 5944, 2462, 2448, 2449, 2325, 5946, 5950, 
        5936, 5948, 2450, 2463, 1543, 1614, 1607, 1606, 1628, 1543, 
        1628, 1609, 1600, 1607, 1605, 1609, 1655, 1567, 1610, 1655, 
        1626, 1613, 1612, 1542, 1624, 1606, 1615, 1917, 1844, 1853, 
        1852, 1830, 1917, 1830, 1843, 1850, 1853, 1855, 1843, 1805, 
        1893, 1840, 1186, 1259, 1250, 1251, 1273, 1186, 1273, 1260, 
        1253, 1250, 1248, 1260, 1234, 1210, 1263, 1234, 1263, 1249, 
        1272, 1256, 1187, 1277, 1251, 1258, 473, 400, 409, 408, 
        386, 473, 386, 407, 414, 409, 411, 407, 425, 449, 
        404, 2617, 2672, 2681, 2680, 2658, 2617, 2658, 2679, 2686, 
        2681, 2683, 2679, 2633, 2593, 2676, 2633, 2662, 2659, 2660, 
        2662, 2682, 2675, 2616, 2662, 2680, 2673, 490, 419, 426, 
        427, 433, 490, 433, 420, 429, 426, 424, 420, 410, 
        498, 423, 2329, 2384, 2393, 2392, 2370, 2329, 2370, 2391, 
        2398, 2393, 2395, 2391, 2409, 2305, 2388, 2409, 2383, 2387, 
        2394, 2394, 2393, 2369, 2328, 2374, 2392, 2385, 800, 873, 
        864, 865, 891, 800, 891, 878, 871, 864, 866, 878, 
        848, 824, 877, 969, 896, 905, 904, 914, 969, 914, 
        903, 910, 905, 907, 903, 953, 977, 900, 953, 913, 
        910, 911, 914, 899, 968, 918, 904, 897, 848, 793, 
        784, 785, 779, 848, 779, 798, 791, 784, 786, 798, 
        800, 840, 797, 2341, 2412, 2405, 2404, 2430, 2341, 2430, 
        2411, 2402, 2405, 2407, 2411, 2389, 2365, 2408, 2389, 2413, 
        2424, 2415, 2415, 2404, 2340, 2426, 2404, 2413, 2048, 2121, 
        2112, 2113, 2139, 2048, 2139, 2126, 2119, 2112, 2114, 2126, 
        2160, 2072, 2125, 1471, 1526, 1535, 1534, 1508, 1471, 1508, 
        1521, 1528, 1535, 1533, 1521, 1487, 1447, 1470, 1504, 1534, 
        1527, 851, 794, 787, 786, 776, 851, 776, 797, 788, 
        787, 785, 797, 803, 843, 1203, 1274, 1267, 1266, 1256, 
        1203, 1256, 1277, 1268, 1267, 1265, 1277, 1219, 1195, 1219, 
        1278, 1264, 1257, 1273, 1197, 1202, 1260, 1266, 1275, 1150, 
        1079, 1086, 1087, 1061, 1150, 1061, 1072, 1081, 1086, 1084, 
        1072, 1038, 1126, 1989, 1932, 1925, 1924, 1950, 1989, 1950, 
        1931, 1922, 1925, 1927, 1931, 1973, 2013, 1973, 1949, 1922, 
        1923, 1950, 1935, 1988, 1946, 1924, 1933, 863, 790, 799, 
        798, 772, 863, 772, 785, 792, 799, 797, 785, 815, 
        839, 502, 447, 438, 439, 429, 502, 429, 440, 433, 
        438, 436, 440, 390, 494, 390, 416, 444, 437, 437, 
        438, 430, 503, 425, 439, 446, 1789, 1716, 1725, 1724, 
        1702, 1789, 1702, 1715, 1722, 1725, 1727, 1715, 1677, 1765, 
        2961, 3032, 3025, 3024, 3018, 2961, 3018, 3039, 3030, 3025, 
        3027, 3039, 3041, 2953, 3041, 3033, 3020, 3035, 3015, 2960, 
        3022, 3024, 3033, 1020, 949, 956, 957, 935, 1020, 935, 
        946, 955, 956, 958, 946, 908, 996, 408, 465, 472, 
        473, 451, 408, 451, 470, 479, 472, 474, 470, 488, 
        384, 488, 453, 466, 467, 409, 455, 473, 464, 597, 
        540, 533, 532, 526, 597, 526, 539, 530, 533, 535, 
        539, 549, 589, 1198, 1255, 1262, 1263, 1269, 1198, 1269, 
        1248, 1257, 1262, 1260, 1248, 1246, 1206, 1246, 1251, 1261, 
        1268, 1252, 1199, 1265, 1263, 1254, 1246, 1175, 1182, 1183, 
        1157, 1246, 1157, 1168, 1177, 1182, 1180, 1168, 1198, 1222, 
        2688, 2761, 2752, 2753, 2779, 2688, 2779, 2766, 2759, 2752, 
        2754, 2766, 2800, 2712, 2800, 2760, 2781, 2762, 2762, 2753, 
        2689, 2783, 2753, 2760, 1052, 1109, 1116, 1117, 1095, 1052, 
        1095, 1106, 1115, 1116, 1118, 1106, 1132, 1028, 485, 428, 
        421, 420, 446, 485, 446, 427, 418, 421, 423, 427, 
        405, 498, 424, 484, 442, 420, 429, 588, 517, 524, 
        525, 535, 588, 535, 514, 523, 524, 526, 514, 572, 
        603, 513, 2056, 2072, 2073, 2074, 2075, 2076, 2077, 2078, 
        2079, 2064, 2065, 2051, 2053, 1771, 1698, 1707, 1706, 1712, 
        1771, 1706, 1713, 1705, 1702, 1697, 1718, 1691, 1725, 1697, 
        1704, 1704, 1707, 1715, 1770, 1716, 1706, 1699, 2172, 2101, 
        2108, 2109, 2087, 2172, 2109, 2086, 2110, 2097, 2102, 2081, 
        1805, 1821, 1820, 1823, 1822, 1817, 1816, 1819, 1818, 1813, 
        1812, 1798, 1792, 1452, 1509, 1516, 1517, 1527, 1452, 1517, 
        1526, 1518, 1505, 1510, 1521, 1500, 1521, 1510, 1511, 1453, 
        1523, 1517, 1508, 2491, 2546, 2555, 2554, 2528, 2491, 2554, 
        2529, 2553, 2550, 2545, 2534, 2784, 2800, 2801, 2802, 2803, 
        2804, 2805, 2806, 2807, 2808, 2809, 2795, 2797, 779, 834, 
        843, 842, 848, 779, 842, 849, 841, 838, 833, 854, 
        891, 835, 854, 833, 833, 842, 778, 852, 842, 835, 
        598, 543, 534, 535, 525, 598, 535, 524, 532, 539, 
        540, 523, 1406, 1390, 1391, 1388, 1389, 1386, 1387, 1384, 
        1385, 1382, 1383, 1397, 1395, 2411, 2338, 2347, 2346, 2352, 
        2411, 2346, 2353, 2345, 2342, 2337, 2358, 2331, 2355, 2348, 
        2349, 2352, 2337, 2410, 2356, 2346, 2339, 2768, 2713, 2704, 
        2705, 2699, 2768, 2705, 2698, 2706, 2717, 2714, 2701, 2764, 
        2780, 2781, 2782, 2783, 2776, 2777, 2778, 2779, 2772, 2773, 
        2759, 2753, 3140, 3085, 3076, 3077, 3103, 3140, 3077, 3102, 
        3078, 3081, 3086, 3097, 3124, 3076, 3097, 3082, 3077, 3084, 
        3086, 3141, 3099, 3077, 3084, 472, 401, 408, 409, 387, 
        472, 409, 386, 410, 405, 402, 389
    };
    /**
     * Assigned first in the static initializer and then read back through getSharedText for each
     * font that shares it.
     */
    private static String sharedText;

    // Each font is built from a charset, an image path, a glyph metrics resource and a spacing
    static
    {
        // encodedTable is declared above this block, and static initialization runs in textual
        // order, so the table is filled before it is read here.
        short table[] = getEncodedTable();
        int key = intOf(LayoutState.constant2());
        // The offset, length and key are each a literal XORed with a constant unboxed through
        // intOf, so changing any of those constants shifts what is decoded.
        sharedText = decodeByLayout(table, 0x1ab2e0 ^ intOf(LayoutState.constant1()), 0x1aaba1 ^ intOf(GameUtil.constant3()), 0x1aa2ca ^ key);

        // From bannerFont through statusFont, every font reuses this shared charset and decodes
        // only its own image path and metrics name.
        String charset = getSharedText();
        table = getEncodedTable();
        key = intOf(ScreenUtil.constant4());
        String imagePath = decodeByCounter(table, 0x1aab20 ^ intOf(LayoutState.constant5()), 0x1ac5b1 ^ intOf(ActionSender.constant6()), 0x1abba1 ^ key);
        table = getEncodedTable();
        key = intOf(Counter.constant7());
        // The metrics name is decoded inline as the third argument. The constructor reads the
        // glyph table from it at once, while the image path is only stored.
        bannerFont = new BitmapFont(charset, imagePath, decodeByDecoder(table, 0x1aa78c ^ intOf(ScreenUtil.constant8()), 0xdc91 ^ intOf(ScreenUtil.constant9()), 0x1ab116 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(LayoutState.constant10());
        imagePath = decodeByPool(table, 0x1ab626 ^ intOf(StringPool.constant11()), 0x1aaf07 ^ intOf(GameUtil.constant12()), 0x1abac8 ^ key);
        table = getEncodedTable();
        key = intOf(Counter.constant13());
        // buttonFont decodes its path through StringPool and its metrics name through Counter; the
        // result does not depend on which decoder is used, only on its guard.
        buttonFont = new BitmapFont(charset, imagePath, decodeByCounter(table, 0x1ab27e ^ intOf(LayoutState.constant14()), 0x1ac60e ^ intOf(GameUtil.constant15()), 0x1aab14 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(ScreenUtil.constant16());
        imagePath = decodeByPool(table, 0x1ab60c ^ intOf(LayoutState.constant17()), 0x1aab45 ^ intOf(ScreenUtil.constant18()), 0x1aad6a ^ key);
        table = getEncodedTable();
        key = intOf(ArrayUtil.constant19());
        captionFont = new BitmapFont(charset, imagePath, decodeByDecoder(table, 0x1ab65a ^ intOf(ArrayUtil.constant20()), 0x1aaacd ^ intOf(StringPool.constant21()), 0x1ac4c8 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(Counter.constant22());
        imagePath = decodeByDecoder(table, 0x1ab3b0 ^ intOf(ScreenUtil.constant23()), 0x1aa787 ^ intOf(ScreenUtil.constant24()), 0x1acb31 ^ key);
        table = getEncodedTable();
        key = intOf(GameUtil.constant25());
        // defaultFont decodes its path through StringDecoder and its metrics name through
        // StringPool, whose guard is inverted compared with the others.
        defaultFont = new BitmapFont(charset, imagePath, decodeByPool(table, 0x1ab78e ^ intOf(Counter.constant26()), 0x1ac1a5 ^ intOf(LayoutState.constant27()), 0x1ab146 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(LayoutState.constant28());
        imagePath = decodeByCounter(table, 0x1abfdd ^ intOf(ScreenUtil.constant29()), 0x1ac592 ^ intOf(ActionSender.constant30()), 0x1abda7 ^ key);
        table = getEncodedTable();
        key = intOf(ActionSender.constant31());
        dialogFont = new BitmapFont(charset, imagePath, decodeByPool(table, 0xdd04 ^ intOf(ActionSender.constant32()), 0x1ac568 ^ intOf(GameUtil.constant33()), 0x1ab5a1 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(Counter.constant34());
        imagePath = decodeByDecoder(table, 0x1aaedc ^ intOf(GameUtil.constant35()), 0x1ac23e ^ intOf(ScreenUtil.constant36()), 0x1aaeb3 ^ key);
        table = getEncodedTable();
        key = intOf(ArrayUtil.constant37());
        // digitFont decodes both strings through StringDecoder, so both become null together when
        // that guard fails.
        digitFont = new BitmapFont(charset, imagePath, decodeByDecoder(table, 0x1abc26 ^ intOf(ArrayUtil.constant38()), 0x1aba2d ^ intOf(Counter.constant39()), 0x1abaec ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(StringPool.constant40());
        imagePath = decodeByArray(table, 0x1ab290 ^ intOf(ArrayUtil.constant41()), 0x1ab676 ^ intOf(GameUtil.constant42()), 0x1acd5f ^ key);
        table = getEncodedTable();
        key = intOf(StringPool.constant43());
        // headerFont's key uses StringPool.constant43(), which symbolFont's path decode also uses
        // for its key.
        headerFont = new BitmapFont(charset, imagePath, decodeByDecoder(table, 0x1ac4a4 ^ intOf(GameUtil.constant44()), 0x1ac524 ^ intOf(ArrayUtil.constant45()), 0x59e ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(StringPool.constant46());
        imagePath = decodeByPool(table, 0x1aaeac ^ intOf(ScreenUtil.constant47()), 0x1aab99 ^ intOf(ArrayUtil.constant48()), 0xd867 ^ key);
        table = getEncodedTable();
        key = intOf(Counter.constant49());
        hudFont = new BitmapFont(charset, imagePath, decodeByDecoder(table, 0x1aacc6 ^ intOf(LayoutState.constant50()), 0x1abe92 ^ intOf(ArrayUtil.constant51()), 0x1abeec ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(LayoutState.constant52());
        imagePath = decodeByArray(table, 0x1ac77c ^ intOf(LayoutState.constant53()), 0x1ab299 ^ intOf(Counter.constant54()), 0x1ac620 ^ key);
        table = getEncodedTable();
        key = intOf(GameUtil.constant55());
        // inputFont's metrics name is the first one decoded through GameUtil.
        inputFont = new BitmapFont(charset, imagePath, decodeByGame(table, 0x1ab48b ^ intOf(Counter.constant56()), 0x1aaeaa ^ intOf(LayoutState.constant57()), 0x1ac236 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(Counter.constant58());
        imagePath = decodeByDecoder(table, 0x1aa5e7 ^ intOf(LayoutState.constant59()), 0x1abd97 ^ intOf(StringPool.constant60()), 0xdd26 ^ key);
        table = getEncodedTable();
        key = intOf(StringPool.constant61());
        // labelFont decodes its path through StringDecoder and reuses Counter.constant58() for its
        // key, as uiFont's path decode does.
        labelFont = new BitmapFont(charset, imagePath, decodeByScreen(table, 0x1ac77a ^ intOf(ScreenUtil.constant62()), 0x1abe26 ^ intOf(StringPool.constant63()), 0x1ab0de ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(Counter.constant64());
        imagePath = decodeByScreen(table, 0x1abcfd ^ intOf(LayoutState.constant65()), 0x1aab32 ^ intOf(LayoutState.constant66()), 0x1aa485 ^ key);
        table = getEncodedTable();
        key = intOf(Counter.constant67());
        listFont = new BitmapFont(charset, imagePath, decodeByGame(table, 0x1aa8bd ^ intOf(ArrayUtil.constant68()), 0x1abe50 ^ intOf(ActionSender.constant69()), 0x1aa46e ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(StringPool.constant70());
        imagePath = decodeByScreen(table, 0x1ac3ca ^ intOf(Counter.constant71()), 0x6f1 ^ intOf(ActionSender.constant72()), 0x1ab295 ^ key);
        table = getEncodedTable();
        key = intOf(StringPool.constant73());
        // monoFont decodes both strings through ScreenUtil.
        monoFont = new BitmapFont(charset, imagePath, decodeByScreen(table, 0x1aa99b ^ intOf(ScreenUtil.constant74()), 0x1ab64c ^ intOf(LayoutState.constant75()), 0x1acbdd ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(ScreenUtil.constant76());
        imagePath = decodeByArray(table, 0x1abf23 ^ intOf(ArrayUtil.constant77()), 0xdcac ^ intOf(ScreenUtil.constant78()), 0x1aa3c3 ^ key);
        table = getEncodedTable();
        key = intOf(StringPool.constant79());
        scoreFont = new BitmapFont(charset, imagePath, decodeByPool(table, 0x1ab1c6 ^ intOf(ScreenUtil.constant80()), 0x1abdeb ^ intOf(StringPool.constant81()), 0x1abe71 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(Counter.constant82());
        imagePath = decodeByGame(table, 0x1ac318 ^ intOf(GameUtil.constant83()), 0x1ac5f0 ^ intOf(StringPool.constant84()), 0x1aa5cc ^ key);
        table = getEncodedTable();
        key = intOf(StringPool.constant85());
        // smallFont decodes its path through GameUtil and its metrics name through ArrayUtil.
        smallFont = new BitmapFont(charset, imagePath, decodeByArray(table, 0x1ac0b6 ^ intOf(ArrayUtil.constant86()), 0x1ab2ef ^ intOf(Counter.constant87()), 0xd856 ^ key), 0);

        charset = getSharedText();
        table = getEncodedTable();
        key = intOf(ScreenUtil.constant88());
        imagePath = decodeByDecoder(table, 0x1ab4dc ^ intOf(Counter.constant89()), 0x1aaf30 ^ intOf(ActionSender.constant90()), 0x1ab7ec ^ key);
        table = getEncodedTable();
        key = intOf(ActionSender.constant91());
        // The spacing of -1 makes each advance one pixel narrower than the glyph. Example: two
        // glyphs 5 wide measure 5 - 1 + 5 - 1 = 8.
        statusFont = new BitmapFont(charset, imagePath, decodeByGame(table, 0x1ac28f ^ intOf(ArrayUtil.constant92()), 0x1abe8e ^ intOf(ActionSender.constant93()), 0x1aa5dd ^ key), -1);

        // From here on each font decodes its own charset instead of the shared one, so these five
        // fonts can map characters to rows differently.
        table = getEncodedTable();
        key = intOf(ScreenUtil.constant94());
        charset = decodeByScreen(table, 0x1ac2fa ^ intOf(Counter.constant95()), 0x1ac9a7 ^ intOf(StringPool.constant96()), 0x1abb09 ^ key);
        table = getEncodedTable();
        key = intOf(StringPool.constant43());
        imagePath = decodeByCounter(table, 0x1aacb8 ^ intOf(ScreenUtil.constant97()), 0x1ac255 ^ intOf(ArrayUtil.constant98()), 0x26 ^ key);
        table = getEncodedTable();
        key = intOf(ScreenUtil.constant99());
        // symbolFont's path key reuses StringPool.constant43(), XORed with a different literal
        // than the one headerFont uses.
        symbolFont = new BitmapFont(charset, imagePath, decodeByScreen(table, 0x1ab57a ^ intOf(ArrayUtil.constant100()), 0x1aaaef ^ intOf(GameUtil.constant101()), 0x1ac1f5 ^ key), 0);

        table = getEncodedTable();
        key = intOf(ArrayUtil.constant102());
        charset = decodeByPool(table, 0xdf95 ^ intOf(ArrayUtil.constant103()), 0x1ac14a ^ intOf(ArrayUtil.constant104()), 0x1abd64 ^ key);
        table = getEncodedTable();
        key = intOf(LayoutState.constant105());
        imagePath = decodeByScreen(table, 0x1aa810 ^ intOf(ArrayUtil.constant106()), 0x1ac5d2 ^ intOf(ActionSender.constant107()), 0x1ab7e7 ^ key);
        table = getEncodedTable();
        key = intOf(LayoutState.constant108());
        // tipFont decodes its charset through StringPool, its path through ScreenUtil and its
        // metrics name through ArrayUtil.
        tipFont = new BitmapFont(charset, imagePath, decodeByArray(table, 0x1acba4 ^ intOf(ActionSender.constant109()), 0x1abe48 ^ intOf(ScreenUtil.constant110()), 0x1aba94 ^ key), 0);

        table = getEncodedTable();
        key = intOf(ArrayUtil.constant111());
        charset = decodeByPool(table, 0x1ac2bc ^ intOf(ScreenUtil.constant112()), 0x1ac903 ^ intOf(StringPool.constant113()), 0x1ab767 ^ key);
        table = getEncodedTable();
        key = intOf(StringPool.constant114());
        imagePath = decodeByPool(table, 0x1aacbe ^ intOf(ScreenUtil.constant115()), 0x1aabc1 ^ intOf(GameUtil.constant116()), 0x1ac6e7 ^ key);
        table = getEncodedTable();
        key = intOf(ScreenUtil.constant117());
        // titleFont decodes all three strings through StringPool, so all three depend on the
        // inverted Counter.constant142() guard.
        titleFont = new BitmapFont(charset, imagePath, decodeByPool(table, 0x1ab538 ^ intOf(ArrayUtil.constant118()), 0x1aaeae ^ intOf(StringPool.constant119()), 0x1ac79f ^ key), 0);

        table = getEncodedTable();
        key = intOf(ScreenUtil.constant120());
        charset = decodeByPool(table, 0x1abdc1 ^ intOf(LayoutState.constant121()), 0x1aa81a ^ intOf(LayoutState.constant122()), 0x1aaee0 ^ key);
        table = getEncodedTable();
        key = intOf(Counter.constant123());
        imagePath = decodeByCounter(table, 0x1ab1d3 ^ intOf(GameUtil.constant124()), 0x1ac21f ^ intOf(ScreenUtil.constant125()), 0x1abf86 ^ key);
        table = getEncodedTable();
        key = intOf(Counter.constant126());
        // tooltipFont mixes StringPool for its charset, Counter for its path and ScreenUtil for
        // its metrics name.
        tooltipFont = new BitmapFont(charset, imagePath, decodeByScreen(table, 0xdf19 ^ intOf(Counter.constant127()), 0x1aba53 ^ intOf(StringPool.constant128()), 0x1ab0be ^ key), 0);

        table = getEncodedTable();
        key = intOf(LayoutState.constant129());
        charset = decodeByCounter(table, 0x1ab911 ^ intOf(ArrayUtil.constant130()), 0x1ac8e2 ^ intOf(StringPool.constant131()), 0x1aa570 ^ key);
        table = getEncodedTable();
        key = intOf(Counter.constant58());
        imagePath = decodeByCounter(table, 0x1acb28 ^ intOf(StringPool.constant132()), 0x1ac8f0 ^ intOf(ActionSender.constant133()), 0xd094 ^ key);
        table = getEncodedTable();
        key = intOf(ArrayUtil.constant134());
        // uiFont is the last font built. All three of its strings go through Counter.decode, so
        // all three depend on StringPool.constant147() being zero or more.
        uiFont = new BitmapFont(charset, imagePath, decodeByCounter(table, 0x1abdbf ^ intOf(GameUtil.constant135()), 0xdc29 ^ intOf(StringPool.constant136()), 0x1ab712 ^ key), 0);
    }

}
