/*
 * Screen type defined only by the message callback it extends.
 */
package app.configurator;

import app.callbacks3.MessageCallback;

public interface MessageScreen extends MessageCallback {
}
