package unnamed;

import java.lang.reflect.Field;

/** The emulator set-up and the reflection the tests share. */
public final class TestDevice {

    private static boolean ready;

    /**
     * The off-screen device with record stores in memory, set up as MicroEmulator's Headless
     * runner does, without a MIDlet (fonts, images, record stores). Only the first call sets it up.
     */
    public static synchronized void setUp() throws Exception {
        if (ready) return;
        java.util.List params = new java.util.ArrayList();
        params.add("--rms");
        params.add("memory");
        ((org.microemu.app.Common) field(new org.microemu.app.Headless(), "emulator")).initParams(params,
                new org.microemu.app.util.DeviceEntry("Default device", null, org.microemu.device.impl.DeviceImpl.DEFAULT_LOCATION, true, false),
                org.microemu.device.j2se.J2SEDevice.class);
        ready = true;
    }

    /**
     * The shipped font metrics resource has a hidden name, so the default font gets a table here:
     * 'a'..'z' and ' ' are 5 px wide with 1 px spacing, any other character uses glyph 0.
     */
    public static void font() throws Exception {
        String charset = "abcdefghijklmnopqrstuvwxyz ";
        int[][] glyphs = new int[charset.length()][];
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new int[] {i * 5, 0, 5, 8};
        }
        setField(BitmapFont.defaultFont, "charset", charset);
        setField(BitmapFont.defaultFont, "glyphs", glyphs);
        setField(BitmapFont.defaultFont, "charSpacing", new Integer(1));
    }

    /** Starts the game as Headless does and waits until its frame loop runs. */
    public static void startMidlet() throws InterruptedException {
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.GameMidlet"});
        for (int i = 0; i < 100 && !GameCanvas2.running; i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Ends the frame loop and the start's heartbeat (which logs in and selects on the shared writer
     * while no server answers) and waits for their threads, so that the tests have the statics and
     * the send queue to themselves.
     */
    public static void stopFrameLoop() throws InterruptedException {
        GameCanvas2.running = false;
        PacketConnection.workerRunning = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            StackTraceElement[] stack = thread.getStackTrace();
            for (int i = 0; i < stack.length; i++) {
                if (stack[i].getClassName().equals(GameCanvas2.class.getName()) && stack[i].getMethodName().equals("run")) {
                    thread.join(3000);
                }
                for (int n = 0; n < 50 && stack[i].getClassName().equals(Heartbeat.class.getName()) && thread.isAlive(); n++) {
                    thread.interrupt();
                    thread.join(100);
                }
            }
        }
        PacketConnection.workerRunning = true;
    }

    /** A message's payload: each value written by its type as DataOutputStream writes it, a byte array as its length and bytes. */
    public static byte[] bytes(Object... values) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        for (Object v : values) {
            if (v instanceof String) out.writeUTF((String) v);
            else if (v instanceof Short) out.writeShort((Short) v);
            else if (v instanceof Byte) out.writeByte((Byte) v);
            else if (v instanceof Boolean) out.writeBoolean((Boolean) v);
            else if (v instanceof byte[]) { out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
            else out.writeInt((Integer) v);
        }
        return bytes.toByteArray();
    }

    /** The payload as the dispatcher hands it to an entry. */
    public static java.io.DataInputStream payload(Object... values) throws java.io.IOException {
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes(values)));
    }

    /** The field called name of target, or the static one when target is a Class. */
    public static Object field(Object target, String name) throws Exception {
        return declared(target, name).get(target);
    }

    public static void setField(Object target, String name, Object value) throws Exception {
        declared(target, name).set(target, value);
    }

    private static Field declared(Object target, String name) throws Exception {
        Field f = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
