/*
 * Joins the screen, command and callback interfaces into one configurator view type.
 */
package app.configurator4;

public interface ConfiguratorView extends ConfiguratorScreen, ConfiguratorCommands, ConfiguratorCallbacks {
}
