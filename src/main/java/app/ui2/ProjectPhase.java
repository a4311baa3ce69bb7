/*
 * Holds the single PROJECT_PREPARATION phase and exposes its Kotlin entries list through
 * getEntries.
 */
package app.ui2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProjectPhase {
    PROJECT_PREPARATION;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
