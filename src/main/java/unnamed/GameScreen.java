package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * The world screen that LoadTask2 shows once a map is loaded: the map's tiles, the characters on
 * it and the player, the minimap over them and the soft key bar. It leaves the graphics
 * translated to the map, so the actors that main.GameCanvas.paint draws next stand on the map.
 * The direction keys (and the touch joystick, which sets the same key slots) move the view a tile
 * at a time and the scroll eases there; the right soft key opens the list of automatic tasks.
 */
public final class GameScreen extends GameCanvas implements ActionHandler {

    public GameScreen() {
        rightSoftKey = new Sprite2(MenuUi.optionsLabel(), this, 0, null);
        // The minimap sits in the top right corner; it is drawn on screens taller than 176.
        TileMap.setViewport(Geometry.screenWidth() - 62, 4, 56, 40);
    }

    private static boolean held(int slot) {
        return main.GameCanvas.keyDown[slot] || main.GameCanvas.keyPressed[slot];
    }

    /** Moves the view with the direction keys, within the map, then ticks the scroll and the map. */
    @Override
    public void update() {
        int step = GameUtil.tileSize();
        int x = TileMap.screenOffsetX + ((held(6) || held(3) ? step : 0) - (held(4) || held(1) ? step : 0));
        int y = TileMap.screenOffsetY + ((held(8) ? step : 0) - (held(2) || held(1) || held(3) ? step : 0));
        TileMap.screenOffsetX = Math.max(0, Math.min(x, Counter.width() * step - Geometry.screenWidth()));
        TileMap.screenOffsetY = Math.max(0, Math.min(y, Counter.height() * step - Geometry.screenHeight()));
        TileMap.updateScroll();
        TileMap.tickAnimation();
        ItemList blocks = Utils.blocks;
        for (int i = 0; i < blocks.size(); i++) {
            ((Block2) blocks.elementAt(i)).update();
        }
        if (GameState.player != null) {
            TileMap.layoutBoard();
        }
    }

    @Override
    public void paint(Graphics2 g) {
        main.GameCanvas.drawBackground(g);
        ScreenUtil.translate(g, -TileMap.getScrollX(), -TileMap.getScrollY());
        TileMap.drawTiles(g);
        TileMap.paintTiles(g);
        // The characters on the map, then the player over them.
        ItemList blocks = Utils.blocks;
        for (int i = 0; i < blocks.size(); i++) {
            ((Block2) blocks.elementAt(i)).draw(g);
        }
        if (GameState.player != null) {
            GameState.player.draw(g);
        }
        // The minimap marks the player, so it waits for one.
        if (GameState.player != null) {
            ScreenUtil.translate(g, -LayoutState.getOffsetX(g), -GameUtil.getOffsetY(g));
            TileMap.paint(g);
        }
        ScreenUtil.translate(g, -LayoutState.getOffsetX(g), -GameUtil.getOffsetY(g));
        ActionSender.resetClip(g);
        super.paint(g);
        ScreenUtil.translate(g, -TileMap.getScrollX(), -TileMap.getScrollY());
    }

    public void onAction(int action, Object data) {
        TaskRunner.openMenu();
    }
}
