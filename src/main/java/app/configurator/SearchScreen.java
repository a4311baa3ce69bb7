/*
 * Screen lifecycle together with view callbacks, declaring nothing else.
 */
package app.configurator;

import app.callbacks3.ViewCallback;

public interface SearchScreen extends ScreenLifecycle, ViewCallback {
}
