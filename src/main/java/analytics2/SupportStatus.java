/*
 * Gives the three results a support check can report, each with the lower-case value that
 * trackSupport sends as the property value.
 */
package analytics2;

public enum SupportStatus {
    SUPPORTED("supported"),
    UNSUPPORTED("unsupported"),
    UNKNOWN("unknown");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String analyticsKey;

    SupportStatus(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }
}
