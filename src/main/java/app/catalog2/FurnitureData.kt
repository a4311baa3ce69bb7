package app.catalog2

import android.database.Cursor
import app.cache.CacheType
import app.database.tables.FurnitureTable
import app.datalayer.factory.CachedData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.datalayer.factory.DatabaseCursor
import app.database4.DatabaseStatement
import app.model.furniture.ProductType
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.enums.furniture.CollisionStatus
import com.talrerel.osmose.core.model.enums.furniture.DimensionsMode
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation
import com.talrerel.osmose.core.model.objects.server.Furniture.FurnitureTempData
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import com.talrerel.osmose.core.model.objects.server.Category
import io.reactivex.rxjava3.core.Observable
import java.math.BigDecimal
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureFields
import query.QueryFactory

/**
 * The furnitures of the catalog cache (CachedDataType.FURNITURES).
 */
class FurnitureData(dataLayer: DataLayer) : CachedData(dataLayer) {

    private val furnitureTable: FurnitureTable
        get() = dataLayer.database.cacheManager.getCache(CacheType.FURNITURES) as FurnitureTable

    private val searchFields: Cache<Long, FurnitureFields> = CacheBuilder.newBuilder().build()

    /** The search fields of each catalog, by catalog id (filled by SearchFieldsLoader). */
    fun getCache(): Cache<Long, FurnitureFields> = searchFields

    override fun clear() {
        super.clear()
        searchFields.invalidateAll()
    }

    /** The furniture with that id, or null when the catalog has none. */
    fun furniture(id: Long): Furniture? {
        val query = QueryFactory.create(80)
        query.select("furnitures", false)
        query.from("furnitures")
        query.whereEquals(id, "furnitures", "_id")
        return furnitureTable.database.rawQuery(query.toString()).use { cursor ->
            if (cursor.moveToNext()) readFurniture(FurnitureTempData(), cursor, emptyMap()) else null
        }
    }

    /**
     * The furniture [offset] places after [furniture] among the furnitures its category lists that
     * can be displayed (CategoryFurnitureLoader), in the catalog's order, going round (-1 gives the
     * one before); fails when no category lists it.
     */
    fun updateFurniture(furniture: Furniture, offset: Int): io.reactivex.rxjava3.core.Single<Furniture> =
        io.reactivex.rxjava3.core.Single.fromCallable { categoryOf(furniture) }
            .flatMap(CategoryFurnitureLoader(this) as io.reactivex.rxjava3.functions.Function<Category, io.reactivex.rxjava3.core.Single<List<Furniture>>>)
            .flatMapMaybe(NextFurnitureSelector(furniture, offset) as io.reactivex.rxjava3.functions.Function<List<Furniture>, Maybe<Furniture>>)
            .toSingle()

    /** The category that lists [furniture] (its first link). */
    private fun categoryOf(furniture: Furniture): Category {
        val categoryId = (furnitureTable.database as DatabaseStatement)
            .rawQuery("SELECT category_id FROM category_links WHERE furniture_id = ? ORDER BY _id LIMIT 1", arrayOf(furniture.id().toString()))
            .use { row -> if (row.moveToNext()) row.cursor.getLong(0) else null }
        return categoryId?.let { (dataLayer.getData(CachedDataType.CATEGORIES) as CategoryData).getCategory(it) }
            ?: throw NoSuchElementException("No category lists furniture ${furniture.id()}")
    }

    /** The furnitures with those ids, in the order of the ids; ids the catalog lacks are skipped. */
    fun getByIds(ids: List<Long>): Observable<Furniture> =
        Observable.fromIterable(ids).concatMapMaybe { id -> Maybe.fromCallable<Furniture> { furniture(id) } }

    /** The furnitures the photo points show, each once, in the order of the points. */
    fun byPoints(points: List<PhotoPointOfInformation>): Observable<Furniture> =
        getByIds(points.map { it.furnitureId.toLong() }.distinct())

    /** The furnitures with those ids, in the order of the ids, read on the IO scheduler (KeyedSubscriber). */
    fun loadByIds(ids: List<Long>): Flowable<Furniture> =
        Flowable.create(KeyedSubscriber(this, ids, 0) as io.reactivex.rxjava3.core.FlowableOnSubscribe<Furniture>,
            io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    /**
     * Emits the furnitures with those ids, in the order of the ids; an id the catalog lacks throws
     * (KeyedSubscriber hands it on as the stream's error: the app's links show it as not found).
     */
    fun loadByIds(ids: List<*>, emitter: io.reactivex.rxjava3.core.FlowableEmitter<Furniture>) {
        for (id in ids) emitter.onNext(furniture((id as Number).toLong()) ?: throw NoSuchElementException("No furniture $id"))
    }

    /** Emits the furniture of each internal reference (in any catalog); a reference no furniture has throws, as in [loadByIds]. */
    fun loadByReferences(references: List<*>, emitter: io.reactivex.rxjava3.core.FlowableEmitter<Furniture>) {
        for (reference in references) emitter.onNext(furnitureByReference(reference as String, null) ?: throw NoSuchElementException("No furniture $reference"))
    }

    /**
     * The furnitures of a category, in their position order, as one list: rooms only with
     * RoomFilter.INCLUDE_ROOMS, furnitures that cannot be displayed left out with
     * DisplayableFilter.ONLY_DISPLAYABLE. The second argument (null at every caller) is not used.
     */
    fun loadItems(category: Category, @Suppress("UNUSED_PARAMETER") unused: Any?, displayable: DisplayableFilter, rooms: RoomFilter): Flowable<List<Furniture>> =
        Flowable.fromCallable {
            val query = "SELECT furnitures.* FROM furnitures JOIN category_links ON category_links.furniture_id = furnitures._id" +
                 " WHERE category_links.category_id = ?" +
                " ORDER BY furnitures.position"
            val args = arrayOf(category.id().toString())
            (furnitureTable.database as DatabaseStatement).rawQuery(query, args).use { cursor ->
                val list = ArrayList<Furniture>()
                while (cursor.moveToNext()) list += readFurniture(FurnitureTempData(), cursor, emptyMap())
                list.filter {
                    (rooms == RoomFilter.INCLUDE_ROOMS || !it.isRoom()) &&
                        (displayable == DisplayableFilter.ALL || it.isDisplayable())
                }
            }
        }

    /** The ORDER BY of the furnitures for [sorting]. */
    private fun orderBy(sorting: com.talrerel.osmose.core.model.enums.SortingOrder) = when (sorting) {
        com.talrerel.osmose.core.model.enums.SortingOrder.NAME_ASC -> "furnitures.name ASC"
        com.talrerel.osmose.core.model.enums.SortingOrder.NAME_DSC -> "furnitures.name DESC"
        com.talrerel.osmose.core.model.enums.SortingOrder.PRICE_ASC -> "furnitures.price ASC"
        com.talrerel.osmose.core.model.enums.SortingOrder.PRICE_DSC -> "furnitures.price DESC"
        com.talrerel.osmose.core.model.enums.SortingOrder.FAMILY_ASC -> "furnitures.family ASC"
        com.talrerel.osmose.core.model.enums.SortingOrder.FAMILY_DSC -> "furnitures.family DESC"
        else -> "furnitures.position ASC"
    }

    /**
     * A cursor over the catalog's furnitures in [sorting] order, rooms left out with
     * RoomFilter.EXCLUDE_ROOMS; each row is read with [readFurniture].
     */
    fun queryFurnitures(rooms: RoomFilter, sorting: com.talrerel.osmose.core.model.enums.SortingOrder): DatabaseCursor {
        val order = orderBy(sorting)
        val roomCondition = if (rooms == RoomFilter.EXCLUDE_ROOMS) {
            " LEFT JOIN structures ON structures._id = furnitures.structure_id" +
                " WHERE structures.is_room IS NULL OR structures.is_room = 0"
        } else ""
        return (furnitureTable.database as DatabaseStatement)
            .rawQuery("SELECT furnitures.* FROM furnitures$roomCondition ORDER BY $order")
    }

    /**
     * The furnitures of [categories] that match [search] (FurnitureSearchFilter) and, with
     * [parametricInformation], those made to measure whose ranges take its niche and door width;
     * rooms and furnitures that cannot be displayed left out as the filters say, in position order.
     */
    fun search(
        categories: Collection<Category>,
        search: com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch?,
        parametricInformation: com.talrerel.osmose.core.model.objects.runtime.ParametricInformation?,
        displayable: DisplayableFilter,
        rooms: RoomFilter,
    ): Flowable<com.talrerel.osmose.core.model.objects.server.CategoryChild> {
        @Suppress("UNCHECKED_CAST")
        val found = Flowable.create(
            FurnitureSearchSubscriber(categories, this, null, null, null, search, parametricInformation, rooms,
                com.talrerel.osmose.core.model.enums.SortingOrder.POSITION, displayable) as io.reactivex.rxjava3.core.FlowableOnSubscribe<Furniture>,
            io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER,
        )
        val matching = if (search == null) found else found.filter(app.catalog.ui.FurnitureSearchFilter(search))
        return matching.map { it as com.talrerel.osmose.core.model.objects.server.CategoryChild }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * A cursor over the furnitures with those [ids] or [references], in those categories (by id) or
     * in the sub-categories of [parentId] (each null when not asked for), that fit
     * [parametricInformation] when given (its width, height and depth within the furniture's
     * parametric ranges, and its door width within the door limits), rooms left out with
     * RoomFilter.EXCLUDE_ROOMS, in [sorting] order. [search]'s fields are matched on the furnitures
     * read (FurnitureSearchFilter: its dimensions are in the unit shown, not the stored one).
     */
    fun queryFurnitures(
        ids: List<*>?,
        references: List<*>?,
        categoryIds: Set<*>?,
        parentId: Long?,
        @Suppress("UNUSED_PARAMETER") search: com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch?,
        parametricInformation: com.talrerel.osmose.core.model.objects.runtime.ParametricInformation?,
        rooms: RoomFilter,
        sorting: com.talrerel.osmose.core.model.enums.SortingOrder,
    ): DatabaseCursor {
        val conditions = ArrayList<String>()
        val args = ArrayList<String>()
        fun inList(column: String, values: Collection<*>) {
            conditions += "$column IN (${values.joinToString(",") { "?" }})"
            values.forEach { args += it.toString() }
        }
        if (ids != null) inList("furnitures._id", ids)
        if (references != null) inList("furnitures.reference", references)
        if (categoryIds != null) {
            conditions += "furnitures._id IN (SELECT furniture_id FROM category_links WHERE category_id IN (${categoryIds.joinToString(",") { "?" }}))"
            categoryIds.forEach { args += it.toString() }
        }
        if (parentId != null) {
            conditions += "furnitures._id IN (SELECT furniture_id FROM category_links WHERE category_id IN (SELECT _id FROM categories WHERE parent_id = ?))"
            args += parentId.toString()
        }
        if (parametricInformation != null) {
            for ((column, value) in listOf(
                "width" to parametricInformation.width,
                "height" to parametricInformation.height,
                "depth" to parametricInformation.depth,
            )) {
                conditions += "furnitures.parametric_${column}_min <= ? AND furnitures.parametric_${column}_max >= ?"
                args += value.toString(); args += value.toString()
            }
            conditions += "furnitures.parametric_door_min_width <= ? AND furnitures.parametric_door_max_width >= ?"
            args += parametricInformation.computedIndividualDoorWidth.toString()
            args += parametricInformation.computedIndividualDoorWidth.toString()
        }
        var join = ""
        if (rooms == RoomFilter.EXCLUDE_ROOMS) {
            join = " LEFT JOIN structures ON structures._id = furnitures.structure_id"
            conditions += "(structures.is_room IS NULL OR structures.is_room = 0)"
        }
        val order = orderBy(sorting)
        val where = if (conditions.isEmpty()) "" else " WHERE " + conditions.joinToString(" AND ")
        return (furnitureTable.database as DatabaseStatement)
            .rawQuery("SELECT furnitures.* FROM furnitures$join$where ORDER BY $order", args.toTypedArray())
    }

    /** The furniture with that internal reference (in that catalog when given), or null. */
    fun furnitureByReference(reference: String, catalogId: Long?): Furniture? {
        val query = QueryFactory.create(100)
        query.select("furnitures", false)
        query.from("furnitures")
        query.where("furnitures.internal_reference = ?")
        if (catalogId != null) query.where("furnitures.catalog_id = ?")
        val args = listOfNotNull(reference, catalogId?.toString()).toTypedArray()
        return (furnitureTable.database as DatabaseStatement).rawQuery(query.toString(), args).use { cursor ->
            if (cursor.moveToNext()) readFurniture(FurnitureTempData(), cursor, emptyMap()) else null
        }
    }

    /**
     * Builds a furniture from a row of the furnitures table; columns are read by name, so any
     * select of the table works. The temp data may be reused: every field is written for each row.
     */
    fun readFurniture(data: FurnitureTempData, row: DatabaseCursor, extra: Map<Long, Any>): Furniture {
        val c = row.cursor
        data.id = c.getLong(c.getColumnIndexOrThrow("_id"))
        data.reference = c.text("reference") ?: ""
        data.internalReference = c.text("internal_reference") ?: ""
        data.name = c.text("name") ?: ""
        data.externalName = c.text("e_name")
        data.shortDescription = c.text("short_description")
        data.description = c.text("description")
        data.technicalDescription = c.text("t_desc")
        data.commercialDescription = c.text("c_desc")
        data.productAdvantages = c.text("p_advantages")
        data.url = c.text("url")
        data.commentsNumber = c.number("comment_number")?.toInt() ?: 0
        data.popularity = c.decimal("popularity")?.toFloat() ?: 0f
        data.structureId = c.number("structure_id")
        data.dressingId = c.number("dressing_id")
        data.defaultThemeId = c.number("theme_id")
        data.assemblyId = c.number("assembly_id")
        data.collectionId = c.number("collection_id")
        data.typeId = c.number("p_type")
        data.price = c.decimal("price")
        // The table keeps no price display flag: a furniture with a price shows it.
        data.displayPrice = data.price != null
        data.ecotax = c.decimal("eco_tax")
        data.vat = c.decimal("vat")
        data.ecomobilierCode = c.text("ecom_c")
        data.ecomobilier = c.decimal("ecom")
        data.costPrice = c.decimal("cost_p")
        data.startingPrice = c.decimal("st_p")
        data.startingEcomobilier = c.decimal("st_em")
        data.startingEcotax = c.decimal("st_et")
        data.startingPromoPrice = c.decimal("st_pr_p")
        data.symbols = c.text("symbols")
        data.x = c.decimal("x")
        data.y = c.decimal("y")
        data.z = c.decimal("z")
        data.xOverall = c.decimal("x_overall")
        data.yOverall = c.decimal("y_overall")
        data.zOverall = c.decimal("z_overall")
        data.leftExcess = c.decimal("left_excess")
        data.frontExcess = c.decimal("front_excess")
        data.upExcess = c.decimal("up_excess")
        data.diameter = c.decimal("diameter")
        data.volume = c.decimal("volume")
        data.weight = c.decimal("weight")
        data.maxLoad = c.decimal("max_load")
        data.size = c.text("size")
        data.materials = c.text("materials")
        data.color = c.text("colors")
        data.providerName = c.text("provider_name")
        data.family = c.text("family")
        data.subfamily = c.text("subfamily")
        data.parcelCount = c.number("parcel_count")?.toInt()
        with(data.parametricTempData) {
            depthDefault = c.decimal("parametric_depth_default")
            depthMax = c.decimal("parametric_depth_max")
            depthMin = c.decimal("parametric_depth_min")
            heightDefault = c.decimal("parametric_height_default")
            heightMax = c.decimal("parametric_height_max")
            heightMin = c.decimal("parametric_height_min")
            widtDefault = c.decimal("parametric_width_default")
            widthMax = c.decimal("parametric_width_max")
            widthMin = c.decimal("parametric_width_min")
            doorMaximumSize = c.decimal("parametric_door_max_width")
            doorMinimumSize = c.decimal("parametric_door_min_width")
        }
        with(data.volumeCheckerTempData) {
            workspaceX = c.decimal("workspace_x")
            workspaceY = c.decimal("workspace_y")
            workspaceZ = c.decimal("workspace_z")
            workspaceOffsetX = c.decimal("workspace_offset_x")
            workspaceOffsetY = c.decimal("workspace_offset_y")
            workspaceOffsetZ = c.decimal("workspace_offset_z")
        }
        data.position = c.number("position")?.toInt() ?: 0
        data.collisionStatus = CollisionStatus.safeFromValue(c.text("collision_status"))
        data.catalog = c.number("catalog_id")?.let { dataLayer.getCatalogData().getCatalogById(it) }
        data.overrideLocationRenaming = c.flag("override_accessories_location_renaming")
        data.overrideZoneRenaming = c.flag("override_accessories_zone__renaming")
        data.predefinedProjectId = c.number("predefined_project_id")
        // Shown in 3D: a furniture with a structure or a predefined project to load (see ConfigurationLoader.createConfiguration).
        data.isDisplayable = (data.structureId ?: 0L) > 0L || data.predefinedProjectId != null
        data.typeFromClassifier = ProductType.safeFromValue(c.text("classifier"))
        data.displayThemes = c.flag("display_themes")
        data.isModular = c.flag("is_modular")
        data.defaultConfigId = c.text("default_config_id")
        data.themeConfigTarget = c.text("tct")
        data.isBuyable = c.flag("buy")
        data.isForcingPOIUsageServerValue = c.flag("force_poi")
        data.highlightStartDate = c.number("hl_s_d")
        data.highlightEndDate = c.number("hl_e_d")
        data.referencePattern = c.text("ref_pattern")
        data.dimensionsMode = DimensionsMode.safeFromValue(c.text("dim_mode"))
        return Furniture(data)
    }

    /**
     * Fills the furnitures with their linked data, according to [fillMode]: documents, tags and
     * option items for FillMode.ALL, options for every mode but NOTHING.
     */
    /**
     * What a designer script reports about the catalog cache: the furnitures with no structure, the
     * furnitures with no default theme, and the dressing themes that select no shade.
     */
    fun findFurnitureIssues(): Triple<List<FurnitureReportItem>, List<FurnitureReportItem>, List<ThemeReportItem>> {
        val db = dataLayer.database.cacheManager.connection!!.database
        fun furnitures(condition: String): List<FurnitureReportItem> =
            db.rawQuery("SELECT _id, catalog_id, name, reference FROM furnitures WHERE $condition ORDER BY _id", null).use { c ->
                ArrayList<FurnitureReportItem>().also {
                    while (c.moveToNext()) it.add(FurnitureReportItem(c.getLong(0), if (c.isNull(1)) 0L else c.getLong(1), c.getString(2) ?: "", c.getString(3) ?: ""))
                }
            }
        val themes = db.rawQuery(
            "SELECT t._id, t.dressing_id, (SELECT MIN(f.catalog_id) FROM furnitures f WHERE f.dressing_id = t.dressing_id), t.name " +
                "FROM dressing_themes t WHERE NOT EXISTS (SELECT 1 FROM theme_links l WHERE l.theme_id = t._id AND l.shade_id > 0) ORDER BY t._id",
            null,
        ).use { c ->
            ArrayList<ThemeReportItem>().also {
                while (c.moveToNext()) it.add(ThemeReportItem(c.getLong(0), c.getLong(1), if (c.isNull(2)) 0L else c.getLong(2), c.getString(3) ?: ""))
            }
        }
        return Triple(furnitures("structure_id IS NULL OR structure_id <= 0"), furnitures("theme_id IS NULL OR theme_id <= 0"), themes)
    }

    fun fillFurnitures(furnitures: List<Furniture>, fillMode: FillMode) {
        if (fillMode.fillOther) {
            dataLayer.getDocumentData().add(furnitures)
            dataLayer.getTagData().attachTags(furnitures)
            (dataLayer.getData(CachedDataType.FURNITURE_VIDEO_LINKS) as VideoLoader).fill(furnitures)
            (dataLayer.getData(CachedDataType.OPTION_ITEMS) as OptionItemData).fill(TargetType.FURNITURE, furnitures)
        }
        if (fillMode.fillOptions) {
            dataLayer.getOptionData().add(furnitures)
        }
    }

    private fun Cursor.text(column: String): String? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }

    private fun Cursor.number(column: String): Long? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getLong(it) }

    private fun Cursor.decimal(column: String): BigDecimal? = text(column)?.let { BigDecimal(it) }

    private fun Cursor.flag(column: String): Boolean = (number(column) ?: 0L) != 0L
}
