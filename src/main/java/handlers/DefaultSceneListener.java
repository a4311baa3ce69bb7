package handlers;

import app.ar.scene.ArSceneController;
import pipeline.BackgroundDrawer;
import scene2.SceneListener;
import tracking.ArListener;
import tracking.PendingTask;

/**
 * The scene listener of the screens that draw without AR tracking (idle, locked, grid): tracking
 * losses, resets and layout changes need nothing from them; the ready task of a mode switch waits
 * on the scene's controller for a frame it can run in. kind tells the screens apart.
 */
public final class DefaultSceneListener implements SceneListener {
    public final int kind;

    public DefaultSceneListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onFrame(final ArListener tracker, final PendingTask frame) {
        if (frame != null && tracker instanceof ArSceneController) {
            ((ArSceneController) tracker).addListener(frame);
        }
    }

    @Override
    public void onTrackingLost() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onLayoutChanged(final BackgroundDrawer layout) {
    }
}
