package app.datalayer.factory

import app.catalog2.TagLoader

/**
 * [TagDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object TagDataFactory : (DataLayer) -> TagLoader
{
    /**
     * Method invokes and returns new instance of [TagLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): TagLoader =
        TagLoader(dataLayer)
}
