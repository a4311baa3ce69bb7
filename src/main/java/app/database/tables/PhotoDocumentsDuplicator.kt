/*
 * Adds filters that keep photo file_type rows whose fileable_type is accessory or shade, then
 * returns that builder.
 */
package app.database.tables

import query.QueryBuilder

object PhotoDocumentsDuplicator : (QueryBuilder, String) -> QueryBuilder by { query: QueryBuilder, mainDocuments: String ->
	query.whereIn(mainDocuments, "fileable_type", listOf("accessory", "shade"))
	query.whereEquals(mainDocuments, "file_type", "photo")
	query
}
