package capture.control;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the different states of a capture process.
 */
public enum CaptureState {
    /**
     * No capture is in progress.
     */
    NO_CURRENT_CAPTURE,
    /**
     * A capture was started and its result is still awaited.
     */
    WAITING_FOR_RESULT;

    /**
     * Returns the entries of this enum.
     *
     * @return {@link EnumEntries} of {@link CaptureState}.
     */
    @NotNull
    public static EnumEntries<CaptureState> getEntries() {
        return ENTRIES;
    }

    // Static initializer to set up enum entries
    static {
        // The entry list is built once from values() when the class loads.
        CaptureState[] states = values();
        ENTRIES = EnumEntriesKt.enumEntries(states);
    }

    private static final EnumEntries<CaptureState> ENTRIES;
}
