/*
 * Stand-in for the Wireless Messaging API (JSR 120) type javax.wireless.messaging.TextMessage,
 * which no registry serves. Only the members the game calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);
}
