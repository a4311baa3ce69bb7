/*
 * Caches shade counts per ShadeCategoryData and builds every shade category, with its parent
 * chain, from the cache database. A ShadeSearchRequest runs one count through DataLayer.
 * ShadeCountCache keeps the first result for each key. The cache extension hands out one such
 * cache per data object through a weak map, so a cache can be dropped along with its object.
 */
package app.shade

import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory
import app.util2.PhotoFitStyle
import query.ColumnType
import query.QueryFactory
import java.util.WeakHashMap

/** One shade count: the shades [filter] keeps for [shade]'s configuration and part instance. */
class ShadeSearchRequest(
    val shade: Shade,
    val filter: ShadeSearch.ShadeSearchOutput,
) : () -> Int {
    override fun invoke(): Int =
        DataLayer.shadeData.countShades(shade.configuration(), filter, shade.relationship(), null).toInt()
}

/** The counts already made, by key: each key is counted once. */
class ShadeCountCache {
    private val counts = HashMap<Any, Int>()

    /**
     * getOrPut runs the request only when the key is absent, and the lock makes concurrent callers
     * wait rather than count the same key twice.
     */
    @Synchronized
    fun search(key: Any, request: ShadeSearchRequest): Int = counts.getOrPut(key) { request() }

    @Synchronized
    fun clear() = counts.clear()
}

/**
 * Guarded by synchronizing on the map itself, since WeakHashMap is not thread safe.
 */
private val countCaches = WeakHashMap<ShadeCategoryData, ShadeCountCache>()

/** The shade counts of this cache's categories (one [ShadeCountCache] per [ShadeCategoryData]). */
val ShadeCategoryData.cache: ShadeCountCache
    get() = synchronized(countCaches) { countCaches.getOrPut(this) { ShadeCountCache() } }

/** Every shade category of the database, parents before children (the table's parent order). */
fun ShadeCategoryData.allCategories(): List<ShadeCategory> {
    val query = QueryFactory.create(160)
    query.select("shade_categories", false, "_id", "catalog_id", "parent_id", "name", "reference", "position", "photo_style")
    query.from("shade_categories")
    val rows = LinkedHashMap<Long, Array<Any?>>()
    DataLayer.instance!!.database.cacheManager.connection!!.rawQuery(
        query.toString(),
        ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.INT,
        ColumnType.STRING,
    ).use { cursor ->
        while (cursor.moveToNext()) {
            rows[cursor.getLong(0)] = arrayOf(
                cursor.getLong(0), cursor.getLong(1), cursor.getNullableLong(2), cursor.getNullableString(3),
                cursor.getNullableString(4), cursor.getInt(5), cursor.getNullableString(6),
            )
        }
    }
    val built = LinkedHashMap<Long, ShadeCategory>()
    // Memoised recursion: a parent is built and stored in built before its child, so the list
    // keeps parents first; a parent id with no row gives a null parent.
    fun build(id: Long): ShadeCategory? {
        built[id]?.let { return it }
        val row = rows[id] ?: return null
        val data = ShadeCategory.ShadeCategoryTempData()
        data.id = id
        data.catalog = DataLayer.catalogData.getCatalogById(row[1] as Long)
        data.parent = (row[2] as Long?)?.let { build(it) }
        data.name = row[3] as String? ?: ""
        data.reference = row[4] as String? ?: ""
        data.position = row[5] as Int
        data.photoStyle = PhotoFitStyle.safeFromValue(row[6] as String?)
        val category = ShadeCategory(data)
        built[id] = category
        return category
    }
    // Going through build in row order makes each id once; for rows read as 5 (parent 2) and then
    // 2, built ends as [2, 5].
    for (id in rows.keys) build(id)
    return built.values.toList()
}
