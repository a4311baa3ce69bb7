/*
 * Problem categories, each carrying a fixed lowercase key string that getAnalyticsKey returns.
 */
package app.rating;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ProblemType {
    AR_PROBLEMS("ar_problems"),
    BUGS("bugs"),
    DOWNLOAD_PROBLEMS("download_problems"),
    MISSING_PRODUCTS("missing_products"),
    MISSING_PURCHASE("missing_purchase"),
    OTHER("other");

    /**
     * Built once when the class loads from values(), so getEntries returns the same list on every
     * call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsKey;

    ProblemType(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
