package app.datalayer.factory

import app.catalog2.AccessoryData

/**
 * [AccessoryDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object AccessoryDataFactory : (DataLayer) -> AccessoryData
{
    /**
     * Method invokes and returns new instance of [AccessoryData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): AccessoryData =
        AccessoryData(dataLayer)
}
