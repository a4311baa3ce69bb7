/*
 * A single-constant enum, FURNITURE, whose constants are cached once in an EnumEntries list.
 */
package app.home;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum HomeCategory {
    FURNITURE,
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
