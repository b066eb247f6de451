/*
 * Repeats a reconnect and login cycle for a PacketConnection. Each pass disconnects, waits five
 * seconds, reconnects with the screen size, and sends a login with the name, a second string and
 * text decoded from a fixed table. It then waits ten seconds, sends a selection for the login slot
 * and waits five more. The loop goes on while ArrayUtil.isRunning() holds and the session state
 * differs from ActionSender.connectedState().
 */
package unnamed;

import main.GameMidlet;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

final class Heartbeat implements Runnable {

    /**
     * Read-only data, passed to GameUtil.decode with values computed when the login is sent.
     */
    private static final short[] encodedTable = {2596, 2619, 2595, 2619, 2594};
    private PacketConnection owner;

    Heartbeat(PacketConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        do {
            try {
                StringPool.yieldThread();
                GameUtil.disconnect(getOwner(this));
                Counter.pause(5000L);
                ArrayUtil.reconnect(getOwner(this), ScreenUtil.screenWidth(), LayoutState.screenHeight());
                GameMidlet.defaultFlag = GameUtil.defaultFlag();
                PacketWriter writer = GameUtil.getWriter();
                String name = GameUtil.readName();
                String text = StringPool.getSecondary();
                short[] table = getEncodedTable();
                // The offset, length and key for decoding are each an int from another class XORed
                // with a fixed constant, so the decoded text depends on those values at that
                // moment.
                int key = safeInt(Counter.index());
                Counter.sendLogin(
                        writer,
                        name,
                        text,
                        decodeWith(
                                table,
                                safeInt(ArrayUtil.randomKey()) ^ 0x1abdc6,
                                safeInt(Counter.count()) ^ 0xdc0d,
                                key ^ 0x1ac393
                        )
                );
                // These waits go through pauseFor, which sleeps only when Counter.state() is at
                // most zero.
                pauseFor(10000L);
                LayoutState.sendSelect(GameUtil.getWriter(), LayoutState.getLoginSlot());
                pauseFor(5000L);
            } catch (InterruptedException e) {
                Counter.report(e);
            }
        } while (ArrayUtil.isRunning() && Counter.sessionState() != ActionSender.connectedState());
    }

    /**
     * Returns 0 unless ScreenUtil.level() is positive.
     */
    public static int safeInt(Object value) {
        int result = 0;
        if (ScreenUtil.level() > 0) {
            result = GameUtil.intOf(value);
        }
        return result;
    }

    public static String decodeWith(Object table, int offset, int length, int key) {
        String result = null;
        if (StringDecoder.mode() <= 0) {
            result = GameUtil.decode((short[]) table, offset, length, key);
        }
        return result;
    }

    public static short[] getEncodedTable() {
        short[] result = null;
        if (GameUtil.level() >= 0) {
            result = encodedTable;
        }
        return result;
    }

    public static void pauseFor(long ms) {
        if (Counter.state() <= 0) {
            PacketConnection.sleepSafely(ms);
        }
    }

    public static PacketConnection getOwner(Object heartbeat) {
        PacketConnection result = null;
        if (StringPool.level() >= 0) {
            result = ((Heartbeat) heartbeat).owner;
        }
        return result;
    }
}
