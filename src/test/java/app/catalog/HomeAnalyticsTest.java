package app.catalog;

import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import analytics.FirebaseAnalyticsLogger;

import analytics2.ActionTextKey;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsRegistry;
import analytics2.AnalyticsTracker;
import analytics2.UserAction;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.HomeActivityPortrait;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import start.AppStart;

/**
 * From the program's start: the home screen reports itself to analytics each time it shows, and a
 * category shortcut of the home page reports its choice and, once, the category it opens.
 */
public class HomeAnalyticsTest extends AppStart {
    private static String describe(List<AnalyticsEvent> events) {
        StringBuilder text = new StringBuilder();
        synchronized (events) {
            for (AnalyticsEvent event : events) text.append(event.name).append(event.stringParams).append('\n');
        }
        return text.toString();
    }

    @Override
    @Test
    public void start() throws Exception {
        BaseActivity home = (BaseActivity) run();
        // The app's own listener, Firebase's logger: the terms of use accepted at the login turned
        // its collection on, and the home screen reported itself to it (Firebase's "FA" log).
        assertTrue(AnalyticsRegistry.tracker.delegate instanceof FirebaseAnalyticsLogger);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) logged.add(item.msg);
        assertTrue(logged.toString(), logged.contains("Logging event: screen_view, screen_name=home"));
        // The start itself went first, as the application's action "start".
        assertTrue(logged.toString(), logged.indexOf("Logging event: action, action=start, source=application") == 0);
        // What the app hands to its analytics, from here on read before Firebase.
        List<AnalyticsEvent> sent = Collections.synchronizedList(new ArrayList<>());
        AnalyticsRegistry.tracker.delegate = new AnalyticsTracker() {
            public void onUserIdChanged(String userId) { }
            public void track(AnalyticsEvent event) { sent.add(event); }
            public void trackProperty(String name, String value) { }
        };

        home = openFromDrawer(home, NavigationDestination.HOME, HomeActivityPortrait.class);
        assertEquals(describe(sent), 1, sent.size());
        assertEquals("screen_view", sent.get(0).name);
        assertEquals("home", sent.get(0).stringParams.get("screen_name"));

        tap(home, "Canapés");
        // The shortcut the user chose, then the category it opens, looked up off the main thread.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && sent.size() < 3; ) Thread.sleep(20);
        Thread.sleep(100);
        assertEquals(describe(sent), 3, sent.size());
        assertEquals("select_content", sent.get(1).name);
        assertEquals("1", sent.get(1).stringParams.get("item_id"));
        AnalyticsEvent category = sent.get(2);
        assertEquals(AnalyticsEvent.ACTION, category.name);
        assertEquals(UserAction.DISPLAY_CATEGORY.getAnalyticsKey(), category.stringParams.get("action"));
        assertEquals("10", category.stringParams.get(ActionTextKey.CATEGORY_ID.getActionTextId()));
        assertEquals("Canapés", category.stringParams.get(ActionTextKey.CATEGORY_NAME.getActionTextId()));
    }
}
