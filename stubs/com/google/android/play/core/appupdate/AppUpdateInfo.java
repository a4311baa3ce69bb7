// Stand-in for Play Core's AppUpdateInfo (com.google.android.play:app-update, not served).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final String packageName;
    private final int updateAvailability;

    AppUpdateInfo(String packageName, int updateAvailability) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
    }

    public String packageName() {
        return packageName;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // The type is ignored here: every type counts as allowed whenever an update is available.
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
