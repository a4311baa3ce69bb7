package app.datalayer.factory

import app.catalog2.AccessoryLoader

/**
 * [AccessoryLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object AccessoryLoaderFactory : (DataLayer) -> AccessoryLoader
{
    /**
     * Method invokes and returns new instance of [AccessoryLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): AccessoryLoader =
        AccessoryLoader(dataLayer)
}
