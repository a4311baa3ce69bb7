/*
 * Kinds of settings rows. Each SettingItem carries one, and its equality and hash both include it.
 */
package app.ui.settings;

import kotlin.enums.EnumEntriesKt;


import kotlin.enums.EnumEntries;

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
        // Built once from values() when the class loads, and returned as is by getEntries.
        entries = EnumEntriesKt.enumEntries(values());
    }
}
