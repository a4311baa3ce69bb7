/*
 * Replaces the owner's price text only when it differs, animating the change on its parent with
 * the details transition.
 */
package app.visualization

import android.view.ViewGroup
import androidx.transition.TransitionManager

class UpdateTopTitleAction(
    private val owner: VisualizationTopBar,
    private val text: String) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        if (owner.priceText.text != text) {
            TransitionManager.beginDelayedTransition(owner.priceText.parent as ViewGroup, owner.detailsTransition)
            owner.priceText.text = text
        }
    }

}
