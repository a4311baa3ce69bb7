package app.datalayer.factory

import app.catalog2.SceneLoader

/**
 * [SceneLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object SceneLoaderFactory : (DataLayer) -> SceneLoader
{
    /**
     * Method invokes and returns new instance of [SceneLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): SceneLoader =
        SceneLoader(dataLayer)
}
