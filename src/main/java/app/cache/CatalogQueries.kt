package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.CatalogTable

/**
 * Builds the catalog table bound to its cached data type.
 */
object CatalogQueries : (Database) -> CatalogTable {
    override fun invoke(db: Database): CatalogTable {
        return CatalogTable(db, CachedDataType.CATALOGS)
    }
}
