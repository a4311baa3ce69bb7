package app.datalayer.factory

import app.catalog2.DocumentData

/**
 * [DocumentDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object DocumentDataFactory : (DataLayer) -> DocumentData
{
    /**
     * Method invokes and returns new instance of [DocumentData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): DocumentData =
        DocumentData(dataLayer)
}
