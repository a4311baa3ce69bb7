package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

import app.catalog.Screen;
import app.database4.CatalogCacheHelper;
import app.datasource.ServerDataSource;
import app.menu.NavigationDestination;
import app.requirements.RequirementLevel;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import start.AppStart;

/**
 * A later start of the program: with the catalog downloaded lately, the splash opens home without
 * pulling the catalog again; once the cache is older than the outdated delay (30 days), the splash
 * downloads the catalog from the server again before home opens.
 */
public class OutdatedCacheStartTest extends AppStart {
    /** A download from the API asks first for the list of the catalog's files. */
    private static final String CATALOG = "jsons";

    @Override
    @Test
    public void start() throws Exception {
        assertHome(run());
        int firstDownload = server.requestCount(CATALOG);
        assertTrue(firstDownload > 0);

        // Started again the same day: the cache is up to date.
        assertHome(run());
        assertEquals(firstDownload, server.requestCount(CATALOG));

        // 31 days later.
        com.talrerel.osmose.android.services.DownloadSession.ageCache(31);
        assertEquals(CacheStatus.OUTDATED, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true));
        assertHome(run());
        assertTrue(server.requestCount(CATALOG) > firstDownload);
        // The refreshed cache is usable: the next screen does not send the user back to the splash.
        assertTrue(ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true).isUsable());
    }

    /**
     * The program updated over the catalog cache of an older version: at the next start the cache's
     * tables are reset and made anew, and the splash downloads the catalog again before home opens.
     */
    @Test
    public void anOlderCacheIsUpgradedAtTheNextStart() throws Exception {
        assertHome(run());
        int firstDownload = server.requestCount(CATALOG);
        CatalogCacheHelper helper = CatalogCacheHelper.getInstance();
        helper.getWritableDatabase().setVersion(159);
        helper.close();

        assertHome(run());
        assertTrue(server.requestCount(CATALOG) > firstDownload);
        assertTrue(ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true).isUsable());
    }

    /** A screen started while the cache is not usable (its download state wiped, as a language change does) opens the splash. */
    @Test
    public void aScreenStartedWithAnUnusableCacheSendsBackToTheSplash() throws Exception {
        BaseActivity home = (BaseActivity) run();
        CacheStateStore.reset(ServerDataSource.cacheManager().getConnection());
        Activity catalog = Screen.openFromDrawer(home, NavigationDestination.CATALOG, CatalogActivity.class);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertHome(Activity last) {
        assertTrue("the home screen opens, not " + last, last.getClass().getSimpleName().startsWith("Home"));
    }
}
