package app.catalog2

import app.cache.CacheType
import app.catalog.sync.ShadeTable
import app.shade.ShadeCategoryData
import app.datalayer.factory.CachedData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.datalayer.factory.DatabaseCursor
import app.db.selectIn
import app.db.tables.ShadeTypesTable
import app.model.furniture.ShadeType
import app.pipeline.CursorPipelineFactory
import query.QueryMode
import app.types.ServerTypeFactory
import app.types.ShadeTypeFactory
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.types.ServerShadeType
import io.reactivex.rxjava3.core.FlowableEmitter
import java.math.BigDecimal

/** Shade API. */
@Suppress("TooManyFunctions")
class ShadeData(
  dataLayer: DataLayer,
) : CachedData(dataLayer) {

  /** Provides direct access to the shade cache. */
  private val shadeCache: ShadeTable
    get() = dataLayer.database.cacheManager.getCache(CacheType.SHADES) as ShadeTable

  /** The shade cache, for callers that run their own shade queries. */
  fun reader(): ShadeTable = shadeCache

  /**
   * Builds a new instance of [Shade] from a cursor.
   */
  @Suppress("LongParameterList")
  fun readShade(
    cursor: DatabaseCursor,
    target: Configuration,
    desiredPart: PartInstance,
    surfaceToFill: BigDecimal?,
    tempData: Shade.ShadeTempData,
  ): Shade {
    // Fields are taken by fixed column index, so the shade query must return its columns in
    // exactly this order.
    tempData.id = cursor.getLong(0)
    tempData.name = cursor.getString(1)
    tempData.price = cursor.getBigDecimal(2)
    // The ecotax, VAT and ecomobilier fields are cleared on every call because the temp data may
    // still hold values from a previous row.
    tempData.ecotax = null
    tempData.catalog =
      dataLayer.getCatalogData().getCatalogById(cursor.getLong(3))
    tempData.reference = cursor.getString(4)
    tempData.internalReference =
      cursor.getString(5)
    tempData.relationship = desiredPart
    tempData.surface =
      cursor.getBigDecimal(6)
    tempData.unit =
      cursor.getNullableString(7)
    tempData.description = cursor.getString(8)
    tempData.categoriesAsString = cursor.getNullableString(9)
    tempData.position = cursor.getInt(10)
    tempData.family = cursor.getNullableString(11)
    tempData.typeFromClassifier =
      ShadeType.fromValue(
        cursor.getNullableString(
          12,
        ),
      )
    tempData.configChoice = cursor.getNullableString(13)
    tempData.isBusinessItem = cursor.getBoolean(14)
    tempData.referencePattern = cursor.getNullableString(15)
    tempData.isVisibleInRecap = cursor.getNullableBoolean(16)
    tempData.vat = null
    tempData.ecomobilierCode = null
    tempData.ecomobilier = null
    tempData.costPrice = cursor.getBigDecimal(17)
    tempData.subFamily = cursor.getNullableString(18)
    tempData.externalName = cursor.getNullableString(19)
    tempData.typeId = cursor.getNullableLong(20)
    val shade = Shade(tempData)
    shade.setSurfaceToFill(surfaceToFill)
    // The surface to fill is set before the shade is linked to the configuration.
    shade.linkTo(target)
    return shade
  }

  /**
   * Fills [shades] with their linked data, according to [fillMode].
   */
  @Suppress("CyclomaticComplexMethod", "ReturnCount")
  fun fillShades(
    shades: Collection<Shade>,
    fillMode: FillMode,
    forAction: Boolean,
  ) {

    if (fillMode.fillOther) {

      // Documents are added before types, categories, prices and options are filled.
      dataLayer.getDocumentData().add(shades)

      run {
        val shadeTypes = dataLayer.getData(CachedDataType.SHADE_TYPES) as ShadeTypeFactory
        val shadeByUnknownTypeId = mutableMapOf<Long, MutableList<Shade>>()
        /**
         * Shade types already loaded are linked right away,
         * the others are grouped by type id.
         */
        for (shade in shades) {
          // Shades with no type id are skipped and keep their current type.
          shade.shadeTypeId()?.also { id ->
            val serverType = shadeTypes.cache.get(id)
            if (serverType == null) {
              // Shades are grouped by unknown type id so that one IN query loads every missing
              // type.
              shadeByUnknownTypeId.getOrPut(id, ::mutableListOf).add(shade)
            } else {
              shade.type = serverType as ServerShadeType
            }
          }
        }
        /** Load shade types if at least one is unknown. */
        if (shadeByUnknownTypeId.isNotEmpty()) {
          val shadeTypesTable =
            shadeTypes.dataLayer.database.cacheManager.getCache(CacheType.SHADE_TYPES) as ShadeTypesTable
          val linkedTypes = selectIn(shadeTypesTable.database, "shade_types", shadeByUnknownTypeId.keys)
          linkedTypes.use {
            while (it.moveToNext()) {
              val shadeType = ServerTypeFactory.fetchType(shadeTypes, it)
              // A returned type that no shade is waiting for is ignored.
              shadeByUnknownTypeId[shadeType.id]?.forEach { shade ->
                shade.type = shadeType as ServerShadeType
              }
            }
          }
        }
      }

      // Related data is added only once types are set, because later fillers may read them.
      dataLayer.getTagData().attachTags(shades)

      run {
        val shadeCategories = dataLayer.getData(CachedDataType.SHADE_CATEGORIES) as ShadeCategoryData
        shadeCategories.fillCategories(shades)
      }

      run {
        val priceConfigurationData = dataLayer.getData(CachedDataType.PRICE_CONFIGURATIONS) as PriceConfigurationData
        priceConfigurationData.fillPrices(shades, forAction)
      }

      run {
        val optionItemData = dataLayer.getData(CachedDataType.OPTION_ITEMS) as OptionItemData
        optionItemData.fill(TargetType.SHADE, shades)
      }
    }

    /**
     * Fill related options
     */

    if (fillMode.fillOptions) {
      dataLayer.getOptionData().add(shades)
    }
  }

  /**
   * Performs a search to find a shade.
   * @param target          Target [Configuration].
   * @param id        Shade id filter.
   * @param reference   Shade reference filter.
   * @param configChoice The configuration choice searched
   * @param instance        Targeted [PartInstance].
   * @param surfaceToFill Amount to fill.
   * @return Matching [Shade]; null otherwise.
   */
  @Suppress("LongParameterList")
  fun findShade(
    target: Configuration,
    id: Long? = null,
    reference: String? = null,
    configChoice: String? = null,
    instance: PartInstance,
    surfaceToFill: BigDecimal?,
  ): Shade? {
    // At least one identifier is required; with none, the query would not narrow the result to a
    // single shade.
    require(!(id == null && reference == null && configChoice == null)) { "Shade should be identified at least by id, reference or config choice !" }
    val shadeCursor = shadeCache.search(
      id,
      reference,
      configChoice,
      target,
      instance,
      ShadeSearch.ShadeSearchOutput.empty(),
      QueryMode.CLASSIC,
      target.requireCatalog()
        .sorting()
        .shades,
    )
    // Only the first row is used; any other matches follow the catalog's shade sorting.
    shadeCursor.use { cursor ->
      if (cursor.moveToNext()) {
        return readShade(cursor, target, instance, surfaceToFill, Shade.ShadeTempData())
      }
    }
    return null
  }

  /**
   * Performs a shade count with a given filter.
   * @param emitter        This argument enables to provide a [FlowableEmitter] in
   * order to be able to publish the content of the count
   * rather than just obtaining the number of the latest.
   * @param filter         Filter.
   * @param target          Target [Configuration].
   * @param desiredPart        Targeted [PartInstance].
   * @return Number of found Shade.
   */
  fun countShades(
    target: Configuration,
    filter: ShadeSearch.ShadeSearchOutput,
    desiredPart: PartInstance,
    emitter: FlowableEmitter<*>?,
  ): Long {
    // When an emitter is given, the count is published through it and this method returns 0.
    var count: Long = 0
    val shadeCursor = shadeCache.search(
      null,
      null,
      null,
      target,
      desiredPart,
      filter,
      QueryMode.FOR_COUNT,
      target.requireCatalog()
        .sorting()
        .shades,
    )
    shadeCursor.use { cursor ->
      try {
        val pipeline = CursorPipelineFactory.create<Long>(pageSize = 150)
        pipeline.reader = CatalogIdReader
        pipeline.setCursor(cursor)
        if (emitter != null) {
          pipeline.emitter = emitter
          pipeline.run()
        } else {
          // The count query yields a single value, so the first pipeline result is the total.
          count = pipeline.run().first()
        }
        // A cancelled emitter receives no completion signal.
        if (emitter != null && !emitter.isCancelled) {
          emitter.onComplete()
        }
      } catch (e: Exception) {
        // Without an emitter, the error is rethrown rather than 0 returned.
        emitter?.onError(e)
        if (emitter == null) throw e
      }
    }
    return count
  }

  /**
   * Performs a search to get shades based on filtered provided
   * @param emitter        This argument enables to provide a [FlowableEmitter] in
   * order to be able to publish the plural content of the search
   * rather than just retrieve the latest.
   * @param filter         Filter interface.
   * @param targetConfig          Target [Configuration].
   * @param desiredPart        Targeted [PartInstance].
   * @param surfaceToFill Amount to fill.
   * @param fillMode       Extraction inclusions.
   * @return Matching [Shade]s.
   */
  @Suppress("LongParameterList")
  fun listShades(
    targetConfig: Configuration,
    filter: ShadeSearch.ShadeSearchOutput,
    desiredPart: PartInstance,
    surfaceToFill: BigDecimal,
    fillMode: FillMode,
    emitter: FlowableEmitter<*>?,
  ): ArrayList<Shade> {
    // When an emitter is given, results are pushed through it and an empty list is returned.
    var shades = ArrayList<Shade>()
    val shadeCursor = shadeCache.search(
      null,
      null,
      null,
      targetConfig,
      desiredPart,
      filter,
      QueryMode.CLASSIC,
      targetConfig.requireCatalog()
        .sorting()
        .shades,
    )
    shadeCursor.use { cursor ->
      try {
        // The reader reuses one temp data for every row, so each shade must be built before the
        // next row is read.
        val tempData = Shade.ShadeTempData()
        val pipeline = CursorPipelineFactory.create<Shade>(pageSize = 150)
        pipeline.reader = ShadeFromCursor(this, targetConfig, desiredPart, surfaceToFill, tempData)
        // Each page of 150 shades is filled by the action, so links are loaded per page rather
        // than per shade.
        pipeline.action = FillShadesAction(this, fillMode)
        pipeline.setCursor(cursor)
        if (emitter != null) {
          pipeline.emitter = emitter
          pipeline.run()
        } else {
          shades = pipeline.run()
        }
        if (emitter != null && !emitter.isCancelled) {
          emitter.onComplete()
        }
      } catch (e: Exception) {
        // Without an emitter, the error is rethrown, not an empty list or the pages read so far
        // returned.
        emitter?.onError(e)
        if (emitter == null) throw e
      }
    }
    return shades
  }
}
