package app.visualization

/**
 * Empties the occultation overlay once its animation ends, so no room preview is left in it.
 */
class ClearOccultationAction(private val view: VisualizationView) : () -> Unit {
    override fun invoke() {
        view.occultationView.removeAllViews()
    }
}
