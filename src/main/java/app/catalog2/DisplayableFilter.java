/*
 * Two-valued rule handed by FurnitureSearchSubscriber to FurnitureDisplayFilter; getEntries
 * returns the constant list of both values, built once.
 */
package app.catalog2;

public enum DisplayableFilter {
    ALL,
    ONLY_DISPLAYABLE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
