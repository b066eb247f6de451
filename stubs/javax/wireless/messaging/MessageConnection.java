/*
 * Stand-in for the Wireless Messaging API (JSR 120) type javax.wireless.messaging.MessageConnection,
 * which no registry serves. Only the members the game calls. The one implementation is the billing
 * stand-in org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
