/*
 * Reports a failed cache unload during a part removal to ConfiguratorModel.onPartError with an
 * empty part list, then empties the pending-parts set.
 */
package app.configurator5

import app.configurator2.RemovePartAction
import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.server.BasePart

class CacheUnloadErrorAction
    (
    private val presenter: ConfiguratorModel,
    private val error: Throwable,
    private val loadState: RemovePartAction,
    private val pendingParts: MutableSet<BasePart<*, *>>,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        presenter.onPartError(
            controller,
            error,
            loadState.original.instanceId(),
            emptyList<Any>(),
            loadState.chooserItem,
            false, true, loadState.keepParts,
        )
        // The set is the same object the caller holds, so the caller also sees it cleared.
        pendingParts.clear()
    }
}
