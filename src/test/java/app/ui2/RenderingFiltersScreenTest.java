package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.settings.AppPreferences;
import app.support.SupportHelpers;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;

/**
 * From the program's start, a rendering filter moved in the settings is stored and shown, and
 * "Default rendering" puts the filters back to the app's defaults.
 */
public class RenderingFiltersScreenTest extends SettingsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        List<View> rows = openSettings();
        View luminosity = row(rows, null, SupportHelpers.labelWithColon(string(R.string.tools_luminosity)));
        TextView shown = luminosity.findViewById(R.id.item_settings_text);
        assertEquals("0.00", shown.getText().toString());

        // The slider runs from -0.3 in steps of 0.01: progress 80 is 0.5.
        ((SeekBar) luminosity.findViewById(R.id.item_settings_slider)).setProgress(80);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, AppPreferences.cachedFloat(home, "LUMINOSITY_VALUE"), 1e-6f);
        assertEquals("0.50", shown.getText().toString());

        row(rows, null, SupportHelpers.capitalizeFirst(string(R.string.tools_default_rendering)))
                .findViewById(R.id.item_settings_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, AppPreferences.cachedFloat(home, "LUMINOSITY_VALUE"), 1e-6f);
        assertEquals("0.00", shown.getText().toString());
    }
}
