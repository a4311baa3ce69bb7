package app.catalog.navigation;

import kotlin.enums.EnumEntriesKt;


import kotlin.enums.EnumEntries;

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
    private static final EnumEntries<CatalogSection> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Exposes the cached entries without rebuilding them on each call.
     */
    public static EnumEntries<CatalogSection> getEntries() {
        return ENTRIES;
    }
}
