/*
 * Function object that maps a cursor row to the id in its first column.
 */
package app.catalog2

import app.datalayer.factory.DatabaseCursor

internal object CatalogIdReader : (DatabaseCursor) -> Long {
    override fun invoke(input: DatabaseCursor): Long = input.getLong(0)
}
