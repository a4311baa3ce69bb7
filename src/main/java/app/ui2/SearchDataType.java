/*
 * Two-valued enum, DATA or SEARCH_COUNT, exposing its constants as a cached EnumEntries list.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SearchDataType {
    DATA,
    SEARCH_COUNT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
