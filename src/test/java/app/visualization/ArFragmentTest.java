package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.google.ar.core.ArCoreApk;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import app.ar.scene.ArSceneController;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.core2.GameApp;
import app.settings.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 3D view's host fragment: LibGDX runs the app's GameApp; on a device without ARCore a camera mode says so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class ArFragmentTest {
    /** A screen that hosts the 3D fragment, as the visualization activity does. */
    public static class Host extends BaseActivity implements AndroidFragmentApplication.Callbacks {
        @Override
        public void exit() {
        }
    }

    private ArFragment fragment;

    @After
    public void closeTheView() {
        ArCoreApk.setDeviceSupported(true);
        ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d = Mode3d.VIEWER;
        // The GL thread's part when the view goes: the scene is torn down and its channels cleared.
        if (fragment != null && fragment.getApplicationListener() != null) {
            fragment.getApplicationListener().dispose();
        }
    }

    private ArFragment open(Host host) {
        fragment = new ArFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theViewerOpensAndItsSceneIsBuiltOnTheEngineCallbacks() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArFragment fragment = open(host);

        assertNotNull(fragment.getView());
        ApplicationListener listener = fragment.getApplicationListener();
        assertTrue(listener instanceof GameApp);
        assertSame(fragment, Gdx.app);

        // The GL thread's part: the renderer stand-in is the GL, the surface is made and drawn.
        MockGL.install();
        ArSceneController.sceneController = null;
        listener.create();
        listener.resize(1080, 1920);
        listener.render();
        assertNotNull(ArSceneController.sceneController);
    }

    @Test
    public void aCameraModeOnADeviceWithoutArcoreReportsItUnsupported() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The device was once said to have ARCore; the session itself says it cannot run.
        ArCoreApk.setDeviceSupported(false);
        AppPreferences.setBoolean(host, "IS_AR_CORE_AVAILABLE", true);
        ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d = Mode3d.AR;

        open(host);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertNotNull(dialog);
        assertEquals(host.getString(R.string.arcore_unsupported), dialog.getArguments().getString("MessageKey"));
    }
}
