/*
 * Enum with two constants, DRAWER and NORMAL, whose entries are cached once as the EnumEntries
 * list that getEntries returns.
 */
package app.screen;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DrawerMode {
    DRAWER,
    NORMAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
