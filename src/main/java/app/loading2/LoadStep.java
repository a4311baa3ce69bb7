/*
 * Start and end markers for the database, 3D model preparation and 3D model load phases, also
 * exposed through Kotlin's EnumEntries.
 */
package app.loading2;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum LoadStep {
    DB_LOAD_START,
    DB_LOAD_END,

    MODEL3D_PREPARATION_START,
    MODEL3D_PREPARATION_END,
    MODEL3D_LOAD_START,
    MODEL3D_LOAD_END;

    private static final EnumEntries<LoadStep> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoadStep> getEntries() {
        return ENTRIES;
    }
}
