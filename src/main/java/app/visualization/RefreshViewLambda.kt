/*
 * Requests a new layout pass for the visualization view's root on each call.
 */
package app.visualization

object RefreshViewLambda : (VisualizationView) -> Unit {
    override fun invoke(visualizationView: VisualizationView) {
        visualizationView.root.requestLayout()
    }
}
