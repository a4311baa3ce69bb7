package app.datalayer.factory

import app.catalog2.CatalogCache

/**
 * [CatalogDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to create
 * a [CachedData] instance.
 */
internal object CatalogDataFactory : (DataLayer) -> CatalogCache
{
    /**
     * Method invokes and returns new instance of [CatalogCache].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): CatalogCache =
        CatalogCache(dataLayer)
}
