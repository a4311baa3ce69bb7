/*
 * Applies an accessory picked in a part chooser to every configuration targeted by the presenter's
 * selection. Only a part item of accessory type does anything. The targeted configurations are
 * resolved again by instance id. For each one, either the chosen accessory or that configuration's
 * accessory for the same relationship is handed to the presenter's removeAccessory.
 */
package app.configurator4

import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.objects.server.Accessory

class AccessoryUpdateAction(
    private val item: PartChooserItem,
    private val context: SearchFilter,
) : Function1<ConfiguratorPresenter, Unit> {
    override fun invoke(controller: ConfiguratorPresenter) {
        val chooserParams = context
        // We set accessories.
        if (item.type() == PartChooserItem.PartChooserItemType.PART_ITEM &&
            item.part().partType() == ConfigurationPartType.accessory
        ) {
            // The targeted ids are resolved again below. An id that no longer finds a
            // configuration is skipped by the null-safe let.
            val ids = controller.projectStateStore.configurationSelection.getTargetedConfigurations(true, false).map { it.instanceId() }
            val configurations = ArrayList<Configuration>()
            for (id in ids) {
                controller.projectStateStore.configurationSelection.findConfiguration(id)?.let { configuration ->
                    configurations.add(configuration)
                }
            }
            val item = item.part() as Accessory
            // The !! throws when the chosen accessory has no configuration, and it does so before
            // any configuration is touched.
            val configId = item.configuration()!!.instanceId()
            for (configuration in configurations) {
                val accessoryToRemoveId = configuration.instanceId()
                // The configuration owning the chosen accessory loses it directly; the others lose
                // their matching accessory for the same relationship, if any, so one choice
                // applies to the whole selection.
                val accessoryToAdd = if (configId == configuration.instanceId()) {
                    item
                } else {
                    configuration.accessoryForInstanceId(item.relationship().id())
                }
                // A null here, from another configuration with nothing for that relationship id,
                // leaves that configuration as it was.
                accessoryToAdd?.let {
                    controller.removeAccessory(accessoryToRemoveId, it)
                }
            }
        }
    }
}
