package app.visualization;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

/**
 * Product actions, in declaration order.
 */
public enum ProductAction {
    ADD_TO_CART,
    OPEN_CART,
    DIRECT_SEND_MAIN,
    DIRECT_SEND_SECONDARY,
    PROJECT;

    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
