package app.ui2;

import collections.CollectionUtils;
import enums.EnumEntries;

public enum CartDialogType {
    DELETE_ALL,
    DELETE_ONE_ITEM;

    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * The tag combines the controller's prefix with the constant name, so each controller gets its
     * own dialog tag for each type.
     */
    public final String tag(ConfigurableFragment controller) {
        return controller.prefixedKey("CartControllerDialog-" + name());
    }
}
