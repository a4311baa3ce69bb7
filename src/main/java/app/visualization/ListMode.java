/*
 * Two list modes, all items or the cart only, with their entries cached once.
 */
package app.visualization;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ListMode {
    ALL_MODE,
    CART_MODE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
