/*
 * Zero-argument action that sends UNLOADING_FROM_CACHE_ERROR for each part in the set, using the
 * removal request's original configuration and chooser item; the set is left unchanged.
 */
package app.configurator5

import app.configurator2.RemovePartAction
import app.configurator4.ConfiguratorPresenter
import app.loading.PartListEvent
import com.talrerel.osmose.core.model.objects.server.BasePart

class UnloadPartsAction
    (
    private val parts: Set<BasePart<*, *>>,
    private val controllerState: ConfiguratorPresenter,
    private val loadState: RemovePartAction,
) : () -> Unit {
    override fun invoke() {
        for (part in parts) {
            controllerState.projectStateStore.notifyPart(
                PartListEvent.UNLOADING_FROM_CACHE_ERROR,
                loadState.original,
                part,
                loadState.chooserItem,
            )
        }
    }
}
