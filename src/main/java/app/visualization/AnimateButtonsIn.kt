/*
 * Slides the left, right, top and bottom button layouts of a VisualizationView outward, each by
 * its own width or height, over 200 ms with one shared decelerating interpolator, then shows the
 * top bar details.
 */
package app.visualization

import android.view.View
import android.view.animation.DecelerateInterpolator
import app.buttonlayout.Side
import app.ui5.ScrollMode
import app.ui5.ViewUtils

/**
 * Slides the four side buttons by their own size and shows the top bar details.
 */
internal object AnimateButtonsIn : Function1<VisualizationView, Unit> {
  override fun invoke(visualization: VisualizationView) {
    // Retrieve buttons
    val container = visualization.buttonContainers
    val left: View =
      container.getLayout(Side.LEFT)
    val right: View =
      container.getLayout(Side.RIGHT)
    val top: View =
      container.getLayout(Side.TOP)
    val bottom: View =
      container
    .getLayout(Side.BOTTOM)
    val interpolator =
      DecelerateInterpolator(1.4f)
    // translationXBy and translationYBy add to the current offset, so a 120 px wide left layout at
    // offset 0 ends at -120, and a second run would reach -240.
    left.animate().setInterpolator(interpolator)
      .translationXBy(-ViewUtils.widthOf(left).toFloat())
      .setDuration(200L).start()
    right.animate()
      .setInterpolator(interpolator).translationXBy(ViewUtils.widthOf(right).toFloat())
      .setDuration(200L).start()
    top.animate()
      .setInterpolator(interpolator).translationYBy(-ViewUtils.heightOf(top).toFloat())
      .setDuration(200L).start()
    bottom.animate()
      .setInterpolator(interpolator).translationYBy(ViewUtils.heightOf(bottom).toFloat())
      .setDuration(200L).start()
    visualization.topBar.setDetailsVisible(ScrollMode.ANIMATE, true)
  }
}
