package app.visualization

import android.view.View
import app.ui5.TransitionType
import app.ui5.ViewAnimations

/**
 * Closes the marker actions panel of the AR marker step: the panel slides out and a tap on the
 * tutorial no longer closes it.
 */
class MarkerActions(
    private val markerActions: View,
    private val fragment: VisualizationTutoFragment,
) : () -> Unit {
    override fun invoke() {
        ViewAnimations.animateView(markerActions, TransitionType.TO_THE_BOTTOM)
        fragment.main.setOnClickListener(null)
        fragment.pendingCallback = null
    }
}
