package app.export;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enum of six project content kinds, NONE first. getEntries lists them, and ProjectContentMapping
 * maps their ordinals to switch cases.
 */
public enum ProjectContent {
    NONE,
    CUSTOMER_PROJECT,
    FURNITURES,
    FURNITURE_THEMES,
    SHADE_ORIENTED,
    SIMPLE_TEXT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
