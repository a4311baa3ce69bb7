/*
 * Sets a starting size on mContentView, makes it visible, then starts a ViewResizeAnimation with
 * the given duration, optional interpolator, margins, end listener and views.
 */
package app.ui5

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.Interpolator
import kotlin.math.max

class ResizeAnimationAction(
    private val mNewSize: Int, private val mOriginalSize: Int,
    private val mContentView: View, private val mDuration: Long,
    private val mInterpolator: TimeInterpolator?, private val mMaxHeight: Int,
    private val mMarginLeft: Int, private val mMarginRight: Int, private val mMarginBottom: Int,
    private val onEndListener: () -> Unit,
    private val views: Array<View>
) : () -> Unit {

    override fun invoke() {
        // Clamped to at least 1, so 0 or -5 become 1; the animation below still receives the
        // unclamped mNewSize.
        val newSize = max(1, mNewSize)
        // An original size of 0 sets the height; any other value sets the width.
        if (mOriginalSize == 0) {
            mContentView.layoutParams.height = newSize
        } else {
            mContentView.layoutParams.width = newSize
        }
        mContentView.setVisibility(View.VISIBLE)

        val animation = ViewResizeAnimation(
            mContentView, mNewSize, mMaxHeight, mOriginalSize,
            mMarginLeft, mMarginRight, mMarginBottom, onEndListener, views
        )
        animation.setDuration(mDuration)

        if (null != mInterpolator) {
            // Animation.setInterpolator takes an android.view.animation.Interpolator, so the
            // TimeInterpolator is wrapped; when it is null the animation keeps its default.
            animation.setInterpolator(Interpolator { input: Float ->
                mInterpolator.getInterpolation(input)
            })
        }

        mContentView.startAnimation(animation)
    }
}
