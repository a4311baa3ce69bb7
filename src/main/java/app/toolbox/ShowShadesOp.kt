/*
 * Opens the in-app shade configuration for the targeted configurations and returns them to the
 * caller.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

/**
 * Show shades.
 */
class ShowShadesOp(private val controller: ToolboxPresenter) :
    (ConfiguratorPresenter) -> Any? {
    /**
     * The return value is the targeted list, or null, whether or not a request was sent.
     */
    override fun invoke(presenter: ConfiguratorPresenter): Any? {
        val selection = presenter.projectStateStore.configurationSelection
        val targetedConfigurations =
            selection.getTargetedConfigurations(
                false,
                true
            ).ifEmpty { null }
        if (targetedConfigurations != null) {
            controller.requestConfiguration(
                InAppConfigLauncher.buildInAppConfig(
                    targetedConfigurations,
                    targetType = ConfigurationTarget.TARGET_SHADES_IN_APP_CONFIG
                ), false
            )
        }
        return targetedConfigurations
    }
}
