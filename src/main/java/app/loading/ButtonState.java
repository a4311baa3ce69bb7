package app.loading;

import common.CollectionUtils;
import enumsupport.EntryList;

public enum ButtonState {
    DISABLED,
    ENABLED,
    HIDDEN;

    /**
     * The entry list is built once, in declaration order.
     */
    private static final EntryList entries = CollectionUtils.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
