/*
 * Two-valued enum, TRENDS or SHORTCUT, exposing its constants as a cached EnumEntries list.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum HomeSectionType {
    TRENDS,
    SHORTCUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
