/*
 * Zero-argument action that sends a CANCEL_LOADING part-list event for every pending part, using
 * the add request's original configuration and chooser item.
 */
package app.configurator5

import app.configurator2.AddPartAction
import app.configurator4.ConfiguratorPresenter
import app.loading.PartListEvent
import com.talrerel.osmose.core.model.objects.server.BasePart

class CancelLoadingAction
    (
    private val pendingParts: Set<BasePart<*, *>>,
    private val controllerState: ConfiguratorPresenter,
    private val partInstance: AddPartAction,
) : () -> Unit {
    override fun invoke() {
        // An empty set sends nothing, and the set is only read here, never cleared.
        for (part in pendingParts) {
            controllerState.projectStateStore
                .notifyPart(
                    PartListEvent.CANCEL_LOADING,
                    partInstance.original,
                    part,
                    partInstance.chooserItem,
                )
        }
    }
}
