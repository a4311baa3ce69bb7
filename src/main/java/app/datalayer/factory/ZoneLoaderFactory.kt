package app.datalayer.factory

import app.catalog2.ZoneLoader

/**
 * [ZoneLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ZoneLoaderFactory : (DataLayer) -> ZoneLoader
{
    /**
     * Method invokes and returns new instance of [ZoneLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ZoneLoader =
        ZoneLoader(dataLayer)
}
