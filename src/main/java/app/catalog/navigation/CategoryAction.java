package app.catalog.navigation;

import kotlin.enums.EnumEntriesKt;


import kotlin.enums.EnumEntries;

/**
 * Defines an action that can be made on a category.
 */
public enum CategoryAction {
    /**
     * Add a category to the cart.
     */
    ADD_TO_CART,
    /**
     * Open the category.
     */
    DISPLAY_CATEGORY,
    /**
     * Add a category to the current visualization.
     */
    VISUALIZE;

    /**
     * Built once from values(), so getEntries always returns the same shared instance.
     */
    private static final EnumEntries<CategoryAction> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The order matches the declaration order: ADD_TO_CART, DISPLAY_CATEGORY, VISUALIZE.
     */
    public static EnumEntries<CategoryAction> getEntries() {
        return ENTRIES;
    }
}
