package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the program's start, "Update the catalog" in the settings, once confirmed, opens the splash
 * in FORCE_UPDATE, which downloads the catalog from the server again and opens home.
 */
public class CatalogUpdateScreenTest extends SettingsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        int versions = server.requestCount("version");
        View row = row(openSettings(), null, string(R.string.update_catalog));
        row.findViewById(R.id.item_settings_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(home).getNextStartedActivity());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SplashScreenActivity.SplashscreenDownloadMode.FORCE_UPDATE,
                started.getSerializableExtra(home.getPackageName() + "DOWNLOAD_MODE"));

        Activity end = follow(open(started));
        assertTrue("home opens again, not " + end, end.getClass().getSimpleName().startsWith("Home"));
        assertEquals(versions + 1, server.requestCount("version"));
    }
}
