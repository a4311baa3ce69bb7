package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import app.scene2.Quality;
import app.settings.AppPreferences;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

/** From the program's start, the rendering quality chosen in the settings is kept for the renderer. */
public class RenderingQualityScreenTest extends SettingsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        Spinner quality = row(openSettings(), null, string(R.string.rendering_quality)).findViewById(R.id.item_settings_spinner);
        assertEquals(string(R.string.high), quality.getSelectedItem().toString());

        // As a choice in its list: the spinner reports it once laid out again.
        quality.setSelection(0, false);
        shadowOf(Looper.getMainLooper()).idle();

        // What the configurator's renderer reads (ConfiguratorPresenter.applyRendererSettings).
        assertEquals(Quality.LOW.ordinal(), AppPreferences.cachedInt(home, "RENDERER_QUALITY"));
        Spinner shownAgain = row(openSettings(), null, string(R.string.rendering_quality)).findViewById(R.id.item_settings_spinner);
        assertEquals(string(R.string.low), shownAgain.getSelectedItem().toString());
    }
}
