/*
 * Names the four moves a part can make, loading into or unloading from the cache and the 3D scene.
 */
package app.loading;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PartLoadStep {
    LOADING_FROM_CACHE,
    LOADING_IN_3D,
    UNLOADING_FROM_CACHE,
    UNLOADING_FROM_3D;

    private static final EnumEntries<PartLoadStep> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PartLoadStep> getEntries() {
        return entries;
    }
}
