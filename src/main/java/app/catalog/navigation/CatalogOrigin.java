package app.catalog.navigation;

import kotlin.enums.EnumEntriesKt;


import kotlin.enums.EnumEntries;

/**
 * Identifies the screen that opened the catalog.
 */
public enum CatalogOrigin {
    /**
     * Opened from the classical catalog screen.
     */
    CLASSIC,
    /**
     * Triggered from a menu item in the home menu.
     */
    HOME_MENU,
    /**
     * Triggered from a shortcut in the home menu screen.
     */
    HOME_SHORTCUT,
    /**
     * Not covered by the home menu or classic screen cases.
     */
    EXTERNAL;

    /**
     * Built once from values(), so every call to getEntries returns the same shared instance in
     * declaration order.
     */
    private static final EnumEntries<CatalogOrigin> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CatalogOrigin> getEntries() {
        return ENTRIES;
    }
}
