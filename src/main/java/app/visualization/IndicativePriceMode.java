/*
 * Lists the two ways an indicative price can be shown, simple or with variants.
 */
package app.visualization;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IndicativePriceMode {
    INDICATIVE_PRICE_SIMPLE,
    INDICATIVE_PRICE_VARIANTS;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<IndicativePriceMode> $ENTRIES = EnumEntriesKt.enumEntries( values() );

    public static EnumEntries<IndicativePriceMode> getEntries() {
        return $ENTRIES;
    }
}
