/*
 * Two toolbar navigation icons, back and drawer; entries is built once, in declaration order.
 */
package app.navigation.drawer;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum NavigationIcon {

    BACK, DRAWER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
