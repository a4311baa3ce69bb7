/*
 * Lists the panel kinds and exposes them as a Kotlin EnumEntries list, built once from values()
 * when the enum loads.
 */
package app.toolbox;

import kotlin.enums.EnumEntriesKt;


import kotlin.enums.EnumEntries;
public enum PanelKind {
    BOOKMARKS,
    CONFIGURATION,
    PROJECT,
    MULTISELECTION,
    PRICE_TOGGLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
