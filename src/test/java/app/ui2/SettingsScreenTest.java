package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.screenprefs.ScreenPreferences;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings of the drawer's "Settings" entry: a setting changed there is kept, and shows so when
 * the settings open again (the jobs from the program's start: LicenceScreenTest, CatalogUpdateScreenTest,
 * RenderingQualityScreenTest, RenderingFiltersScreenTest, PriceDisplayScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private CartActivity activity;

    /** Opens the settings from the drawer of a screen; returns the row labelled [label]. */
    private View openSettingsRow(String label) {
        activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        View entry = SettingsScreen.findText(activity.findViewById(R.id.activity_base_drawer_menu), R.id.item_drawer_title,
                activity.getString(R.string.parameters));
        ((View) entry.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View settings = activity.findViewById(R.id.fragment_settings_recycler);
        assertNotNull("settings shown", settings);
        // the list is built once the screen resumes; its rows come after
        View labelView = null;
        for (int i = 0; i < 100 && labelView == null; i++) {
            labelView = SettingsScreen.findText(settings, R.id.item_settings_label, label);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
}
