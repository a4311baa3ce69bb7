package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.core.AppContext
import app.core.current

object ApplyModeBoundsAction : (VisualizationView) -> Unit {
    override fun invoke(view: VisualizationView) {
        // Both bounds are read from the current mode state when this runs.
        view.postCenterViewUpdate(
            (AppContext.current() as ConfiguratorPresenter).modeState.primaryBound,
            (AppContext.current() as ConfiguratorPresenter).modeState.secondaryBound
        )
    }
}
