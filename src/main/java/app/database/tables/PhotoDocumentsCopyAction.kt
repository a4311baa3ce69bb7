/*
 * When invoked, returns database.queryDocuments run with the PhotoDocumentsDuplicator filter.
 */
package app.database.tables

class PhotoDocumentsCopyAction (
	private val database: DocumentTable
) : () -> Any? by { database.queryDocuments(PhotoDocumentsDuplicator) }
