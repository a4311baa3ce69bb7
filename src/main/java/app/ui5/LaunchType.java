package app.ui5;

/** When the user opened the app, regular launch or with a deep link */
public enum LaunchType {
    /**
     * Distinguishes a normal launch from one started by a deep link.
     */
    APP_START, DEEP_LINK;

    private static final hg.a_2 entries = bf.e.T(values());
    public static hg.a_2 getEntries() {
        return entries;
    }
}
