package app.buttonlayout

import android.view.animation.OvershootInterpolator
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout

/**
 * If [oldHelpTargetView] is different from the [newHelpTargetView],
 * runs the [layout]'s hide and show transitions on the old view.
 * Then fades the [oldHelpTargetView] in and calls [onDone] at the end.
 */
class AnimateButtonSwapAction(
    private val oldHelpTargetView: HelpTargetView,
    private val newHelpTargetView: HelpTargetView,
    private val layout: TalrerelButtonLayout,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Identity comparison: a different instance with equal content still counts as different.
        if (oldHelpTargetView !== newHelpTargetView) {
            // Animate the tool button to hide..
            val hideAnimator = ViewAnimations.createAnimation(oldHelpTargetView.view, layout.hideTransition)
            // The hide animation jumps instantly and hides the view at its end, then the show
            // transition runs on the same view.
            hideAnimator.hideOnEnd = true
            hideAnimator.setAnimType(ScrollMode.INSTANT)
            hideAnimator.start()

            // .. and show it again
            val showAnimator = ViewAnimations.createAnimation(oldHelpTargetView.view, layout.showTransition)
            // Slight overshoot for the reappearing button, over 250 milliseconds.
            showAnimator.interpolator = OvershootInterpolator(1.2f)
            showAnimator.duration = 250L
            showAnimator.start()
        }

        // Alpha is set to zero first so the fade-in always starts fully transparent, even with no
        // swap.
        oldHelpTargetView.view.alpha = 0f

        // Fade in the old target view
        val fadeAnimator = ViewAnimations.createAnimation(oldHelpTargetView.view, TransitionType.ALPHA_IN)
        fadeAnimator.duration = 250L
        // onDone runs only once the fade ends, not after the hide or show animations.
        fadeAnimator.onEnd = { onDone() }
        fadeAnimator.start()
    }
}
