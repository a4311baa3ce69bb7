package app.configurator4

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/** After a failed screenshot the screens go back to their default view. */
object ScreenshotFailedAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        for (view in presenter.listeners.uiListeners) {
            (view as? VisualizationMainFragment)?.showDefaultView()
        }
    }
}
