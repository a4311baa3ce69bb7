package app.database.tables

import app.sync.TableChange

/**
 * Inserts the search rows into the `furnitures_search` table.
 * @param database `Furniture` table reference.
 * @param results   Rows to be inserted.
 */
class FurnitureSearchSaveAction(
	private val database: FurnitureTable,
	private val results: List<Array<String?>>
) : () -> Unit by {
	/**
	 * All rows go into furnitures_search as one TableChange passed to a single insertAll call.
	 */
	database.database.insertAll(arrayListOf(TableChange("furnitures_search", results)))
}
