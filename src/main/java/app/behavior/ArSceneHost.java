package app.behavior;

import app.ar.scene.ArSceneController;
import augmented.reality.ArCoreManager;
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

    /**
     * The scene waits, with its task, for the session to give it its background and resume it; a
     * session already running (the AR mode come back to) does so at once.
     */
    @Override
    public void onFrame(final ArListener tracker, final PendingTask frame) {
        this.suspended = true;
        this.pendingTask = frame;
        if (tracker instanceof ArSceneController && ((ArSceneController) tracker).started) {
            ((ArCoreManager) ((ArSceneController) tracker).cameraConfig).setRunning(true);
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
