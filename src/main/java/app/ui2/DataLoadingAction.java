/*
 * Two-valued enum, DATA_LOADING or REMOVE, exposing its constants as a cached EnumEntries list.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DataLoadingAction {
    DATA_LOADING,
    REMOVE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
