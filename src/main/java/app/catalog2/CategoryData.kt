package app.catalog2

import app.cache.CacheType
import app.database.tables.CategoriesTable
import app.datalayer.factory.CachedData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.datalayer.factory.DatabaseCursor
import app.http.plugins.LruCache
import android.text.TextUtils
import app.util2.PhotoFitStyle
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.SortingOrder
import com.talrerel.osmose.core.model.enums.category.ParametricEntryPoint
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Category
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ExecutionException

/**
 * Category API.
 */
@Suppress("TooManyFunctions")
class CategoryData(
    instance: DataLayer
) : CachedData(instance) {

    /**
     * Provides direct access to the category cache.
     */
    internal val categoryCache: CategoriesTable
        get() = dataLayer.database.cacheManager.getCache(CacheType.CATEGORIES) as CategoriesTable

    /**
     * Holds if a category has children.
     */
    private val childrenCache = LruCache<Long, Any>(500)

    /**
     * Only the children flags are dropped here; categories are always re-read from the category
     * cache, so nothing else is held between calls.
     */
    override fun clear() {
        childrenCache.clear()
    }

    /**
     * Builds a new instance of [Category] from a cursor.
     *
     * @param cursor         Category cursor.
     * @param data           Intermediary.
     * @param fromId         Parent category.
     * @param includeOrphans Keeps the category even when it has no child items nor nested categories.
     * @return Category, or null when it is left out.
     */
    fun readCategory(
        cursor: DatabaseCursor,
        data: Category.CategoryTempData,
        fromId: Category?,
        includeOrphans: Boolean
    ): Category? {
        // Columns 4 to 6 are never read here; each field comes from a fixed column index, so the
        // query's column order must match these positions.
        data.id = cursor.getLong(0)
        data.parentId = cursor.getLong(1)
        data.name = cursor.getString(2)
        data.reference = cursor.getString(3)
        data.isMainCategory = cursor.getBoolean(7)
        data.catalog = DataLayer.catalogData.getCatalogById(cursor.getLong(8))
        data.position = cursor.getInt(9)
        data.shortName = cursor.getString(10)
        data.subtitle = cursor.getString(11)
        val style = cursor.getString(12)
        // An empty or missing style falls back to the parent's policy instead of going through
        // fromValue.
        data.photoStyle = if (TextUtils.isEmpty(style)) {
            PhotoFitStyle.PARENT_POLICY
        } else {
            PhotoFitStyle.fromValue(style)
        }
        data.parametricEntryPoint =
            ParametricEntryPoint.fromValue(cursor.getString(13))
        data.childrenSorting =
            SortingOrder.fromValue(cursor.getString(14))
        data.url = cursor.getNullableString(15)
        data.collectionId = cursor.getNullableLong(16)
        data.furnitureCount = cursor.getInt(17)
        data.captureCount = cursor.getInt(18)
        // The same temp data is reused across rows, so every field must be reassigned on each call
        // or a value from the previous row would carry over.
        data.parent = fromId
        val category = Category(data)
        // Documents are attached before the orphan check, so this work is done even for categories
        // that end up dropped.
        DataLayer.documentData.add(category)

        // Attaching collection
        val collectionData = dataLayer.getData(CachedDataType.COLLECTIONS) as CollectionData
        // Collections are attached one category at a time, which means one collection query per
        // row read.
        collectionData.attachCollections(listOf(category))

        // Checks are ordered from cheapest to most costly: the flag, then the category's own
        // items, then the cached nested-category lookup.
        return if (includeOrphans || category.hasChildItems() || hasChildren(category.id())) {
            category
        } else {
            null
        }
    }

    /**
     * Loads categories from the category cache.
     * @param catalog          Related catalog.
     * @param category         Parent given to the read categories.
     * @param categoryPosition Parent category id filter.
     * @param allowOrphans     Flag passed to the category query.
     * @return Read categories.
     */
    fun loadCategories(
        catalog: Catalog?,
        category: Category?,
        categoryPosition: Long?,
        allowOrphans: Boolean
    ): ArrayList<Category> {
        val categories = ArrayList<Category>()
        // The query's rootOnly argument receives allowOrphans, whereas the orphan rule passed to
        // readCategory comes from ModelConfiguration.
        val cursor = categoryCache.query(
            catalog = catalog,
            parentId = categoryPosition,
            rootOnly = allowOrphans
        )
        cursor.use {
            // One temp data serves the whole loop; readCategory overwrites it for each row.
            val data = Category.CategoryTempData()
            while (it.moveToNext()) {
                // Orphans are kept only when empty categories are not hidden; dropped rows give
                // null and are not added.
                readCategory(it, data, category, !ModelConfiguration.areEmptyCategoriesHidden)?.also(categories::add)
            }
        }
        return categories
    }

    /** [Category] (possibly orphan) by [id] ([Category] id). */
    fun getCategory(id: Long): Category? {
        return categoryCache.query(id = id)
            .use { cursor ->
                if (cursor.moveToNext()) {
                    // A single lookup by id keeps orphans and has no parent attached.
                    readCategory(cursor, Category.CategoryTempData(), null, true)
                } else {
                    null
                }
            }
    }

    /** [Category] (possibly orphan) by [key]. */
    fun findByKey(key: Long): Category? {
        return categoryCache.query(key = key)
            .use { cursor ->
                if (cursor.moveToNext()) {
                    // A lookup by key follows the same rules as getCategory: orphans are kept and
                    // no parent is attached.
                    readCategory(cursor, Category.CategoryTempData(), null, true)
                } else {
                    null
                }
            }
    }

    /**
     * @param catalog Parent catalog.
     * @return Shared stream of the [Category]s of [catalog] loaded with the -1 parent id.
     */
    fun observeCategories(catalog: Catalog): Flowable<List<Category>> {
        // The list is loaded once on the IO scheduler; share() lets subscribers that arrive at the
        // same time reuse one load.
        return Flowable.create<List<Category>>(
            { emitter ->
                emitter.onNext(loadCategories(catalog, null, -1L, false))
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .share()
    }

    /**
     * @param categoryId [Category] (possibly orphan) id.
     * @return If [Category] denoted by [categoryId] has nested [Category]s.
     */
    fun hasChildren(categoryId: Long): Boolean {
        return try {
            // The answer is cached per id in a 500-entry LRU until clear() is called, so nested
            // categories added later are not seen before then.
            childrenCache.getOrPut(categoryId, HasNestedCategories(this, categoryId)) as Boolean
        } catch (e: ExecutionException) {
            // A failure while computing the flag surfaces as an unchecked exception carrying the
            // original cause.
            throw IllegalStateException("Could not retrieve state of category children", e)
        }
    }

    /**
     * @param category Parent category.
     * @return All children of a category.
     */
    fun observeChildren(category: Category): Flowable<List<Category>> {
        return Flowable.create<List<Category>>(
            { emitter ->
                emitter.onNext(loadCategories(category.catalog(), category, category.id(), false))
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .share()
    }

    /**
     * @return Root [Category]s of the current catalog.
     */
    fun observeRootCategories(): Flowable<List<Category>> {
        // The current catalog is taken when this method is called, not when the stream is
        // subscribed.
        val catalog = DataLayer.catalogData.getFirstCatalog(false)
        // Unlike the other streams, this one is not shared, so each subscriber triggers its own
        // load.
        return Flowable.create<List<Category>>(
            { emitter ->
                emitter.onNext(loadCategories(catalog, null, null, true))
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
    }
}
