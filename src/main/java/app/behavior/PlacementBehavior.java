package app.behavior;

import app.geometry.Vec2;
import app.lifecycle.RenderLoopHandler;
import app.placement.ManipulatorSettings;
import app.placement.TrackingController;
import ar.ArScene;
import scene2.SceneListener;

/**
 * The AR scene (SceneFactory's case 4, ArScene's id): furniture placed on the planes the AR
 * session tracks, over the camera image. The tracking controller follows the session by itself;
 * the scene hands the frame's background drawing to its host listener.
 */
public final class PlacementBehavior extends RenderLoopHandler {
    public final TrackingController controller;
    public final ArSceneHost host = new ArSceneHost();

    public PlacementBehavior(final TrackingController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onRender() {
    }

    @Override
    public int getPriority() {
        return ArScene.screenId;
    }

    /** A resized viewport rebuilds the camera background at the new size. */
    @Override
    public void setPosition(final Vec2 position) {
        host.refresh();
    }

    @Override
    public SceneListener createScene() {
        return host;
    }

    /** As in the viewer, the furniture placed is selected (and moved) when the catalog allows several. */
    @Override
    public boolean isReady() {
        return ManipulatorSettings.multiFurniture;
    }

    @Override
    public void unregister() {
        super.unregister();
        host.onReset();
    }
}
