package app.datalayer.factory

import app.catalog2.PreviewData

/**
 * [PreviewDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object PreviewDataFactory : (DataLayer) -> PreviewData
{
    /**
     * Method invokes and returns new instance of [PreviewData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): PreviewData =
            PreviewData(dataLayer)
}
