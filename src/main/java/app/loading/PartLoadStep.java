package app.loading;

import common.CollectionUtils;
import enumsupport.EntryList;

public enum PartLoadStep {
    LOADING_FROM_CACHE,
    LOADING_IN_3D,
    UNLOADING_FROM_CACHE,
    UNLOADING_FROM_3D;

    /**
     * The entry list is built once, in declaration order.
     */
    private static final EntryList entries = CollectionUtils.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
