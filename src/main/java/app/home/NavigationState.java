package app.home;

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
    private static final hg.a_2 entries = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return entries;
    }
}
