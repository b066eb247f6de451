package unnamed;

import java.util.Hashtable;

/**
 * Base of the entities placed on the map: position, type, height, layer, facing, pose and
 * appearance code, the speech popup it shows and the overlay animation it plays.
 */
public class Block2 {
    public static Hashtable cache;

    public int x;
    public int y;
    public int type;
    public int height;
    public int level;
    public int rotation = 1;
    public int variant;
    public boolean visible = true;
    /** Appearance: kind, the three body part sprites, and the icon index. */
    public byte[] code;
    public ListPopup popup;
    public Slot slot;
    public Cursor animation;
    public int animationFrame = -1;
    /** Character state the automatic tasks read (the player's, or a party member's). */
    public int charId;
    public String name;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int gold;
    /** Job index 1-6, 0 before one is chosen. */
    public int job;
    public int gender;
    /** Current quest id and its progress (code = step, options = steps). */
    public int quest;
    public Definition questStep;
    public Card[] bag;
    public Card[] equip;
    /** Skills (CooldownIcon) and active effects (FrameSlot). */
    public ItemList skills;
    public ItemList effects;
    /** Fight mode (1 and 3 fight other characters), the character in a duel with this one, and
     * the one it is at war with (-1 none). */
    public int pkMode;
    public int duelId = -1;
    public int foeId = -1;

    /**
     * Draws a character as its appearance code gives it: the three body parts at the layout of
     * its variant (mirrored when it faces left), its overlay animation, the icon above it and the
     * selection marker 988 when it is the selected one. Without a code nothing is drawn.
     */
    public void draw(Graphics2 graphics) {
        if (!visible || code == null) {
            return;
        }
        int[][] layout = Utils.layouts[variant];
        for (int part = 0; part < 3; part++) {
            Frame f = Utils.sprites[code[part + 1]].frames[layout[part][0]];
            if (rotation == 1) {
                main.GameUtil.drawSprite(graphics, f.id, x + layout[part][1] + f.offsetX, y - layout[part][2] + f.offsetY, 0, 0);
            } else {
                main.GameUtil.drawSprite(graphics, f.id, x - layout[part][1] - f.offsetX, y - layout[part][2] + f.offsetY, 2, 24);
            }
        }
        if (animationFrame >= 0 && animation != null) {
            Frame f = animation.frames[animationFrame];
            main.GameUtil.drawSprite(graphics, f.id, x + f.offsetX, y + f.offsetY, 0, 3);
            animationFrame = (animationFrame + 1) % animation.frames.length;
        }
        boolean selected = Utils.active.source == this;
        int top = y - height - BitmapFont.labelFont.getLineHeight();
        ByteUtil.drawImage(Utils.iconImage, graphics, code[4], x, top - (selected ? 7 : 3), 2, 33);
        if (selected) {
            main.GameUtil.drawSprite(graphics, 988, x, y - height - 2, 0, 33);
        }
    }

    public void update() {
    }
}
