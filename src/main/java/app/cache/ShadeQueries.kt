package app.cache

import app.datalayer.factory.CachedDataType
import app.catalog.sync.ShadeTable

/**
 * Builds the shade table bound to its cached data type.
 */
object ShadeQueries : (Database) -> ShadeTable {
    override fun invoke(db: Database): ShadeTable {
        return ShadeTable(db, CachedDataType.SHADES)
    }
}
