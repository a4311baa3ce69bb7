package app.database.tables

import app.cache.CacheType
import app.cache.CacheManager
import app.datasource.ServerDataSource
import app.database4.DatabaseStatement
import query.QueryFactory
import query.ColumnType
import query.QueryBuilder
import app.datalayer.factory.DatabaseCursor
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import io.reactivex.rxjava3.core.Flowable
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation
import com.talrerel.osmose.core.model.objects.server.Trend

/**
 * Cache table of the "Trend" objects.
 */
class TrendCache(
	cacheManager: CacheManager,
	dataLayerType: CachedDataType?
) : BaseTable(cacheManager, dataLayerType) {
	override val tableName get() = "trends"
	/**
	 * No columns are listed here, so this table declares nothing for syncing.
	 */
	val syncedColumns: List<String> get() = emptyList()

	/**
	 * The column order (_id, then position) must match the LONG, INT types read in queryById and
	 * readTrend.
	 */
	override fun create() = (database as DatabaseStatement).execSql("CREATE TABLE trends (_id INTEGER PRIMARY KEY,position INTEGER )")
	override fun wrapContent(call: ApiCall, content: Flowable<*>): Flowable<*> {
		return (content as Flowable<Any>).map(TrendRowMapper.INSTANCE)
	}

	override fun clearTable(dropTable: Boolean) {
		// Dropping removes the structure, so create() must run again before the table is used.
		if (dropTable) {
			(database as DatabaseStatement).execSql("DROP TABLE IF EXISTS $tableName")
			return
		}

		// Simply delete the table content, without dropping the table structure
		(database as DatabaseStatement).delete(tableName, null)
	}

	/**
	 * Read trends from database.
	 */
	fun queryById(trendId: Long? = null): DatabaseCursor {
		// With a null trendId no filter is added and every trend is returned.
		val trend: QueryBuilder = QueryFactory.create(50).select(tableName, false).from(tableName)
		if(trendId != null){
			trend.whereEquals(trendId, "trends", "_id")
		}
		return (database as DatabaseStatement).rawQuery(
			trend.toString(),
			ColumnType.LONG,
			ColumnType.INT
		)
	}

	companion object {
		const val schemaVersion: Int = 0

		/**
		 * Create a trend from the database columns position of the cursor.
		 * @param cursor Cursor to read trend from.
		 * @return A newly created `Trend` with the content read from the cursor, or `null` if its photo is missing.
		 */
		fun readTrend(cursor: DatabaseCursor): Trend? {
			// Column 0 is _id and column 1 is position, matching the row layout produced by
			// queryById.
			val trendId = cursor.getLong(0)

			// Read the temporary trend
			val trend = Trend(
				trendId,
				cursor.getInt(1),
				mutableListOf<PhotoPointOfInformation?>().apply {
                    // Throws if no data source instance exists or the PPOIS cache is not a
                    // PhotoPointOfInterestTable.
                    val ppoiCache = ServerDataSource.cacheManager()
                        .getCache(CacheType.PPOIS) as PhotoPointOfInterestTable
                    (ppoiCache
                        .database as DatabaseStatement)
                        .rawQuery(
                            QueryFactory.create(200)
                                .select("photo_points_of_information", true)
                                .from("photo_points_of_information")
                                .whereEquals(trendId, "photo_points_of_information", "trend_id")
                                .toString(),
                            ColumnType.INT, ColumnType.INT, ColumnType.INT, ColumnType.INT, ColumnType.INT
                        )
                        .use {
                            // The use block closes the cursor even if building a
                            // PhotoPointOfInformation throws.
                            while (it.moveToNext()) {
                                add(
                                    PhotoPointOfInformation(
                                        it.getInt(0),
                                        it.getInt(1),
                                        it.getInt(2),
                                        it.getInt(3),
                                        it.getInt(4)
                                    )
                                )
                            }
                        }
                }
			)

			// Save the object to memory
			DataLayer.documentData.add(trend)

			// Verify we were able to load the photo for this trend
			return trend.takeIf {
				// The trend is saved to memory before this check, so it stays saved even when null
				// is returned.
				it.photo() != null
			}
		}
	}
}
