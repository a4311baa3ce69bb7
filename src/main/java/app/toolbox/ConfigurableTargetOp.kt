/*
 * Forwards a configurable target to the toolbox controller as an instance update. The kind of base
 * target picks the modifiable type and destination. The target itself supplies its main
 * configuration, all of its instance ids and its main instance, and the update is always sent with
 * true.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.interfaces.Modifiable
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation
import com.talrerel.osmose.core.model.objects.server.Zone

class ConfigurableTargetOp(
    private val target: ConfigurableTarget,
    private val controller: ToolboxPresenter
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(configurator: ConfiguratorPresenter) {
        val targetType: Modifiable.ModifiableType
        val destinationTarget: ConfigurationTarget
        // A Zone maps to shades and an AssemblyLocation maps to accessories. Any other base target
        // throws before the controller is called.
        when (target.baseTarget) {
            is Zone -> {
                targetType = Modifiable.ModifiableType.SHADES
                destinationTarget = ConfigurationTarget.TARGET_CONFIG_POINT_SHADES
            }
            is AssemblyLocation -> {
                targetType = Modifiable.ModifiableType.ACCESSORIES
                destinationTarget = ConfigurationTarget.TARGET_CONFIG_POINT_ACCESSORIES
            }
            else -> throw IllegalArgumentException("Unsupported target " + target.baseTarget)
        }
        val configuration = target.mainConfiguration
        val instanceIds = target.allConfigurationInstanceIds
        // The instance ids are passed in the configurationIds position.
        val configurationIds: List<Long> = instanceIds.toList()
        val currentValue = target.mainInstance()
        controller.updateInstance(
            configuration, configurationIds, currentValue, targetType, destinationTarget, true
        )
    }
}
