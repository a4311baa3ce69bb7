/*
 * Start and end markers for a database load, with the entries cached as a Kotlin EnumEntries list.
 */
package app.storage;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadPhase {
    DB_LOAD_START,
    DB_LOAD_END,;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() { return ENTRIES; }
}
