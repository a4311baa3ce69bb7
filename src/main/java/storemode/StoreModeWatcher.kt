package storemode

import android.app.Activity
import android.content.Context
import app.activity.ActivityState
import app.activity.ActivityStateCompanion
import app.activity.StoreModeSettings

/**
 * Watches the user's activity for store mode: every resume and interaction restarts the
 * inactivity countdown of [ActivityState]; a paused app does not reset.
 */
class StoreModeWatcher {
    fun onResume(activity: Activity) {
        ActivityStateCompanion.updateState(ActivityState.companion, activity, true)
    }

    fun onPause() {
        ActivityStateCompanion.setInactive(ActivityState.companion)
    }

    fun onUserInteraction() {
        ActivityStateCompanion.updateState(ActivityState.companion, null, false)
    }

    companion object {
        @JvmStatic
        fun getConfiguration(context: Context): StoreModeSettings = ActivityStateCompanion.getSettings(context)
    }
}
