package app.visualization

import android.view.ViewGroup
import androidx.transition.TransitionManager

class AnimatedTextUpdate(
  private val bar: VisualizationTopBar,
  private val label: String
) : ((Boolean) -> Unit) {
  /**
   * Changes the label text, using the details transition.
   */
  override fun invoke(show: Boolean) = bar.run {
    // Ends running transitions first, so a new transition starts from a settled layout; the show
    // flag is not used.
    TransitionManager.endTransitions(labelText.parent as ViewGroup)

    // check if the text is the same as current, if not, apply animation
    if (labelText.text != label) {
      TransitionManager.beginDelayedTransition(labelText.parent as ViewGroup, detailsTransition)
      labelText.text = label
    }
  }
}
