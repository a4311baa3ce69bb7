/*
 * Swaps the top bar's info button icon to a down arrow or an up arrow, depending on showDownArrow.
 * It then starts an alpha-in animation, so the new icon fades in.
 */
package app.visualization

import app.ui5.ViewAnimations
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import com.talrerel.osmose.android.monsieurmeuble.R

class ToggleArrowAnimation(
  private val bar: VisualizationTopBar,
  val showDownArrow: Boolean,
) : (() -> Unit) {
  override fun invoke() {
    bar.run {
      infoButton.setImageResource(
        if (showDownArrow) {
          R.drawable.ic_action_arrow_bottom
        } else {
          R.drawable.ic_action_arrow_top
        }
      )
      ViewAnimations.createAnimation(infoButton, TransitionType.ALPHA_IN).start()
    }
  }
}
