package app.visualization;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

/**
 * List filters: all items or only cart items.
 */
public enum ListMode {
    ALL_MODE,
    CART_MODE;

    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
