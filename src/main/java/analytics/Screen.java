/*
 * Screens reported to analytics, each carrying the lowercase key sent for it. getEntries returns
 * the Kotlin entries list, built once from values().
 */
package analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum Screen {
    CART("cart"),
    CATALOG("catalog"),
    CONFIGURATOR("configurator"),
    FAVORITE("favorite"),
    HOME("home"),
    PROJECTS("projects"),
    QRCODE("qrcode"),
    SETTINGS("settings"),
    SPLASHSCREEN("splashscreen");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsKey;

    Screen(String str) {
        this.analyticsKey = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }
}
