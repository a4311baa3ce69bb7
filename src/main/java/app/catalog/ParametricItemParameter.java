package app.catalog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Defines constants for the item parameters used in "optimum" parametric furnitures.
 */
public enum ParametricItemParameter {
    /**
     * Item rules: OPTIMUM_CLASSIC needs only a count, OPTIMUM_OPTISSIME needs count and width.
     */
    ITEM_COUNT,
    ITEM_WIDTH;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
