package app.configuration.flow

import app.datalayer.factory.DataLayer
import app.parts.PartRules
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.interfaces.Modifiable
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.Theme
import com.talrerel.osmose.core.model.objects.server.Zone
import java.math.BigDecimal

/**
 * A new configuration of the furniture of the catalog [catalogId] with the internal reference
 * [reference], built by the data layer (its default parts stored when [populate]).
 */
fun PartsCreator.createConfiguration(
    catalogId: Long,
    reference: String,
    themeFilters: ArrayList<(Configuration) -> Theme?>?,
    populate: Boolean,
): Configuration = DataLayer.configurationData.createConfiguration(
    DataLayer.furnitureData.furnitureByReference(reference, catalogId), themeFilters, null, populate, true
)

/**
 * The catalog accessories that fit the location of [instance] in the configuration (one of their
 * male locations is compatible with it) and that this creator makes there, filled with [fillMode].
 */
fun PartsCreator.getAccessoriesForLocationNow(
    configuration: Configuration,
    instance: PartInstance,
    fillMode: FillMode,
): List<Accessory> {
    val parent = configuration.modifiableForInstanceId(instance.location().parentId, false) ?: return emptyList()
    val location = parent.allTargets<AssemblyLocation>(Modifiable.ModifiableType.ACCESSORIES)
        .firstOrNull { it.id() == instance.compatibility().targetId } ?: return emptyList()
    return DataLayer.accessoryData
        .findCompatible(configuration, instance.location(), instance.compatibility(), fillMode)
        .filter { it.allCompatibleLocations(listOf(location)).isNotEmpty() }
}

/**
 * The shades of the dressing [dressingId] that the zone of [modifiable] takes, priced for the
 * modifiable's surface (none when it has no surface).
 */
fun PartsCreator.getShadesForZoneNow(
    configuration: Configuration,
    modifiable: Modifiable,
    zone: Zone,
    dressingId: Long,
): List<Shade> {
    val placed = PartInstance.from(configuration, modifiable, zone)
    val instance = PartInstance.from(null, placed.location(), PartInstance.PartCompatibility(dressingId, zone.id()))
    return DataLayer.shadeData.listShades(
        configuration, ShadeSearch.ShadeSearchOutput.empty(), instance, modifiable.surface() ?: BigDecimal.ZERO, FillMode.CONSTRUCTION_ONLY, null
    )
}

/**
 * Whether the configurations built with this creator are completed in one batch afterwards: the
 * data layer's creator reads parts with their construction data only.
 */
fun PartsCreator.useBatchedFill(): Boolean = this is PartRules

/** Completes the configurations in one batch: documents, structures, furnitures and their parts. */
fun PartsCreator.fillConfigurationData(configurations: List<Configuration>) {
    DataLayer.configurationData.prepareConfigurations(configurations)
}
