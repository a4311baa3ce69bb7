package app.visualization.placement;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import app.ar.scene.ArSceneController;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.descriptors.TypedDescriptor;
import app.model.furniture.Furniture2;
import app.placement.TrackingController;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.visualization.ArFragment;
import app.visualization.ArFragmentTest;

import org.robolectric.Robolectric;

/**
 * The frozen room photo opened in the 3D view's fragment, as the selection and placement tests use
 * it: furniture is placed and edited on it (the idle screen).
 */
public final class PlacementScene {
    private ArFragment fragment;

    /** Opens the view on the photo and draws one frame; returns the scene's selection. */
    public SelectionManager open() throws Exception {
        ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d = Mode3d.FREEZE;
        ArFragmentTest.Host host = Robolectric.buildActivity(ArFragmentTest.Host.class).setup().get();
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

    /** The scene's tracking controller, once the view is open. */
    public TrackingController tracking() throws Exception {
        java.lang.reflect.Field field = ArFragment.class.getDeclaredField("controller");
        field.setAccessible(true);
        return ((ArSceneController) field.get(fragment)).session;
    }

    public void close() {
        ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d = Mode3d.VIEWER;
        if (fragment != null && fragment.getApplicationListener() != null) {
            fragment.getApplicationListener().dispose();
        }
    }

    /** A plain furniture as the catalog's data gives it (no tool mask of its own). */
    public static CompositeObj furniture(String reference) {
        Furniture2 data = new Furniture2(TypedDescriptor.withProvider(reference + ".bm3", null, false), null,
                Model3D.Type.FURNITURE, reference);
        data.id = 7;
        return new CompositeObj(null, data, null);
    }
}
