/*
 * Hosts an ArFragment in a Robolectric activity, runs its libGDX listener for one frame on a mock
 * GL, and reaches the scene's PoiSelectionController through the fragment's private controller
 * field. It then calls showSelection on a sofa in three states: with no config points, with a
 * point but a NO_UI toolbar passed in, and with a point and no toolbar passed. It checks active
 * and the static activeSubject flag, and reset must clear both. The listener is disposed after the
 * test when the fragment made one.
 */
package app.scene5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import app.ar.scene.ArSceneController;
import app.descriptors.TypedDescriptor;
import app.model.furniture.Furniture2;
import app.poi.ConfigPoint;
import app.scene.animation.PoiDisplayMode;
import app.scene.animation.ToolbarConfig;
import app.scene.animation.ToolbarLayout;
import app.scene3.CompositeObj;
import app.visualization.ArFragment;
import app.visualization.ArFragmentTest;
import app.visualization.ShadowGlesCheck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The viewer shows the points of information of a furniture that has some (and a toolbar asking for them)
 * when it is shown, as a tap on it does, and a reset hides them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class PointsOfInformationTest {
    private ArFragment fragment;

    @After
    public void closeTheView() {
        // Skipped when the test stopped before the fragment was set or before it had a listener.
        if (fragment != null && fragment.getApplicationListener() != null) {
            fragment.getApplicationListener().dispose();
        }
    }

    @Test
    public void aFurnitureWithPointsShowsThemAndAResetHidesThem() throws Exception {
        ArFragmentTest.Host host = Robolectric.buildActivity(ArFragmentTest.Host.class).setup().get();
        fragment = new ArFragment();
        // commitNow attaches the fragment synchronously, before its listener is read on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        ApplicationListener listener = fragment.getApplicationListener();
        // MockGL is installed before create, resize and render run the first frame.
        MockGL.install();
        listener.create();
        listener.resize(1080, 1920);
        listener.render();
        // The controller field is private, so reflection reads it.
        java.lang.reflect.Field field = ArFragment.class.getDeclaredField("controller");
        field.setAccessible(true);
        ArSceneController controller = (ArSceneController) field.get(fragment);
        PoiSelectionController points = (PoiSelectionController) controller.session.poiSet.findByClass(PoiSelectionController.class);
        assertNotNull(points);

        Furniture2 data = new Furniture2(TypedDescriptor.withProvider("SOFA.bm3", null, false), null,
                Model3D.Type.FURNITURE, "SOFA");
        data.id = 9;
        // The sofa's own toolbar asks for all points in a horizontal bar; the NO_UI call below
        // shows that a toolbar passed to showSelection is used in its place.
        data.toolbarConfig = new ToolbarConfig(PoiDisplayMode.ALL_POI, ToolbarLayout.HORIZONTAL);
        CompositeObj sofa = new CompositeObj(null, data, null);
        // Without points of its own, nothing is shown.
        points.showSelection(sofa, null, null);
        assertFalse(points.active);

        // Building a ConfigPoint on the sofa gives it a point; the instance itself is not kept.
        new ConfigPoint(sofa, "seat");
        // A furniture whose toolbar asks for no interface shows none.
        points.showSelection(sofa, null, new ToolbarConfig(PoiDisplayMode.NO_UI, ToolbarLayout.NO_TOOLBAR));
        assertFalse(points.active);

        points.showSelection(sofa, null, null);
        assertTrue(points.active);
        // activeSubject is static, so its value outlives this controller, and reset must set it
        // back to FALSE.
        assertEquals(Boolean.TRUE, PoiSelectionController.activeSubject.value);
        // The selection's current view is the sofa object itself, not a copy.
        assertSame(sofa, points.selection.currentView());

        points.reset();
        assertFalse(points.active);
        assertEquals(Boolean.FALSE, PoiSelectionController.activeSubject.value);
    }
}
