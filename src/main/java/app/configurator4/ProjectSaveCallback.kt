package app.configurator4

import app.callbacks.Callback1

/** Told when the project has been saved; closes the configurator when the save asked for it. */
class ProjectSaveCallback(
    private val presenter: ConfiguratorPresenter,
    private val closeAfterSave: Boolean,
) : Callback1 {
    override fun call(t: Any?) {
        if (closeAfterSave) {
            presenter.handleExit(true, true)
        }
    }
}
