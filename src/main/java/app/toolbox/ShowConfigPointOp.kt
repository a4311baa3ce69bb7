/*
 * Opens the configurator on a saved config point, or closes it when given null. A null point
 * clears the close-on-exit flag. It then closes the part chooser if an in-app request was made,
 * and otherwise checks the open panels. A non-null point becomes a new ToolboxRequest for its
 * scene, unless it repeats the current point. A configuration that uses POIs adds guards: the
 * configurator must be open, and its previous request must target the same instance. That previous
 * request's shade and accessory flags then narrow the target type.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.picking.ApplyMode
import app.picking.SavedObject
import app.visualization.ClosePartChooserAction
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * Opens the configurator on the given config point, or closes it when `null`.
 */
class ShowConfigPointOp(
    private val configPoint: SavedObject?, private val controller: ToolboxPresenter
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val request = configPoint
        if (request == null) {
            controller.setClosePoiOnExit(false)
            if (controller.previousRequest != null) {
                for (preview in presenter.listeners.uiListeners) {
                    (preview as VisualizationMainFragment).activityFragmentOperation(
                        operation = ClosePartChooserAction
                    )
                }
            } else {
                controller.checkOpenPanels(true, false)
            }
        } else {
            val currentPoiRequestId = controller.currentRequest?.configPoint
            // A DELETE is never skipped, so deleting on the same point again still runs.
            if (currentPoiRequestId != null &&
                SearchRequestMapper.fromRequest(request).equals(currentPoiRequestId) &&
                request.mode != ApplyMode.DELETE
            ) {
                // Ignore if the configuration point did not change.
                return
            }
            var targetType = ConfigurationTarget.TARGET_CONFIG_POINT
            val configuration = presenter.projectStateStore.configurationSelection.findConfiguration(
                request.sceneId
            )

            // A configuration that is not found counts as not using POIs, and the request is still
            // sent with usesPois false.
            val usesPois = if (configuration?.isUsingPOIs(true) == true) {
                if (controller.toolbox != ToolboxType.CONFIGURATION) {
                    // Only allow config point changes if the configurator is opened.
                    return
                }

                // Without a previous request there is no opened configuration to compare with, so
                // the change is ignored.
                val currentRequest = controller.previousRequest ?: return

                // Only allow config point changes for the configuration that was opened in the
                // configurator.
                if (currentRequest.instanceId != configuration.instanceId()) {
                    return
                }

                // If the previous request excluded shades, only accessories are targeted. If it
                // excluded accessories, only shades are. If it included both, the target stays
                // TARGET_CONFIG_POINT.
                targetType = when {
                    !currentRequest.targetType.includeShades -> ConfigurationTarget
                        .TARGET_CONFIG_POINT_ACCESSORIES

                    !currentRequest.targetType.includeAccessories -> ConfigurationTarget
                        .TARGET_CONFIG_POINT_SHADES

                    else -> targetType
                }

                true
            } else {
                false
            }
            // The scene id serves both as the instance id and as the only entry in the id list.
            controller.requestConfiguration(
                ToolboxRequest(
                    targetType,
                    request.sceneId,
                    listOf(request.sceneId),
                    usesPois,
                    SearchRequestMapper.fromRequest(request),
                ),
                true,
            )
        }
    }
}
