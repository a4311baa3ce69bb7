/*
 * Catalog objects are kept in an LRU map of up to 50 entries keyed by catalog id, and are built
 * from wide rows returned by the select query of the CATALOGS cache table. Each public lookup runs
 * that query when it needs a row and passes every row through readCatalog. readCatalog returns the
 * cached instance when the id is already known; otherwise it fills a CatalogTempData column by
 * column, overrides currency and cart url from catalog_configurations, stores the new Catalog and
 * attaches its font document. getFirstCatalog also remembers two ids, and clear resets all of this
 * state.
 */
package app.catalog2

import query.QueryFactory
import app.cache.CacheType
import query.ColumnType
import query.QueryBuilder
import app.database.tables.CatalogTable
import app.database4.DatabaseStatement
import app.datalayer.factory.CachedData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.datalayer.factory.DatabaseCursor
import app.database.tables.CategoryType
import app.http.plugins.LruCache
import app.util2.Pair2
import app.util2.PhotoFitStyle
import com.talrerel.osmose.core.model.enums.SortingOrder
import com.talrerel.osmose.core.model.enums.catalog.MeasurementSystem
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs
import com.talrerel.osmose.core.model.enums.prices.TaxMode
import com.talrerel.osmose.core.model.objects.runtime.TranslationChoice
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Catalog.CatalogTempData
import com.talrerel.osmose.core.model.objects.server.Document

/**
 * Cache class for Catalog object.
 * Manage memory storage for Catalog object.
 */
class CatalogCache(instance: DataLayer) : CachedData(instance) {
    /**
     * Catalog value cache.
     * Key: CatalogId
     */
    private val catalogs = LruCache<Long, Catalog>(50)

    /**
     * Only catalog, when exactly one exists.
     */
    private var singleCatalogId: Long? = null

    /**
     * First catalog.
     */
    private var catalogId: Long? = null
    private var pendingRefresh = false
    private var cachedKey: String? = null

    /**
     * Drops every cached catalog and both ids remembered by getFirstCatalog, so the next lookup
     * reads from the database again.
     */
    override fun clear() {
        catalogs.clear()
        catalogId = null
        pendingRefresh = false
        cachedKey = null
        singleCatalogId = null
    }

    /**
     * Column indices here must match the select order of CatalogTable.buildSelectQuery. The caller
     * may pass the same data object for several rows, as getAllCatalogs does, so each field is
     * assigned again for every row that is not already cached.
     */
    private fun readCatalog(cursor: DatabaseCursor, data: CatalogTempData): Catalog {
        data.id = cursor.getLong(0)

        // On a cache hit the existing instance is returned before the rest of the row is read.
        // Only data.id changes; the other fields of data keep whatever an earlier row put there.
        catalogs[data.id]?.let { return it }

        data.name = cursor.getString(1)
        data.shortName = cursor.getString(2)
        data.description = cursor.getString(3)
        data.furnitureDescriptionTabs = mutableListOf()
        // The tabs column is a comma-separated list. Blank pieces are dropped, so "a,,b" gives two
        // tabs and an empty column gives none.
        cursor.getString(4).split(",").filterNot { it.isBlank() }.forEach {
            data.furnitureDescriptionTabs.add(FurnitureDescTabs.ServerTabs.fromValue(it))
        }
        val visualizationMode = cursor.getString(5)
        // An empty mode column maps to Mode3d.USE_COMPANY_VALUE instead of being passed to
        // Mode3d.fromValue.
        if (visualizationMode.isEmpty()) {
            data.visualizationMode = Mode3d.USE_COMPANY_VALUE
        } else {
            data.visualizationMode = Mode3d.fromValue(visualizationMode)
        }
        data.companyId = cursor.getInt(6)
        data.catalogThumbnailPhotoStyle = PhotoFitStyle.fromValue(cursor.getString(7))
        data.categoryPhotoStyle = PhotoFitStyle.fromValue(cursor.getString(8))
        data.accessoriesPhotoStyle = PhotoFitStyle.fromValue(cursor.getString(9))
        data.accessoryCategoriesPhotoStyle = PhotoFitStyle.fromValue(cursor.getString(10))
        data.shadesPhotoStyle = PhotoFitStyle.fromValue(cursor.getString(11))
        data.shadeCategoriesPhotoStyle = PhotoFitStyle.fromValue(cursor.getString(12))
        data.xDimensionName = cursor.getString(13)
        data.yDimensionName = cursor.getString(14)
        data.zDimensionName = cursor.getString(15)
        data.currency = cursor.getString(16)
        data.primaryCategoryId = cursor.getLong(17)
        data.secondaryCategoryId = cursor.getLong(18)
        data.displayDatasheet = cursor.getBoolean(19)
        data.displayExtendedCells = cursor.getBoolean(20)
        data.defaultPriceCoefficient = cursor.getDouble(21)
        data.optionString1 = cursor.getNullableString(22)
        data.optionString2 = cursor.getNullableString(23)
        data.optionString3 = cursor.getNullableString(24)
        data.optionString4 = cursor.getNullableString(25)
        data.optionString5 = cursor.getNullableString(26)
        data.optionNumber1 = cursor.getNullableString(27)
        data.optionNumber2 = cursor.getNullableString(28)
        data.optionNumber3 = cursor.getNullableString(29)
        data.optionNumber4 = cursor.getNullableString(30)
        data.optionNumber5 = cursor.getNullableString(31)
        data.parametricTempData.depthDefault = cursor.getBigDecimal(32)
        data.parametricTempData.depthMax = cursor.getBigDecimal(33)
        data.parametricTempData.depthMin = cursor.getBigDecimal(34)
        data.parametricTempData.heightDefault = cursor.getBigDecimal(35)
        data.parametricTempData.heightMax = cursor.getBigDecimal(36)
        data.parametricTempData.heightMin = cursor.getBigDecimal(37)
        data.parametricTempData.widtDefault = cursor.getBigDecimal(38)
        data.parametricTempData.widthMax = cursor.getBigDecimal(39)
        data.parametricTempData.widthMin = cursor.getBigDecimal(40)
        data.parametricTempData.doorMaximumSize = cursor.getBigDecimal(41)
        data.parametricTempData.doorMinimumSize = cursor.getBigDecimal(42)
        data.sortingTempData.accessories = SortingOrder.fromValue(cursor.getString(43))
        data.sortingTempData.accessoryCategories = SortingOrder.fromValue(cursor.getString(44))
        data.sortingTempData.assemblyLocations = SortingOrder.fromValue(cursor.getString(45))
        data.sortingTempData.assemblyThemes = SortingOrder.fromValue(cursor.getString(46))
        data.sortingTempData.serverCaptures = SortingOrder.fromValue(cursor.getString(47))
        data.sortingTempData.categories = SortingOrder.fromValue(cursor.getString(48))
        data.sortingTempData.dressingThemes = SortingOrder.fromValue(cursor.getString(49))
        data.sortingTempData.furnitures = SortingOrder.fromValue(cursor.getString(50))
        data.sortingTempData.furnitureVariants = SortingOrder.fromValue(cursor.getString(51))
        data.sortingTempData.shades = SortingOrder.fromValue(cursor.getString(52))
        data.sortingTempData.shadeCategories = SortingOrder.fromValue(cursor.getString(53))
        data.sortingTempData.tags = SortingOrder.fromValue(cursor.getString(54))
        data.sortingTempData.videos = SortingOrder.fromValue(cursor.getString(55))
        data.sortingTempData.zones = SortingOrder.fromValue(cursor.getString(56))
        data.searchTempData.xSearchEnabled = cursor.getBoolean(57)
        data.searchTempData.xSearchName = cursor.getNullableString(58)
        data.searchTempData.ySearchEnabled = cursor.getBoolean(59)
        data.searchTempData.ySearchName = cursor.getNullableString(60)
        data.searchTempData.zSearchEnabled = cursor.getBoolean(61)
        data.searchTempData.zSearchName = cursor.getNullableString(62)
        data.searchTempData.nameSearchEnabled = cursor.getBoolean(63)
        data.searchTempData.nameSearchName = cursor.getNullableString(64)
        data.searchTempData.referenceSearchEnabled = cursor.getBoolean(65)
        data.searchTempData.referenceSearchName = cursor.getNullableString(66)
        data.searchTempData.collectionSearchEnabled = cursor.getBoolean(67)
        data.searchTempData.collectionSearchName = cursor.getNullableString(68)
        data.searchTempData.providerSearchEnabled = cursor.getBoolean(69)
        data.searchTempData.providerSearchName = cursor.getNullableString(70)
        data.measurementSystem = MeasurementSystem.fromValue(cursor.getString(71))
        data.translationChoice = TranslationChoice(cursor.getNullableString(72), cursor.getNullableString(73))
        data.cartUrl = cursor.getNullableString(74)
        data.priceDisplayMode = TaxMode.fromValue(cursor.getString(75))
        data.priceDataMode = TaxMode.fromValue(cursor.getString(76))
        data.ecotaxDataMode = TaxMode.fromValue(cursor.getString(77))
        data.ecomobilierDataMode = TaxMode.fromValue(cursor.getString(78))
        data.isEcotaxIncludedInPrice = cursor.getNullableBoolean(79)
        data.isEcomobilierIncludedInPrice = cursor.getNullableBoolean(80)
        // A null VAT column falls back to ConfigurationPrices.DEFAULT_VAT.
        data.vat = cursor.getBigDecimal(81) ?: ConfigurationPrices.DEFAULT_VAT
        // Generic search items are the values of the map that ProductSheetFieldData.fillItems
        // fills for this catalog id, starting from an empty map and an empty list.
        data.searchTempData.genericItems = (dataLayer.getData(CachedDataType.PRODUCT_SHEET_FIELDS) as ProductSheetFieldData)
            .fillItems(mutableMapOf(), data.id, emptyList())
            .values
            .toList()

        // Cart url and currency override.
        (getCatalogDatabase().database as DatabaseStatement).rawQuery(
            QueryFactory.create(400).apply {
                select("catalog_configurations", true, "currency", "cart_url")
                from("catalog_configurations")
                // Every configuration row of this catalog is read, and there may be more than one.
                whereEquals(data.id, "catalog_configurations", "catalog_id")
            }.toString(),
            *arrayOf(
                ColumnType.STRING,
                ColumnType.STRING,
            ),
        ).use {
            // For each column the first non-blank value wins, and later rows never replace it. For
            // example, rows (null, "u1") then ("EUR", "u2") give currency "EUR" and cart url "u1".
            var currency: String? = null
            var cartUrl: String? = null
            while (it.moveToNext()) {
                if (currency == null) {
                    it.getNullableString(0)?.let { text ->
                        if (!text.isBlank()) {
                            currency = text
                        }
                    }
                }
                if (cartUrl == null) {
                    it.getNullableString(1)?.let { text ->
                        if (!text.isBlank()) {
                            cartUrl = text
                        }
                    }
                }
            }

            // Values from the catalog row are replaced only when a configuration row supplied a
            // non-blank value.
            currency?.let { data.currency = it }
            cartUrl?.let { data.cartUrl = it }
        }

        // Construct catalog, then attach its symbols font document.
        return Catalog(data).apply {
            // The catalog is stored in the cache before the font lookup runs, so the cache already
            // holds it while setSymbolsFont is called.
            catalogs.put(data.id, this)
            // The first "ttf" document linked to this catalog id becomes the symbols font; if none
            // is found, null is passed.
            setSymbolsFont(
                DataLayer.documentData.findDocuments("catalog", listOf("ttf"), listOf(id)).run {
                    if (isNotEmpty()) {
                        get(0) as Document
                    } else {
                        null
                    }
                },
            )
        }
    }

    /**
     * Return a [Catalog] object from its ID.
     *
     * @param catalogId ID of the searched catalog.
     * @return [Catalog] instance.
     */
    fun getCatalogById(catalogId: Long): Catalog? {
        // The database is queried only when the id is not cached, and only the first returned row
        // is read. readCatalog also stores the new catalog in the cache.
        return catalogs.getOrPut(catalogId) {
            getCatalogDatabase().buildSelectQuery(catalogId, null).use {
                if (it.moveToNext()) {
                    readCatalog(it, CatalogTempData())
                } else {
                    null
                }
            }
        }
    }

    /**
     * Return a [Catalog] object from the ID of a child category.
     *
     * @param categoryId ID of the [Category] part of [Catalog].
     * @return [Catalog] instance.
     */
    fun getCatalogByCategoryId(categoryId: Long): Catalog? {
        // The catalog is found through the category link, and only the first matching row is used.
        return getCatalogDatabase().buildSelectQuery(null, Pair2(CategoryType.CATEGORIES, categoryId)).use {
            if (it.moveToNext()) {
                readCatalog(it, CatalogTempData()).also { catalog ->
                    catalogs.put(catalog.id, catalog)
                }
            } else {
                null
            }
        }
    }

    /**
     * Return all [Catalog] objects from [CacheType.CATALOGS].
     *
     * @param useSearchOnly If TRUE Only return [Catalog] with search
     * option enabled.
     * @return List of [Catalog] instances.
     */
    fun getAllCatalogs(useSearchOnly: Boolean): ArrayList<Catalog> {
        // This local list shadows the cache field, so the cache is reached as this.catalogs below.
        val catalogs = ArrayList<Catalog>()

        getCatalogDatabase().buildSelectQuery(null, null).use {
            val data = CatalogTempData()
            while (it.moveToNext()) {
                val catalog = readCatalog(it, data)
                // Every row is cached, even when the search filter keeps it out of the returned
                // list.
                this.catalogs.put(catalog.id, catalog)
                // With useSearchOnly false every catalog is returned; with true only those whose
                // search configuration is enabled are returned.
                if (!useSearchOnly || (useSearchOnly && catalog.searchConfiguration().isSearchEnabled)) {
                    catalogs.add(catalog)
                }
            }
        }

        return catalogs
    }

    /**
     * Return first [Catalog] object from [CacheType.CATALOGS].
     * Can be called in two modes. Default behaviour returns first [Catalog].
     * Other mode returns the [Catalog] only when it is the only one.
     *
     * @param useSearchOnly Use it to return the only catalog instead of the first one.
     * @return [Catalog] instance.
     */
    fun getFirstCatalog(useSearchOnly: Boolean): Catalog? {
        // Each mode keeps its own remembered id: singleCatalogId serves only search-only calls and
        // catalogId serves only the default mode.
        singleCatalogId?.let {
            if (useSearchOnly) return getCatalogById(it)
        }

        catalogId?.let {
            if (!useSearchOnly) return getCatalogById(it)
        }

        // The first row is read and cached. In search-only mode a second row means there is more
        // than one catalog, so null is returned and nothing is remembered. For example, with two
        // catalogs a search-only call returns null and a default call returns the first one.
        getCatalogDatabase().buildSelectQuery(null, null).use {
            val catalog = if (it.moveToNext()) {
                readCatalog(it, CatalogTempData()).also { catalog ->
                    catalogs.put(catalog.id, catalog)
                }
            } else {
                null
            }

            if (catalog != null && useSearchOnly && it.moveToNext()) null else catalog
        }?.let { catalog ->
            if (useSearchOnly) {
                // The found id is remembered for the mode that was used, so later calls in that
                // mode go through getCatalogById.
                singleCatalogId = catalog.id
            } else {
                catalogId = catalog.id
            }

            return catalog
        }

        // Reached when the query returns no usable row, or when search-only mode finds more than
        // one catalog.
        return null
    }

    /** Makes [catalogId] the current catalog: the one [getFirstCatalog] (not search-only) gives from now on. */
    fun setCurrentCatalogId(catalogId: Long) {
        this.catalogId = catalogId
    }

    /**
     * The cache registered under CacheType.CATALOGS is cast to CatalogTable; if it has another
     * type, the cast throws ClassCastException.
     */
    private fun getCatalogDatabase(): CatalogTable {
        return dataLayer.database.cacheManager.getCache(CacheType.CATALOGS) as CatalogTable
    }
}
