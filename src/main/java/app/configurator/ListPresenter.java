/*
 * Presenter type for lists, carrying only the screen lifecycle methods.
 */
package app.configurator;

public interface ListPresenter extends ScreenLifecycle {
}
