package app.message;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

/**
 * Whether an error is shown to the user or kept silent.
 */
public enum ErrorDisplayType {
    SILENT,
    DISPLAYED;

    private static final EnumEntries ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
