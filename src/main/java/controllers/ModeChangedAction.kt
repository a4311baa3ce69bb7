package controllers

import app.configurator4.ConfiguratorPresenter

/** After a mode change the render settings are applied again for the new mode. */
object ModeChangedAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        presenter.notifyRenderListeners()
    }
}
