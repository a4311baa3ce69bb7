package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.configurator5.LoadingReason

/**
 * Removes a [LoadingReason] from the presenter's dialog controller.
 */
class RemoveLocationOp(private val location: LoadingReason) :
    (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        // Only this location is removed; others stay registered.
        presenter.dialogController.hide(location)
    }
}
