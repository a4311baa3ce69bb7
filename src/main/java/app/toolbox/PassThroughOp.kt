package app.toolbox

import app.configurator4.ConfiguratorPresenter

/**
 * Calls [ConfiguratorPresenter.removeListener] with the presenter itself.
 */
object PassThroughOp :
    (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        // The presenter removes itself from its own listeners.
        presenter.removeListener(presenter)
    }
}
