/*
 * Billing stand-in: the "sms" protocol for MicroEmulator's Connector.open (which looks up
 * org.microemu.cldc.<scheme>.Connection), giving a MessageConnection for the game's purchase by
 * text message. It sends nothing anywhere and answers unpaid: send throws, so the caller's failure
 * callback runs. Only a test's own call to setPaid(true) makes send succeed. Each send prints the
 * message's address and text, and each close says so.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Connection implements org.microemu.cldc.ClosedConnection, MessageConnection {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        Text text = (Text) message;
        System.out.println("sms stand-in: to " + text.address + ", \"" + text.text + "\": " + (paid ? "paid" : "unpaid"));
        if (!paid) {
            throw new IOException("unpaid");
        }
    }

    public void close() {
        System.out.println("sms stand-in: connection closed");
    }

    /** The one kind of message this stand-in makes; it goes nowhere. */
    public static final class Text implements TextMessage {
        private String address;
        private String text;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
