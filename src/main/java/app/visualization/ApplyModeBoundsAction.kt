/*
 * Posts a center view update to the given view, built from the configurator's distance and
 * orientation states as they are when invoked.
 */
package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

object ApplyModeBoundsAction : (VisualizationView) -> Unit {
    override fun invoke(view: VisualizationView) {
        view.postCenterViewUpdate(
            (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.distanceState,
            (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.orientationState
        )
    }
}
