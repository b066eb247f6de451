/*
 * EnemyGroup is an Actor that keeps a list of EnemyItem sprites moving around the camera and draws
 * them from one of two tile sheets chosen by its type. The constructor spawns the items at random
 * spots near the visible area. update moves each item every tick and calls respawnItem when it
 * leaves its allowed band. paint draws the same items, reading the sheets that the constructor
 * builds lazily from images loaded in the static initializer. Positions are kept in tenths of a
 * pixel, so every read divides by 10 and every spawn multiplies by 10.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class EnemyGroup extends Actor {
    private static final short[] encodedData = {1430, 1484, 1430, 1485, 1484, 1472, 1500, 1485, 1431, 1481, 1495, 1502, 2859, 2929, 2859, 2919, 2923, 2918, 2917, 2941, 2858, 2932, 2922, 2915};
    private static Image enemySprites;
    private static Image bonusSprites;
    private static TileSheet enemySheet;
    private static TileSheet bonusSheet;
    /**
     * Number of items that update and paint walk by index; it must not exceed the size of items.
     */
    private int count = 0;
    private ItemList items = new ItemList();
    /**
     * Only 1 and 3 have behaviour; for any other type the items are still spawned, but update and
     * paint skip them.
     */
    private byte type = (byte) 0;

    // Both sprite images are loaded from resource names decoded out of encodedData.
    static {
        short[] table = encodedData();
        // The key and offsets passed to each decoder come from XORing fixed constants with
        // lookupId results, so both images depend on those lookups.
        int key = lookupId(ArrayUtil.decodeKey());
        enemySprites = loadImageFrom(decodeWithArrayUtil(table, 0x1aa781 ^ lookupId(StringPool.decodeKey()),
                0x1abe44 ^ lookupId(GameUtil.decodeKey()), 0x1ab33a ^ key));
        short[] table2 = encodedData();
        int key2 = lookupId(LayoutState.decodeKey());
        bonusSprites = loadImageFrom(decodeWithStringDecoder(table2, 0x1ab9ca ^ lookupId(SceneUtil.decodeKey()),
                0x1ab26f ^ lookupId(LayoutState.decodeSalt()), 0x1ab6ae ^ key2));
    }

    /**
     * For types other than 1 the caller's count sets how many items are spawned; a count of zero
     * or less spawns none.
     */
    public EnemyGroup(byte type, int count) {
        super();
        this.type = type;
        this.count = count;
        int spawnCount = count;
        switch (type) {
            case 1:
                if (bonusSheet() == null) {
                    bonusSheet = new TileSheet(bonusSprites(), 16, 10);
                }
                // Type 1 spawns ten items regardless of the count argument; update and paint walk
                // those ten.
                spawnCount = 10;
                this.count = spawnCount;
                break;
            case 3:
                if (enemySheet() == null) {
                    enemySheet = new TileSheet(enemySprites(), 5, 5);
                }
                break;
            default:
                break;
        }
        // x spans from 20 pixels left of scrollX to about 20 pixels past the right edge, in
        // 5-pixel steps, then is scaled by 10; y is placed the same way from 20 pixels above
        // scrollY.
        for (int itemCount = 0; itemCount < spawnCount; itemCount++) {
            EnemyItem enemyItem = new EnemyItem((ArrayUtil.scrollX() - 20
                    + LayoutState.random((DisplayUtil.width() + 40) / 5) * 5) * 10,
                    (StringPool.scrollY() - 20
                    + LayoutState.random(LayoutState.height() / 5) * 5) * 10);
            if (type == 3) {
                enemyItem.depth = LayoutState.random(3);
            } else {
                enemyItem.depth = LayoutState.random(4);
            }
            // frameCount is 16 plus a multiple of 4, so paint's division by frameCount / 4 always
            // divides evenly and gives four tiles.
            enemyItem.frameCount = (LayoutState.random(3) << 2) + 16;
            enemyItem.speed = ScreenUtil.randomBetween(-1, 1);
            // Each item starts at a random frame within its cycle, so the items do not animate in
            // step.
            enemyItem.frame = LayoutState.random(GameUtil.getFrameCount(enemyItem));
            DisplayUtil.addItem(getItems(this), enemyItem);
        }
    }

    /**
     * Only position and depth are reset; frameCount, speed and frame carry over from the spawn.
     */
    private void respawnItem(EnemyItem enemyItem) {
        enemyItem.x = (ArrayUtil.scrollX() - 20
                + LayoutState.random((DisplayUtil.width() + 40) / 5) * 5) * 10;
        // Unlike the constructor, the vertical offset comes from LayoutState.spawnMargin() instead
        // of a fixed 20.
        enemyItem.y = (StringPool.scrollY() - LayoutState.spawnMargin()
                + LayoutState.random(LayoutState.height() / 5) * 5) * 10;
        if (getType(this) == 3) {
            enemyItem.depth = LayoutState.random(3);
        } else {
            enemyItem.depth = LayoutState.random(4);
        }
    }

    /**
     * These static accessors return their fields. A null sheet here makes the constructor build
     * it.
     */
    public static TileSheet enemySheet() {
        TileSheet tileSheet;
        // Each accessor below returns its field, or null, 0 or no action, depending on the sign of
        // a guard value; the sign test differs from accessor to accessor.
        if (ArrayUtil.guard() < 0) {
            tileSheet = enemySheet;
        } else {
            tileSheet = null;
        }
        return tileSheet;
    }

    public static short[] encodedData() {
        short[] data;
        if (LayoutState.guard() <= 0) {
            data = encodedData;
        } else {
            data = null;
        }
        return data;
    }

    public static Image enemySprites() {
        Image image;
        if (StringDecoder.guard() <= 0) {
            image = enemySprites;
        } else {
            image = null;
        }
        return image;
    }

    /**
     * group must be an EnemyGroup, or the cast throws ClassCastException.
     */
    public static int getCount(Object group) {
        int count;
        if (ArrayUtil.guard() <= 0) {
            count = ((EnemyGroup) group).count;
        } else {
            count = 0;
        }
        return count;
    }

    public static Image bonusSprites() {
        Image image;
        if (ArrayUtil.guard() <= 0) {
            image = bonusSprites;
        } else {
            image = null;
        }
        return image;
    }

    public static ItemList getItems(Object group) {
        ItemList items;
        if (StringPool.guard() >= 0) {
            items = ((EnemyGroup) group).items;
        } else {
            items = null;
        }
        return items;
    }

    public static byte getType(Object group) {
        byte type;
        // When GameUtil.guard() is not positive this yields 0, and then update and paint fall to
        // their default branch and do nothing.
        if (GameUtil.guard() > 0) {
            type = ((EnemyGroup) group).type;
        } else {
            type = 0;
        }
        return type;
    }

    public static String decodeWithStringDecoder(Object table, int offset, int length, int key) {
        String s;
        if (GameUtil.guard() >= 0) {
            s = StringDecoder.decode((short[]) table, offset, length, key);
        } else {
            s = null;
        }
        return s;
    }

    public static TileSheet bonusSheet() {
        TileSheet tileSheet;
        if (DisplayUtil.guard() < 0) {
            tileSheet = bonusSheet;
        } else {
            tileSheet = null;
        }
        return tileSheet;
    }

    /**
     * Returns 0 unless DisplayUtil.guard() is negative, which changes the decode keys built in the
     * static initializer.
     */
    public static int lookupId(Object seed) {
        int id;
        if (DisplayUtil.guard() < 0) {
            id = GameUtil.lookupId(seed);
        } else {
            id = 0;
        }
        return id;
    }

    /**
     * Static entry that casts and forwards to the private respawnItem; it does nothing when
     * ArrayUtil.guard() is positive.
     */
    public static void respawnItem(Object group, Object item) {
        if (ArrayUtil.guard() <= 0) {
            ((EnemyGroup) group).respawnItem((EnemyItem) item);
        }
    }

    /**
     * The name is cast to String, so a null decode result reaches GameCanvas.loadImage as null.
     */
    public static Image loadImageFrom(Object name) {
        Image image;
        if (ArrayUtil.guard() <= 0) {
            image = GameCanvas.loadImage((String) name);
        } else {
            image = null;
        }
        return image;
    }

    public static String decodeWithArrayUtil(Object table, int offset, int length, int key) {
        String s;
        if (ArrayUtil.guard() <= 0) {
            s = ArrayUtil.decodeShortTable((short[]) table, offset, length, key);
        } else {
            s = null;
        }
        return s;
    }

    @Override // unnamed.Actor
    public final void update() {
        // Each tick, type 1 items fall and drift while type 3 items fall diagonally with parallax
        // wrapping.
        switch (getType(this)) {
            case 1:
                for (int i = 0; i < getCount(this); i++) {
                    EnemyItem enemyItem = (EnemyItem) ArrayUtil.itemAt(getItems(this), i);
                    // Adding 10 tenths moves the item down one pixel per tick, and speed, in the
                    // range -1 to 1, shifts it sideways by up to one pixel.
                    enemyItem.y = ScreenUtil.getY(enemyItem) + 10;
                    enemyItem.x = GameUtil.getX(enemyItem) + GameUtil.getSpeed(enemyItem) * 10;
                    int frame = GameUtil.getFrame(enemyItem) + 1;
                    enemyItem.frame = frame;
                    // The frame wraps to 0 after reaching frameCount, so it stays in 0 to
                    // frameCount-1.
                    if (frame >= GameUtil.getFrameCount(enemyItem)) {
                        enemyItem.frame = 0;
                    }
                    // Deeper items fall further before respawning: with height 160, depth 3
                    // respawns below scrollY+160 and depth 0 below scrollY+40; items that drift
                    // past either side margin also respawn.
                    if (ScreenUtil.getY(enemyItem) / 10 > StringPool.scrollY()
                            + LayoutState.height() - (3 - GameUtil.getDepth(enemyItem)) * 40
                            || GameUtil.getX(enemyItem) / 10
                            < ArrayUtil.scrollX() - SceneUtil.offscreenMargin()
                            || GameUtil.getX(enemyItem) / 10 > ArrayUtil.scrollX()
                            + DisplayUtil.width() + SceneUtil.offscreenMargin()) {
                        respawnItem(this, enemyItem);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < getCount(this); i++) {
                    EnemyItem enemyItem = (EnemyItem) ArrayUtil.itemAt(getItems(this), i);
                    // Deeper layers fall faster, with depth 0 moving 0.5 pixel and depth 2 moving
                    // 1.5 pixels per tick.
                    enemyItem.y = ScreenUtil.getY(enemyItem) + (GameUtil.getDepth(enemyItem) + 1) * 5;
                    // The shift binds after the addition, so x grows by (depth+1)*2 tenths, from
                    // 0.2 pixel at depth 0 to 0.6 at depth 2.
                    enemyItem.x = GameUtil.getX(enemyItem) + (GameUtil.getDepth(enemyItem) + 1 << 1);
                    if (ScreenUtil.getY(enemyItem) / 10 > StringPool.scrollY()
                            + LayoutState.height() - (3 - GameUtil.getDepth(enemyItem)) * 30) {
                        respawnItem(this, enemyItem);
                    }
                    // Parallax shift: shallower layers move less with the camera.
                    int parallax = ArrayUtil.scrollX() * (2 - GameUtil.getDepth(enemyItem)) * 20 / 120;
                    // With scrollX 120, parallax is 40 at depth 0, 20 at depth 1 and 0 at depth 2;
                    // an item whose shifted x leaves the view plus 10 pixels is moved by width+20
                    // pixels to the other side.
                    if (GameUtil.getX(enemyItem) / 10 + parallax < ArrayUtil.scrollX() - 10) {
                        enemyItem.x = GameUtil.getX(enemyItem) + (DisplayUtil.width() + 20) * 10;
                    }
                    if (parallax + GameUtil.getX(enemyItem) / 10
                            > ArrayUtil.scrollX() + DisplayUtil.width() + 10) {
                        enemyItem.x = GameUtil.getX(enemyItem) - (DisplayUtil.width() + 20) * 10;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override // unnamed.Actor
    public final void paint(Graphics2 graphics) {
        // The graphics offset is undone first, so drawing uses the item coordinates minus the
        // scroll values.
        ScreenUtil.translate(graphics, -LayoutState.getOffsetX(graphics), -GameUtil.getOffsetY(graphics));
        // The clip extends 200 pixels above the screen so items that have just spawned above the
        // top can still be drawn.
        LayoutState.setClip(graphics, 0, -200, DisplayUtil.width(), LayoutState.height() + 200);
        switch (getType(this)) {
            case 1:
                for (int i = 0; i < getCount(this); i++) {
                    EnemyItem enemyItem = (EnemyItem) ArrayUtil.itemAt(getItems(this), i);
                    // Tile index is frame divided by a quarter of frameCount; with frameCount 20,
                    // frames 0-4 give tile 0 and frames 15-19 give tile 3.
                    GameUtil.drawTileFrame(bonusSheet(),
                            GameUtil.getFrame(enemyItem) / (GameUtil.getFrameCount(enemyItem) / 4),
                            GameUtil.getX(enemyItem) / 10 - ArrayUtil.scrollX(),
                            ScreenUtil.getY(enemyItem) / 10 - StringPool.scrollY(), 0, 3, graphics);
                }
                break;
            case 3:
                for (int i = 0; i < getCount(this); i++) {
                    EnemyItem enemyItem = (EnemyItem) ArrayUtil.itemAt(getItems(this), i);
                    // Depth 0 items are moved by update but never drawn here.
                    if (GameUtil.getDepth(enemyItem) > 0) {
                        // The shared Scroller is created on first use so getTargetX has an
                        // instance to read.
                        if (ArrayUtil.scroller() == null) {
                            Scroller.sharedInstance = new Scroller();
                        }
                        // Drawing uses the scroller's target x for parallax, while update uses
                        // scrollX, so draw and wrap positions differ while the camera is catching
                        // up.
                        int parallax = SceneUtil.getTargetX(ArrayUtil.scroller())
                                * (2 - GameUtil.getDepth(enemyItem)) * 20 / 120;
                        int left = ArrayUtil.scrollX();
                        GameUtil.drawTileFrame(enemySheet(), GameUtil.getDepth(enemyItem),
                                parallax - left + GameUtil.getX(enemyItem) / 10,
                                ScreenUtil.getY(enemyItem) / 10 - StringPool.scrollY(), 2, 0, graphics);
                    }
                }
                break;
            default:
                break;
        }
    }
}
