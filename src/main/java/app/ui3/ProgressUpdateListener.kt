/*
 * Pushes each animated int value into the bar; the factories pass truePercentage 0 for progress
 * and 1 for secondary progress.
 */
package app.ui3

import android.animation.ValueAnimator
import com.talrerel.osmose.android.util.views.TalrerelProgressBar

/**
 * Forwards the animated values of a progress animator to the bar.
 */
internal class ProgressUpdateListener(
  private val bar: TalrerelProgressBar,
  private val truePercentage: Int
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
    // Any value other than 0 selects secondary progress.
    when (truePercentage) {
      0 -> bar.setAnimatedProgress(valueAnimator.animatedValue as Int)
      else -> bar.setAnimatedSecondaryProgress(valueAnimator.animatedValue as Int)
    }
  }
}
