package app.configurator5

import app.configurator2.ModelCollector
import app.configurator2.ModelEntry
import app.descriptors.ProviderDescriptor
import app.descriptors.TypedDescriptor
import app.files.FileCache
import app.files.FileEntry
import app.model.furniture.Furniture2
import app.model.furniture.RoomFurniture
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Document
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D
import params.ValueProvider
import java.util.concurrent.Callable

/**
 * Collects what the 3D view needs to show a project: one model entry per furniture configuration
 * and per parametric one, each with the files of its furniture, accessories and shades, and the
 * extra documents (a server capture's photo). Accessories and shades are listed per configuration
 * (shades as pairs of the shade and its instance state).
 */
class ProjectModelsCollector(
    private val furniture: List<Configuration>,
    private val furnitureAccessories: Map<Configuration, Any?>,
    private val furnitureShades: Map<Configuration, Any?>,
    private val parametric: List<Configuration>,
    private val parametricAccessories: Map<Configuration, Any?>,
    private val parametricShades: Map<Configuration, Any?>,
    private val documents: List<Document>,
    private val automaticPositioning: Boolean,
) : Callable<ModelCollector> {
    override fun call(): ModelCollector {
        val models = ArrayList<ModelEntry>()
        for (configuration in furniture) {
            entryFor(configuration, furnitureAccessories[configuration], furnitureShades[configuration], false)?.let { models.add(it) }
        }
        val parametrics = ArrayList<ModelEntry>()
        for (configuration in parametric) {
            entryFor(configuration, parametricAccessories[configuration], parametricShades[configuration], true)?.let { parametrics.add(it) }
        }
        val collector = ModelCollector()
        collector.load(models, parametrics, documents)
        return collector
    }

    private fun entryFor(configuration: Configuration, accessories: Any?, shades: Any?, parametric: Boolean): ModelEntry? {
        val main = Document.chooseUniqueDocument(configuration.structure().models()) ?: return null
        val path = FileCache.resolveFile(main, null, true)?.absolutePath ?: main.url()
        val type = if (configuration.isRoom()) Model3D.Type.ROOM else Model3D.Type.FURNITURE
        val geometry = TypedDescriptor.withProvider(path, ValueProvider(java.io.File(path).parent ?: ""), false)
        val original = ProviderDescriptor.of(path, false)
        val source: Furniture2 = if (parametric) RoomFurniture(geometry, original, type, configuration.reference())
        else Furniture2(geometry, original, type, configuration.reference())
        source.id = configuration.instanceId()
        // An automatically positioned furniture has no anchor of its own.
        if (automaticPositioning) source.parentId = -1L
        val files = ArrayList<FileEntry>()
        for (document in configuration.structure().models()) files.add(FileEntry(document))
        for (part in partsOf(accessories) + partsOf(shades)) {
            for (document in part.models()) files.add(FileEntry(document))
        }
        return ModelEntry(source, files)
    }

    companion object {
        /** The parts of an accessory list or of a list of (shade, state) pairs. */
        @JvmStatic
        fun partsOf(list: Any?): List<BasePart<*, *>> = (list as? List<*>).orEmpty().mapNotNull {
            when (it) {
                is BasePart<*, *> -> it
                is Pair<*, *> -> it.first as? BasePart<*, *>
                else -> null
            }
        }
    }
}
