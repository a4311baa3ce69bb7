/*
 * Click handler that waits until the splash screen view is attached, then focuses the password
 * field through RequestFocusAction. The clicked view itself is ignored.
 */
package app.splashscreen

import android.view.View
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity

internal class SplashScreenFocusClickAction(
    private val activity: SplashScreenActivity,
) : (View) -> Unit {

    override fun invoke(p1: View) {
        activity.viewHolder.whenAttached(RequestFocusAction)
    }
}
