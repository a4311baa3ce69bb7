/*
 * Load states of an image view: INIT, SIZED, LOADING, PENDING and LOADED; getEntries returns them
 * as a list built once.
 */
package app.ui3;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ImageLoadState {
    INIT,
    SIZED,
    LOADING,
    PENDING,
    LOADED;
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
