package app.datalayer.factory

import app.catalog2.VideoLoader

/**
 * [VideoLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object VideoLoaderFactory : (DataLayer) -> VideoLoader
{
    /**
     * Method invokes and returns new instance of [VideoLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): VideoLoader =
        VideoLoader(dataLayer)
}
