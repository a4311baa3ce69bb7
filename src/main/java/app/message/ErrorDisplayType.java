/*
 * Whether an error is silent or displayed; getEntries gives the constants as a cached list.
 */
package app.message;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
public enum ErrorDisplayType {
    SILENT,
    DISPLAYED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
