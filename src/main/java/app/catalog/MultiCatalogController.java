package app.catalog;

/**
 * The controller of the catalog tabs (catalog, collection, bookmarks) shown over a catalog in
 * visualization (CatalogTabController).
 */
public interface MultiCatalogController {
}
