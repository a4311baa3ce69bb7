/*
 * Screen lifecycle plus chooser events, extended by MainScreen and ConfiguratorContract.
 */
package app.configurator;

public interface ScreenPresenter extends ScreenLifecycle, ChooserListener {
}
