package app.ui5;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** When the user opened the app, regular launch or with a deep link */
public enum LaunchType {
    /**
     * Distinguishes a normal launch from one started by a deep link.
     */
    APP_START, DEEP_LINK;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static EnumEntries getEntries() {
        return entries;
    }
}
