/*
 * Defines the single catalog section, CATEGORIES, and getEntries returns a list of the constants
 * that is built once.
 */
package app.catalog.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CatalogSection {
    CATEGORIES;

    private static final EnumEntries<CatalogSection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CatalogSection> getEntries() {
        return $ENTRIES;
    }
}
