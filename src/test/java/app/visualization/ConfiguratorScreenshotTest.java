package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.cart.CartAction;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;

import java.io.File;

import org.junit.Test;

/** The configurator opened on a furniture's 3D shortcut (Oslo): a picture of its 3D view, shared. */
public class ConfiguratorScreenshotTest extends ConfiguratorScreen {
    @Override
    public void start() {
    }

    /** The configurator's photo button: the scene is taken into a picture, which the share button sends. */
    @Test
    public void aScreenshotOfTheConfiguratorIsTakenAndShared() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();

        presenter.handleInput(CartAction.PHOTO);
        File taken = null;
        for (int i = 0; i < 100 && taken == null; i++) {
            frames(1);
            taken = presenter.getScreenshotController().screenshotFile;
        }
        assertNotNull(taken);
        assertNotNull("a picture", BitmapFactory.decodeFile(taken.getPath()));
        assertEquals(app.files.FileCache.getDirectory(com.talrerel.osmose.core.model.enums.application.DirectoryType.TEMP), taken.getParentFile());

        VisualizationMainFragment main = (VisualizationMainFragment) screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        new ScreenshotActionListener(main.getPresenter(), 1).onClick(null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
    }
}
