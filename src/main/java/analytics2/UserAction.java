/*
 * Lists the app-level user actions that AnalyticsFacade.track accepts, each with a camel-case key
 * returned by getAnalyticsKey.
 */
package analytics2;

public enum UserAction {
    CREATE_PROJECT("createProject"),
    DISPLAY_CATEGORY("displayCategory"),
    PRODUCT_SEARCH("productSearch"),
    RATING_BAD("ratingBad"),
    RATING_GOOD("ratingGood"),
    SEND_CART("sendCart"),
    SEND_CART_TO_WEBVIEW("sendCartToWebview"),
    SEND_WEB_FORM("sendWebForm"),
    SEND_QUOTE("sendQuote"),
    SHARE_SCREENSHOT("shareScreenshot"),
    START("start"),
    STORE_FEEDBACK_DECLINED("storeFeedbackDeclined");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String analyticsKey;

    UserAction(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * SHARE_SCREENSHOT here and ConfiguratorEvent.SHARE_SCREENSHOT share the key shareScreenshot,
     * and the screenshot coroutine sends both.
     */
    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }
}
