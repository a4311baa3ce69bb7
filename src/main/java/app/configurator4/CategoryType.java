/*
 * Category kinds; their declaration order is PartChooserCategory's primary sort key, so DEFAULT
 * sorts first and SHADES last.
 */
package app.configurator4;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
public enum CategoryType {
    DEFAULT,
    ACCESSORIES,
    SHADES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
