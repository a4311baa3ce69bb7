package app.datalayer.factory

import app.catalog2.ReferenceData

/**
 * [ReferenceDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ReferenceDataFactory : (DataLayer) -> ReferenceData
{
    /**
     * Method invokes and returns new instance of [ReferenceData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ReferenceData =
        ReferenceData(dataLayer)
}
