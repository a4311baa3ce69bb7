package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import app.screenprefs.ScreenPreferences;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

/**
 * From the program's start, a setting changed in the drawer's "Settings" is kept, and shows so when
 * the settings open again: the help switched off.
 */
public class SettingsScreenTest extends SettingsScreen {

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        CompoundButton helpSwitch = row(openSettings(), null, string(R.string.general_help)).findViewById(R.id.item_settings_switch);
        // every screen's help is still to show at first
        assertTrue(helpSwitch.isChecked());

        helpSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ScreenPreferences.isAnyScreenSeen(helpSwitch.getContext()));
        CompoundButton shownAgain = row(openSettings(), null, string(R.string.general_help)).findViewById(R.id.item_settings_switch);
        assertFalse(shownAgain.isChecked());
    }
}
