package scene2;

import pipeline.BackgroundDrawer;

import tracking.ArListener;
import tracking.PendingTask;

public interface SceneListener {

    /**
     * Called with the tracker and the pending frame.
     */
    public void onFrame(ArListener tracker, PendingTask frame);

    public void onTrackingLost();

    public void onReset();

    public void onLayoutChanged(BackgroundDrawer layout);

    /** Called once the viewport has been resized and the scene camera reset; nothing by default. */
    default void refresh() {
    }
}
