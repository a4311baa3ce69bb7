package display

import android.app.Activity
import android.graphics.Point

/** Screen measures of an activity's window. */
object ScreenUtils {
    /** The size in pixels of the window the activity shows in. */
    @JvmStatic
    fun getScreenSize(activity: Activity): Point {
        val bounds = activity.windowManager.currentWindowMetrics.bounds
        return Point(bounds.width(), bounds.height())
    }
}
