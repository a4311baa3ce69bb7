package app.catalog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Defines constants for the dimensions of a parametric furniture.
 */

public enum ParametricDimension {
    /**
     * The three dimensions every parametric furniture needs before its settings count as complete.
     */
    DEPTH, HEIGHT, WIDTH;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
