package app.datalayer.factory

import app.catalog2.CollectionData

/**
 * [CollectionDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object CollectionDataFactory : (DataLayer) -> CollectionData
{
    /**
     * Method invokes and returns new instance of [CollectionData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): CollectionData =
        CollectionData(dataLayer)
}
