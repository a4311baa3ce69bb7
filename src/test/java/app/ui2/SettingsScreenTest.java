package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.screenprefs.ScreenPreferences;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings of the drawer's "Settings" entry: a setting changed there is kept, and shows so when
 * the settings open again; "Update the catalog", once confirmed, restarts the download; a licence
 * (long press) shows its text over the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static View findText(View view, int id, String text) {
        if (view instanceof TextView && view.getId() == id && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private CartActivity activity;

    /** Opens the settings from the drawer of a screen; returns the row labelled [label]. */
    private View openSettingsRow(String label) {
        activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        View entry = findText(activity.findViewById(R.id.activity_base_drawer_menu), R.id.item_drawer_title,
                activity.getString(R.string.parameters));
        ((View) entry.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View settings = activity.findViewById(R.id.fragment_settings_recycler);
        assertNotNull("settings shown", settings);
        // the list is built once the screen resumes; its rows come after
        View labelView = null;
        for (int i = 0; i < 30 && labelView == null; i++) {
            labelView = findText(settings, R.id.item_settings_label, label);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertNotNull(label, labelView);
        return (View) labelView.getParent();
    }

    @Test
    public void helpSwitchedOffIsKept() {
        String help = RuntimeEnvironment.getApplication().getString(R.string.general_help);
        CompoundButton helpSwitch = openSettingsRow(help).findViewById(R.id.item_settings_switch);
        // every screen's help is still to show at first
        assertTrue(helpSwitch.isChecked());

        helpSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ScreenPreferences.isAnyScreenSeen(helpSwitch.getContext()));
        CompoundButton shownAgain = openSettingsRow(help).findViewById(R.id.item_settings_switch);
        assertFalse(shownAgain.isChecked());
    }

    @Test
    public void confirmedCatalogUpdateRestartsTheDownload() {
        String update = RuntimeEnvironment.getApplication().getString(R.string.update_catalog);
        View row = openSettingsRow(update);
        // the screen's own start (no catalog downloaded here) is not this one
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
        row.findViewById(R.id.item_settings_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SplashScreenActivity.SplashscreenDownloadMode.FORCE_UPDATE,
                started.getSerializableExtra(activity.getPackageName() + "DOWNLOAD_MODE"));
    }

    @Test
    public void licenceShowsItsText() {
        View row = openSettingsRow("Apache Commons IO");
        View panel = activity.findViewById(R.id.fragment_settings_file_container);
        assertFalse(panel.isShown());

        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertTrue(panel.isShown());
        TextView text = activity.findViewById(R.id.fragment_settings_file_text);
        assertTrue(text.getText().toString().contains("Apache License"));
    }
}
