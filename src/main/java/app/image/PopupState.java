package app.image;

import entries.EnumEntryList;

import utils.CollectionUtils;

/**
 * Popup lifecycle: NONE has no views, CREATED is inflated but hidden, DISPLAYED is visible.
 */
public enum PopupState {
    NONE, CREATED, DISPLAYED;

    
    private static final EnumEntryList $ENTRIES;

    static {
        $ENTRIES = CollectionUtils.enumEntriesOf(values());
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

}
