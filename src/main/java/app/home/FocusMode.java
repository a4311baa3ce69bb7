/*
 * Two focus modes, SILENT and GIVE_FOCUS, with the constants cached once as an EnumEntries list.
 */
package app.home;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FocusMode {
    SILENT,
    GIVE_FOCUS, ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
