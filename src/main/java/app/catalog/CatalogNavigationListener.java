package app.catalog;

/**
 * A catalog screen told that its navigation was cleared.
 */
public interface CatalogNavigationListener {
    void onItemClearedListener();
}
