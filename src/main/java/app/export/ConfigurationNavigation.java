/*
 * Enumerates two ways of arriving at a configuration: the first one, or by stepping to the next or
 * previous one.
 */
package app.export;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConfigurationNavigation {
    FIRST_CONFIGURATION,
    NEXT_PREVIOUS_CONFIGURATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
