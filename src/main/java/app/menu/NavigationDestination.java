package app.menu;

import bf.e;
import hg.a_2;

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

    /**
     * Built once from values(), so the entries keep declaration order and adding a constant
     * updates them with no further change.
     */
    private static final a_2 $ENTRIES = e.T(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
