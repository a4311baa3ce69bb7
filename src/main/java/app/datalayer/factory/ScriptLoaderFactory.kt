package app.datalayer.factory

import app.catalog2.ScriptLoader

/**
 * [ScriptLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ScriptLoaderFactory : (DataLayer) -> ScriptLoader
{
    /**
     * Method invokes and returns new instance of [ScriptLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ScriptLoader =
        ScriptLoader(dataLayer)
}
