/*
 * Handles a pending accessory session for the single selected configuration. It may first update
 * the toolbox state from the banner mode. When every check passes, it marks the session handled
 * and asks the controller to open an in-app configuration for that accessory.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.runtime.views.TopBannerRecap

class AccessoryChooserOp(
  private val controller: ToolboxPresenter,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    val projectStateStore = configurator.projectStateStore
    val configuration = projectStateStore.configurationSelection.singleConfiguration
    // This runs before the null and POI checks, so the toolbox state can change even when nothing
    // below runs.
    if (TopBannerRecap.bannerMode(configuration).displayAccessoryChooser) {
      controller.updateToolboxState(false)
    }
    if (configuration == null || !configuration.isUsingPOIs(true)) return
    val configurationSelection = projectStateStore.configurationSelection
    val session = configurationSelection.session
    if (session == null || session.handled) return
    val accessory =
      if (session != null) configurationSelection.findConfiguration(session.configurationId)
        ?.accessoryForInstanceId(session.accessoryInstanceId) else null
    if (accessory == null) return
    val accessoryConfiguration = accessory.configuration()
    // The accessory has to belong to the same instance as the selected configuration.
    if (accessoryConfiguration == null || accessoryConfiguration.instanceId() != configuration.instanceId()) return
    val pr = controller.previousRequest
    if (pr != null) {
      // A previous request for another instance blocks this one.
      if (pr.instanceId != configuration.instanceId()) return
    }
    // This is set before the request, so a second invocation stops at the handled check.
    session.handled = true
    controller.requestConfiguration(
      InAppConfigLauncher.buildInAppConfig(
        listOf(configuration), accessory, ConfigurationTarget.TARGET_IN_APP_CONFIG
      ), false
    )
  }
}
