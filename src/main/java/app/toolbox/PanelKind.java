package app.toolbox;

import arrays.ArrayHelpers;

import enums.EnumEntries;

public enum PanelKind {
    BOOKMARKS,
    CONFIGURATION,
    PROJECT,
    MULTISELECTION,
    PRICE_TOGGLE;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries $ENTRIES = ArrayHelpers.toEnumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
