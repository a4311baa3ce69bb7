/*
 * Records a toolbox request and then acts on the configurations it names. The request is stored on
 * the controller and the POI view is opened first. Only then are the ids resolved against the
 * presenter's configuration selection, so that state is set even when nothing can be shown. The
 * request's target type and, for config-point targets, the point's apply mode decide whether the
 * configurator toolbox opens or accessories are removed.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.picking.ApplyMode
import com.talrerel.osmose.core.model.objects.server.Accessory

/**
 * Applies a [ToolboxRequest]: stores it and opens the configurator for its displayable
 * configurations.
 */
class ApplyConfigurationsOp(
    private val controller: ToolboxPresenter,
    private val request: ToolboxRequest,
    private val animated: Boolean,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        // Only in-app-config targets become the previous request, while every request becomes the
        // current one.
        if (request.targetType.usesInAppConfig) {
            controller.previousRequest = request
        }
        controller.currentRequest = request
        controller.setPoiOpened(animated)
        // Unknown ids are dropped by mapNotNull and undisplayable configurations are filtered out.
        // If none remain, nothing after this step runs.
        val configurations = request.ids.mapNotNull {
            presenter.projectStateStore.configurationSelection
                .findConfiguration(it)
        }.filter { it.canBeDisplayed() }

        if (configurations.isNotEmpty()) {
            if (request.targetType.usesConfigPoint) {
                // A target type that uses a config point must carry one, or this `!!` throws.
                val configPoint = request.configPoint!!
                // SHADE, REPLACE, ADD and POI_CLASSIC open the configurator, DELETE removes
                // accessories, and any other mode does nothing.
                when (configPoint.action) {
                    ApplyMode.SHADE,
                    ApplyMode.REPLACE,
                    ApplyMode.ADD,
                    // Opens the configurator (ToolboxType.CONFIGURATION)
                    ApplyMode.POI_CLASSIC -> controller.changeToolbox(
                        presenter = presenter,
                        toolbox = ToolboxType.CONFIGURATION,
                        isFromBottomDockButtons = false,
                    )

                    // Applies the action to every accessory on the config point location.
                    ApplyMode.DELETE -> {
                        // Each accessory found on the parent location is removed, once per
                        // configuration.
                        configurations.forEach { configurationInstance ->
                            configurationInstance.accessoriesOnParent(
                                configPoint.parentInstanceId,
                            ).forEach { accessory: Accessory ->
                                presenter.removeAccessory(
                                    configurationInstance.instanceId(),
                                    accessory
                                )
                            }
                        }
                    }

                    else -> Unit
                }
            } else {
                // Opens the configurator.
                controller.changeToolbox(
                    presenter,
                    ToolboxType.CONFIGURATION,
                    false
                )
            }
        }
    }
}
