/*
 * Two datasheet pop-up states, HIDDEN and ALBUM, with their Kotlin enum entries built once from
 * values().
 */
package app.datasheet.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DatasheetDisplayMode {
    HIDDEN,
    ALBUM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
