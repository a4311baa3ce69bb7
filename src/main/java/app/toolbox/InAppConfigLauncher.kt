/*
 * Builds a ToolboxRequest for in-app configuration of one or more configurations, optionally
 * around an accessory. The target type's accessory and shade flags choose which mobile config
 * targets are gathered. The first configuration supplies the primary id, every configuration's
 * instance id is listed, and the first target found becomes the request's target.
 */
package app.toolbox

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurationTargets
import com.talrerel.osmose.core.model.objects.server.Accessory

object InAppConfigLauncher {
    fun openInAppConfig(configurations: List<Configuration>, accessory: Accessory? = null) =
        buildInAppConfig(configurations, accessory, ConfigurationTarget.TARGET_IN_APP_CONFIG)

    fun buildInAppConfig(
        configurations: List<Configuration>,
        accessory: Accessory? = null,
        targetType: ConfigurationTarget
    ): ToolboxRequest {
        // An empty configuration list throws IllegalArgumentException before any targets are
        // searched.
        val primary = configurations.firstOrNull() ?: throw IllegalArgumentException("Cannot open in app config for 0 configurations")
        val points: List<ConfigurableTarget> =
            ConfigurationTargets.targetsForMobile(configurations, accessory, targetType.includeAccessories, targetType.includeShades)
        // first() throws NoSuchElementException if no config target was found.
        val configTarget = points.first()
        return ToolboxRequest(
            targetType,
            primary.instanceId(),
            configurations.map(Configuration::instanceId),
            false,
            target = configTarget
        )
    }
}
