package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem

/**
 * Adds to items one chooser item per accessory of the filter's configuration that stands at one of
 * the given part instances; nothing when the configuration is gone.
 */
class AccessoryItemsQuery(
    private val filter: SearchFilter,
    private val chooser: AccessoryChooser,
    private val instances: List<*>,
    private val items: ArrayList<PartChooserItem>,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val configuration =
            presenter.projectStateStore.configurationSelection.findConfiguration(filter.placement.id) ?: return
        for (instance in instances.filterIsInstance<PartInstance>()) {
            configuration.accessoryOnParentAndLocation(instance.location().parentId, instance.compatibility().targetId)?.let {
                items.add(PartChooserItem(instance.location()?.level ?: 0L, it))
            }
        }
    }
}
