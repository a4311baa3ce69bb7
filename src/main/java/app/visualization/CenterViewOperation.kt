/*
 * Runs the center view's one-shot pending callback, clears it and answers true; with no callback
 * set, the supplied default decides the result.
 */
package app.visualization

object CenterViewOperation : (VisualizationView, () -> Boolean) -> Boolean {
    override fun invoke(
        visualizationView: VisualizationView,
        defaultValue: () -> Boolean
    ): Boolean {
        val centerView = visualizationView.centerview
        val pendingCallback = centerView.pendingCallback
        return if (pendingCallback != null) {
            pendingCallback()
            centerView.pendingCallback = null
            true
        } else defaultValue()
    }
}
