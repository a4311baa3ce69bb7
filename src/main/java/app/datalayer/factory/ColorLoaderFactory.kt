package app.datalayer.factory

import app.catalog2.ColorLoader

/**
 * [ColorLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ColorLoaderFactory : (DataLayer) -> ColorLoader
{
    /**
     * Method invokes and returns new instance of [ColorLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ColorLoader =
        ColorLoader(dataLayer)
}
