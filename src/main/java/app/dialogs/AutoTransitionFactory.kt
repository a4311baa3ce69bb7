/*
 * Supplies a new auto transition lasting 200 ms that slows down as it ends.
 */
package app.dialogs

import android.view.animation.DecelerateInterpolator
import androidx.transition.AutoTransition
import androidx.transition.TransitionSet

/** Transition factory. */
internal object AutoTransitionFactory : () -> TransitionSet {
    /**
     * Each call builds a new transition, so callers never share one instance.
     */
    override fun invoke(): TransitionSet =
            AutoTransition()
                    .setDuration(200L)
                    .setInterpolator(DecelerateInterpolator()) as TransitionSet
}
