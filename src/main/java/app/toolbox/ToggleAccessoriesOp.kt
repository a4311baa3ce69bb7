/*
 * Handles the accessories action for the targeted configurations. A modular target flips the POI
 * state, and any other target requests the in-app accessories configuration.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

/**
 * Toggle accessories.
 */
class ToggleAccessoriesOp(private val controller: ToolboxPresenter) :
    (ConfiguratorPresenter) -> Any? {
    override fun invoke(presenter: ConfiguratorPresenter): Any? {
        val targetedConfiguration =
            presenter.projectStateStore.configurationSelection
                .getTargetedConfigurations(false, true).ifEmpty { null }

        if (targetedConfiguration != null) {
            // Only the first targeted configuration decides the branch for the whole list.
            if (targetedConfiguration.firstOrNull()?.isModular == true) {
                // Passing the negation of isReady flips the current POI state.
                controller.togglePoi(!controller.isReady)
            } else {
                controller.requestConfiguration(
                    InAppConfigLauncher.buildInAppConfig(
                        targetedConfiguration,
                        targetType = ConfigurationTarget.TARGET_ACCESSORIES_IN_APP_CONFIG
                    ), false
                )
            }
        }
        // Returns null when nothing was targeted, and otherwise the list that was acted on.
        return targetedConfiguration
    }
}
