/*
 * Returns the four edge button containers of a VisualizationView to their resting position, which
 * is zero translation on the axis each one slides along, and then shows the top bar details with
 * animation. The reset happens either at once or as a 200 ms decelerating slide. Left and right
 * move on X, top and bottom on Y.
 */
package app.visualization

import app.buttonlayout.Side
import app.ui5.ScrollMode
import android.view.animation.DecelerateInterpolator

class ButtonContainerAnimator(private val instant: Boolean)
    : (VisualizationView) -> Unit {
    override fun invoke(visualizationView: VisualizationView) {
        val animType = if (instant) ScrollMode.INSTANT else ScrollMode.ANIMATE

        with(visualizationView.buttonContainers) {
            val left = getLayout(Side.LEFT)
            val right = getLayout(Side.RIGHT)
            val top = getLayout(Side.TOP)
            val bottom = getLayout(Side.BOTTOM)

            when (animType) {
                ScrollMode.INSTANT -> {
                    // The legacy Animation and any running ViewPropertyAnimator are both stopped
                    // first; otherwise a slide still in progress would keep writing translation
                    // after it is reset here.
                    left.clearAnimation()
                    left.animate().cancel()
                    left.translationX = 0f

                    right.clearAnimation()
                    right.animate().cancel()
                    right.translationX = 0f

                    top.clearAnimation()
                    top.animate().cancel()
                    top.translationY = 0f

                    bottom.clearAnimation()
                    bottom.animate().cancel()
                    bottom.translationY = 0f
                }
                ScrollMode.ANIMATE -> {
                    // One interpolator instance serves all four animators, and a factor of 1.4
                    // decelerates harder than the default factor of 1.
                    val interpolator = DecelerateInterpolator(1.4f)

                    left.clearAnimation()
                    left.animate().cancel()
                    left.animate().setInterpolator(interpolator)
                        .translationX(0f)
                        .setDuration(200)
                        .start()

                    right.clearAnimation()
                    right.animate().cancel()
                    right.animate().setInterpolator(interpolator)
                        .translationX(0f)
                        .setDuration(200)
                        .start()

                    top.clearAnimation()
                    top.animate().cancel()
                    top.animate().setInterpolator(interpolator)
                        .translationY(0f)
                        .setDuration(200)
                        .start()

                    bottom.clearAnimation()
                    bottom.animate().cancel()
                    bottom.animate().setInterpolator(interpolator)
                        .translationY(0f)
                        .setDuration(200)
                        .start()
                }
            }

            // Details are shown with animation even when the containers were reset instantly.
            visualizationView.topBar
                .setDetailsVisible(ScrollMode.ANIMATE, true)
        }
    }
}
