/*
 * Completes a successful model load by passing the loaded parts and model collector to
 * ConfiguratorModel.onPartModelLoaded. It then sends FINISH_CACHE_LOADING for each pending part
 * and empties the shared set.
 */
package app.configurator5

import app.configurator2.AddPartAction
import app.configurator2.ModelCollector
import app.configurator4.ConfiguratorPresenter
import app.loading.PartListEvent
import app.util2.Pair2
import com.talrerel.osmose.core.model.objects.server.BasePart

class FinishLoadingAction
    (
    private val presenter: ConfiguratorModel,
    private val partInstance: AddPartAction,
    private val result: Pair2<*, *>,
    private val pendingParts: MutableSet<BasePart<*, *>>,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        // result.first must be a list of parts and result.second a ModelCollector; a wrong second
        // type throws ClassCastException, while the list cast is unchecked.
        presenter.onPartModelLoaded(
            controller,
            partInstance.original.instanceId(),
            result.first as List<BasePart<*, *>>,
            partInstance.chooserItem,
            result.second as ModelCollector,
        )
        for (part in pendingParts) {
            controller.projectStateStore.notifyPart(
                PartListEvent.FINISH_CACHE_LOADING,
                partInstance.original,
                part,
                partInstance.chooserItem,
            )
        }
        // Cleared only after the loop, so every pending part receives its event first.
        pendingParts.clear()
    }
}
