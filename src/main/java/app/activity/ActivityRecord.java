package app.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity last seen active, held weakly so that a finished activity can be collected.
 */
public final class ActivityRecord {
    public final WeakReference<Activity> activity;
    public final long time;

    public ActivityRecord(Activity activity, long time) {
        this.activity = new WeakReference<>(activity);
        this.time = time;
    }

    public boolean isOf(Activity other) {
        return activity.get() == other;
    }
}
