package app.configurator;

import app.callbacks3.ConfiguratorListener;

/**
 * Configurator screen lifecycle combined with configurator events.
 */
public interface ConfiguratorView extends ScreenLifecycle, ConfiguratorListener {
}
