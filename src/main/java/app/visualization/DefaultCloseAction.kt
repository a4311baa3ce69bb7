package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.configurator4.ControllerCloseAction
import app.context.AppContext

/**
 * The title bar's close button when no other action is given: closes the configurator's view
 * controller, as the configurator's error handler does.
 */
internal object DefaultCloseAction : () -> Unit {
    override fun invoke() {
        AppContext.presenter<ConfiguratorPresenter>().dispatch(ControllerCloseAction)
    }
}
