package app.configurator5

import app.configurator2.ModelCollector
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import java.util.concurrent.Callable

/**
 * Collects the models needed to show new accessories and shades of one configuration: the
 * configuration's entry with the files of those parts.
 */
class PartModelsCollector(
    private val configuration: Configuration,
    private val accessories: List<Any?>,
    private val shades: List<Any?>,
) : Callable<ModelCollector> {
    override fun call(): ModelCollector {
        val accessoriesOf = mapOf<Configuration, Any?>(configuration to accessories)
        val shadesOf = mapOf<Configuration, Any?>(configuration to shades)
        val list = listOf(configuration)
        return if (configuration.isParametric()) {
            ProjectModelsCollector(emptyList(), emptyMap(), emptyMap(), list, accessoriesOf, shadesOf, emptyList(), false).call()
        } else {
            ProjectModelsCollector(list, accessoriesOf, shadesOf, emptyList(), emptyMap(), emptyMap(), emptyList(), false).call()
        }
    }
}
