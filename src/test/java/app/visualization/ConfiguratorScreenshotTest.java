package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;

/** The configurator opened on a furniture's 3D shortcut (Oslo): a picture of its 3D view, shared. */
public class ConfiguratorScreenshotTest extends ConfiguratorScreen {
    @Override
    public void start() {
    }

    /**
     * The photo button of the general menu: the scene is taken into a picture, which the screen's
     * screenshot panel shows; its share button sends the picture file to the app the user picks.
     */
    @Test
    public void aScreenshotOfTheConfiguratorIsTakenAndShared() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        control(ControlsScreen.MENU_GENERAL).performClick();
        idle();
        assertTrue(control(ControlsScreen.PHOTO).isShown());
        control(ControlsScreen.PHOTO).performClick();
        View panel = screen.findViewById(R.id.fragment_visualization_screenshot_container);
        framesUntil(panel::isShown);
        assertTrue(panel.isShown());
        File taken = AppContext.<ConfiguratorPresenter>presenter().getScreenshotController().screenshotFile;
        assertNotNull("a picture", BitmapFactory.decodeFile(taken.getPath()));
        assertEquals(app.files.FileCache.getDirectory(com.talrerel.osmose.core.model.enums.application.DirectoryType.TEMP), taken.getParentFile());

        screen.findViewById(R.id.fragment_visualization_screenshot_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream picture = screen.getContentResolver().openInputStream(stream)) {
            assertNotNull("the picture file", BitmapFactory.decodeStream(picture));
        }
    }

    /**
     * The screenshot panel's first button closes it (its view is the panel's close button): the
     * picture is deleted and the panel, reloaded without it, fades out as back takes it out.
     */
    @Test
    public void theScreenshotPanelsCloseButtonTakesThePictureAway() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        control(ControlsScreen.MENU_GENERAL).performClick();
        idle();
        control(ControlsScreen.PHOTO).performClick();
        View panel = screen.findViewById(R.id.fragment_visualization_screenshot_container);
        framesUntil(() -> panel.isShown() && panel.getAlpha() == 1f);
        File taken = AppContext.<ConfiguratorPresenter>presenter().getScreenshotController().screenshotFile;

        screen.findViewById(R.id.fragment_visualization_screenshot_close).performClick();
        framesUntil(() -> panel.getAlpha() == 0f);
        assertEquals(0f, panel.getAlpha(), 0f);
        assertFalse(taken.exists());
    }
}
