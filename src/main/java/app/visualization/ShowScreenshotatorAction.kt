/*
 * Shows the screenshotator screen in the activity's overlay container, fading the fragment in and
 * then the container itself.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class ShowScreenshotatorAction(
    private val fragment: VisualizationMainFragment
) : (VisualizationView, FragmentManager) -> Unit {

    override fun invoke(view: VisualizationView, manager: FragmentManager) {
        // The cast throws if the fragment's activity is null or not a BaseActivity.
        val activity = fragment.activity as BaseActivity
        val screenShotatorFragment = ScreenshotatorFragment()

        // Views already in the overlay are removed before the fragment is added.
        activity.overlayContainer.removeAllViews()

        manager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .add(activity.overlayContainer.id, screenShotatorFragment, "ScreenshotatorFragmentTag")
            .commitNow()

        // This alpha-in runs on the whole container, on top of the fragment's own fade-in.
        val animation = ViewAnimations.create(activity.overlayContainer, TransitionType.ALPHA_IN)
        animation.start()
    }

}
