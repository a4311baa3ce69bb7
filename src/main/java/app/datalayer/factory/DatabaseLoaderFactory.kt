package app.datalayer.factory

import app.catalog2.DatabaseLoader

/**
 * [DatabaseLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object DatabaseLoaderFactory : (DataLayer) -> DatabaseLoader
{
    /**
     * Method invokes and returns new instance of [DatabaseLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): DatabaseLoader =
            DatabaseLoader(dataLayer)
}
