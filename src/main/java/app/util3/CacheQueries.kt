// The catalog cache's document queries (and the product types table), which stood in ConfigurationValidator.kt:
// the cache tables use them without the configurator functions of that file.
@file:JvmName("CacheQueries")

package app.util3

import app.database.DatabaseConnection
import app.database.tables.DocumentTable
import app.database4.DatabaseStatement
import app.datalayer.factory.DatabaseCursor
import app.files.DownloadedFile
import app.sync.ContentValuesBuilder
import app.sync.TableChange
import query.ColumnType
import query.JoinClause
import query.QueryBuilder
import query.QueryFactory

/**
 * Defines the product_types table with an integer primary key, two required text columns ref and
 * n, and a nullable integer hbm_id.
 */
@JvmField
val CREATE_PRODUCT_TYPES_SQL =
    "CREATE TABLE product_types (_id INTEGER PRIMARY KEY,ref TEXT NOT NULL,n TEXT NOT NULL,hbm_id INTEGER )"

/**
 * Runs one query over tableName that joins documents twice. Alias od matches on the same
 * fileable_id and fileable_type as the table row. Alias rd matches rows whose fileable_id is the
 * table row's _id and whose fileable_type is the given fileableType. Both joins are limited to
 * fileType.
 */
fun queryDocumentFiles(
    connection: DatabaseConnection,
    tableName: String,
    fileType: String,
    fileableType: String
): DatabaseCursor {
    val documentsRootPath = QueryBuilder.create(300)
    // The select order is fixed: three columns of tableName, then url, directory and size from rd,
    // then every document column from od. The columnTypes array below must list its types in
    // exactly this order.
    documentsRootPath.select(tableName, true, "catalog_id", "lang_id", "orientation")
    documentsRootPath.select("rd", true, "url", "directory", "size")
    documentsRootPath.select("od", true, *DocumentTable.getColumnNames())
    documentsRootPath.from(tableName)
    val documentJoin = JoinClause("documents", "od", "fileable_id", tableName, "fileable_id")
    documentJoin.whereEquals("od", "file_type", fileType)
    documentJoin.whereOn("od", "fileable_type", tableName, "fileable_type")
    documentsRootPath.join(documentJoin)
    val fileJoin = JoinClause("documents", "rd", "fileable_id", tableName, "_id")
    fileJoin.whereEquals("rd", "file_type", fileType)
    fileJoin.whereEquals("rd", "fileable_type", fileableType)
    documentsRootPath.join(fileJoin)
    // These six leading types pair with catalog_id, lang_id, orientation, url, directory and size,
    // in that order, before the document table's own types.
    val columnTypes = arrayOf(
        ColumnType.LONG,
        ColumnType.LONG,
        ColumnType.STRING,
        ColumnType.STRING,
        ColumnType.STRING,
        ColumnType.LONG,
        *DocumentTable.getColumnTypes()
    )
    // The cast needs the connection to be a DatabaseStatement; any other implementation throws
    // ClassCastException.
    return (connection as DatabaseStatement).rawQuery(
        documentsRootPath.toString(),
        *columnTypes
    )
}

/**
 * Stores the downloaded file information of each document, keyed by document id.
 */
fun updateDownloadedDocuments(connection: DatabaseConnection, map: LinkedHashMap<Long, DownloadedFile>) {
    // Each entry is updated on its own, in the map's insertion order; an empty map runs no update.
    for ((id, downloadedFile) in map) {
        val values = ContentValuesBuilder()
        values.put("url", downloadedFile.url)
        values.put("directory", downloadedFile.directory)
        values.put("size", downloadedFile.size)
        // Each updated row gets downloaded written as false, together with the new url, directory
        // and size.
        values.put("downloaded", false)
        val changes = listOf(TableChange("documents", listOf(values)))
        // Limits each update to the single documents row whose _id equals the map key.
        val where = QueryFactory.whereEquals(id, "documents", "_id")
        (connection as DatabaseStatement).update(where, changes)
    }
}
