/*
 * Reports a failed part load to onPartError with the pending parts. It then clears that shared set
 * and runs any callbacks attached to the add request.
 */
package app.configurator5

import app.configurator2.AddPartAction
import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.server.BasePart

class LoadingFailureAction
    (
    private val presenter: ConfiguratorModel,
    private val error: Throwable,
    private val partInstance: AddPartAction,
    private val pendingParts: MutableSet<BasePart<*, *>>,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter): Unit {
        presenter.onPartError(
            controller,
            error,
            partInstance.original.instanceId(),
            pendingParts.toList(),
            partInstance.chooserItem,
            false, false, false,
        )
        // toList made a copy above, so clearing here does not empty the list onPartError received.
        pendingParts.clear()
        partInstance.callbacks?.forEach { it.run() }
    }
}
