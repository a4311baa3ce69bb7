package app.datalayer.factory

import app.catalog2.ShadeLoader

/**
 * [ShadeLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ShadeLoaderFactory : (DataLayer) -> ShadeLoader
{
    /**
     * Method invokes and returns new instance of [ShadeLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ShadeLoader =
        ShadeLoader(dataLayer)
}
