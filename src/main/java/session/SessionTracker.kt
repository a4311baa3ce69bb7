package session

import android.app.Activity
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * The app's use session: which activity is in front and since when the app has been in front.
 * A session starts when an activity resumes with none in front and ends when that activity stops.
 */
object SessionTracker {
    private var current: WeakReference<Activity>? = null

    /** Uptime at which the current session started. */
    @JvmStatic
    var sessionStart: Long = 0L
        private set

    @JvmStatic
    val isInForeground: Boolean
        get() = current?.get() != null

    @JvmStatic
    fun resume(activity: Activity) {
        if (!isInForeground) {
            sessionStart = SystemClock.uptimeMillis()
        }
        current = WeakReference(activity)
    }

    @JvmStatic
    fun pause(activity: Activity) {
        if (current?.get() === activity) {
            current = null
        }
    }
}
