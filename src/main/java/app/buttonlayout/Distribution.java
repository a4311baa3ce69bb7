/*
 * Enum of four distribution modes; getEntries returns the constants as a list that is built once,
 * when the class loads.
 */
package app.buttonlayout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Distribution {
    END,
    EVEN,
    SIDES,
    START;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
