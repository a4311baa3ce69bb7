package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics2.ActionTextKey;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsRegistry;
import analytics2.AnalyticsTracker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.configurator.CatalogViewMode;
import app.configurator4.ConfiguratorPresenter;
import app.configurator5.DisplayState;
import app.context.AppContext;
import app.database.DatabaseManager;
import app.database3.TableType;
import app.database4.DatabaseStatement;
import app.screen.CartScreen;
import app.ui2.HomePresenter;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppStart;

/**
 * From the program's start: a furniture shown in the configurator's 360 view for over three seconds
 * is reported to analytics with its display time once the configurator screen goes; the app's own
 * record of the display is sent to the server.
 */
@Config(shadows = ShadowGlesCheck.class)
public class FurnitureDisplayTimingTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        BaseActivity home = (BaseActivity) run();
        CartScreen.online(home);
        List<AnalyticsEvent> sent = Collections.synchronizedList(new ArrayList<>());
        AnalyticsRegistry.tracker.delegate = new AnalyticsTracker() {
            public void onUserIdChanged(String userId) { }
            public void track(AnalyticsEvent event) { sent.add(event); }
            public void trackProperty(String name, String value) { }
        };
        // The home page's 3D shortcut to Oslo opens the configurator (its configuration is made off
        // the main thread).
        HomePageShortcut.HomepageShortcutTempData data = new HomePageShortcut.HomepageShortcutTempData();
        data.id = 2;
        data.homepageId = 1;
        data.shortcutType = HomePageShortcut.ShortcutType.FURNITURE;
        data.title = "3D";
        data.categoryId = 100L;
        ((HomePresenter) home.getController(CatalogViewMode.HOME)).onShortcutSelected(new HomePageShortcut(data));
        Intent next = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && (next == null || !ConfiguratorActivity.class.getName().equals(next.getComponent().getClassName())); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ConfiguratorActivity screen = Robolectric.buildActivity(ConfiguratorActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ArFragment view = (ArFragment) main.getChildFragmentManager().findFragmentById(R.id.fragment_visualization_3d);
        MockGL.install();
        ApplicationListener engine = view.getApplicationListener();
        engine.create();
        engine.resize(1080, 1920);
        // 30 frames at least, then until the furniture is shown (30 s at the most).
        long shown = System.nanoTime() + 30_000_000_000L;
        for (int i = 0; i < 30 || System.nanoTime() < shown && ((ConfiguratorPresenter) AppContext.presenter()).configurationLoader.displayState != DisplayState.DISPLAYED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            engine.render();
        }
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);
        assertTrue("nothing is reported while the furniture is shown", sent.isEmpty());
        // The app's own record of the 3D display reaches the server, which takes it: none is kept
        // in the local table of records to send.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && server.analyticsCount() == 0; ) {
            Thread.sleep(50);
        }
        assertEquals(1, server.analyticsCount());
        Thread.sleep(500);
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && android.database.DatabaseUtils.queryNumEntries(
                ((DatabaseStatement) DatabaseManager.getInstance().getTable(TableType.ANALYTICS).getDatabase()).getDatabase(), "analytics") > 0; ) {
            Thread.sleep(50);
        }
        try (Cursor unsent = ((DatabaseStatement) DatabaseManager.getInstance().getTable(TableType.ANALYTICS).getDatabase())
                .getDatabase().rawQuery("SELECT action FROM analytics", null)) {
            assertEquals(0, unsent.getCount());
        }

        Thread.sleep(3100);
        // The screen goes (its fragment stops the presenter; no GL thread runs here to pause LibGDX).
        presenter.stop();
        engine.dispose();
        assertEquals(2, sent.size());
        AnalyticsEvent timing = sent.get(0);
        assertEquals(AnalyticsEvent.TIMING, timing.name);
        assertEquals("360", timing.stringParams.get("variable"));
        assertEquals("Oslo", timing.stringParams.get(ActionTextKey.PRODUCT_NAME.getActionTextId()));
        assertTrue(timing.longParams.get("value") >= 3100);
        assertEquals("360", sent.get(1).stringParams.get("action"));
    }
}
