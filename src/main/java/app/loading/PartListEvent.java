package app.loading;

import common.CollectionUtils;
import enumsupport.EntryList;

public enum PartListEvent {
    ADDED,
    REMOVED,
    // ERROR EVENTS
    LOADING_FROM_CACHE_ERROR,
    LOADING_IN_3D_ERROR,
    UNLOADING_FROM_CACHE_ERROR,
    UNLOADING_IN_3D_ERROR,
    WILL_LOAD_FROM_CACHE,
    WILL_UNLOAD_FROM_CACHE,
    CANCEL_LOADING,
    FINISH_CACHE_LOADING,
    FINISH_CACHE_UNLOADING,
    WILL_ADD_IN_3D,
    WILL_REMOVE_FROM_3D;

    private static final EntryList entries = CollectionUtils.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
