/*
 * Lists the input field kinds; InputTypeMap gives each one a switch case number.
 */
package app.ui3;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum InputType {
    AUTOCOMPLETE_TEXT,
    NUMBER,
    TEXT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
