package app.database.tables

import app.sync.ContentValuesBuilder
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
	 * All rows go into furnitures_search as one TableChange passed to a single insertAll call; each
	 * row holds name, reference, collection search name and provider name, in the table's order.
	 */
	database.database.insertAll(arrayListOf(TableChange("furnitures_search", results.map { row ->
		ContentValuesBuilder().putString("name", row[0]).putString("reference", row[1])
			.putString("collection_search_name", row[2]).putString("provider_name", row[3])
	})))
}
