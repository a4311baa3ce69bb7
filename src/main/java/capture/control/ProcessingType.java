package capture.control;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

/**
 * Enum of processing modes; it currently has one entry.
 */
public enum ProcessingType {
    NATIVE_PROCESSING;

    @NotNull
    public static final EnumEntries<ProcessingType> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = bf.e.T(values());
    }

    private static final EnumEntries $ENTRIES;
}
