package app.parts

import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.interfaces.Modifiable
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Structure

/**
 * Makes the catalog parts of a configuration from the data layer: a shade by id or config choice
 * for a zone, an accessory by id for a location.
 */
class PartRules private constructor() : PartsCreator {
    override fun isPartAvailable(configuration: Configuration, part: PartToDisplay): Boolean =
        createPart(configuration, part) != null

    override fun createPart(configuration: Configuration, part: PartToDisplay): BasePart<*, *>? {
        val dataLayer = DataLayer.instance ?: return null
        return when (part.type) {
            Modifiable.ModifiableType.SHADES -> dataLayer.getShadeData().findShade(
                configuration,
                id = part.id,
                configChoice = part.configChoice,
                instance = part.instance,
                surfaceToFill = part.module?.surface(),
            )
            Modifiable.ModifiableType.ACCESSORIES -> part.id?.let { id ->
                dataLayer.getAccessoryData().accessory(
                    configuration,
                    id,
                    instanceId = part.instance.id(),
                    location = part.instance.location(),
                    compatibility = part.instance.compatibility(),
                )
            }
            else -> null
        }
    }

    companion object {
        internal val rules = PartRules()
    }
}

/** The parts of a configuration being created from its furniture. */
fun PartRules.Companion.forNewConfiguration(): PartsCreator = rules

/** The parts of a configuration read back from the local database. */
fun PartRules.Companion.forStoredConfiguration(): PartsCreator = rules

/** Fills what the structures need besides their construction data: their documents. */
fun fillOtherData(dataLayer: DataLayer, structures: List<Structure>) {
    dataLayer.getDocumentData().add(structures.filterNot { it.areDocumentsFilled() })
}
