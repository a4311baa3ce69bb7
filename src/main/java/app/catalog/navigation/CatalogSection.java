package app.catalog.navigation;

import collections.CollectionUtils;

import enums.EnumEntries;

/**
 * Represents each section of the catalog.
 */
public enum CatalogSection {
    /**
     * A section for catalogs.
     */
    CATALOGS,
    /**
     * A section for categories.
     */
    CATEGORIES,
    /**
     * A section for the current configuration.
     */
    CONFIGURATION,
    /**
     * The furniture list.
     */
    FURNITURES,
    /**
     * The main categories list.
     */
    MAIN_CATEGORIES,
    /**
     * Any other section.
     */
    OTHER;

    /**
     * Built once from values(), so getEntries always returns the same shared instance in
     * declaration order.
     */
    private static final EnumEntries<CatalogSection> ENTRIES = CollectionUtils.entriesOf(values());

    /**
     * Exposes the cached entries without rebuilding them on each call.
     */
    public static EnumEntries<CatalogSection> getEntries() {
        return ENTRIES;
    }
}
