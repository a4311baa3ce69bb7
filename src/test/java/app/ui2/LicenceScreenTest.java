/*
 * Starts the app, opens the settings and long-presses a licence row. It then checks that the file
 * panel, hidden before, is shown and holds the licence's text.
 */
package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.time.Duration;

import org.junit.Test;

/** From the program's start, a licence of the settings (long press) shows its text over the list. */
public class LicenceScreenTest extends SettingsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        // Searches only below the licences header, so a row with the same label elsewhere in the
        // list is not picked.
        View row = row(openSettings(), string(R.string.licenses), "Apache Commons IO");
        View panel = home.findViewById(R.id.fragment_settings_file_container);
        assertFalse(panel.isShown());

        row.performLongClick();
        // Advances the main looper's clock by one second, so the work the long press posts,
        // delayed or not, runs before the panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(panel.isShown());
        TextView text = home.findViewById(R.id.fragment_settings_file_text);
        assertTrue(text.getText().toString().contains("Apache License"));
    }
}
