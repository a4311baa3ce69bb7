package app.datalayer.factory

import app.analytics.ConfigurationLoader
import app.analytics.LocalTagRepository
import app.analytics.PreferencesDataSource
import app.analytics.ProjectLocalData
import app.analytics.TagStore
import app.catalog2.AccessoryData
import app.catalog2.AssemblyThemeData
import app.catalog2.CatalogCache
import app.catalog2.CategoryData
import app.catalog2.DocumentData
import app.catalog2.DressingThemeData
import app.catalog2.FurnitureData
import app.catalog2.VersionData
import app.catalog2.OptionData
import app.catalog2.ShadeData
import app.catalog2.StructureData
import app.catalog2.TagLoader
import app.catalog2.UserInfosData
import app.core.AppComponents
import app.info.InfoRepository
import app.scene4.SceneLink
import com.talrerel.osmose.core.model.application.ModelController

/**
 * [DataLayer] serves as a unified caching system for application-level data access, providing
 * centralized storage and retrieval of various [CachedData] entries. It wraps around a [SceneLink]
 * database interface and manages instantiation on demand using a lazy-factory mechanism.
 *
 * This class maintains an internal map of previously initialized data components and dispatches
 * access requests accordingly through [CachedDataType] identifiers. Utility accessor functions
 * are provided for commonly used catalog and configuration domains.
 */
class DataLayer(@JvmField val database: SceneLink, @JvmField val cacheStore: ModelController)
{
    /* Instance Properties */
    private val cache = HashMap<CachedDataType, CachedData>()
    /**
     * This is built while the DataLayer constructor is still running and receives a layer whose
     * later properties may not be set yet, so LocalTagRepository must not read from the layer inside
     * its own constructor. The cache map is declared above this line, so it already exists if that
     * constructor does call getData.
     */
    internal val transactions: LocalTagRepository = LocalTagRepository(this)

    /* Companion Object */
    /**
     * The [Companion] object provides a globally accessible, nullable singleton instance of [DataLayer].
     * It is used to retrieve a shared data environment for accessing cached application data.
     */
    companion object
    {
        /**
         * The nullable instance of the [DataLayer].
         */
        @JvmStatic
        var instance: DataLayer? = null

        /** Makes the data layer over the app's repository and components, as AppInitializer does, when there is none yet. */
        @JvmStatic
        fun ensureInitialized() {
            if (instance == null) instance = DataLayer(InfoRepository.instance!!, AppComponents.instance!!)
        }

        /**
         * Fetches and returns the instance of the [AccessoryData].
         *
         * @return The instance of the [AccessoryData].
         */
        @JvmStatic
        val accessoryData: AccessoryData
            get() =
            instance!!.getAccessoryData()

        /**
         * Fetches and returns the instance of the [TagStore].
         *
         * @return The instance of the [TagStore].
         */
        @JvmStatic
        val analyticsData: TagStore
            get() =
            instance!!.getData(CachedDataType.ANALYTICS) as TagStore

        /**
         * Fetches and returns the instance of the [CatalogCache].
         *
         * @return The instance of the [CatalogCache].
         */
        @JvmStatic
        val catalogData: CatalogCache
            get() =
            instance!!.getCatalogData()

        /**
         * Fetches and returns the instance of the [CategoryData].
         *
         * @return The instance of the [CategoryData].
         */
        @JvmStatic
        val categoryData: CategoryData
            get() =
            instance!!.getData(CachedDataType.CATEGORIES) as CategoryData

        /**
         * Fetches and returns the instance of the [ConfigurationLoader].
         *
         * @return The instance of the [ConfigurationLoader].
         */
        @JvmStatic
        val configurationData: ConfigurationLoader
            get() =
            instance!!.getConfigurationData()

        /**
         * Fetches and returns the instance of the [DocumentData].
         *
         * @return The instance of the [DocumentData].
         */
        @JvmStatic
        val documentData: DocumentData
            get() =
            instance!!.getDocumentData()

        /**
         * Fetches and returns the instance of the [DressingThemeData].
         *
         * @return The instance of the [DressingThemeData].
         */
        @JvmStatic
        val dressingThemeData: DressingThemeData
            get() =
            instance!!.getDressingThemeData()

        /**
         * Fetches and returns the instance of the [FurnitureData].
         *
         * @return The instance of the [FurnitureData].
         */
        @JvmStatic
        val furnitureData: FurnitureData
            get() =
            instance!!.getFurnitureData()

        /**
         * Fetches and returns the instance of the [PreferencesDataSource].
         *
         * @return The instance of the [PreferencesDataSource].
         */
        @JvmStatic
        val preferencesData: PreferencesDataSource
            get() =
            instance!!.getData(CachedDataType.PREFERENCES) as PreferencesDataSource

        /**
         * Fetches and returns the instance of the [ProjectLocalData].
         *
         * @return The instance of the [ProjectLocalData].
         */
        @JvmStatic
        val projectData: ProjectLocalData
            get() =
            instance!!.getData(CachedDataType.PROJECTS) as ProjectLocalData

        /**
         * Fetches and returns the instance of the [ShadeData].
         *
         * @return The instance of the [ShadeData].
         */
        @JvmStatic
        val shadeData: ShadeData
            get() =
            instance!!.getShadeData()

        /**
         * Fetches and returns the instance of the [UserInfosData].
         *
         * @return The instance of the [UserInfosData].
         */
        @JvmStatic
        val userInfosData: UserInfosData
            get() =
            instance!!.getData(CachedDataType.USER_INFOS) as UserInfosData

        /**
         * Fetches and returns the instance of the [VersionData].
         *
         * @return The instance of the [VersionData].
         */
        @JvmStatic
        val versionData: VersionData
            get() =
            instance!!.getData(CachedDataType.VERSION) as VersionData
    }

    /**
     * Method fetches the [CachedData] instance identified by the provided [CachedDataType],
     * creating and caching it if necessary.
     *
     * If no instance exists for the requested type, it is instantiated using the type's
     * defined creator lambda and stored in the internal cache.
     *
     * @param dataLayerType The type reference identifying the desired [CachedData] instance.
     *
     * @return The corresponding [CachedData] instance.
     */
    @JvmName("getData")
    internal fun getData(dataLayerType: CachedDataType): CachedData
    {
        /* Variable locates reference to cached data instance. */
        var data: CachedData? = cache[dataLayerType]

        /* Create reference to cached data, if needed. */
        if (data == null) {
            // The creator returns an untyped value, so the cast to CachedData throws
            // ClassCastException at the first request if a type's creator builds something that is
            // not CachedData; the per-type getters then cast again to the concrete class, so a
            // creator wired to the wrong type fails only when its getter is first called.
            data = dataLayerType.creator.invoke(this) as CachedData
            // Storing the new instance makes every later request for the same type return this one
            // object, so each type is built at most once per DataLayer. The map is a plain HashMap
            // with no locking: two threads asking for an uncached type at the same moment can each
            // run the creator and one result replaces the other.
            cache[dataLayerType] = data
        }

        // A creator that calls back into getData for the same type before it returns finds no
        // cache entry yet and runs the creator again, recursing without end; a creator may ask
        // only for other types. Creators that throw leave nothing cached, so the next request
        // tries again.
        return data
    }

    /**
     * Method fetches and returns the instance of the [AccessoryData].
     *
     * @return The instance of the [AccessoryData].
     */
    internal fun getAccessoryData(): AccessoryData =
        getData(CachedDataType.ACCESSORIES) as AccessoryData

    /**
     * Method fetches and returns the instance of the [AssemblyThemeData].
     *
     * @return The instance of the [AssemblyThemeData].
     */
    internal fun getAssemblyThemeData(): AssemblyThemeData =
        getData(CachedDataType.ASSEMBLY_THEMES) as AssemblyThemeData

    /**
     * Method fetches and returns the instance of the [CatalogCache].
     *
     * @return The instance of the [CatalogCache].
     */
    internal fun getCatalogData(): CatalogCache =
        getData(CachedDataType.CATALOGS) as CatalogCache

    /**
     * Method fetches and returns the instance of the [ConfigurationLoader].
     *
     * @return The instance of the [ConfigurationLoader].
     */
    internal fun getConfigurationData(): ConfigurationLoader =
        getData(CachedDataType.CONFIGURATIONS) as ConfigurationLoader

    /**
     * Method fetches and returns the instance of the [DocumentData].
     *
     * @return The instance of the [DocumentData].
     */
    internal fun getDocumentData(): DocumentData =
        getData(CachedDataType.DOCUMENTS) as DocumentData

    /**
     * Method fetches and returns the instance of the [DressingThemeData].
     *
     * @return The instance of the [DressingThemeData].
     */
    internal fun getDressingThemeData(): DressingThemeData =
        getData(CachedDataType.DRESSING_THEMES) as DressingThemeData

    /**
     * Method fetches and returns the instance of the [FurnitureData].
     *
     * @return The instance of the [FurnitureData].
     */
    internal fun getFurnitureData(): FurnitureData =
        getData(CachedDataType.FURNITURES) as FurnitureData

    /**
     * Method fetches and returns the instance of the [LocalTagRepository].
     *
     * @return The instance of the [LocalTagRepository].
     */
    internal fun getLocalTagData(): LocalTagRepository =
        getData(CachedDataType.LOCAL_TAGS) as LocalTagRepository

    /**
     * Method fetches and returns the instance of the [OptionData].
     *
     * @return The instance of the [OptionData].
     */
    internal fun getOptionData(): OptionData =
        getData(CachedDataType.OPTIONS) as OptionData

    /**
     * Method fetches and returns the instance of the [ShadeData].
     *
     * @return The instance of the [ShadeData].
     */
    internal fun getShadeData(): ShadeData =
        getData(CachedDataType.SHADES) as ShadeData

    /**
     * Method fetches and returns the instance of the [StructureData].
     *
     * @return The instance of the [StructureData].
     */
    internal fun getStructureData(): StructureData =
        getData(CachedDataType.STRUCTURES) as StructureData

    /**
     * Method fetches and returns the instance of the [TagLoader].
     *
     * @return The instance of the [TagLoader].
     */
    internal fun getTagData(): TagLoader =
        getData(CachedDataType.TAGS) as TagLoader
}
