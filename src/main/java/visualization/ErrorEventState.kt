package visualization

import app.visualization.VisualizationView

/**
 * Posted when the 3D screen resumes: every button of the view is refreshed (an empty set means
 * all), so states changed while the screen was away show again.
 */
object ErrorEventState : (VisualizationView) -> Unit {
    override fun invoke(view: VisualizationView) {
        view.refreshButtons(emptySet())
    }
}
