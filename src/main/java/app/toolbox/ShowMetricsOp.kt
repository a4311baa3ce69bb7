/*
 * Sends the given metric lines to every visualization fragment through a MetricsDisplayUpdater.
 * This happens only while ModelConfiguration.isMetricsDisplayEnabled is true, so with the flag off
 * the call does nothing.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import metrics.MetricLineBuilder
import app.visualization.MetricsDisplayUpdater
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/**
 * Shows the given [MetricLineBuilder] metrics when metrics display is enabled.
 *
 * Operates on every view.
 */
class ShowMetricsOp(private val metrics: MetricLineBuilder) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        for (preview in presenter.listeners.uiListeners) {
            val fragment = preview as VisualizationMainFragment
            // The global flag is read again on each pass of the loop, not once before it.
            if (ModelConfiguration.isMetricsDisplayEnabled) {
                // The updater is handed to the fragment's runWhenReady rather than run directly.
                fragment.runWhenReady(
                    MetricsDisplayUpdater(
                        fragment,
                        metrics
                    )
                )
            }
        }
    }
}
