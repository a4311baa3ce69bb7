package app.datalayer.factory

import app.catalog2.ModelLoader

/**
 * [ModelLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ModelLoaderFactory : (DataLayer) -> ModelLoader
{
    /**
     * Method invokes and returns new instance of [ModelLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ModelLoader =
        ModelLoader(dataLayer)
}
