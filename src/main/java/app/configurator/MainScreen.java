/*
 * Top-level screen presenter type that adds no members of its own.
 */
package app.configurator;

public interface MainScreen extends ScreenPresenter {
}
