package handlers;

import pipeline.BackgroundDrawer;
import scene2.SceneListener;
import tracking.ArListener;
import tracking.PendingTask;

/**
 * The scene listener of the screens that draw without AR tracking (idle, locked, grid): tracking
 * frames, losses, resets and layout changes need nothing from them. kind tells the screens apart.
 */
public final class DefaultSceneListener implements SceneListener {
    public final int kind;

    public DefaultSceneListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onFrame(final ArListener tracker, final PendingTask frame) {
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
