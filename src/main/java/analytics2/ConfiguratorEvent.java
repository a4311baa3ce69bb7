/*
 * Lists configurator actions that can be tracked, from viewing modes to bookmarks and sharing.
 * Each constant carries the key getAnalyticsKey returns; the keys mix styles, e.g. MODE_AR uses
 * "AR" and MODE_360 uses "360", so they must be kept exactly as written.
 */
package analytics2;

public enum ConfiguratorEvent {
    ACCESSORY("accessory"),
    BOOKMARK_ADDED("bookmark_added"),
    BOOKMARK_REMOVED("bookmark_removed"),
    DATASHEET("datasheet"),
    EXTERNAL_PROJECT("external_project"),
    MODE_360("360"),
    MODE_AR("AR"),
    MODE_FREEZE("freeze"),
    MODE_FREEZE_PRECOMPUTED("freezePrecomputed"),
    SHADE("shade"),
    SHARE_SCREENSHOT("shareScreenshot"),
    THEME("theme");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String analyticsKey;

    ConfiguratorEvent(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }
}
