/*
 * Sends one text message on a background thread through the wireless messaging API and reports the
 * outcome through callbacks. send2 builds an instance and hands it to a new thread. run opens a
 * MessageConnection to the address and creates a message whose type string is decoded from
 * encodedTable. It then sets the address and payload and sends. After a successful send, run
 * prints a log line built from decoded prefix and suffix pieces, the text and the label, then runs
 * the success callback. Any exception runs the failure callback instead, and the connection is
 * closed at the end either way.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;
import main.StringDecoder;

public final class TextSender implements Runnable {

	// Encoded strings, decoded slice by slice with XOR-derived bounds
	private static final short[] encodedTable = new short[] { 2909, 2892, 2897, 2909, 868, 890, 868, 791, 851, 854, 835, 854, 781, 791, 579, 591, 539, 512, 597, 591 };
	
	private final String address;
	
	private final String text;
	
	/**
	 * send2 passes the address here as well, so the log line ends with the destination.
	 */
	private final String label;
	
	/**
	 * Passed to ScreenUtil.runCallback; because the success call sits inside the try, an exception
	 * thrown by it also triggers onFailure.
	 */
	private final Sprite2 onSuccess;
	
	private final Sprite2 onFailure;
	
	/**
	 * Private: instances are created only through send2.
	 */
	private TextSender(String address, String text, String label, Sprite2 onSuccess, Sprite2 onFailure) {
		this.address = address;
		this.text = text;
		this.label = label;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}
	
	/**
	 * Parameter order is (text, address) while the constructor takes (address, text). Returns at
	 * once; the send happens on the started thread.
	 */
	public static void send2(String text, String address, Sprite2 onSuccess, Sprite2 onFailure) {
		ScreenUtil.startThread(new Thread(new TextSender(address, text, address, onSuccess, onFailure)));
	}
	
	public static String getLabel(Object o) {
		return ((ArrayUtil.gateA() < 0)? ((TextSender) o).label: null);
	}
	
	public static Message createMessage(Object connection, Object type) {
		return ((ScreenUtil.gateC() >= 0)? ((MessageConnection) connection).newMessage((String) type): null);
	}
	
	public static Connection openConnection(Object url) throws IOException {
		return ((StringPool.gateB() > 0)? Connector.open((String) url): null);
	}
	
	public static short[] getEncodedTable() {
		return ((StringDecoder.gateG() <= 0)? encodedTable: null);
	}
	
	public static void setAddress(Object message, Object address) {
		if (StringDecoder.gateG() < 0) { ((Message) message).setAddress((String) address); }
	}
	
	public static void sendMessage(Object connection, Object message) throws IOException {
		if (ArrayUtil.gateA() <= 0) { ((MessageConnection) connection).send((Message) message); }
	}
	
	public static Sprite2 getOnSuccess(Object o) {
		return ((ArrayUtil.gateA() < 0)? ((TextSender) o).onSuccess: null);
	}
	
	public static Sprite2 getOnFailure(Object o) {
		return ((StringPool.gateB() >= 0)? ((TextSender) o).onFailure: null);
	}
	
	/**
	 * Both decoders take a table, a start index, a length and a key; run derives all three from
	 * constants and runtime source values.
	 */
	public static String decodeRange(Object table, int start, int length, int key) {
		return ((ArrayUtil.gateA() <= 0)? LayoutState.decodeSlice((short[]) table, start, length, key): null);
	}
	
	public static String decodeRangeAlt(Object table, int start, int length, int key) {
		return ((LayoutState.gateF() <= 0)? Counter.decodeSliceAlt((short[]) table, start, length, key): null);
	}
	
	public static String getAddress(Object o) {
		return ((ArrayUtil.gateA() <= 0)? ((TextSender) o).address: null);
	}
	
	public static int intValueOf(Object o) {
		return ((StringPool.gateB() >= 0)? GameUtil.intValue(o): 0);
	}
	
	public static String getText(Object o) {
		return ((Counter.gateE() < 0)? ((TextSender) o).text: null);
	}
	
	public static void setText(Object message, Object text) {
		if (GameUtil.gateD() >= 0) { ((TextMessage) message).setPayloadText((String) text); }
	}
	
	// Sends the message, logs it and runs the success or failure callback
	@Override
	public final void run() {
		// Left null when opening fails, so the finally block skips close.
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) openConnection(getAddress(this));
			short[] typeTable = getEncodedTable();
			int typeKey = intValueOf(ScreenUtil.getSourceB());
			// Start, length and key are each a constant XORed with an int from a source getter.
			// The cast to TextMessage means a different message type raises ClassCastException,
			// which ends in onFailure.
			TextMessage message = (TextMessage) createMessage(connection, decodeRange(typeTable, 0x1AB29F ^ intValueOf(StringPool.getSourceA()), 0x1ABE61 ^ intValueOf(LayoutState.getSourceC()), 0x1AA46A ^ typeKey));
			setAddress(message, getAddress(this));
			setText(message, getText(this));
			// The log line and success callback come only after send returns without throwing.
			sendMessage(connection, message);
			PrintStream stream = ScreenUtil.getOut();
			short[] prefixTable = getEncodedTable();
			int prefixKey = intValueOf(Counter.getSourceD());
			// The prefix is decoded with decodeRange and the suffix below with decodeRangeAlt,
			// giving prefix + text + suffix + label.
			StringBuffer buffer = ScreenUtil.appendText(new StringBuffer(decodeRange(prefixTable, 0x1AC9C2 ^ intValueOf(GameUtil.getSourceE()), 0x1AB353 ^ intValueOf(Counter.getSourceF()), 0xDFC8 ^ prefixKey)), getText(this));
			short[] suffixTable = getEncodedTable();
			int suffixKey = intValueOf(ActionSender.getSourceG());
			StringPool.printTo(stream, Counter.toPrintable(ScreenUtil.appendText(ScreenUtil.appendText(buffer, decodeRangeAlt(suffixTable, 0x1AC505 ^ intValueOf(ArrayUtil.sourceValue()), 0x1ABA27 ^ intValueOf(LayoutState.getSourceH()), 0x1AAA6F ^ suffixKey)), getLabel(this))));
			ScreenUtil.runCallback(getOnSuccess(this));
		} catch (Exception e) {
			// Catching Exception routes failures from opening, message creation, sending or
			// logging to this one callback.
			ScreenUtil.runCallback(getOnFailure(this));
		} finally {
			// The connection is closed whether the send succeeded or failed.
			try {
				// Close errors are swallowed so they cannot change which callback ran.
				if (connection != null) connection.close();
			} catch (Exception e) {
			}
		}
	}
}
