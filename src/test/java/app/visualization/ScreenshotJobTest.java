/*
 * Builds an ArFragment in a Robolectric host activity and creates its LibGDX listener over MockGL.
 * It sizes the surface through surfaceChanged, then renders frames until the presenter's
 * screenshot controller hands back a file, and checks that the decoded picture is 1080 x 1920. The
 * size must be set before the first frame and before the request, so the capture takes the view's
 * size. The engine is disposed in the finally block even when an assertion fails.
 */
package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.monsieurmeuble.R;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.export.CaptureKind;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A screenshot of the 3D view: the engine renders the scene into a picture file of the view's size
 * (the app's configuration asks for internal screenshots).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class ScreenshotJobTest {
    @Test
    public void aScreenshotOfTheSceneIsSavedAsAPictureOfTheViewSize() throws Exception {
        ArFragmentTest.Host host = Robolectric.buildActivity(ArFragmentTest.Host.class).setup().get();
        ArFragment fragment = new ArFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        ApplicationListener engine = fragment.getApplicationListener();
        // Installed before create, so the GL calls made while the engine builds its scene go to
        // the mock.
        MockGL.install();
        engine.create();
        try {
            surfaceChanged(fragment, engine, 1080, 1920);
            frame(engine);

            ConfiguratorPresenter presenter = AppContext.presenter();
            File[] taken = new File[1];
            // The callback can only write into an effectively final holder, so the file lands in a
            // one-element array that the loop below polls.
            presenter.getScreenshotController().requestScreenshot(CaptureKind.SCREENSHOT, null, file -> taken[0] = file, null);
            // The loop stops after 20 s at the most; if no file came by then, taken[0] stays null
            // and assertNotNull fails.
            long end = System.currentTimeMillis() + 20000;
            while (taken[0] == null && System.currentTimeMillis() < end) {
                // Each pass renders and then drains the main looper, so work posted during the
                // frame runs before the next check.
                frame(engine);
                Thread.sleep(20);
            }

            assertNotNull(taken[0]);
            assertTrue(taken[0].isFile());
            Bitmap picture = BitmapFactory.decodeFile(taken[0].getPath());
            assertEquals(1080, picture.getWidth());
            assertEquals(1920, picture.getHeight());
        } finally {
            engine.dispose();
        }
    }

    /** The GL thread's part when the surface gets its size: the graphics take it, the app is resized. */
    static void surfaceChanged(ArFragment fragment, ApplicationListener engine, int width, int height) throws Exception {
        AndroidGraphics graphics = (AndroidGraphics) fragment.getGraphics();
        // Sets AndroidGraphics' own width and height fields by reflection, so the graphics report
        // the size that resize then hands to the listener.
        Field w = AndroidGraphics.class.getDeclaredField("width");
        Field h = AndroidGraphics.class.getDeclaredField("height");
        w.setAccessible(true);
        h.setAccessible(true);
        w.setInt(graphics, width);
        h.setInt(graphics, height);
        engine.resize(width, height);
    }

    private static void frame(ApplicationListener engine) {
        engine.render();
        // Runs the tasks that render queued on the main looper before control returns to the test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
