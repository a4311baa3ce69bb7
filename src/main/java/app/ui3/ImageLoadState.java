package app.ui3;

import common.CollectionUtils;

import kotlin.enums.EnumEntries;

/**
 * Image loading stages in declared order, from INIT to LOADED.
 */
public enum ImageLoadState {
    INIT,
    SIZED,
    LOADING,
    PENDING,
    LOADED;
    
    private static final EnumEntries entries = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
