/*
 * Starts the app through AppStart, opens the catalog from the drawer and walks to the Oslo
 * datasheet, then swaps the analytics tracker's delegate for one that records each event. Two taps
 * on the favourite button add the bookmark and then remove it. Each tap must yield exactly one
 * more ACTION event carrying its action key and product id.
 */
package app.catalog;

import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static org.junit.Assert.assertEquals;

import analytics2.ActionTextKey;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsRegistry;
import analytics2.AnalyticsTracker;
import analytics2.ConfiguratorEvent;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: bookmarking a furniture from its datasheet, and taking the bookmark
 * back, each report the furniture to analytics once the bookmarks are saved.
 */
public class BookmarkAnalyticsTest extends AppStart {
    /**
     * Polls with Screen.settleUntil until the list holds count events, then returns the same list
     * for the caller's size check.
     */
    private static List<AnalyticsEvent> waitFor(List<AnalyticsEvent> sent, int count) throws InterruptedException {
        Screen.settleUntil(() -> sent.size() >= count);
        return sent;
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");
        tap(catalog, "Oslo");
        // What the app hands to its analytics (Firebase, which is not served, stands behind it).
        List<AnalyticsEvent> sent = Collections.synchronizedList(new ArrayList<>());
        // Set only after the datasheet is open, so the list starts empty and counts just the
        // events of the bookmark taps; the list is synchronized so the tracker's adds and the
        // polling in waitFor see it consistently.
        AnalyticsRegistry.tracker.delegate = new AnalyticsTracker() {
            public void onUserIdChanged(String userId) { }
            public void track(AnalyticsEvent event) { sent.add(event); }
            public void trackProperty(String name, String value) { }
        };

        tap(catalog, catalog.getString(R.string.favorite));
        // Exactly 1, so a second event sent by the same tap fails here.
        assertEquals(1, waitFor(sent, 1).size());
        assertEquals(AnalyticsEvent.ACTION, sent.get(0).name);
        assertEquals(ConfiguratorEvent.BOOKMARK_ADDED.getAnalyticsKey(), sent.get(0).stringParams.get("action"));
        assertEquals("100", sent.get(0).stringParams.get(ActionTextKey.PRODUCT_ID.getActionTextId()));
        assertEquals("Oslo", sent.get(0).stringParams.get(ActionTextKey.PRODUCT_NAME.getActionTextId()));

        tap(catalog, catalog.getString(R.string.favorite));
        assertEquals(2, waitFor(sent, 2).size());
        // For the removal, only the action key and the product id are checked, not the name.
        assertEquals(ConfiguratorEvent.BOOKMARK_REMOVED.getAnalyticsKey(), sent.get(1).stringParams.get("action"));
        assertEquals("100", sent.get(1).stringParams.get(ActionTextKey.PRODUCT_ID.getActionTextId()));
    }
}
