/*
 * Extends ScreenPresenter with one constant, INITIAL_TAB, whose value is 0.
 */
package app.catalog;

import app.configurator.ScreenPresenter;

public interface FurnitureFilter extends ScreenPresenter {
    int INITIAL_TAB = 0;

}
