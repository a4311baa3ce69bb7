/*
 * A one-constant enum whose entries list is built once from values() in the static initializer and
 * returned by getEntries.
 */
package capture.control;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ProcessingType {
    NATIVE_PROCESSING;

    @NotNull
    public static final EnumEntries<ProcessingType> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    private static final EnumEntries $ENTRIES;
}
