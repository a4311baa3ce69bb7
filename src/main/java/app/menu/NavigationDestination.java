/*
 * Enumerates eleven navigation destinations. getEntries returns a Kotlin EnumEntries built once
 * from values() and cached in a static field.
 */
package app.menu;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum NavigationDestination {
    BOOKMARKS,
    CART,
    CATALOG,
    HOME,
    OPEN_MINICONFIG_PROJECT,
    PROJECTS,
    SEARCH,
    SETTINGS,
    STORE_SHARE,
    WEB_LINK,
    YOUR_FEEDBACK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
