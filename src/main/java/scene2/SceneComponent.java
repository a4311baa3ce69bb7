/*
 * Renderable component registered under its own engine id through a ComponentFactory2. It builds
 * no components, and when end2 is called it passes environmentTexture to the listener's
 * onLayoutChanged.
 */
package scene2;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.poi.ComponentFactory2;

import scene.render.RenderableComponent;

import camera.FovAdjustable;

import tracking.ArListener;

public final class SceneComponent extends RenderableComponent {

    /**
     * Registered once, when the class loads, and every instance reports this same id.
     */
    public static final int ENGINE_ID = ComponentManager.registerFactory(new ComponentFactory2(5));

    @Override public final int getEngineId() {
        return ENGINE_ID;
    }

    @Override public Component buildComponent(final ComponentContainer2 manager, final ComponentKey holder) {
        // Always null, so this factory hook creates nothing.
        return null;
    }

    public SceneListener listener;
    public ArListener tracker;

    @Override public final void begin2(final FovAdjustable camera) {
    }

    @Override public final void end2(final FovAdjustable camera) {
        // listener must be set before end2 runs, or this throws a NullPointerException.
        listener.onLayoutChanged(environmentTexture);
    }
}
