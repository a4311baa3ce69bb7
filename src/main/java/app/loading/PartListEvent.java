/*
 * Lists the events raised as parts are added, removed, or loaded and unloaded through the cache
 * and the 3D scene, including cancellation, completion and four error kinds.
 */
package app.loading;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PartListEvent {
    ADDED,
    REMOVED,
    // ERROR EVENTS
    LOADING_FROM_CACHE_ERROR,
    LOADING_IN_3D_ERROR,
    UNLOADING_FROM_CACHE_ERROR,
    UNLOADING_IN_3D_ERROR,
    /**
     * These announce a cache or 3D step before it runs; the FINISH constants mark cache steps as
     * done.
     */
    WILL_LOAD_FROM_CACHE,
    WILL_UNLOAD_FROM_CACHE,
    CANCEL_LOADING,
    FINISH_CACHE_LOADING,
    FINISH_CACHE_UNLOADING,
    WILL_ADD_IN_3D,
    WILL_REMOVE_FROM_3D;

    private static final EnumEntries<PartListEvent> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PartListEvent> getEntries() {
        return entries;
    }
}
