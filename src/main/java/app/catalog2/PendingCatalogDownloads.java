package app.catalog2;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * The ids of the catalog items whose documents are still to download after a download ended;
 * BugReports reports them, then clears them. Shared by the download threads.
 */
public final class PendingCatalogDownloads {
    private static final Set<Long> pendingIds = Sets.newConcurrentHashSet();

    private PendingCatalogDownloads() {
    }

    public static Set<Long> getPendingIds() {
        return pendingIds;
    }
}
