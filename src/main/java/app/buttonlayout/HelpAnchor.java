/*
 * Enum of three anchor choices; getEntries returns the constants as a list that is built once,
 * when the class loads.
 */
package app.buttonlayout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HelpAnchor {
    BUTTON,
    CENTER,
    BOTTOM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
