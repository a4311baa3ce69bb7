package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the program's start (which downloads what the app needs, not the 3D models), "Download all"
 * in the settings, once confirmed, opens the splash in ALL, which downloads the rest of the
 * catalog's files; back home, the settings tell the catalog is usable without connection.
 */
public class DownloadAllScreenTest extends SettingsScreen {
    private static final String MODEL = "files/models/cube.obj";

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        assertEquals(0, server.requestCount(MODEL));
        TextView download = row(openSettings(), null, string(R.string.connection_required)).findViewById(R.id.item_settings_button1);
        assertEquals(string(R.string.download_all), download.getText().toString());
        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.SplashscreenDownloadMode.ALL,
                started.getSerializableExtra(home.getPackageName() + "DOWNLOAD_MODE"));
        Activity end = follow(open(started));
        assertTrue("home opens again, not " + end, end.getClass().getSimpleName().startsWith("Home"));
        assertEquals(1, server.requestCount(MODEL));

        home = (BaseActivity) end;
        row(openSettings(), null, string(R.string.usable_without_connection));
    }
}
