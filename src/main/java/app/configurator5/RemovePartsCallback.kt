/*
 * Receives the parts that a removal must unload and schedules a RemovePartsAction with them on the
 * presenter's handler, passing along the same pending-parts set.
 */
package app.configurator5

import app.configurator2.RemovePartAction
import com.talrerel.osmose.core.model.objects.server.BasePart

class RemovePartsCallback
    (
    private val presenter: ConfiguratorModel,
    private val loadState: RemovePartAction,
    private val pendingParts: MutableSet<BasePart<*, *>>,
) : (List<BasePart<*, *>>) -> Unit {
    override fun invoke(partsToRemove: List<BasePart<*, *>>) {
        presenter.runOnHandler(
            RemovePartsAction(
                loadState,
                pendingParts,
                partsToRemove,
                presenter,
            ),
        )
    }
}
