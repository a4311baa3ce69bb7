package app.configurator4

import app.datalayer.factory.DataLayer
import app.loading.ConfigurationSelection
import com.talrerel.osmose.core.model.enums.FillMode
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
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
     * One chooser item per shade id, found at the zone instance whose search found it, in the ids'
     * order, under the placement's level; ids the configuration does not offer there are left out.
     * The shades are filled (documents, such as their material file, prices, options) as
     * ChooserSectionsMapper fills a chooser's shades.
     */
    fun shadeChooserItems(configuration: Configuration, placement: PlacementState, shades: Map<Long, PartInstance>): List<PartChooserItem> =
        shades.mapNotNull { (id, instance) ->
            DataLayer.shadeData.findShade(configuration, id = id, instance = instance, surfaceToFill = null)
        }.also { DataLayer.shadeData.fillShades(it, FillMode.ALL, false) }
            .map { PartChooserItem(placement.secondStamp, it) }

    /**
     * The items of the given shades (a dressing's theme shades) at each zone of the placement that the
     * shade chooser lists, where the configuration offers them; none without zones.
     */
    @Suppress("UNCHECKED_CAST")
    fun shadeChooserItems(configuration: Configuration, placement: PlacementState, shadeIds: Set<Long>): List<PartChooserItem> {
        val zones = (ShadeZonesLoader(onZones(configuration, placement))(presenter) as Maybe<SearchFilter>?)?.blockingGet() ?: return emptyList()
        return zones.tags.flatMap { it.instances }.flatMap { instance ->
            shadeChooserItems(configuration, placement, shadeIds.associateWith { instance })
        }
    }

    /**
     * The placement whose zones are listed: a whole configuration's (the themes chooser's) has no
     * modifiable, so its structure's zones are, as ShadeChooserFactory falls back to the structure.
     */
    private fun onZones(configuration: Configuration, placement: PlacementState): PlacementState =
        if (placement.modifiable != null) placement
        else PlacementState(configuration.instanceId(), placement.mode, ConfigurationItemKind.STRUCTURE).also {
            it.firstStamp = Configuration.STRUCTURE_INSTANCE_ID
            it.modifiable = configuration.structure()
        }

    companion object {
        /** The sections of a chooser built by [transform] from the filter and its items, once they are loaded. */
        @JvmStatic
        fun loadChooserItems(
            chooser: AccessoryChooser,
            filter: SearchFilter,
            items: Single<List<PartChooserItem>>,
            transform: BiFunction<SearchFilter, List<PartChooserItem>, List<ChooserSectionGroup>>,
        ): Single<List<ChooserSectionGroup>> = items.map { transform.apply(filter, it) }

        /** The theme items first loaded by [themes], followed by the shade items [shadesOf] gives for them. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun combine(
            chooser: AccessoryChooser,
            filter: SearchFilter,
            themes: Flowable<List<PartChooserItem>>,
            shadesOf: (List<*>) -> Any,
        ): Single<List<PartChooserItem>> =
            themes.firstOrError().map { themeItems -> themeItems + (shadesOf(themeItems) as List<PartChooserItem>) }

        /** The part instances by the id of their parent instance (0 for those on the structure). */
        @JvmStatic
        fun groupInstancesByConfiguration(chooser: AccessoryChooser, instances: List<PartInstance>): Map<Long, List<PartInstance>> =
            instances.groupBy { it.location()?.parentId ?: 0L }

        /**
         * The shades of the theme at each of the instances, in each current configuration whose
         * dressing holds the theme: one item per shade the configuration offers there.
         */
        @JvmStatic
        fun themeChooserItems(chooser: AccessoryChooser, instances: List<PartInstance>, themeId: Long): List<PartChooserItem> {
            val items = ArrayList<PartChooserItem>()
            for (configuration in ConfigurationSelection.getCurrentConfigurations()) {
                val theme = DataLayer.dressingThemeData.fetchAny(configuration, themeId) ?: continue
                for (instance in instances) {
                    for (link in theme.links()) {
                        DataLayer.shadeData.findShade(configuration, id = link.itemId(), instance = instance, surfaceToFill = null)
                            ?.let { items.add(PartChooserItem(instance.location()?.level ?: 0L, it)) }
                    }
                }
            }
            return items
        }
    }
}
