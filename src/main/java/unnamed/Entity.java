package unnamed;

/**
 * Base of the dialogs shown over the game (main.GameCanvas.dialog): three buttons in the soft-key
 * bar, drawn after the dialog's own content. The left and right soft keys and fire run the left,
 * right and centre buttons; a tap runs the button under it.
 */
public abstract class Entity {
    public Sprite2 leftCommand;
    public Sprite2 centerCommand;
    public Sprite2 rightCommand;

    public void draw(Graphics2 g) {
        PanelPainter.drawActionBar(g, leftCommand, centerCommand, rightCommand);
    }

    /** Called once a frame while the dialog is open. */
    public void releaseResources() {
        GameCanvas.tap(leftCommand);
        GameCanvas.tap(centerCommand);
        GameCanvas.tap(rightCommand);
    }

    /** Takes a key code while the dialog is open. */
    public void handleCommand(int key) {
        if (key == -6 || key == -21) {
            GameCanvas.fire(leftCommand);
        } else if (key == -7 || key == -22) {
            GameCanvas.fire(rightCommand);
        } else if (key == -5 || key == 10) {
            GameCanvas.fire(centerCommand);
        } else if (key == -1 || key == -38) {
            // Up and down reach the dialog only here; they set the key slots that the dialogs
            // read, as the game canvas does while no dialog is open.
            main.GameCanvas.keyDown[2] = true;
        } else if (key == -2 || key == -39) {
            main.GameCanvas.keyDown[8] = true;
        }
    }
}
