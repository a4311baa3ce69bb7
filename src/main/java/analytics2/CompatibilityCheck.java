/*
 * Names device compatibility checks that can be reported; its one constant supplies the property
 * name markerless, which AnalyticsFacade.trackSupport pairs with a SupportStatus key.
 */
package analytics2;

public enum CompatibilityCheck {
    MARKERLESS_COMPATIBILITY("markerless");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String analyticsKey;

    CompatibilityCheck(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }
}
