/*
 * Screen lifecycle plus configurator event callbacks, with nothing else declared.
 */
package app.configurator;

import listeners.ConfiguratorListener;

public interface ConfiguratorView extends ScreenLifecycle, ConfiguratorListener {
}
