/*
 * Lists the three places an analytics event can come from, each mapped to the lower-case key
 * string that getAnalyticsKey returns.
 */
package analytics2;

public enum AnalyticsSource {
    APPLICATION("application"),
    CONFIGURATOR("configurator"),
    PRODUCT("product");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String analyticsKey;

    AnalyticsSource(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }
}
