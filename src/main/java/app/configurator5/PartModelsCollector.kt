package app.configurator5

import app.configurator2.ModelCollector
import app.configurator2.ModelEntry
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import java.util.concurrent.Callable

/**
 * Collects the models needed to show new accessories and shades of one configuration: the
 * descriptors of those parts (with their files), for the configuration already in the scene.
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
            ProjectModelsCollector(emptyList(), emptyMap(), emptyMap(), list, accessoriesOf, shadesOf, emptyList(), false).call().also {
                // The wardrobe is in the scene already: the batch builds its new doors only (with their files).
                val doors = it.parametricHolders.filter { entry -> (entry as ModelEntry).source.parentId != -1L }
                it.load(ArrayList(it.modelHolders), ArrayList(doors), ArrayList(it.extraDocuments))
            }
        } else {
            ProjectModelsCollector(list, accessoriesOf, shadesOf, emptyList(), emptyMap(), emptyMap(), emptyList(), false).call().also {
                // The furniture is in the scene already: the batch holds its parts only (what SceneLoader.add takes
                // for a shade or an accessory), not its own entry again.
                val parts = it.modelHolders.filter { entry -> (entry as ModelEntry).source.let { s -> s.parentId != -1L || !s.meshIds.isEmpty() } }
                it.load(ArrayList(parts), ArrayList(it.parametricHolders), ArrayList(it.extraDocuments))
            }
        }
    }
}
