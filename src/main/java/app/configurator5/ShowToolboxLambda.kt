package app.configurator5

import app.configurator4.ConfiguratorPresenter

/** Shows the toolbox again with what it had open. */
object ShowToolboxLambda : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val toolbox = presenter.toolboxController
        toolbox.refresh()
    }
}
