package analytics2;

/**
 * Result of a device support check, sent as a property value.
 */
public enum SupportStatus {
    SUPPORTED("supported"),
    UNSUPPORTED("unsupported"),
    UNKNOWN("unknown");

    /**
     * Fixed list of all constants.
     */
    private static final hg.a_2 ENTRIES = bf.e.T(values());
    private final String analyticsKey;

    SupportStatus(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public static hg.a_2 getEntries() {
        return ENTRIES;
    }

    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }
}
