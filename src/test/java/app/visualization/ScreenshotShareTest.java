package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The share button of the screenshot panel hands the picture to the app the user picks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class ScreenshotShareTest {
    @Test
    public void theScreenshotGoesOutAsAnImageStreamThroughTheChooser() throws Exception {
        ArFragmentTest.Host host = Robolectric.buildActivity(ArFragmentTest.Host.class).setup().get();
        VisualizationMainFragment screen = new VisualizationMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(screen, "MainVisualizationFragmentTag").commitNow();
        File picture = new File(host.getCacheDir(), "screenshot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ((ConfiguratorPresenter) AppContext.presenter()).getScreenshotController().screenshotFile = picture;

        new ScreenshotActionListener(screen.getPresenter(), 1).onClick(null);

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(host.getString(R.string.screenshot_mail_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
