package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talrerel.osmose.android.activities.HomeActivityPortrait;

import java.time.Duration;

import org.junit.Test;

import app.screenprefs.ScreenPreferences;
import app.settings.AppPreferences;
import start.AppStart;

/**
 * Store mode: once it is switched on, a screen left untouched for the store mode delay (120 s)
 * goes back to the start screen with the screens' preferences reset; while it is off, nothing
 * happens however long the app waits.
 */
public class StoreModeInactivityTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        Activity home = run();
        String screenKey = ScreenPreferences.keys().get(1);
        AppPreferences.setBoolean(home, screenKey, true);
        drainStartedActivities(home);

        // Store mode off: the user touches the screen and leaves it.
        home.onUserInteraction();
        idle(Duration.ofSeconds(300));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(AppPreferences.cachedBoolean(home, screenKey));

        // Store mode on (the settings switch): the countdown starts again at each touch.
        AppPreferences.setBoolean(home, "STORE_MODE", true);
        home.onUserInteraction();
        idle(Duration.ofSeconds(100));
        home.onUserInteraction();
        idle(Duration.ofSeconds(100));
        assertNull(shadowOf(home).getNextStartedActivity());

        idle(Duration.ofSeconds(21));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HomeActivityPortrait.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AppPreferences.cachedBoolean(home, screenKey));
        assertTrue(AppPreferences.cachedBoolean(home, "STORE_MODE"));
    }

    private static void drainStartedActivities(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the activities the start opened
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
