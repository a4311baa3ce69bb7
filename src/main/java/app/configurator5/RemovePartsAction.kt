/*
 * Runs once a removal knows which parts to unload. It reports FINISH_CACHE_UNLOADING for the
 * removed part, adds the parts to the pending set, marks the model as loading part data, and calls
 * ModelCommands.loadFile for each accessory's 3D target. Success is reported through
 * ContextualCallback, and failure through onPartError, which is posted to the presenter.
 */
package app.configurator5

import app.message.ErrorMapper

import app.configurator2.RemovePartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.commands.ErrorHandler
import app.commands.ModelCommands
import app.loading.PartListEvent
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType
import com.talrerel.osmose.core.model.objects.server.BasePart

class RemovePartsAction
    (
    private val loadState: RemovePartAction,
    private val pendingParts: MutableSet<BasePart<*, *>>,
    private val parts: List<BasePart<*, *>>,
    private val presenter: ConfiguratorModel,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        // loadState.part!! throws when the removal request carries no part.
        controller.projectStateStore.notifyPart(
            PartListEvent.FINISH_CACHE_UNLOADING,
            loadState.original,
            loadState.part!!,
            loadState.chooserItem,
        )

        // Added before any load starts, so the shared set already holds every part when the first
        // per-part load begins.
        pendingParts.addAll(parts)

        // The display state is set once for the whole batch, even when the list has no
        // accessories.
        presenter.displayState = DisplayState.LOADING_PART_DATA

        for (part in parts) {
            when (part.partType()) {
                ConfigurationPartType.accessory -> {
                    // The anchor's 3D target, the request's instance id and the location's
                    // parentId are what loadFile receives for this part.
                    val location = part.relationship().location()
                    controller.projectStateStore.notifyPart(
                        PartListEvent.WILL_REMOVE_FROM_3D,
                        loadState.original,
                        part,
                        loadState.chooserItem,
                    )
                    ModelCommands.loadFile(
                        location.firstTargetAsAnchor().targetFor3D(),
                        loadState.original.instanceId(),
                        location.parentId,
                        false,
                        ContextualCallback(
                            presenter,
                            controller,
                            loadState,
                            part,
                        ),
                        ErrorHandler { e ->
                            presenter.post { presenter.onPartError(it, e, loadState.original.instanceId(), listOf(part), loadState.chooserItem, true, true, false) }
                        },
                    )
                }
                else -> {
                    // With keepParts set, a non-accessory part is skipped silently. Otherwise the
                    // part is registered with ErrorMapper and a mapped IllegalArgumentException
                    // message is shown through the navigator.
                    if (!loadState.keepParts) {
                        val screen = AppContext.navigator()
                        val details = ErrorMapper.map(
                            IllegalArgumentException(
                                "ConfiguratorModel" + ".removeParts() called " + "with invalid part",
                            ),
                        )
                        ErrorMapper.register(listOf(part))
                        screen.onErrorEvent(details.message)
                    }
                }
            }
        }
    }
}
