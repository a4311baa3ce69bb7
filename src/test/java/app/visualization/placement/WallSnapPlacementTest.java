package app.visualization.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import app.ar.scene.ArSceneController;
import app.selection.SelectionManager;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import app.descriptors.TypedDescriptor;
import app.model.furniture.Furniture2;
import app.scene3.CompositeObj;
import app.visualization.ArFragment;
import app.visualization.ShadowGlesCheck;
import input.Pointer;
import input.TouchEvent;
import input.TouchEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Placement on the frozen room photo: a selected furniture dragged with the snap switch on lands on the floor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlesCheck.class)
public class WallSnapPlacementTest {
    /** A screen that hosts the 3D fragment, as the visualization activity does. */
    public static class Host extends BaseActivity implements AndroidFragmentApplication.Callbacks {
        @Override
        public void exit() {
        }
    }

    private ArFragment fragment;

    @After
    public void closeTheView() {
        ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d = Mode3d.VIEWER;
        if (fragment != null && fragment.getApplicationListener() != null) {
            fragment.getApplicationListener().dispose();
        }
    }

    private SelectionManager openFrozenPhoto() throws Exception {
        // The frozen room photo: furniture is placed and edited on it (the idle screen).
        ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d = Mode3d.FREEZE;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new ArFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        ApplicationListener listener = fragment.getApplicationListener();
        MockGL.install();
        listener.create();
        listener.resize(1080, 1920);
        listener.render();
        // The fragment keeps its scene controller to itself; the scene's features hang on its session.
        java.lang.reflect.Field field = ArFragment.class.getDeclaredField("controller");
        field.setAccessible(true);
        ArSceneController controller = (ArSceneController) field.get(fragment);
        return (SelectionManager) controller.session.poiSet.findByClass(SelectionManager.class);
    }

    private static CompositeObj furniture(String reference) {
        Furniture2 data = new Furniture2(TypedDescriptor.withProvider(reference + ".bm3", null, false), null,
                Model3D.Type.FURNITURE, reference);
        data.id = 7;
        return new CompositeObj(null, data, null);
    }

    private static void drag(int x, int fromY, int toY) {
        TouchEvents.touchDown.dispatch(new TouchEvent(x, fromY, 0, Pointer.LEFT_MOUSE_BUTTON));
        for (int y = fromY; y <= toY; y += 20) {
            TouchEvents.touchDragged.dispatch(new TouchEvent(x, y, 0, Pointer.LEFT_MOUSE_BUTTON));
        }
        TouchEvents.touchUp.dispatch(new TouchEvent(x, toY, 0, Pointer.LEFT_MOUSE_BUTTON));
    }

    @Test
    public void aFurnitureNearTheFloorIsSnappedOntoItWhileTheSnapSwitchIsOn() throws Exception {
        SelectionManager selection = openFrozenPhoto();
        CompositeObj chair = furniture("CHAIR");
        // Just above the floor, within the snap distance.
        chair.setPosition(0f, 1f, 0f, false);
        // The tools it allows (move, up, rotate), as a cupboard sets its own; plain furniture gets none from its data.
        chair.typeCode = 7;
        assertTrue(selection.selectObject(chair));
        selection.highlighter.gridPanel.show();
        selection.highlighter.gridPanel.options.enabled = true;

        drag(540, 900, 1100);

        assertEquals(0f, chair.getPosition().y, 0.001f);
        assertEquals(0f, chair.getPosition().z, 0.001f);
    }
}
