/*
 * Stand-in for the Wireless Messaging API (JSR 120) type javax.wireless.messaging.Message, which no
 * registry serves. Only the members the game calls.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
