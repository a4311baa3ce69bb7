/*
 * Attaches collection records to collectionables in bulk. Items are grouped by the id of the
 * collection they currently hold, and every row whose id is among those keys is read from the
 * collections table in one IN query. Each group then gets the FCollection built from its row.
 * Items whose collection id matched no row get a null collection. readCollection is the row
 * reader: it fills only the five selected columns, in select order, and sets the other fields to
 * fixed values.
 */
package app.catalog2

import app.cache.CacheType
import app.database.tables.CollectionTable
import app.database4.DatabaseStatement
import app.datalayer.factory.CachedData
import app.datalayer.factory.DataLayer
import app.datalayer.factory.DatabaseCursor
import query.ColumnType
import query.QueryFactory
import com.talrerel.osmose.core.model.interfaces.Collectionable
import com.talrerel.osmose.core.model.objects.server.FCollection

/** Collection API. */
class CollectionData(
  dataLayer: DataLayer,
) : CachedData(dataLayer) {

  /** Bulk-load related [FCollection]s (aka collections). */
  fun attachCollections(collectionables: Collection<Collectionable>) {
    val collectionableByCollectionId = LinkedHashMap<Long, MutableList<Collectionable>>()
    for (collectionable in collectionables) {
      // Items with no collection are skipped, so they keep a null collection and are not part of
      // the query.
      val collection = collectionable.collection() ?: continue
      collectionableByCollectionId
        .getOrPut(collection.id(), ::mutableListOf)
        .add(collectionable)
    }
    val collectionCache =
      dataLayer.database.cacheManager.getCache(CacheType.COLLECTIONS) as CollectionTable
    val query = QueryFactory.create(60)
    query.select(
      "collections",
      false,
      "_id",
      "reference",
      "name",
      "technical_information",
      "sales_coef",
    )
    query.from("collections")
    query.whereIn(
      "collections",
      "_id",
      collectionableByCollectionId.keys,
    )
    (collectionCache.database as DatabaseStatement)
      .rawQuery(
        query.toString(),
        ColumnType.LONG,
        ColumnType.STRING,
        ColumnType.STRING,
        ColumnType.STRING,
        ColumnType.BIG_DECIMAL,
      ).use { cursor ->
        val tempData = FCollection.CollectionTempData()
        while (cursor.moveToNext()) {
          val collection = readCollection(cursor, tempData)
          val linkedCollectionableList = collectionableByCollectionId[collection.id()]
          if (linkedCollectionableList != null) {
            for (collectionable in linkedCollectionableList) {
              collectionable.setCollection(collection)
            }
          }
          // Removing a matched id leaves only ids with no row, and the loop below clears those.
          // For example, with A and B on collection 5, C on collection 9, and only row 5 returned,
          // A and B get collection 5 and C gets null.
          collectionableByCollectionId.remove(collection.id())
        }
        for (orphanCollectionable in collectionableByCollectionId.values) {
          for (collectionable2 in orphanCollectionable) {
            collectionable2.setCollection(null)
          }
        }
      }
  }

  companion object {

    /**
     * Builds an instance of [FCollection] from a cursor, through a temp
     * data.
     *
     * Note : reader should not move cursor.
     */
    fun readCollection(
      cursor: DatabaseCursor,
      data: FCollection.CollectionTempData,
    ): FCollection {
      // A null id column throws here, because the id is asserted to be non-null.
      data.id = cursor.getNullableLong(0)!!
      data.reference = cursor.getString(1)
      data.name = cursor.getString(2)
      data.observation = null
      data.technicalInformation =
        cursor.getNullableString(3)
      data.technicalDescription = null
      data.style = null
      data.providerId = null
      data.providerName = null
      data.designerName = null
      data.congres = null
      data.isActive = true
      data.isWebSendingEnabled = true
      data.salesCoefficient =
        cursor.getBigDecimal(4)
      return FCollection(data)
    }
  }
}
