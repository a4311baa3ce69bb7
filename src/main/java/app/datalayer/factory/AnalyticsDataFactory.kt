package app.datalayer.factory

import app.analytics.TagStore

/**
 * [AnalyticsDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object AnalyticsDataFactory : (DataLayer) -> TagStore
{
    /**
     * Method invokes and returns new instance of [TagStore].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): TagStore =
        TagStore(dataLayer)
}
