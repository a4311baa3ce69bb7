/*
 * Lists the buttons a catalog button group can expose, and getEntries returns a list of all three
 * constants that is built once in the static initializer.
 */
package app.catalog.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CatalogButton {
    BACK,
    SEARCH,
    SEE_ALL;

    private static final EnumEntries<CatalogButton> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CatalogButton> getEntries() {
        return $ENTRIES;
    }
}
