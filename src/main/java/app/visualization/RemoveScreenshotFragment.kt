/*
 * Removes the screenshot fragment, if present, with a fade-in and fade-out pair, then runs an
 * alpha-out animation on the activity's root container.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewAnimator
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class RemoveScreenshotFragment(
    private val fragment: VisualizationMainFragment
) : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(
        view: VisualizationView,
        fragmentManager: FragmentManager
    ) {
        // The host activity must be a BaseActivity; the cast throws if it is another type, or if
        // activity is null.
        val activity = fragment.activity as BaseActivity
        val screenshotFragment =
            fragmentManager.findFragmentByTag("ScreenshotatorFragmentTag")
        if (screenshotFragment != null) {
            // This transaction is started on the manager directly rather than through the view.
            // commitNow removes the fragment before the root animation starts.
            fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                .remove(screenshotFragment)
                .commitNow()
        }
        // Runs whether or not a screenshot fragment was found.
        ViewAnimations
            .createAnimation(activity.rootContainer(), TransitionType.ALPHA_OUT)
            .start()
    }
}
