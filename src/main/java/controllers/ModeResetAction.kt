package controllers

import app.configurator4.ConfiguratorPresenter

/** Drops the mode views of the mode controller. */
object ModeResetAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        presenter.modeController.view = null
    }
}
