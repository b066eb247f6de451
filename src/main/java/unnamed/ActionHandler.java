package unnamed;

/**
 * Receives the action of a button or command: its code and its data.
 */
public interface ActionHandler {
    void onAction(int action, Object data);
}
