package app.ui3;

import bf.e;
import hg.EnumEntries;

/**
 * Entry order sets the ordinal values.
 */
public enum ShapeType {
    DEFAULT_SHAPE,
    OVAL,
    SLIGHTLY_ROUNDED,
    ROUNDED,
    ROUNDER;

    private static final EnumEntries $ENTRIES = e.T(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
