/*
 * Result of checking a loaded configuration: it either has a model or lacks one.
 */
package app.export;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StateValidation {
    VALID,
    NO_MODEL_ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
