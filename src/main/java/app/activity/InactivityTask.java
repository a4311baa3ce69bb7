/*
 * Runnable for when the app is judged idle. It takes the activity held in a static weak reference;
 * if that activity is no longer the one ActivityState tracks, it only updates the state and stops.
 * Otherwise, unless the app is already marked inactive, it writes a fixed set of boolean
 * preferences. It then either finishes the activity's task or relaunches start mode, as the
 * settings choose.
 */
package app.activity;

import android.app.Activity;

import com.talrerel.osmose.android.util.AppOpeningManager;

import app.ui5.DeepLinks;
import app.screenprefs.ScreenPreferences;
import app.settings.AppPreferences;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public final class InactivityTask implements Runnable {
    public static final InactivityTaskCompanion companion = new InactivityTaskCompanion(null);

    /**
     * A WeakReference does not keep the activity alive. A cleared or unset reference gives null,
     * and then run skips the preference and exit work.
     */
    public static WeakReference activityRef;

    public static final void setActivityRef(WeakReference activityRef) {
        InactivityTask.activityRef = activityRef;
    }

    public final void run() {
        Reference ref = activityRef;
        Activity activity = null;
        if (ref != null) {
            activity = (Activity) ref.get();
        }
        if (activity != null) {
            ActivityStateCompanion state = ActivityState.companion;
            // This is a stale activity: run passes it to updateState with false and returns before
            // any preference is touched.
            if (!ActivityStateCompanion.isCurrent(state, activity)) {
                ActivityStateCompanion.updateState(state, activity, false);
                return;
            }
        }

        if (ActivityState.isInactive()) return;

        if (activity != null) {
            ScreenPreferences.companion.getClass();
            AppPreferences.setBoolean(activity, "STORE_MODE", true);
            for (String str : ScreenPreferences.keys()) {
                AppPreferences.setBoolean(activity, str, false);
            }
            AppPreferences.setBoolean(activity, "HOME_SCREEN_VIDEO_ID", true);
            ActivityStateCompanion state = ActivityState.companion;
            state.getClass();

            // finishAffinity finishes this activity and the activities below it in the same task
            // that share its affinity. Otherwise DeepLinks launches start mode from this same
            // activity.
            if (ActivityStateCompanion.getSettings(activity).getKillOnInactivity()) {
                activity.finishAffinity();
            } else {
                AppOpeningManager.Companion.getClass();
                DeepLinks.INSTANCE.launchStartMode(activity);
            }
        }
    }
}
