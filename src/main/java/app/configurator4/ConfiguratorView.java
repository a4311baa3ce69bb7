package app.configurator4;

import configuratorapi.ConfiguratorCallbacks;
import configuratorapi.ConfiguratorCommands;
import configuratorapi.ConfiguratorScreen;

/**
 * Aggregates the screen, command and callback contracts into one type.
 */
public interface ConfiguratorView extends ConfiguratorScreen, ConfiguratorCommands, ConfiguratorCallbacks {
}
