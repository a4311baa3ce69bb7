/*
 * Keeps process-wide static state about the foreground activity: the current ActivityRecord, a
 * last active time, inactive and initialized flags, a Handler bound to the main looper and one
 * shared InactivityTask. The getters and the setter read and write these static fields directly,
 * with no locking.
 */
package app.activity;

import android.os.Handler;
import android.os.Looper;

public final class ActivityState {
    public static final ActivityStateCompanion companion = new ActivityStateCompanion(null);

    public static ActivityRecord currentActivity;
    public static long lastActiveTime;
    public static boolean inactive;
    public static boolean initialized;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final InactivityTask inactivityTask = new InactivityTask();

    public static final ActivityRecord getCurrentActivity() {
        return currentActivity;
    }

    public static final boolean isInactive() {
        return inactive;
    }

    public static final void setCurrentActivity(ActivityRecord currentActivity) {
        ActivityState.currentActivity = currentActivity;
    }
}
