// Stand-in for Play Core's in-app update (com.google.android.play:app-update, not served):
// creates the manager of this device, which never has an update to offer.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getPackageName());
    }
}
