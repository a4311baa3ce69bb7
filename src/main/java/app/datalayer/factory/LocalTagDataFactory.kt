package app.datalayer.factory

import app.analytics.LocalTagRepository

/**
 * [LocalTagDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object LocalTagDataFactory : (DataLayer) -> LocalTagRepository
{
    /**
     * Method invokes and returns new instance of [LocalTagRepository].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): LocalTagRepository =
        LocalTagRepository(dataLayer)
}
