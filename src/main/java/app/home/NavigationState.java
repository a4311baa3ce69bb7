package app.home;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * The {@link NavigationState} lists the navigation states of a {@link HomeNavigationHolder}.
 */
public enum NavigationState {
    /**
     * No menu is displayed. This state is the starting and ending point for the other states.
     */
    DEFAULT_STATE,

    /**
     * The primary menu is displayed.
     */
    DISPLAY_PRIMARY,
    /**
     * The secondary menu is displayed.
     */
    DISPLAY_SECONDARY;

    /**
     * Cached once; order follows the declarations.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
