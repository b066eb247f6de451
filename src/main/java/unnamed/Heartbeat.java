package unnamed;

import main.GameMidlet;
import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

final class Heartbeat implements Runnable {

    private static final short[] xorKeys = {2596, 2619, 2595, 2619, 2594};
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
                short[] keys = getXorKeys();
                int indexKey = safeInt(Counter.index());
                Counter.sendLogin(
                        writer,
                        name,
                        text,
                        decodeWith(
                                keys,
                                safeInt(ArrayUtil.randomKey()) ^ 0x1abdc6,
                                safeInt(Counter.count()) ^ 0xdc0d,
                                indexKey ^ 0x1ac393
                        )
                );
                pauseFor(10000L);
                LayoutState.sendSelect(GameUtil.getWriter(), LayoutState.getLoginSlot());
                pauseFor(5000L);
            } catch (InterruptedException e) {
                Counter.report(e);
            }
        } while (ArrayUtil.isRunning() && Counter.sessionState() != ActionSender.connectedState());
    }

    public static int safeInt(Object obj) {
        int result = 0;
        if (ScreenUtil.level() > 0) {
            result = GameUtil.intOf(obj);
        }
        return result;
    }

    public static String decodeWith(Object obj, int key1, int key2, int key3) {
        String result = null;
        if (StringDecoder.mode() <= 0) {
            result = GameUtil.decode((short[]) obj, key1, key2, key3);
        }
        return result;
    }

    public static short[] getXorKeys() {
        short[] result = null;
        if (GameUtil.level() >= 0) {
            result = xorKeys;
        }
        return result;
    }

    public static void pauseFor(long ms) {
        if (Counter.state() <= 0) {
            PacketConnection.sleepSafely(ms);
        }
    }

    public static PacketConnection getOwner(Object obj) {
        PacketConnection result = null;
        if (StringPool.level() >= 0) {
            result = ((Heartbeat) obj).owner;
        }
        return result;
    }
}
