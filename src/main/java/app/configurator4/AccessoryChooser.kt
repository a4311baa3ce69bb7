package app.configurator4

import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem

/**
 * The presenter's chooser controller: runs the choosers' requests and actions against the
 * presenter that owns it, and builds the placement of an accessory's shades.
 */
class AccessoryChooser(private val presenter: ConfiguratorPresenter) {
    /** Builds the shade placement of an accessory of a configuration. */
    val source = ShadeChooserFactory(0)

    /** The section groups selected in each targeted group, by group id. */
    val selectedSections = HashMap<Long, List<ChooserSectionGroup>>()

    /** Keeps the given section groups as the selection of the targeted group. */
    fun selectSections(groupId: Long, sections: List<ChooserSectionGroup>) {
        selectedSections[groupId] = sections
    }

    /** Runs a request with the presenter and hands back what it built (a source, or null). */
    fun execute(request: (ConfiguratorPresenter) -> Any?): Any? = presenter.dispatch(request)

    /** Runs an action with the presenter, ignoring its result. */
    fun dispatch(action: (ConfiguratorPresenter) -> Any?) {
        presenter.dispatch(action)
    }

    /**
     * The shade items of the filter's configuration for the given part instances; none when the
     * configuration is gone.
     */
    @Suppress("UNCHECKED_CAST")
    fun shadeItems(filter: SearchFilter, history: List<*>): List<PartChooserItem> {
        val configuration = presenter.projectStateStore.configurationSelection.findConfiguration(filter.placement.id)
            ?: return emptyList()
        return ShadeSearchAction(configuration, this, filter).invoke(history.filterIsInstance<PartInstance>())
            as List<PartChooserItem>
    }

    /**
     * One chooser item per shade id that the configuration offers for the placement's part, in
     * the ids' order, under the placement's level; ids it does not offer are left out.
     */
    fun shadeChooserItems(configuration: Configuration, placement: PlacementState, shadeIds: Set<Long>): List<PartChooserItem> {
        val instance = (placement.modifiable as BasePart<*, *>).relationship()
        return shadeIds.mapNotNull { id ->
            DataLayer.shadeData.findShade(configuration, id = id, instance = instance, surfaceToFill = null)
        }.map { PartChooserItem(placement.secondStamp, it) }
    }
}
