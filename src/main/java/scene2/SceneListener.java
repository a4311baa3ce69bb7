package scene2;

import layout.LayoutData;

import tracking.ArListener;
import tracking.PendingTask;

public interface SceneListener {

    /**
     * Called with the tracker and the pending frame.
     */
    public void onFrame(ArListener tracker, PendingTask frame);

    public void onTrackingLost();

    public void onReset();

    public void onLayoutChanged(LayoutData layout);
}
