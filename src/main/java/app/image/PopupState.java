/*
 * Lifecycle of ItemPopup: NONE before any views exist, CREATED when inflated but hidden, DISPLAYED
 * while shown. The value is read back from a Bundle in restoreState.
 */
package app.image;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PopupState {
    NONE, CREATED, DISPLAYED;

    
    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
