/*
 * Click handler that hides the soft keyboard for the clicked view, then moves focus to the splash
 * screen root once its view is attached.
 */
package app.splashscreen

import android.view.View
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import app.ui5.ViewUtils

internal class HideKeyboardAction(
    private val activity: SplashScreenActivity,
): (View) -> Unit {

    override fun invoke(p1: View) {
        ViewUtils.hideKeyboard(p1)
        activity.viewHolder.whenAttached(RequestRootFocusAction)
    }
}
