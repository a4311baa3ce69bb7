package update

import android.util.Log

/** Log of the in-app update checks. */
object AppUpdateLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
