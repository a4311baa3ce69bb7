package app.catalog;

/**
 * A screen showing the catalog tabs (MultiCatalogFragment), told when tabs come and go and when
 * the current tab changes.
 */
public interface CatalogTabPresenter {
    void updateAvailableTabs(CatalogTab tab);

    void updateTabVisibility(boolean animate);
}
