/*
 * Tracks the point cloud mode emitted to an ArCoreManager. Each value is stored as its
 * cloudStatus, and completion clears the status to null.
 */
package augmented.reality;

import app.observable.Observer;
import tracking.PointCloudMode;

public final class ArStateObserver implements Observer {
    public final ArCoreManager f$0;

    public ArStateObserver(ArCoreManager arCoreManager) {
        this.f$0 = arCoreManager;
    }

    @Override
    public final void onComplete() {
        ArCoreManager manager = this.f$0;
        ArCoreManager.setCloudStatus(manager, null);
    }

    @Override
    public void onNext(Object value) {
        PointCloudMode mode = (PointCloudMode) value;
        PointCloudMode disabled = PointCloudMode.PT_CLOUD_DISABLE;
        ArCoreManager manager = this.f$0;
        // Only a change from ENABLE to DISABLE flags recovery; cloudRecovering is not cleared
        // here.
        if (mode == disabled && ArCoreManager.getCloudStatus(manager) == PointCloudMode.PT_CLOUD_ENABLE) {
            ArCoreManager.setCloudRecovering(manager, true);
        }

        ArCoreManager.setCloudStatus(manager, mode);
    }
}
