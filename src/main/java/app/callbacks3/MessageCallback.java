/*
 * Callback that receives an integer and a string for each message.
 */
package app.callbacks3;

public interface MessageCallback {
    void onMessage(int i, String str);
}
