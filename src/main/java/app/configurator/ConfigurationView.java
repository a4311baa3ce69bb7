/*
 * Configuration view type carrying only the screen lifecycle methods.
 */
package app.configurator;

public interface ConfigurationView extends ScreenLifecycle {
}
