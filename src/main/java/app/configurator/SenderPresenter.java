/*
 * Sender screen presenter type, carrying only the screen lifecycle methods.
 */
package app.configurator;

public interface SenderPresenter extends ScreenLifecycle {
}
