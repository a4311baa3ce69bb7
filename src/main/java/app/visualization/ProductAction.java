/*
 * The five product actions, from adding to the cart to the project, exposed in declaration order
 * through getEntries.
 */
package app.visualization;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ProductAction {
    ADD_TO_CART,
    OPEN_CART,
    DIRECT_SEND_MAIN,
    DIRECT_SEND_SECONDARY,
    PROJECT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
