/*
 * Pairs a kind byte with either a DataOutputStream writing into an in-memory buffer, or a
 * DataInputStream reading a given byte array. The constructor chosen decides which side exists,
 * and the other side stays null. getOutput and toByteArray serve the writing side, and getInput
 * serves the reading side. closeQuietly closes whichever data stream is present and ignores an
 * IOException.
 */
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
     * With this constructor both sides stay null and kind keeps its default of 0.
     */
    public DataStreams() {
        bytesOut = null;
        dataOut = null;
        bytesIn = null;
        dataIn = null;
    }

    public DataStreams(byte type) {
        bytesOut = null;
        dataOut = null;
        bytesIn = null;
        dataIn = null;
        kind = type;
        bytesOut = new ByteArrayOutputStream();
        // The data stream writes into bytesOut, so toByteArray later returns everything written
        // through getOutput.
        dataOut = new DataOutputStream(getBytesOut(this));
    }

    public DataStreams(byte type, byte incoming[]) {
        bytesOut = null;
        dataOut = null;
        bytesIn = null;
        dataIn = null;
        kind = type;
        bytesIn = new ByteArrayInputStream(incoming);
        // Reads come from the caller's array in order, starting at index 0.
        dataIn = new DataInputStream(getBytesIn(this));
    }

    /**
     * These getters return the field only when their guard check passes, and null otherwise.
     * getInput, getOutput and closeQuietly all go through them.
     */
    public static ByteArrayInputStream getBytesIn(Object stream) {
        ByteArrayInputStream in = null;
        if(StringPool.guard() > 0)
            in = ((DataStreams)stream).bytesIn;
        return in;
    }

    public static ByteArrayOutputStream getBytesOut(Object stream) {
        ByteArrayOutputStream out = null;
        if(ScreenUtil.guard() > 0)
            out = ((DataStreams)stream).bytesOut;
        return out;
    }

    public static DataOutputStream getDataOut(Object stream) {
        DataOutputStream out = null;
        if(LayoutState.guard() < 0)
            out = ((DataStreams)stream).dataOut;
        return out;
    }

    public static DataInputStream getDataIn(Object stream) {
        DataInputStream in = null;
        if(LayoutState.guard() <= 0)
            in = ((DataStreams)stream).dataIn;
        return in;
    }

    /**
     * This only has bytes on an instance made with the one-byte constructor.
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

    public final void closeQuietly() {
        try {
            // If closing the input throws, the method returns before it tries to close the output.
            if(getDataIn(this) != null)
                ActionSender.close(getDataIn(this));
            if(getDataOut(this) != null)
                ScreenUtil.close(getDataOut(this));
        }
        catch(IOException ignored) {
            return;
        }
    }
}
