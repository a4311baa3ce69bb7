package app.ui3;

import bf.e;
import hg.EnumEntries;

/**
 * Entry order is used by InputTypeMap.
 */
public enum InputType {
    AUTOCOMPLETE_TEXT,
    NUMBER,
    TEXT;

    private static final EnumEntries $ENTRIES = e.T(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
