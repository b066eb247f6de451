package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

/**
 * Binary data streams over a byte array, tagged with a kind byte.
 */
public final class DataStreams {

    public byte kind;

    private ByteArrayOutputStream bytesOut;

    private DataOutputStream dataOut;

    private ByteArrayInputStream bytesIn;

    private DataInputStream dataIn;

    /**
     * All streams stay null, so getInput and getOutput return null.
     */
    public DataStreams() {
        bytesOut = null;
        dataOut = null;
        bytesIn = null;
        dataIn = null;
    }

    /**
     * Write mode: only the output pair exists, and the input side stays null.
     */
    public DataStreams(byte type) {
        bytesOut = null;
        dataOut = null;
        bytesIn = null;
        dataIn = null;
        // The kind byte is stored as a tag and is not written into the stream.
        kind = (byte)type;
        bytesOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(getBytesOut(this));
    }

    /**
     * Read mode: only the input pair exists. ByteArrayInputStream reads the given array directly,
     * so later changes to it are seen by reads.
     */
    public DataStreams(byte type, byte incoming[]) {
        bytesOut = null;
        dataOut = null;
        bytesIn = null;
        dataIn = null;
        kind = (byte)type;
        bytesIn = new ByteArrayInputStream(incoming);
        dataIn = new DataInputStream(getBytesIn(this));
    }

    public static ByteArrayInputStream getBytesIn(Object stream) {
        ByteArrayInputStream bytearrayinputstream = null;
        if(StringPool.guard() > 0)
            bytearrayinputstream = ((DataStreams)stream).bytesIn;
        return bytearrayinputstream;
    }

    public static ByteArrayOutputStream getBytesOut(Object stream) {
        ByteArrayOutputStream bytearrayoutputstream = null;
        if(ScreenUtil.guard() > 0)
            bytearrayoutputstream = ((DataStreams)stream).bytesOut;
        return bytearrayoutputstream;
    }

    public static DataOutputStream getDataOut(Object stream) {
        DataOutputStream dataoutputstream = null;
        if(LayoutState.guard() < 0)
            dataoutputstream = ((DataStreams)stream).dataOut;
        return dataoutputstream;
    }

    public static DataInputStream getDataIn(Object stream) {
        DataInputStream datainputstream = null;
        if(LayoutState.guard() <= 0)
            datainputstream = ((DataStreams)stream).dataIn;
        return datainputstream;
    }

    /**
     * Only meaningful in write mode, and returns what has been written so far.
     */
    public final byte[] toByteArray() {
        return GameUtil.toBytes(getBytesOut(this));
    }

    public final DataInputStream getInput() {
        return getDataIn(this);
    }

    public final DataOutputStream getOutput() {
        return getDataOut(this);
    }

    /**
     * Closes whichever side exists. An IOException is swallowed, and if closing the input throws,
     * the output is not closed.
     */
    public final void closeQuietly() {
        try {
            if(getDataIn(this) != null)
                ActionSender.close(getDataIn(this));
            if(getDataOut(this) != null)
                ScreenUtil.close(getDataOut(this));
        }
        catch(IOException ioexception) {
            return;
        }
    }
}
