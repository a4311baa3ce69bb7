/*
 * Handles the in-app config action. When the selection's multiselection mode is IN_APP, it acts on
 * the targeted configurations. Outside IN_APP mode it flips the POI state and returns that call's
 * result.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.loading.ConfigurationSelection
import app.loading.ShareChannel

/**
 * Toggle in-app config.
 */
class ToggleInAppConfigOp(private val controller: ToolboxPresenter) :
    (ConfiguratorPresenter) -> Any? {
    override fun invoke(presenter: ConfiguratorPresenter): Any? {
        val state = presenter.projectStateStore
        // Only the IN_APP mode takes the configuration path. Every other mode falls through to the
        // POI toggle.
        return if (ConfigurationSelection.`getMultiselectionMode$default`(state.configurationSelection, false, false, null, 7, null) == ShareChannel.IN_APP) {
            val targetedConfigurations =
                state.configurationSelection.getTargetedConfigurations(
                    true,
                    true
                ).ifEmpty { null }
            if (targetedConfigurations != null) {
                val configuration = targetedConfigurations.firstOrNull()
                if (configuration != null) {
                    // A modular first configuration flips the POI state instead of opening the
                    // in-app config.
                    if (configuration.isModular) {
                        controller.togglePoi(!controller.isReady)
                    } else {
                        // With an active session, the accessory is looked up through the session's
                        // configuration id and accessory instance id. A missing session,
                        // configuration or accessory leaves it null.
                        val session = state.configurationSelection.session
                        val accessory = session?.let {
                            state.configurationSelection.findConfiguration(it.configurationId)
                                ?.accessoryForInstanceId(it.accessoryInstanceId)
                        }
                        // Only the first targeted configuration is passed, together with any
                        // accessory from the session.
                        controller.requestConfiguration(
                            InAppConfigLauncher.buildInAppConfig(
                                listOf(
                                    configuration
                                ),
                                accessory,
                                ConfigurationTarget.TARGET_IN_APP_CONFIG
                            ), false
                        )
                    }
                } else {
                    controller.requestConfiguration(
                        InAppConfigLauncher.openInAppConfig(
                            targetedConfigurations
                        ), false
                    )
                }
            }
            // In IN_APP mode the result is the targeted list, or null when it was empty.
            targetedConfigurations
        } else {
            // In any other mode the result of togglePoi becomes the return value.
            controller.togglePoi(!controller.isReady)
        }
    }
}
