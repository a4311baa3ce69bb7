/*
 * Lists the two clear scopes, FILES and LOGOUT, and exposes them as an entries list built once
 * from values().
 */
package app.cache.service;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
public enum CacheClearScope {
    FILES,
    LOGOUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private CacheClearScope() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
