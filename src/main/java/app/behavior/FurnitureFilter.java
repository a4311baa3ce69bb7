package app.behavior;

import app.geometry.Vec2;
import app.lifecycle.RenderLoopHandler;
import app.placement.TrackingController;
import handlers.DefaultSceneListener;
import scene2.SceneListener;

/**
 * The scene of SceneFactory's kind 3, which no screen registers: it shows the placed furniture as
 * the engines draw it, with no tracking and nothing of its own to draw or update.
 */
public final class FurnitureFilter extends RenderLoopHandler {
    public final TrackingController controller;
    public final DefaultSceneListener listener = new DefaultSceneListener(3);

    public FurnitureFilter(final TrackingController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onRender() {
    }

    /** No registered id (ids are the registration order of the screens, from 0). */
    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public void setPosition(final Vec2 position) {
    }

    @Override
    public SceneListener createScene() {
        return listener;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
