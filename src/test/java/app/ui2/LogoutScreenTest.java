package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.time.Duration;

import org.junit.Test;

import app.cache.CacheStatus;
import app.configurator.CatalogViewMode;
import app.datasource.ServerDataSource;
import app.requirements.RequirementLevel;
import app.settings.AppPreferences;

/**
 * Log out, as the settings' confirmation answers it: the splash opens in its log-out mode, the
 * service wipes the downloaded catalog and the stored credentials, and the splash waits for a new
 * login. (This build has preset credentials, so its settings show no log-out row: the answer of
 * the confirmation is given to the settings' log-out listener.)
 */
public class LogoutScreenTest extends SettingsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        openSettings();
        assertEquals(string(R.string.default_login), AppPreferences.getLogin());
        SettingsControllerImpl settings = (SettingsControllerImpl) home.getController(CatalogViewMode.SETTINGS_IN_ACTIVITY);

        new LogoutDialogListener(settings).invoke(new NoDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        Activity splash = open(started);
        View login = splash.findViewById(R.id.login_button);
        // The service logs out on a background thread (for at least 700 ms), then the form resets.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && (AppPreferences.getLogin() != null || !(login.isShown() && login.isEnabled())); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertNull(AppPreferences.getLogin());
        assertNull(AppPreferences.getPassword());
        assertEquals(CacheStatus.EMPTY, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true));
        assertFalse(splash.getIntent().hasExtra(splash.getPackageName() + "LOGOUT_MODE"));
        assertTrue(login.isShown() && login.isEnabled());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static final class NoDialog implements DialogInterface {
        @Override
        public void cancel() {
        }

        @Override
        public void dismiss() {
        }
    }
}
