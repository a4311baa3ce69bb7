package app.configurator5

import app.configurator2.ModelCollector
import app.configurator2.ModelEntry
import app.descriptors.ProviderDescriptor
import app.descriptors.TypedDescriptor
import app.files.FileCache
import app.files.FileEntry
import app.geometry3.PointCloud
import app.materials.ModelBundle
import app.mesh.MeshSource
import app.model.furniture.Furniture2
import app.model.furniture.PositionRotation
import app.model.furniture.RoomFurniture
import collection.InnerArray
import com.talrerel.osmose.core.model.enums.furniture.ParametricType
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.InstanceState
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.Zone
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Document
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D
import params.ObjParameters
import params.ValueProvider
import java.util.concurrent.Callable
import kotlin.math.roundToInt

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
            models.addAll(accessoryEntries(configuration, furnitureAccessories[configuration]))
            models.addAll(shadeEntries(configuration, furnitureShades[configuration]))
        }
        val parametrics = ArrayList<ModelEntry>()
        for (configuration in parametric) {
            entryFor(configuration, parametricAccessories[configuration], parametricShades[configuration], true)?.let { parametrics.add(it) }
            parametrics.addAll(doors(configuration, parametricAccessories[configuration]))
        }
        val collector = ModelCollector()
        collector.load(models, parametrics, documents)
        return collector
    }

    private fun entryFor(configuration: Configuration, accessories: Any?, shades: Any?, parametric: Boolean): ModelEntry? {
        val documents = configuration.structure().models()
        // Its anchor file (the anchors its accessories hang on) is not its model.
        val main = Document.chooseUniqueDocument(documents.filter { it.fileType() != "anchor" }) ?: return null
        val path = localPath(main).ifEmpty { main.url() }
        val type = if (configuration.isRoom()) Model3D.Type.ROOM else Model3D.Type.FURNITURE
        val anchors = Document.chooseUniqueDocument(Document.documentsFor(documents, "anchor"))
        val original = ProviderDescriptor.of(if (anchors != null) localPath(anchors) else path, false)
        val source: Furniture2 = if (parametric) wardrobe(configuration, type)
        else Furniture2(geometryOf(path), original, type, configuration.reference())
        // Its anchors are the accessory definition registered under its reference (CompositeObj).
        if (!parametric && anchors != null) source.accessoryKey = configuration.reference()
        source.id = configuration.instanceId()
        // An automatically positioned furniture has no anchor of its own.
        if (automaticPositioning) source.parentId = -1L
        // A load that keeps the transformations puts the furniture back at its stored pose (SceneLoader applies it).
        val pose = configuration.transformations()
        if (!automaticPositioning && pose != null) source.placement = PositionRotation(pose.rotation, pose.position)
        val files = ArrayList<FileEntry>()
        for (document in configuration.structure().models()) files.add(FileEntry(document))
        for (part in partsOf(accessories) + partsOf(shades)) {
            for (document in part.models()) files.add(FileEntry(document))
        }
        return ModelEntry(source, files)
    }

    /**
     * A parametric furniture is a wardrobe (InstanceFactory makes it a CupboardObj): its door structure profile is
     * the structure's "param" document, its anchor file the "anchor" one; the niche's sizes and door count are the
     * configuration's parametric information (a door width is given only in the optissime layout: 0 shares the
     * niche's width between the doors); every file of the structure is an extra point of interest, of which the
     * wardrobe keeps those whose names tell a rail or traverse profile (DoorPart).
     */
    private fun wardrobe(configuration: Configuration, type: Model3D.Type): RoomFurniture {
        val documents = configuration.structure().models()
        val profile = localPath(Document.chooseUniqueDocument(Document.documentsFor(documents, "param")))
        val anchors = localPath(Document.chooseUniqueDocument(Document.documentsFor(documents, "anchor")))
        val wardrobe = RoomFurniture(TypedDescriptor.withProvider(profile, null, false), ProviderDescriptor.of(anchors, false), type, configuration.reference())
        val sizes = configuration.parametricInformation()
        wardrobe.width = sizes.width
        wardrobe.height = sizes.height
        wardrobe.depth = sizes.depth
        wardrobe.columns = sizes.doorPanelCount.roundToInt()
        wardrobe.rows = if (sizes.type == ParametricType.OPTIMUM_OPTISSIME) sizes.computedIndividualDoorWidth.roundToInt() else 0
        wardrobe.extraPois = InnerArray<Any>()
        for (document in documents) wardrobe.extraPois.add(ProviderDescriptor(localPath(document), null, PointCloud::class.java, false))
        return wardrobe
    }

    /**
     * A wardrobe's doors are its accessories, each built by InstanceFactory on the wardrobe whose instance id is its
     * timestamp: its door structure file is its "param" document, its anchor file (its male anchor, the accessory
     * definition under its reference) the "anchor" one, and its files are extra points of interest, of which the door
     * keeps its profiles (DoorPart). It hangs on the wardrobe's anchor that its location targets.
     */
    private fun doors(configuration: Configuration, accessories: Any?): List<ModelEntry> = partsOf(accessories).mapNotNull { door ->
        val documents = door.models()
        val structure = Document.chooseUniqueDocument(Document.documentsFor(documents, "param")) ?: return@mapNotNull null
        val anchors = localPath(Document.chooseUniqueDocument(Document.documentsFor(documents, "anchor")))
        val source = RoomFurniture(TypedDescriptor.withProvider(localPath(structure), null, false), ProviderDescriptor.of(anchors, false), Model3D.Type.FURNITURE, door.reference())
        val location = door.relationship().location()
        source.id = door.relationship().id() ?: -1L
        source.timestamp = configuration.instanceId()
        source.parentId = if (location.parentId == Configuration.STRUCTURE_INSTANCE_ID) configuration.instanceId() else location.parentId
        source.name = location.targets.firstOrNull()?.targetFor3D()
        source.accessoryKey = door.reference()
        source.extraPois = InnerArray<Any>()
        for (document in documents) source.extraPois.add(ProviderDescriptor(localPath(document), null, PointCloud::class.java, false))
        ModelEntry(source, ArrayList(documents.map { FileEntry(it) }))
    }

    /** A model file's geometry, with the options of its format (the .obj loader reads ObjParameters) read from its folder. */
    private fun geometryOf(path: String): TypedDescriptor {
        val folder = java.io.File(path).parent ?: ""
        val options = if (path.endsWith(".obj", true)) ObjParameters().apply { basePath = folder } else ValueProvider(folder)
        return TypedDescriptor(path, options, null, MeshSource::class.java, false)
    }

    /**
     * The accessories of a furniture as the scene hangs them (SceneLoader's accessory branch, after the furniture of
     * the same load): each accessory with a model file is an item on the object of the configuration (timestamp), hung
     * by its parent (the furniture itself or the accessory it sits on) on the anchor its location targets.
     */
    private fun accessoryEntries(configuration: Configuration, accessories: Any?): List<ModelEntry> = partsOf(accessories).mapNotNull { accessory ->
        val model = Document.chooseUniqueDocument(Document.documentsFor(accessory.models(), "model")) ?: return@mapNotNull null
        val path = localPath(model)
        val location = accessory.relationship().location()
        val source = Furniture2(geometryOf(path), ProviderDescriptor.of(path, false), Model3D.Type.FURNITURE, accessory.reference())
        source.id = accessory.relationship().id() ?: -1L
        source.timestamp = configuration.instanceId()
        source.parentId = if (location.parentId == Configuration.STRUCTURE_INSTANCE_ID) configuration.instanceId() else location.parentId
        source.name = location.targets.firstOrNull()?.targetFor3D()
        ModelEntry(source, arrayListOf(FileEntry(model)))
    }

    /** Where a document's file is downloaded (its item's folder for the files of a model). */
    private fun localPath(document: Document?): String =
        FileCache.resolveFile(document, document?.directory(), FileCache.isDownloadable(document))?.absolutePath ?: ""

    /**
     * The shades of a furniture as the scene applies them (SceneLoader's shade branch, after the furniture of the same
     * load): each (shade, state) pair whose shade has a material file becomes a shade descriptor of the configuration's
     * object (roomId) on the shaded part (id: the furniture itself or the accessory it covers), over its zone's meshes,
     * turned by the shade's saved rotation and blended unless its part is opaque (as OpacityCheckedListener sends it).
     */
    private fun shadeEntries(configuration: Configuration, shades: Any?): List<ModelEntry> = (shades as? List<*>).orEmpty().mapNotNull {
        val shade = (it as? Pair<*, *>)?.first as? Shade ?: return@mapNotNull null
        val state = it.second as? InstanceState
        val material = Document.chooseUniqueDocument(shade.models()) ?: return@mapNotNull null
        val path = localPath(material)
        val location = shade.relationship().location()
        // The material file is read as a material bundle (its materials, from its folder), as MaterialPresets' are.
        val descriptor = Furniture2(TypedDescriptor(path, ValueProvider(java.io.File(path).parent ?: ""), null, ModelBundle::class.java, false), shade.name(), Model3D.Type.FURNITURE, shade.reference(), null,
            location.parentId, false, configuration.rotationOffset(shade), state?.isOpaque != true, null, null, null)
        descriptor.roomId = configuration.instanceId()
        val meshes = shade.parentTarget<Zone>()?.materialIds() ?: location.targets.map { target -> target.reference }
        for (mesh in meshes) descriptor.meshIds.add(mesh)
        if (descriptor.meshIds.isEmpty()) null else ModelEntry(descriptor, arrayListOf(FileEntry(material)))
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
