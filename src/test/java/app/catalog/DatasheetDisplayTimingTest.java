package app.catalog;

import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.settle;
import static app.catalog.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import analytics2.ActionTextKey;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsRegistry;
import analytics2.AnalyticsTracker;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: a datasheet the user keeps open over three seconds is reported to
 * analytics with its display time when the user leaves it; a shorter look is not.
 */
public class DatasheetDisplayTimingTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        // What the app hands to its analytics (Firebase, which is not served, stands behind it).
        List<AnalyticsEvent> sent = Collections.synchronizedList(new ArrayList<>());
        AnalyticsRegistry.tracker.delegate = new AnalyticsTracker() {
            public void onUserIdChanged(String userId) { }
            public void track(AnalyticsEvent event) { sent.add(event); }
            public void trackProperty(String name, String value) { }
        };
        tap(catalog, "Salon");
        tap(catalog, "Canapés");

        tap(catalog, "Oslo");
        Screen.find(catalog, "SOF-OSLO");
        // The analytics read the wall clock, which the test runner does not move: real time passes.
        Thread.sleep(3100);
        // The device's back (a full-screen catalog shows no Back button).
        catalog.onBackPressed();
        settle();

        assertEquals(sent.toString(), 2, sent.size());
        AnalyticsEvent timing = sent.get(0);
        assertEquals(AnalyticsEvent.TIMING, timing.name);
        assertTrue(timing.longParams.get("value") >= 3100);
        assertEquals("datasheet", timing.stringParams.get("variable"));
        assertEquals("100", timing.stringParams.get(ActionTextKey.PRODUCT_ID.getActionTextId()));
        assertEquals("Oslo", timing.stringParams.get(ActionTextKey.PRODUCT_NAME.getActionTextId()));
        assertEquals("datasheet", sent.get(1).stringParams.get("action"));

        sent.clear();
        tap(catalog, "Oslo");
        catalog.onBackPressed();
        settle();
        assertTrue(sent.toString(), sent.isEmpty());
    }
}
