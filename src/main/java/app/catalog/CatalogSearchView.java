package app.catalog;

import app.configurator.ScreenPresenter;

/**
 * The controller of a catalog screen as its fragment and search panel see it (the catalog
 * navigation, CatalogParametricController).
 */
public interface CatalogSearchView extends ScreenPresenter {
}
