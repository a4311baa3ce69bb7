package app.ui.settings;

import collections.CollectionUtils;

import enums.EnumEntries;

public enum ItemType {
    BUTTONS,
    BUTTON_WITH_LABEL,
    DECIMAL,
    EDIT_TEXT,
    EMPTY,
    TALREREL,
    LICENSE,
    SEPARATOR,
    SLIDER,
    SPINNER,
    SUBTITLE,
    SWITCH,
    TEXT_VALUE,
    TITLE;

    private static final EnumEntries entries;

    public static EnumEntries getEntries() {
        return entries;
    }

    static {
        // Entries are built once from values() when the class loads.
        entries = CollectionUtils.entriesOf(values());
    }
}
