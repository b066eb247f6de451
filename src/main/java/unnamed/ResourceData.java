/*
 * Holds an animated sprite whose frames are lists of tile entries, steps through frames with
 * advance(), and draws the current frame onto a Graphics2. The constructor records type code,
 * deadline and anchor, loads data, then picks a playback state from the deadline. Loading either
 * copies fields from a resource found by ArrayUtil.lookup, or reads a length-prefixed byte block
 * from a stream and parses it in loadFromBytes. advance() moves position through the array from
 * Counter.dataOf and stores the byte there as currentByte, which draw and drawClipped use as the
 * frame index. Most static accessors cast an Object and return a default when a global check in
 * another class fails.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import main.StringDecoder;
import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

public final class ResourceData
{
    /**
     * Shorts passed to decodeHead, decodeTail and decodeSegment, each time with an offset, length
     * and key formed by XORing a constant with codeOf of a probe value; the resulting strings
     * become stream keys and error-message prefixes.
     */
    private static final short[] encodedData={ 
        2058,2112,2115,2115,2113,2116,2129,2116,2058,267,316,316,366,266,303,
        314,303,285,293,295,290,290,267,296,296,366,366,318,303,295,288,314,
        268,289,314,314,289,291,267,296,296,372,2059,2108,2108,2158,2058,2095,
        2106,2095,2077,2085,2087,2082,2082,2059,2088,2088,2158,2158,2110,2095,
        2087,2080,2106,2060,2081,2106,2106,2081,2083,2059,2088,2088,2164 
    };
    /**
     * Set by the first constructor; the default constructor leaves it 0.
     */
    public short typeCode;
    /**
     * Chooses the playback state in the constructor and, in state 2, is compared against the
     * current time through ArrayUtil.remaining.
     */
    public long deadline;
    public int anchor;

    public ItemList tileSet=new ItemList();
    /**
     * One ImageTable per tile record; draw indexes it with each entry's tile index.
     */
    public ImageTable[] tiles;

    /**
     * loadFromBytes assigns ScreenUtil.widthOf of tile 0 here.
     */
    public int frameCount;
    /**
     * loadFromBytes assigns the largest StringPool.maxOf(y) found among all entries.
     */
    public int frameIndex;
    /**
     * Set after loadFromBytes has read the three tile-data blocks, or copied from a found
     * resource; ensureLoaded draws only when it is true.
     */
    public boolean loaded;

    public byte[] attributes;
    /**
     * Four slots, allocated by both constructors.
     */
    public byte[][] tileData;

    public byte[] scrollOffsets;

    /**
     * Index into the data array stepped by advance(); being a byte, it holds values up to 127.
     */
    private byte position;
    /**
     * Frame index read from the data array at position; drawing happens only while it is below the
     * frame count.
     */
    private byte currentByte;

    /**
     * 0 from the default constructor; otherwise 1, 2 or 3 as chosen from the deadline.
     */
    private byte state;

    /**
     * Set when a pass through the data ends (states 0 and 1) or when the deadline has passed at
     * the last index (state 2); nothing here clears it.
     */
    public boolean finished;

    /**
     * Time after which a pause ends; set by setAnimating(true).
     */
    private long nextUpdate;

    /**
     * While true, advance() does not step and draw() draws nothing, so the sprite pauses.
     */
    private boolean animating;

    /**
     * Data is loaded before the state is chosen, so state is still 0 while loadData runs.
     */
    public ResourceData(short type_code, long deadline, int anchor)
    {
        new ItemList();

        tileData=new byte[4][];

        new ItemList();

        this.typeCode=(short) 0;

        state=(byte) 0;

        scrollOffsets=new byte[4];

        new ItemList();

        this.typeCode=(short) type_code;
        this.deadline=deadline;
        this.anchor=anchor;

        // Skipped when Counter.checkFlag() is positive.
        loadDataOf(this);

        // Example: deadline -1 gives state 3, 0 gives state 1, and 5000 gives state 2.
        if(deadline==-1) state=(byte) 3;
        else if(deadline==0) {
            state=(byte) 1;
        } else state=(byte) 2;
    }

    /**
     * Builds an empty instance without loading; state and typeCode stay 0.
     */
    public ResourceData()
    {
        new ItemList();

        tileData=new byte[4][];

        new ItemList();

        typeCode=(short) 0;

        state=(byte) 0;

        scrollOffsets=new byte[4];

        new ItemList();
    }

    /**
     * The flag is only set while anchorOf is positive; otherwise it is forced to false. Setting
     * it true schedules nextUpdate anchorOf units from now.
     */
    private void setAnimating(boolean animating)
    {
        if(ScreenUtil.anchorOf(this)>0) {
            this.animating=animating;

            if(isAnimatingOf(this)) {
                nextUpdate=StringPool.currentTime()+ScreenUtil.anchorOf(this);
            }
        } else this.animating=false;
    }

    /**
     * Uses an already present resource if lookup finds one; otherwise builds a key from a decoded
     * prefix plus nameOf, opens a stream, reads an int length and that many bytes, and parses
     * them. A missing stream or any exception deletes the store under the name.
     */
    private void loadData()
    {
        try {
            int code;
            ResourceData resource=ArrayUtil.lookup(ActionSender.openStore(), Counter.keyFor(Counter.append(new StringBuffer(), ActionSender.nameOf(this))));
            if(resource==null) {
                short encoded[]=getEncodedData();
                code=codeOf(Counter.probeKey());
                StringBuffer stringbuffer=Counter.append(new StringBuffer(decodeHead(encoded,0x1aa819 ^ codeOf(LayoutState.probeSlot()),0x1aafa9 ^ codeOf(StringPool.probeSlot()),0xec1 ^ code)),ActionSender.nameOf(this));
                DataInputStream datainputstream=LayoutState.openStream(Counter.keyFor(stringbuffer));
                if(datainputstream!=null) {
                    try {
                        // The int length is cast to short, so only its low 16 bits count; a length
                        // of 40000 becomes -25536, the allocation throws, and the catch below
                        // deletes the store.
                        byte[] buffer=new byte[(short) StringPool.readInt(datainputstream)];
                        StringPool.readFully(datainputstream, buffer, 0, buffer.length);
                        ScreenUtil.loadFromBytes(this, buffer);
                    } finally {
                        // Closed in finally, so a parse failure still releases the stream.
                        ActionSender.closeStream(datainputstream);
                    }
                } else {
                    Counter.deleteStore(ActionSender.nameOf(this));
                }
            } else {
                StringPool.currentTime();
                // Fields are copied only from a resource that reports itself loaded.
                if(resource!=null && StringPool.isLoaded(resource)) {
                    tileSet=LayoutState.tileSetOf(resource);
                    tiles=StringPool.tilesOf(resource);
                    frameCount=ActionSender.frameCountOf(resource);
                    frameIndex=ActionSender.frameIndexOf(resource);
                    attributes=ActionSender.attributesOf(resource);
                    scrollOffsets=ArrayUtil.scrollOffsetsOf(resource);
                    tileData=StringPool.tileDataOf(resource);
                    // loaded mirrors isLoaded, so an invalid resource leaves every field untouched
                    // and loaded false.
                    loaded=StringPool.isLoaded(resource);
                }
            }
        }
        catch(Exception exception)
        {
            Counter.logError(exception);
            Counter.deleteStore(ActionSender.nameOf(this));
        }
    }

    /**
     * Returns true only when data is already loaded; otherwise it starts loading and returns
     * false, so the caller draws nothing now and draws on a later call.
     */
    private boolean ensureLoaded()
    {
        if(isLoadedOf(this)) return true;
        else loadDataOf(this);

        return false;
    }

    public static void loadDataOf(Object obj)
    {
        if(Counter.checkFlag()>0) return;
        ((ResourceData) obj).loadData();
    }

    /**
     * While Counter.checkFlag() is non-negative this returns 0, so each XOR in the decode calls
     * yields its constant unchanged.
     */
    public static int codeOf(Object obj)
    {
        if(Counter.checkFlag()>=0) return 0;
        return GameUtil.hashOf(obj);
    }

    /**
     * Guarded by ScreenUtil.checkCount(), unlike heightOf, which uses Counter.checkFlag(); either
     * returns 0 when its guard fails.
     */
    public static int widthOf(Object obj)
    {
        if(ScreenUtil.checkCount()<=0) return 0;
        return ((Image) obj).getWidth();
    }

    public static byte positionOf(Object obj)
    {
        if(LayoutState.checkMode()>=0) return 0;
        return ((ResourceData) obj).position;
    }

    public static int heightOf(Object obj)
    {
        if(Counter.checkFlag()>=0) return 0;
        return ((Image) obj).getHeight();
    }

    /**
     * Draws nothing when StringPool.checkIndex() is negative.
     */
    public static void drawImageOn(Object graphics,Object image,int srcX,int srcY,int width,int height,int transform,int x,int y,int anchor)
    {
        if(StringPool.checkIndex()>=0) ((Graphics2) graphics).drawRegion((Image) image,srcX,srcY,width,height,transform,x,y,anchor);
    }

    public static boolean ensureLoadedOf(Object obj)
    {
        if(Counter.checkFlag()>=0) return false;
        return ((ResourceData) obj).ensureLoaded();
    }

    public static boolean isLoadedOf(Object obj)
    {
        if(StringPool.checkIndex()<0) return false;
        return ((ResourceData) obj).loaded;
    }

    public static byte currentByteOf(Object obj)
    {
        if(StringDecoder.checkMode()>0) return 0;
        return ((ResourceData) obj).currentByte;
    }

    /**
     * decodeHead, decodeTail and decodeSegment share a signature but delegate to different
     * decoders under different guards; each returns null when its guard fails.
     */
    public static String decodeSegment(Object data,int offset,int length,int key)
    {
        if(ArrayUtil.checkSize()>=0) return null;

        return Counter.decodeShorts((short[]) data, offset,length,key);
    }

    public static short[] getEncodedData()
    {
        if(Counter.checkFlag()>=0) return null;
        return ResourceData.encodedData;
    }

    public static long nextUpdateOf(Object obj)
    {
        if(Counter.checkFlag()>0) return 0L;
        return ((ResourceData) obj).nextUpdate;
    }

    public static boolean isAnimatingOf(Object obj)
    {
        if(LayoutState.checkMode()>0) return false;
        return ((ResourceData) obj).animating;
    }

    public static void setAnimatingFor(Object obj,boolean b)
    {
        if(ArrayUtil.checkSize()>0) return;
        ((ResourceData) obj).setAnimating(b);
    }

    /**
     * Unlike most accessors here, the field is returned when the check is non-negative and 0
     * otherwise.
     */
    public static byte stateOf(Object obj)
    {
        if(GameUtil.checkMode()>=0) return ((ResourceData) obj).state;
        return 0;
    }

    public static String decodeHead(Object data,int offset,int length,int key)
    {
        if(ScreenUtil.checkCount()>=0) return StringPool.decodeShorts((short[]) data, offset,length,key);
        return null;
    }

    public static String decodeTail(Object data,int offset,int length,int key)
    {
        if(ScreenUtil.checkCount()>=0) return GameUtil.decodeShorts((short[]) data, offset,length,key);
        return null;
    }

    /**
     * Steps only when the frame list is non-empty. Example with a data array of length 4 in state
     * 3: position 3 becomes 4, wraps to 0, a pause starts, and currentByte becomes data[0]. While
     * paused, each call only checks whether nextUpdate has passed.
     */
    public final void advance()
    {
        if(ScreenUtil.size(StringPool.frameSource(this))>0) {
            try {
                if(!isAnimatingOf(this)) {
                    switch(stateOf(this)) {
                    // States 0 and 1 step identically: they wrap to 0, mark finished and keep
                    // stepping with no pause.
                    case 0:
                        position=(byte) (positionOf(this)+1);
                        if(positionOf(this)>=Counter.dataOf(this).length) {
                            finished=true;
                            position=(byte) 0;
                        }

                        currentByte=(byte) Counter.dataOf(this)[positionOf(this)];
                        break;

                    case 1:
                        position=(byte) (positionOf(this)+1);
                        if(positionOf(this)>=Counter.dataOf(this).length) {
                            position=(byte) 0;
                            finished=true;
                        }

                        currentByte=(byte) Counter.dataOf(this)[positionOf(this)];
                        break;

                    case 2:
                        position=(byte) (positionOf(this)+1);

                        // With length 4 this fires when position reaches 3, and finished is set
                        // only if the deadline is already behind the current time.
                        if(positionOf(this)==(byte) (Counter.dataOf(this).length-1)) {
                            if(ArrayUtil.remaining(this)-StringPool.currentTime()<0) {
                                finished=true;
                            }
                        }

                        // After the last index, states 2 and 3 restart at 0 and pause if
                        // setAnimating accepts the flag.
                        if(positionOf(this)>=Counter.dataOf(this).length) {
                            position=(byte) 0;
                            setAnimatingFor(this,true);
                        }

                        currentByte=(byte) Counter.dataOf(this)[positionOf(this)];
                        break;

                    case 3:
                        position=(byte) (positionOf(this)+1);

                        if(positionOf(this)>=Counter.dataOf(this).length) {
                            position=(byte) 0;
                            setAnimatingFor(this,true);
                        }

                        currentByte=(byte) Counter.dataOf(this)[positionOf(this)];
                        break;
                    }
                } else if(nextUpdateOf(this)-StringPool.currentTime()<0) {
                    setAnimatingFor(this,false);
                }
            } catch(Exception exception) {}
        }
    }

    /**
     * For each entry of the current frame, the tile rectangle comes from the entry's tile index
     * and the image from nameOf; an entry with mirror 1 uses transform value 2, any other uses 0.
     * Destination is x plus the entry's x offset and y plus its y.
     */
    public final void draw(Graphics2 g,int x,int y)
    {
        try {
            if(ensureLoadedOf(this)) {
                if(!isAnimatingOf(this)) {
                    if(currentByteOf(this)<ScreenUtil.size(StringPool.frameSource(this))) {
                        ItemList entries=StringPool.entriesOf((BlockPair) ArrayUtil.itemAt(StringPool.frameSource(this),currentByteOf(this)));
                        for(int i=0;i<ScreenUtil.size(entries);i++) {
                            TileEntry entry=(TileEntry) ArrayUtil.itemAt(entries,i);
                            ImageTable tile=LayoutState.tilesOf(this)[Counter.tileIndexOf(entry)];
                            // The image lookup depends only on nameOf, not on the entry, so every
                            // entry draws from the same image.
                            TileImage tileImage=ScreenUtil.imageOf(ActionSender.nameOf(this));

                            if(tileImage!=null && StringPool.imageOf(tileImage)!=null) {
                                short offsetX=GameUtil.offsetXOf(entry);
                                int width=ScreenUtil.widthOf(tile);
                                int height=LayoutState.heightOf(tile);
                                short srcX=LayoutState.leftOf(tile);
                                short srcY=ArrayUtil.topOf(tile);

                                // The source rectangle is clamped to the image. With an image
                                // width of 64, srcX 48 and width 32, the width becomes 16. A srcX
                                // beyond the image width resets to 0.
                                if(srcX>widthOf(StringPool.imageOf(tileImage))) srcX = 0;
                                if(srcY>heightOf(StringPool.imageOf(tileImage))) srcY = 0;
                                if(srcX+width>widthOf(StringPool.imageOf(tileImage))) width = widthOf(StringPool.imageOf(tileImage))-srcX;
                                if(srcY+height>heightOf(StringPool.imageOf(tileImage))) height = heightOf(StringPool.imageOf(tileImage))-srcY;
                                // Anchor 0 is passed, so placement relies on the drawRegion anchor
                                // value 0.
                                drawImageOn(g,StringPool.imageOf(tileImage), srcX,srcY, width,height, ActionSender.mirrorOf(entry)==1 ? 2 : 0, offsetX+x,y+ArrayUtil.yOf(entry), 0);
                            }
                        }
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // On failure the error is logged and a decoded prefix plus nameOf is printed to the
            // error stream.
            Counter.logError(exception);
            PrintStream out=LayoutState.errorStream();
            short encoded[]=getEncodedData();
            int code=codeOf(ActionSender.probeToken());
            StringBuffer stringbuffer=Counter.append(new StringBuffer(decodeTail(encoded,0x1ab60a ^ codeOf(StringPool.probeToken()),0xdc3e ^ codeOf(ArrayUtil.probeSlot()),0x1abb26 ^ code)),ActionSender.nameOf(this));
            StringPool.printLine(out,Counter.keyFor(stringbuffer));
        }
    }

    /**
     * Layout read in order: a tile count byte; per tile five unsigned values, the last four
     * building an ImageTable; a short frame count; per frame an entry count byte, then per entry
     * two shorts, a byte, a mirror byte and a layer byte; an unsigned attribute count and one
     * short per attribute; one skipped byte; three length-prefixed byte blocks; three offset
     * bytes.
     */
    public final void loadFromBytes(byte[] bytes)
    {
        if(bytes!=null) {
            DataInputStream datainputstream=null;
            try {
                Counter.reset(StringPool.frameSource(this));
                tiles=null;
                datainputstream=new DataInputStream(new ByteArrayInputStream(bytes));

                byte tileCount = ScreenUtil.readByte(datainputstream);
                // Counts are signed bytes, so a tile count byte above 127 is negative and the
                // allocation throws; a negative entry count just skips its loop.
                tiles=new ImageTable[tileCount];

                for(int i=0;i<tileCount;i++) {
                    ImageTable[] table=LayoutState.tilesOf(this);
                    // the first value of each tile record is skipped
                    GameUtil.readUnsigned(datainputstream);
                    table[i]=new ImageTable(GameUtil.readUnsigned(datainputstream),GameUtil.readUnsigned(datainputstream),GameUtil.readUnsigned(datainputstream),GameUtil.readUnsigned(datainputstream));
                }

                short frames = StringPool.readShort(datainputstream);
                int maxY=0;

                for(int j=0;j<frames;j++) {
                    byte entryCount = ScreenUtil.readByte(datainputstream);
                    ItemList lowerList = new ItemList();
                    ItemList upperList = new ItemList();

                    for(int k=0;k<entryCount;k++) {
                        TileEntry tileentry = new TileEntry(StringPool.readShort(datainputstream),StringPool.readShort(datainputstream),ScreenUtil.readByte(datainputstream));
                        tileentry.mirror=ScreenUtil.readByte(datainputstream);
                        tileentry.layer=ScreenUtil.readByte(datainputstream);
                        // Layer 0 entries go to the first list of the frame's BlockPair, any other
                        // layer to the second.
                        if(ActionSender.layerOf(tileentry)==0) Counter.addItem(lowerList,tileentry);
                        else Counter.addItem(upperList,tileentry);
                        if(maxY<StringPool.maxOf(ArrayUtil.yOf(tileentry))) {
                            maxY=StringPool.maxOf(ArrayUtil.yOf(tileentry));
                        }
                    }
                    Counter.addItem(StringPool.frameSource(this),new BlockPair(lowerList,upperList));
                }

                // Needs at least one tile; with none, this throws and the catch logs it, leaving
                // loaded false.
                frameCount=ScreenUtil.widthOf(LayoutState.tilesOf(this)[0]);
                frameIndex=(short) maxY;
                short attributeCount = (short) GameUtil.readUnsigned(datainputstream);
                attributes=new byte[attributeCount];

                for(int l=0;l<attributeCount;l++) {
                    // Each attribute is read as a short and truncated to its low byte.
                    Counter.dataOf(this)[l]=(byte) StringPool.readShort(datainputstream);
                }

                // one byte is skipped before the tile data blocks
                ScreenUtil.readByte(datainputstream);

                byte count=ScreenUtil.readByte(datainputstream);
                // Block 2 is never read, so only slots 0, 1 and 3 are filled here.
                ActionSender.tileDataOf(this)[0] = new byte[count];

                for(int i=0;i<count;i++) {
                    ActionSender.tileDataOf(this)[0][i]=ScreenUtil.readByte(datainputstream);
                }

                count=ScreenUtil.readByte(datainputstream);
                ActionSender.tileDataOf(this)[1] = new byte[count];
                for(int i=0;i<count;i++) {
                    ActionSender.tileDataOf(this)[1][i]=ScreenUtil.readByte(datainputstream);
                }

                count=ScreenUtil.readByte(datainputstream);
                ActionSender.tileDataOf(this)[3] = new byte[count];

                for(int k3=0;k3<count;k3++) {
                    ActionSender.tileDataOf(this)[3][k3]=ScreenUtil.readByte(datainputstream);
                }

                // Set before the offset reads, so a stream that ends in the offsets still leaves
                // the data marked loaded.
                loaded=true;

                try {
                    // Each offset is first its block's length minus 7 (a block of 10 gives 3);
                    // slots 2 and 3 both use block 3. Failures here are ignored.
                    ArrayUtil.offsetsOf(this)[0]=(byte) (ActionSender.tileDataOf(this)[0].length-7);
                    ArrayUtil.offsetsOf(this)[1]=(byte) (ActionSender.tileDataOf(this)[1].length-7);
                    ArrayUtil.offsetsOf(this)[2]=(byte) (ActionSender.tileDataOf(this)[3].length-7);
                    ArrayUtil.offsetsOf(this)[3]=(byte) (ActionSender.tileDataOf(this)[3].length-7);
                } catch(Exception exception1) {}

                // The bytes read here replace the computed offsets; a computed value remains only
                // where the read throws first.
                ArrayUtil.offsetsOf(this)[0]=ScreenUtil.readByte(datainputstream);
                ArrayUtil.offsetsOf(this)[1]=ScreenUtil.readByte(datainputstream);
                ArrayUtil.offsetsOf(this)[2]=ScreenUtil.readByte(datainputstream);
                // Slot 3 repeats slot 2.
                ArrayUtil.offsetsOf(this)[3]=(byte) ArrayUtil.offsetsOf(this)[2];
            } catch(Exception exception2) {
                Counter.logError(exception2);
            } finally {
                try {
                    ActionSender.closeStream(datainputstream);
                } catch(Exception exception3) {}
            }
        }
    }

    /**
     * Same as draw except that GameUtil.entriesOf picks the frame's entry list and a different
     * decoded message is printed on failure.
     */
    public final void drawClipped(Graphics2 g,int x,int y)
    {
        try {
            if(ensureLoadedOf(this)) {
                if(!isAnimatingOf(this)) {
                    if(currentByteOf(this)<ScreenUtil.size(StringPool.frameSource(this))) {
                        ItemList entries=GameUtil.entriesOf((BlockPair) ArrayUtil.itemAt(StringPool.frameSource(this),currentByteOf(this)));
                        for(int i=0;i<ScreenUtil.size(entries);i++) {
                            TileEntry entry=(TileEntry) ArrayUtil.itemAt(entries,i);
                            ImageTable tile=LayoutState.tilesOf(this)[Counter.tileIndexOf(entry)];
                            TileImage tileImage=ScreenUtil.imageOf(ActionSender.nameOf(this));

                            if(tileImage!=null && StringPool.imageOf(tileImage)!=null) {
                                short offsetX=GameUtil.offsetXOf(entry);
                                int width=ScreenUtil.widthOf(tile);
                                int height=LayoutState.heightOf(tile);
                                short srcX=LayoutState.leftOf(tile);
                                short srcY=ArrayUtil.topOf(tile);

                                if(srcX>widthOf(StringPool.imageOf(tileImage))) srcX = 0;
                                if(srcY>heightOf(StringPool.imageOf(tileImage))) srcY = 0;
                                if(srcX+width>widthOf(StringPool.imageOf(tileImage))) width = widthOf(StringPool.imageOf(tileImage))-srcX;
                                if(srcY+height>heightOf(StringPool.imageOf(tileImage))) height = heightOf(StringPool.imageOf(tileImage))-srcY;
                                drawImageOn(g,StringPool.imageOf(tileImage), srcX,srcY, width,height, ActionSender.mirrorOf(entry)==1 ? 2 : 0, offsetX+x,y+ArrayUtil.yOf(entry), 0);
                            }
                        }
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // Logs the error, then prints a decoded prefix followed by nameOf.
            Counter.logError(exception);
            PrintStream out=LayoutState.errorStream();
            short encoded[]=getEncodedData();
            int code=codeOf(StringPool.probeMarker());
            StringBuffer stringbuffer=Counter.append(new StringBuffer(decodeSegment(encoded,0xdc94 ^ codeOf(LayoutState.probeToken()),0xdbc2 ^ codeOf(ActionSender.probeSlot()),0x1abaf1 ^ code)),ActionSender.nameOf(this));
            StringPool.printLine(out,Counter.keyFor(stringbuffer));
        }
    }
}
