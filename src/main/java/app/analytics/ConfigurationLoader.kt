package app.analytics

import app.cache.CacheType
import app.database.tables.AssemblyThemesTable
import query.ColumnType
import query.QueryBuilder
import query.QueryFactory
import app.environment.store.ConfigurationStore
import app.catalog2.RoomLoader
import app.datalayer.factory.CachedData
import app.datalayer.factory.DataLayer
import app.datalayer.factory.CachedDataType
import app.database.tables.PredefinedProjectsTable
import app.decode.LoginError
import app.dispatch.parseDate
import app.geometry.Pose2
import app.geometry.Quaternion2
import app.geometry.Vector32
import app.loading2.LoadStep
import app.loading2.LoadTimer
import app.parts.PartRules
import app.parts.fillOtherData
import app.parts.forNewConfiguration
import app.parts.forStoredConfiguration
import app.quote.DispatchingCallback
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.enums.furniture.ParametricType
import com.talrerel.osmose.core.model.interfaces.Modifiable
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.ConfigurationConverter
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.AssemblyTheme
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.PredefinedProject
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.Structure
import com.talrerel.osmose.core.model.objects.server.Theme
import com.talrerel.osmose.core.model.objects.server.Zone
import com.talrerel.osmose.core.model.utils.parts.PartsUtils
import java.sql.SQLDataException
import java.text.ParseException
import kotlin.math.abs

/**
 * Builds new Configuration objects for a furniture and restores stored ones from the configuration
 * store, then completes every loaded entity in one batch through prepareConfigurations; it reaches
 * all data through the DataLayer given to the constructor.
 */
class ConfigurationLoader(dataLayer: DataLayer) : CachedData(dataLayer) {
    companion object {
        /**
         * Derives an instance id for stored rows whose own id is 0. The parameters are positional
         * only: the accessory and shade loaders pass other values into them. The first three steps
         * fold in Int arithmetic with the usual 31 multiplier, and the last step is done in Long
         * because of 31L.
         */
        @JvmStatic
        fun combinedHash(
            shadeId: Long, accessoryReference: String?, pilot: Long?, furnitureDressingId: Long,
            forcedPart: Long
        ): Long {
            // Long.hashCode is the value xor its upper 32 bits, so small ids hash to themselves.
            var hash = shadeId.hashCode()
            hash = 31 * hash + (accessoryReference?.hashCode() ?: 0)
            hash = 31 * hash + (pilot?.hashCode() ?: 0)
            // Worked example: shadeId=1 with null reference and pilot gives hash 1, then 31, then
            // 961. With furnitureDressingId=2 and forcedPart=3 the tail is 2*31+3=65, so the
            // result is abs(31*961+65)=29856. forcedPart is truncated with toInt() before it is
            // added.
            return abs(31L * hash + (furnitureDressingId.hashCode() * 31 + forcedPart.toInt()))
        }
    }

    /**
     * Registers the reader that ConfigurationConverter uses to turn a configuration id into a
     * fresh Configuration. Passing false for loadDefaultStructure keeps createConfiguration from
     * calling ConfigurationConverter.readConfigurationId again from inside this reader. Each theme
     * filter is wrapped in a plain Kotlin lambda so it fits createConfiguration's list type.
     */
    init {
        // A configuration id names its furniture by catalog and internal reference; the
        // configuration is built for it like a new one (default parts when populated).
        ConfigurationConverter.reader = ConfigurationConverter.Reader { id, _, themeFilters, populate ->
            createConfiguration(
                dataLayer.getFurnitureData().furnitureByReference(id.productReference, id.catalogId),
                themeFilters?.mapTo(ArrayList()) { f -> { c: Configuration -> f.invoke(c) } }, null, populate, false
            )
        }
    }

    /**
     * Resolved from the database session on every access; no store reference is kept in this
     * class.
     */
    val configurationTable: ConfigurationStore
        get() {
            return dataLayer.database.session.configuration()
        }

    /**
     * Takes one of three paths. A furniture with a predefined project only gets that project
     * attached. A furniture with a structure gets the structure, themes and optional default
     * parts. Any other furniture keeps only its furniture. Every path except the early
     * default-configuration return ends in prepareConfigurations.
     */
    fun createConfiguration(
        furniture: Furniture?,
        themeFilters: ArrayList<(Configuration) -> Theme?>?,
        parametricInformation: ParametricInformation?,
        populate: Boolean,
        loadDefaultStructure: Boolean
    ): Configuration {
        // fetchConfiguration and the converter reader pass lookups straight through, so an unknown
        // furniture ends here with error code 10.
        if (furniture == null) {
            throw LoginError("Cannot find furniture", 10)
        }
        val configuration = Configuration()
        configuration.setParametricInformation(parametricInformation)
        configuration.setFurniture(furniture)

        // Try to get a predefined project
        val predefinedProjectId = configuration.furniture().predefinedProjectId
        if (predefinedProjectId != null) {
            // Both casts throw ClassCastException if the data layer returns another type for these
            // keys.
            val predefinedProjectData = dataLayer.getData(CachedDataType.PREDEFINED_PROJECT) as RoomLoader
            val provider = predefinedProjectData.dataLayer.database.cacheManager
                .getCache(CacheType.PREDEFINED_PROJECT) as PredefinedProjectsTable
            val query = QueryFactory.create(140)
            query.select("predefined_projects", false, "_id", "reference")
            query.from("predefined_projects")
            query.whereEquals(predefinedProjectId, "predefined_projects", "_id")
            // Reads the id and reference columns of the first matching row only. When no row
            // matches, the project is null and the configuration is left without one.
            val project = provider.database
                .rawQuery(query.toString(), ColumnType.LONG, ColumnType.STRING)
                .use { cursor ->
                    if (cursor.moveToNext()) {
                        // The temporary data holds just the id and the reference. The rest of the
                        // project is filled later by prepareConfigurations when it loads the
                        // project file.
                        val data = PredefinedProject.PredefinedProjectTempData()
                        data.id = cursor.getLong(0)
                        data.reference = cursor.getString(1)
                        PredefinedProject(data)
                    } else {
                        null
                    }
                }
            // Structure, themes and default parts are not loaded on this path.
            configuration.setPredefinedProject(project)
        } else {
            // Check for Structure
            val structureId = configuration.furniture().structureId
            if (structureId != null) {
                // With a stored default configuration, that stored configuration is returned in
                // place of the one built here, read with stored-configuration part rules. It does
                // not pass through prepareConfigurations in this method.
                if (loadDefaultStructure && furniture.defaultConfigId != null) {
                    return ConfigurationConverter.readConfigurationId(
                        furniture.defaultConfigId,
                        PartRules.forStoredConfiguration(),
                        themeFilters,
                        true
                    )
                }

                // Construction data is filled against this configuration's own catalog.
                // prepareConfigurations fills it again later, against the catalog it selects.
                configuration.setStructure(dataLayer.getStructureData().structure(structureId))
                dataLayer.getStructureData().fillConstructionData(
                    listOf(
                        configuration.structure()
                    ), configuration.requireCatalog()
                )

                val structure = configuration.structure()
                // Applies the structure's shade opacity and rotation styles to the instance state
                // kept under key -1L, before any shade is placed.
                PartsUtils.applyInstanceState(
                    configuration.instanceState(-1L),
                    structure.shadeOpacityStyle(),
                    structure.shadeRotationStyle()
                )

                // Fill rest of data
                val accConfig = configuration.furniture().accessoryConfig()
                // Only the accessory and shade configs decide whether default themes are loaded;
                // non-configurable sides keep no theme here.
                val shadeConfig = configuration.furniture().shadeConfig()

                if (accConfig.isConfigurable) {
                    // A null default theme is skipped and leaves the assembly theme instance
                    // untouched.
                    dataLayer.getAssemblyThemeData().defaultTheme(configuration)
                        ?.let { configuration.assemblyThemeInstance().loadAtInitialization(it) }
                }

                if (shadeConfig.isConfigurable) {
                    // The default dressing theme is loaded first. Each filter then runs in list
                    // order, and filters that return null are dropped. A filter therefore sees the
                    // configuration with the default theme already loaded.
                    dataLayer.getDressingThemeData().defaultTheme(configuration)
                        ?.let { configuration.themeInstance().loadAtInitialization(it) }
                    themeFilters?.mapNotNull { it(configuration) }
                        ?.forEach { configuration.themeInstance().loadAtInitialization(it) }
                }

                // Add the default BaseParts of a new Configuration
                if (populate) {
                    // Default parts are computed with new-configuration rules. They are stored
                    // with false as the second flag, while restored parts in fillConfiguration
                    // pass true.
                    val displayedParts = PartsUtils.defaultPartsOfEmptyConfiguration(
                        configuration,
                        PartRules.forNewConfiguration()
                    )
                    for (part in displayedParts) {
                        configuration.storeDisplayedPart(part, false)
                    }
                }
            }
        }
        // Prepare everything
        prepareConfigurations(listOf(configuration))
        return configuration
    }


    /**
     * Restores a stored configuration in a fixed order. The furniture comes first, then the
     * optional project origin, the pending variant and the structure. The assembly theme and
     * stored accessories follow, then the dressing theme and stored shades. A LoginError raised
     * here is caught by readConfiguration, which deletes the stored row.
     */
    @Throws(LoginError::class)
    fun fillConfiguration(
        configuration: Configuration,
        furnitureId: Long,
        predefinedProjectId: Long?,
        themeId: Long?,
        assemblyId: Long?,
        pilotId: Long?
    ) {
        // Load furniture, then structure
        configuration.setFurniture(dataLayer.getFurnitureData().furniture(furnitureId))

        if (predefinedProjectId != null) {
            // The project origin is looked up as a furniture by id and collected later by
            // prepareConfigurations.
            configuration.predefinedProjectOrigin = dataLayer.getFurnitureData().furniture(predefinedProjectId)
        }

        if (configuration.furniture() == null) {
            throw LoginError("Cannot find furniture of configuration : ${configuration.id}", 10)
        }
        // Records the stored pilot on the furniture even when the pilot is null.
        configuration.furniture().setPendingVariantId(pilotId)

        // A furniture without a structure returns here, so no themes, accessories or shades are
        // restored for it.
        val structureId = configuration.furniture().structureId ?: return
        configuration.setStructure(dataLayer.getStructureData().structure(structureId))
        dataLayer.getStructureData().fillConstructionData(
            listOf(configuration.structure()),
            configuration.requireCatalog()
        )

        // Then themes and accessories
        val filteredAssemblyId =
            if (assemblyId == null || configuration.furniture().accessoryConfig()
                    .isConfigurable
            ) assemblyId else null

        // Assembly theme: on ajoute le thème principal
        val assemblyTheme = filteredAssemblyId
            ?.let { assemblyThemeId ->
                val assemblyThemeData = dataLayer.getAssemblyThemeData()
                // When the furniture has no assembly id, the lookup yields null and the
                // default-theme fallback below applies.
                configuration.furniture().assemblyId()?.let { furnitureAssemblyId ->
                    val themeCache = assemblyThemeData.dataLayer.database.cacheManager
                        .getCache(CacheType.ASSEMBLY_THEMES) as AssemblyThemesTable
                    // Only the first row of the theme query is read. Any null in the chain falls
                    // back to the default assembly theme: no id, an unconfigurable accessory
                    // config, no furniture assembly id, no row, or a null read.
                    themeCache.selectThemes(
                        assemblyThemeId,
                        furnitureAssemblyId.toLong(),
                        false,
                        configuration.requireCatalog().sorting().assemblyThemes
                    ).use { cursor ->
                        if (cursor.moveToNext()) {
                            // A fresh temporary data object is passed in for each read.
                            assemblyThemeData.read(cursor, configuration, AssemblyTheme.AssemblyThemeTempData())
                        } else {
                            null
                        }
                    }
                }
            }
            ?: dataLayer.getAssemblyThemeData().defaultTheme(configuration)
        // The assembly theme is loaded before the accessories, so it is already in place when
        // accessories are resolved.
        assemblyTheme?.let { configuration.assemblyThemeInstance().loadAtInitialization(it) }
        // The cursor columns are 0 instance id, 1 accessory id, 2 furniture id, 3 pilot, 4
        // reference, 5 references and 6 target. Columns 7 to 9 hold the position and 10 to 13 the
        // rotation quaternion.
        configurationTable.accessoriesCursor(configuration.id).use { cursor ->
            val accessories: MutableList<Accessory> = mutableListOf()
            while (cursor.moveToNext()) {
                var instanceId = cursor.getLong(0)
                val accessoryId = cursor.getLong(1)
                val instanceFurnitureId = cursor.getLong(2)
                val instancePilot = cursor.getLong(3)
                val instanceReference = cursor.getNullableString(4)
                val instanceReferences = cursor.getNullableString(5)
                val instanceTarget = cursor.getLong(6)
                // The assembly id does not depend on the row. When it is null, every row is
                // skipped and the list stays empty. Sorting and missing-accessory completion still
                // run afterwards.
                val instanceLevel = configuration.furniture().assemblyId()?.toLong() ?: continue
                if (instanceId == 0L) {
                    // A zero instance id is replaced by a hash of the furniture id, reference,
                    // target, level and pilot, in that order. The same stored row therefore gets
                    // the same id on each load.
                    instanceId = combinedHash(
                        instanceFurnitureId, instanceReference, instanceTarget,
                        instanceLevel, instancePilot
                    )
                }

                // Rows whose accessory cannot be resolved return null and are left out of the
                // list.
                dataLayer.getAccessoryData().accessory(
                    configuration,
                    accessoryId,
                    instanceId = instanceId,
                    location = PartInstance.PartLocation(
                        instanceTarget,
                        instanceFurnitureId,
                        PartInstance.PartTarget.fromAsList(instanceReference, instanceReferences)
                    ),
                    compatibility = PartInstance.PartCompatibility(
                        instanceLevel,
                        instancePilot
                    )
                )?.apply {
                    // The pose is read from the same cursor row before the cursor advances, and is
                    // applied only to a resolved accessory.
                    setTransformations(
                        Pose2(
                            Vector32(
                                cursor.getFloat(7),
                                cursor.getFloat(8),
                                cursor.getFloat(9)
                            ),
                            Quaternion2(
                                cursor.getFloat(10),
                                cursor.getFloat(11),
                                cursor.getFloat(12),
                                cursor.getFloat(13)
                            )
                        )
                    )
                }?.let { accessories += it }
            }

            // Once complete, display all accessories
            dataLayer.getAccessoryData().prepare(accessories, configuration.requireCatalog())
            // All accessories are filled against the configuration catalog first, then sorted,
            // then stored in this sorted order.
            PartsUtils.sortAccessories(accessories)

            for (accessory in accessories) {
                // The parent is found by the location's parentId among the configuration's
                // instances. When no parent is found, the accessory is not displayed.
                val parent: Modifiable? =
                    configuration.modifiableForInstanceId(accessory.relationship().location().parentId, false)
                // The accessory is displayed only if the parent's accessory targets contain the
                // compatibility targetId. Otherwise it is silently dropped.
                val canBeDisplayed = parent?.takeIf {
                    val targets = parent.targets<BaseTarget>(Modifiable.ModifiableType.ACCESSORIES)
                    targets.containsKey(accessory.relationship().compatibility().targetId)
                } != null
                if (canBeDisplayed) {
                    configuration.storeDisplayedPart(accessory, true)
                }
            }
            // Add whatever is missing
            for (missing in PartsUtils.missingAccessories(
                configuration,
                PartRules.forStoredConfiguration()
            )) {
                // Parts the stored-configuration rules still require are added after the stored
                // ones.
                configuration.storeDisplayedPart(missing, true)
            }
        }

        // Load shades
        if (configuration.furniture().shadeConfig().isConfigurable) {
            (themeId?.let { dataLayer.getDressingThemeData().fetchAny(configuration, it) }
                ?: dataLayer.getDressingThemeData().defaultTheme(configuration))
                ?.also { configuration.themeInstance().loadAtInitialization(it) }

            // The cursor columns are 0 instance id, 1 shade id, 2 reference, 3 material ids, 4
            // parent id, 5 opaque, 6 rotated and 7 rotation offset. The dressing theme is loaded
            // before this cursor is read.
            configurationTable.shadesCursor(configuration.id).use { cursor ->
                // Load shades
                while (cursor.moveToNext()) {
                    val shadeId = cursor.getLong(1)
                    // Rows with a shade id of 0 carry no shade and are skipped.
                    if (shadeId == 0L) continue

                    val parentId: Long = cursor.getLong(4)
                    val modifiable: Modifiable? =
                        configuration.modifiableForInstanceId(parentId, false)
                    // A row whose parent instance is not found in the configuration is dropped
                    // without error.
                    if (modifiable != null) {
                        val reference: Long =
                            cursor.getLong(2)
                        val pilot: Long =
                            configuration.furniture().dressingId() ?: continue
                        // The shade is kept only when the parent's shade targets contain the
                        // stored reference.
                        val correctlyLinked =
                            modifiable.targets<BaseTarget>(Modifiable.ModifiableType.SHADES)
                                .containsKey(reference)
                        if (correctlyLinked) {
                            // Modifiable is matching
                            var instanceId = cursor.getLong(0)
                            val level = modifiable.level()
                            if (instanceId == 0L) {
                                // Arguments here are the parent id, no reference, the level, the
                                // pilot and the reference. The ids therefore come out different
                                // from the accessory hashes built from the same values.
                                instanceId = combinedHash(
                                    parentId, null, level, pilot, reference
                                )
                            }
                            // The stored material-id string is parsed into the ids that make up
                            // the shade's target.
                            val shadeMaterialIds: Iterable<String> =
                                Zone.materialIdsFromString(
                                    cursor.getString(3)
                                )
                            // The compatibility here is built as (pilot, reference), while the
                            // accessory loader passes (level, pilot).
                            val relationship = PartInstance.from(
                                instanceId, PartInstance.PartLocation(
                                    level, parentId,
                                    PartInstance.PartTarget.from(shadeMaterialIds)
                                ),
                                PartInstance.PartCompatibility(pilot, reference)
                            )
                            // The parent's surface is passed as the surface to fill; a null result
                            // skips the row.
                            val shade = dataLayer.getShadeData().findShade(
                                configuration,
                                id = shadeId,
                                instance = relationship,
                                surfaceToFill = modifiable.surface(),
                            )
                            // The instance state is keyed by the parent id, so opacity and
                            // rotation are stored per parent surface. The rotation offset may be
                            // null.
                            shade?.apply {
                                configuration.storeDisplayedPart(this, true)
                                val state =
                                    configuration.instanceState(relationship().location().parentId)
                                state.setOpaque(cursor.getBoolean(5))
                                state.setRotated(cursor.getBoolean(6))
                                rotationOffset = cursor.getNullableFloat(7)
                            }
                        }
                    }
                }
            }
            // Add whatever was missing
            for (missing in PartsUtils.missingShades(
                configuration,
                PartRules.forStoredConfiguration()
            )
            ) {
                // Missing shades are added only when the shade config is configurable, after all
                // stored shades.
                configuration.storeDisplayedPart(missing, true)
            }
        }
    }
    /**
     * Suivant l'état d'une [Configuration], il est parfois nécessaire de lancer
     * des actions spécifiques ou de récupérer les entités contenus dans celle-ci
     * puis d'appliquer des opérations en lots dessus. Cette fonction permet
     * d'effectuer une action complète sur toutes ces entités.
     *
     * @param configurations Liste contenant des [Configuration].
     */
    fun prepareConfigurations(configurations: Collection<Configuration>) {
        // Each collector gathers one entity kind across all configurations, so every fill below
        // runs once per kind.
        val accessories: MutableList<Accessory> = mutableListOf()
        val shades: MutableList<Shade> = mutableListOf()
        val additionalFurnitures: MutableList<Furniture> = mutableListOf()
        val structures: MutableList<Structure> = mutableListOf()
        val predefinedProjects: MutableList<PredefinedProject> = mutableListOf()
        // Groups configurations by predefined project id, so a project file that fails to load can
        // be cleared from every configuration that shares it.
        val configurationsPerPredefinedProjectId: MutableMap<Long, MutableList<Configuration>> =
            mutableMapOf()

        // The first configuration with furniture sets the catalog. A later one with another
        // catalog id sets the flag, and comparison stops after that.
        var forceCatalog: Catalog? = null

        var hasChangedCatalog = false

        for (configuration in configurations) {
            accessories.addAll(configuration.accessories().values)
            shades.addAll(configuration.shades().values)
            // Récupération des furnitures, on les ajoute à la liste
            configuration.furniture()?.let { additionalFurnitures.add(it) }

            configuration.predefinedProjectOrigin?.let { additionalFurnitures.add(it) }
            // Récupération des predefined projets pour traitements ultérieurs
            configuration.predefinedProject()
                ?.let {
                    predefinedProjects.add(it)
                    configurationsPerPredefinedProjectId.getOrPut(it.id()) { mutableListOf() }
                        .add(configuration)
                }
            // Getting structures for the big finish
            configuration.structure()?.let { structures.add(it) }

            // Detecting collision between catalogs
            if (!hasChangedCatalog && configuration.hasFurniture()) {
                if (forceCatalog == null) {
                    forceCatalog = configuration.requireCatalog()
                } else if (forceCatalog.id != configuration.requireCatalog().id) {
                    hasChangedCatalog = true
                }
            }
        }

        // Fall back to the current catalog if needed
        if (hasChangedCatalog || forceCatalog == null)
            // Example: catalogs 5 and 7 among the inputs, or no furniture at all, makes every fill
            // below use the first catalog from the data layer.
            forceCatalog = dataLayer.getCatalogData().getFirstCatalog(false)

        // Initialize all additionalFurnitures
        dataLayer.getFurnitureData().fillFurnitures(additionalFurnitures, FillMode.ALL)

        val predefinedProjectData = dataLayer.getData(CachedDataType.PREDEFINED_PROJECT) as RoomLoader
        // Predefined projects whose file cannot be loaded are dropped from their configurations
        val failedProjectIds = LinkedHashSet<Long>()
        // The project file of each project is resolved in turn. Any Throwable marks that project
        // as failed and the loop goes on.
        DataLayer.documentData.add(predefinedProjects)
        for (project in predefinedProjects) {
            try {
                val document = project.projectFile()
                Model.files().file(document)
            } catch (e: Throwable) {
                failedProjectIds.add(project.id())
            }
        }
        // Ids with no grouped configurations are ignored; every configuration of a failed project
        // loses its predefined project.
        failedProjectIds.mapNotNull { configurationsPerPredefinedProjectId[it] }
            .flatten()
            .forEach { it.setPredefinedProject(null) }

        // Initialize Structures
        val structureData = dataLayer.getStructureData()
        val catalog = forceCatalog!!
        // The mode is fixed to ALL, so which steps below run depends only on that mode's flags.
        val mode = FillMode.ALL
        if (mode.fillOther) {
            DataLayer.documentData.add(structures)
        }
        if (mode.fillConstructionData) {
            // Structures are filled against the single selected catalog, even those that
            // createConfiguration already filled.
            structureData.fillConstructionData(structures, catalog)
        }
        if (mode.fillOther) {
            fillOtherData(structureData.dataLayer, structures)
        }
        // Initialize Accessories
        dataLayer.getAccessoryData().fill(accessories, catalog, mode)
        // Initialize Shades
        dataLayer.getShadeData()
            .fillShades(shades, mode, true)
    }

    /**
     * Builds a new configuration for the furniture with the given id.
     */
    fun fetchConfiguration(
        configurationId: Long,
        parametricInformation: ParametricInformation?
    ): Configuration {
        val profiler = LoadTimer.instance
        // Timings are reset and marked only when load timing is enabled. The end mark below
        // follows the same flag.
        if (app.support.AppHelpers.loadTimingEnabled) {
            profiler.timings.clear()
            profiler.mark(LoadStep.DB_LOAD_START)
        }
        // The id is looked up as a furniture id. Populate and loadDefaultStructure are both true,
        // so a furniture with a default configuration returns that stored configuration.
        val configuration = createConfiguration(
            dataLayer.getFurnitureData().furniture(configurationId),
            null,
            parametricInformation,
            true,
            true
        )
        if (app.support.AppHelpers.loadTimingEnabled) {
            profiler.mark(LoadStep.DB_LOAD_END)
        }
        return configuration
    }

    /**
     * Reads only the first row for the id. A missing row or an unparseable creation date throws
     * SQLDataException. A LoginError while filling deletes the row and returns null.
     */
    @Throws(SQLDataException::class)
    fun readConfiguration(configurationId: Long): Configuration? {
        // Get configuration data
        configurationTable.configurationCursor(configurationId).use { cursor ->
            try {
                if (cursor.moveToNext()) {
                    // The cursor columns are 1 furniture id, 2 project id and 3 creation date.
                    // Columns 4 to 6 hold the position and 7 to 10 the rotation. Columns 11 to 13
                    // hold theme, assembly and pilot ids, and 14 to 19 the parametric fields.
                    val furnitureId: Long =
                        cursor.getLong(1)
                    val projectId: Long? =
                        cursor.getNullableLong(2)
                    // A ParseException from the date anywhere in this block is turned into the
                    // SQLDataException below.
                    val configuration =
                        Configuration(configurationId, cursor.getString(3).parseDate())

                    // Retrieving transformation
                    configuration.setTransformations(
                        Pose2(
                            Vector32(
                                cursor.getFloat(4),
                                cursor.getFloat(5),
                                cursor.getFloat(6)
                            ),
                            Quaternion2(
                                cursor.getFloat(7),
                                cursor.getFloat(8),
                                cursor.getFloat(9),
                                cursor.getFloat(10)
                            )
                        )
                    )

                    // Récupération de assembly / theme / pilote
                    val themeId: Long? =
                        cursor.getNullableLong(11)
                    val assemblyId: Long? =
                        cursor.getNullableLong(12)
                    val pilotId: Long? =
                        cursor.getNullableLong(13)

                    val parametricType =
                        cursor.getNullableString(14)
                    val parametricInformation =
                        if (parametricType != null) {
                            val type = ParametricType.safeFromValue(parametricType)
                            // Substructures and table thickness are cast from raw row values,
                            // while the sizes are read with the nullable float getter.
                            val substructures = cursor.rowValues[15] as Int?
                            val tableThickness = cursor.rowValues[16] as Int?
                            val width = cursor.getNullableFloat(17)
                            val height = cursor.getNullableFloat(18)
                            val depth = cursor.getNullableFloat(19)
                            when (type) {
                                // The classic type requires width, height, depth and
                                // substructures; any null among them throws a NullPointerException
                                // through !!.
                                ParametricType.OPTIMUM_CLASSIC -> ParametricInformation.optimumClassic(
                                    width!!,
                                    height!!,
                                    depth!!,
                                    substructures!!
                                )
                                // This type needs the same four values, and table thickness may
                                // stay null.
                                ParametricType.OPTIMUM_OPTISSIME -> ParametricInformation.optimumOptissime(
                                    width!!,
                                    height!!,
                                    depth!!,
                                    substructures!!,
                                    tableThickness
                                )
                                else -> throw IllegalArgumentException(
                                    "Unsupported parametric information type $type"
                                )
                            }
                        } else {
                            null
                        }
                    // The parametric information is set before filling, so it is in place while
                    // parts are restored.
                    configuration.setParametricInformation(parametricInformation)
                    try {
                        fillConfiguration(
                            configuration,
                            furnitureId,
                            projectId,
                            themeId,
                            assemblyId,
                            pilotId
                        )
                    } catch (e: LoginError) {
                        // The configuration cannot be loaded: it is removed from the database
                        e.printStackTrace()
                        // Deleting the row means a configuration that fails with LoginError is not
                        // found by later reads.
                        configurationTable.delete(configuration.id)
                        return null
                    }
                    return configuration
                } else {
                    // No row at all is reported as a data error, while a failed fill returns null.
                    throw SQLDataException("No configuration matching the id : $configurationId")
                }
            } catch (e: ParseException) {
                // The parse error is rethrown as a data error for this configuration id; the
                // original exception is not attached.
                throw SQLDataException(
                    "Cannot retrieve the creation date for configuration $configurationId"
                )
            }
        }
    }
}
