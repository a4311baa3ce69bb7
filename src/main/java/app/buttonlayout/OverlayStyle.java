/*
 * Enum of two overlay style constants; getEntries returns them as a list that is built once, when
 * the class loads.
 */
package app.buttonlayout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OverlayStyle {
    CLASSIC,
    STRECH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
