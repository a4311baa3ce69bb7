package app.behavior;

import app.ar.scene.ArSceneController;
import hosting.SceneHost;
import pipeline.BackgroundDrawer;
import tracking.ArListener;
import tracking.PendingTask;

/**
 * The scene listener of the AR scene. Until the AR session runs it is suspended with the task it
 * was handed; the session (ArCoreManager) gives it the background that draws the camera image and
 * resumes it. Each frame it draws that background while it is not suspended.
 */
public final class ArSceneHost extends SceneHost {

    /** A session already running takes the task at once; otherwise it waits for the session. */
    @Override
    public void onFrame(final ArListener tracker, final PendingTask frame) {
        if (tracker instanceof ArSceneController && ((ArSceneController) tracker).started) {
            this.suspended = false;
            if (frame != null) ((ArSceneController) tracker).addListener(frame);
        } else {
            this.suspended = true;
            this.pendingTask = frame;
        }
    }

    @Override
    public void onTrackingLost() {
    }

    /** The scene is left: its background is released. */
    @Override
    public void onReset() {
        if (background != null) {
            background.release();
            background = null;
        }
        pendingTask = null;
    }

    @Override
    public void onLayoutChanged(final BackgroundDrawer layout) {
        if (!suspended && background != null) background.drawBackground(layout);
    }

    /** The viewport changed: the background is rebuilt at the new size. */
    @Override
    public void refresh() {
        if (background != null) background.refresh();
    }
}
