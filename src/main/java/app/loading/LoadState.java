/*
 * Names four phases of a load, one of them an error, and caches the constants as an entries list.
 */
package app.loading;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum LoadState {
    DONE,
    DOWNLOADING,
    ERROR,
    LOADING_IN_3D;

    private static final EnumEntries<LoadState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoadState> getEntries() {
        return entries;
    }
}
