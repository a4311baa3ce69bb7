package app.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.talrerel.osmose.android.activities.BaseActivity;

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

    /** Whether the activity is still there, not finishing, and shows the app's screens. */
    public boolean isLoaded() {
        Activity current = activity.get();
        return current instanceof BaseActivity && !current.isFinishing();
    }

    /** Reloads every screen of the activity, as after a change that touches all of them. */
    public void reloadContent() {
        Activity current = activity.get();
        if (current instanceof BaseActivity) ((BaseActivity) current).refreshViews();
    }
}
