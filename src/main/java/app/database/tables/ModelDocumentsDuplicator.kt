/*
 * Adds a file_type filter (anchor, model or bin) to the query, then returns that builder.
 */
package app.database.tables

import query.QueryBuilder

object ModelDocumentsDuplicator : (QueryBuilder, String) -> QueryBuilder by { query: QueryBuilder, mainDocuments: String ->
	query.whereIn(mainDocuments, "file_type", listOf("anchor", "model", "bin"))
	query
}
