package app.configurator5;

/**
 * Reasons a loading or info dialog can be shown for; LoadingStateManager keeps the active ones in
 * a sorted set, so declaration order is their iteration order.
 */
public enum LoadingReason {
    CAPTURE,
    LOADING,
    LOADING_WITH_AR_HELP,
    MAXIMUM_CONFIG_REACHED,
    PRICE_DETAILS,
    PROCESSING,
    PROCESSING_CANCELABLE,
    PROJECT_NEEDS_CREATION,
    PROJECT_NEEDS_SAVING,
    PROJECT_SAVED,
    RATING,
    SAVING,
    SCREENSHOT,
    STORE_FEEDBACK,
    WHITE_PAGE_PHOTO;

    /**
     * Entries are built once from values() and shared by every getEntries() call.
     */
    private static final hg.a_2 $ENTRIES = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return $ENTRIES;
    }
}
