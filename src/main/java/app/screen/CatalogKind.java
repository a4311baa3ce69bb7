/*
 * Enum with a single constant whose entries are exposed through getEntries as an EnumEntries list
 * built once from values().
 */
package app.screen;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CatalogKind {
    CATALOG;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
