package app.loading;

import common.CollectionUtils;
import enumsupport.EntryList;

public enum ShareChannel {
    NONE,
    POIC,
    IN_APP;

    /**
     * The entry list is built once from values(), in declaration order.
     */
    private static final EntryList entries = CollectionUtils.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
