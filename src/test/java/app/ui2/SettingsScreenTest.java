package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import app.screenprefs.ScreenPreferences;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * From the program's start, a setting changed in the drawer's "Settings" is kept, and shows so when
 * the settings open again: the help switched off. Each row shows the controls of its kind alone.
 */
public class SettingsScreenTest extends SettingsScreen {

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        List<View> rows = openSettings();
        assertEquals(List.of(R.id.item_settings_switch), controls(row(rows, null, string(R.string.general_help))));
        assertEquals(List.of(R.id.item_settings_spinner), controls(row(rows, null, string(R.string.rendering_quality))));
        assertEquals(List.of(R.id.item_settings_button1), controls(row(rows, null, string(R.string.update_catalog))));
        CompoundButton helpSwitch = row(rows, null, string(R.string.general_help)).findViewById(R.id.item_settings_switch);
        // every screen's help is still to show at first
        assertTrue(helpSwitch.isChecked());

        helpSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ScreenPreferences.isAnyScreenSeen(helpSwitch.getContext()));
        CompoundButton shownAgain = row(openSettings(), null, string(R.string.general_help)).findViewById(R.id.item_settings_switch);
        assertFalse(shownAgain.isChecked());
    }

    /** The controls a row holds, of a switch, a spinner, a slider, a field and a button. */
    private static List<Integer> controls(View row) {
        List<Integer> controls = new ArrayList<>();
        for (int id : new int[] {R.id.item_settings_switch, R.id.item_settings_spinner, R.id.item_settings_slider,
                R.id.item_settings_decimal, R.id.item_settings_edittext, R.id.item_settings_button1}) {
            if (row.findViewById(id) != null) {
                controls.add(id);
            }
        }
        return controls;
    }
}
