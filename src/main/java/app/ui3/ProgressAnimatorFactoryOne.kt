package app.ui3

import android.animation.ValueAnimator
import com.talrerel.osmose.android.util.views.TalrerelProgressBar

/**
 * Creates the int animator whose values are forwarded to the bar's secondary progress.
 */
internal class ProgressAnimatorFactoryOne(val bar: TalrerelProgressBar) : () -> ValueAnimator {
  override fun invoke(): ValueAnimator {
    // Created without values. Int values must be set before starting, since the listener casts
    // each value to Int.
    return ValueAnimator.ofInt().apply {
      interpolator = TalrerelProgressBar.animationInterpolator()

      addUpdateListener(
          ProgressUpdateListener(bar, 1)
      )
    }
  }
}
