package unnamed;

/**
 * Base of the effects and popups kept in the actor lists: one update per tick and one draw per
 * frame. Subclasses override draw or paint; draw hands on to paint.
 */
public abstract class Actor {

    public abstract void update();

    public void draw(Graphics2 graphics) {
        paint(graphics);
    }

    public void paint(Graphics2 graphics) {
    }

    /**
     * One tick of what runs on the map: the touch joystick, the banner timer, the actor lists, the
     * sparkles and the two message tickers. Each list is walked over a copy, since an actor may
     * remove itself.
     */
    public static void updateAll() {
        Utils.joystick.update();
        RadarBlip.tick();
        Messenger.update();
        MessageTicker.update();
        Object[][] lists = {copyOf(Utils.actors), copyOf(Utils.enemies), copyOf(Utils.slotList), copyOf(ArrayUtil.actions)};
        for (int i = 0; i < lists.length; i++) {
            for (int j = 0; j < lists[i].length; j++) {
                ((Actor) lists[i][j]).update();
            }
        }
        Object[] effects = copyOf(Utils.effects);
        for (int i = 0; i < effects.length; i++) {
            ((Critter) effects[i]).update();
        }
    }

    /**
     * Draws the actor lists and the sparkles in the order they are updated. They stand on the map:
     * each actor draws from the translation the screen left (the weather undoes it to draw on the
     * screen); the tickers stand on the screen.
     */
    public static void drawAll(Graphics2 graphics) {
        int x = main.LayoutState.getOffsetX(graphics);
        int y = main.GameUtil.getOffsetY(graphics);
        Object[][] lists = {copyOf(Utils.actors), copyOf(Utils.enemies), copyOf(Utils.slotList), copyOf(ArrayUtil.actions)};
        for (int i = 0; i < lists.length; i++) {
            for (int j = 0; j < lists[i].length; j++) {
                main.ScreenUtil.translate(graphics, x - main.LayoutState.getOffsetX(graphics), y - main.GameUtil.getOffsetY(graphics));
                ((Actor) lists[i][j]).draw(graphics);
            }
        }
        main.ScreenUtil.translate(graphics, x - main.LayoutState.getOffsetX(graphics), y - main.GameUtil.getOffsetY(graphics));
        Object[] effects = copyOf(Utils.effects);
        for (int i = 0; i < effects.length; i++) {
            ((Critter) effects[i]).render(graphics);
        }
        main.ScreenUtil.translate(graphics, -x, -y);
        Messenger.draw(graphics);
        MessageTicker.render(graphics);
    }

    private static Object[] copyOf(ItemList list) {
        Object[] items = new Object[list.size()];
        list.copyInto(items);
        return items;
    }
}
