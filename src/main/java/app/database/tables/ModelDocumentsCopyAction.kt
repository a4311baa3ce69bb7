/*
 * When invoked, returns database.queryDocuments run with the ModelDocumentsDuplicator filter.
 */
package app.database.tables

class ModelDocumentsCopyAction (
	private val database: DocumentTable
) : () -> Any? by { database.queryDocuments(ModelDocumentsDuplicator) }
