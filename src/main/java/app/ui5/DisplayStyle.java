/*
 * Three display styles; getEntries returns a Kotlin EnumEntries list built once from values() at
 * class initialization.
 */
package app.ui5;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DisplayStyle {
    BUTTON,
    CENTER_PHOTO,
    GIF;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
