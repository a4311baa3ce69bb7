package app.buttonlayout

import android.animation.ValueAnimator
import android.view.View
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer

/** Applies animated values to the [container]; [kind] selects which update is done. */
class ContainerAnimationUpdater(
    private val container: TalrerelButtonContainer,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Kind 0 only stores the animated width into the point's x.
                container.mAnimatedPoint.x = animation.animatedValue as Int
            }

            1 -> {
                // Skipped when no help item is set, since bounds need it.
                if (container.mHelpItem != null) {
                    with(container.mAnimatedPoint) {
                        // Kind 1 stores the animated height, then measures and lays out the big
                        // help view using x and y as upper limits.
                        y = animation.animatedValue as Int
                        // Only the first element of the result, four bounds, is used.
                        val bounds = container.computeBounds(container.mHelpItem!!, y, x).first
                        container.bigHelpView.measure(
                            View.MeasureSpec.makeMeasureSpec(x, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(y, View.MeasureSpec.AT_MOST),
                        )
                        container.bigHelpView.layout(
                            bounds[0],
                            bounds[1],
                            bounds[2],
                            bounds[3],
                        )
                    }
                }
            }

            // Kind 2 and every other kind only request a redraw, which may be posted from any
            // thread.
            2 -> {
                container.postInvalidate()
            }

            else -> {
                container.postInvalidate()
            }
        }
    }
}
