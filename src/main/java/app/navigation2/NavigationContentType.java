/*
 * Lists the kinds of navigation content. displaysSearchResults returns true for SPRINGBOARD_ITEMS
 * and ITEMS, and false for CATEGORIES_OF_SECTION and CONFIGURABLE_TARGETS. The declaration order
 * fixes the ordinals that the switch tables index by.
 */
package app.navigation2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NavigationContentType {
    SPRINGBOARD_ITEMS(true),
    CATEGORIES_OF_SECTION(false),
    ITEMS(true),
    CONFIGURABLE_TARGETS(false);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean displaysSearchResults;

    NavigationContentType(boolean displaysSearchResults) {
        this.displaysSearchResults = displaysSearchResults;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean displaysSearchResults() {
        return this.displaysSearchResults;
    }

}
