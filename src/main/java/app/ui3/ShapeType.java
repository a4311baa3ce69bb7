/*
 * Names the outline shape variants, from the default shape and an oval to increasingly rounded
 * corners.
 */
package app.ui3;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ShapeType {
    DEFAULT_SHAPE,
    OVAL,
    SLIGHTLY_ROUNDED,
    ROUNDED,
    ROUNDER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
