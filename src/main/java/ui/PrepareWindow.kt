package ui

import android.app.Activity
import android.view.Window

/**
 * Prepares the window of [activity] before its content is set: the screens draw their own
 * toolbars, so the window gets no title bar.
 */
fun prepareWindow(activity: Activity) {
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
}
