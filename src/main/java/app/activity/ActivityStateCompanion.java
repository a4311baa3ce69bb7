package app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import app.core.AppComponents;
import app.core.ConfigFlag;

/**
 * Static helpers over {@link ActivityState}: which activity is current, and the store mode
 * inactivity countdown that {@link InactivityTask} ends.
 */
public final class ActivityStateCompanion {
    public ActivityStateCompanion(Object marker) {
    }

    /** Whether [activity] is the activity last seen active. */
    public static boolean isCurrent(ActivityStateCompanion state, Activity activity) {
        ActivityRecord record = ActivityState.getCurrentActivity();
        return record != null && record.isOf(activity);
    }

    /**
     * Restarts the inactivity countdown. With active true, [activity] becomes the current activity
     * and the app counts as active again; with active false the countdown restarts for the
     * activity that is current now.
     */
    public static void updateState(ActivityStateCompanion state, Activity activity, boolean active) {
        ActivityState.handler.removeCallbacks(ActivityState.inactivityTask);
        ActivityState.lastActiveTime = SystemClock.uptimeMillis();
        ActivityState.initialized = true;
        if (active && activity != null) {
            ActivityState.setCurrentActivity(new ActivityRecord(activity, ActivityState.lastActiveTime));
            ActivityState.inactive = false;
        }
        ActivityRecord record = ActivityState.getCurrentActivity();
        Activity current = record != null ? record.activity.get() : null;
        if (current == null || !AppComponents.getInstance().isStoreModeEnabled()) {
            return;
        }
        InactivityTask.setActivityRef(new WeakReference(current));
        ActivityState.handler.postDelayed(ActivityState.inactivityTask, getSettings(current).inactivityDelay);
    }

    /** The app has no activity in front: the countdown ends without resetting anything. */
    public static void setInactive(ActivityStateCompanion state) {
        ActivityState.inactive = true;
    }

    public static StoreModeSettings getSettings(Context context) {
        return new StoreModeSettings(context);
    }
}
