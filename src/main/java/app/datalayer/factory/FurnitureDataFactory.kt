package app.datalayer.factory

import app.catalog2.FurnitureData

/**
 * [FurnitureDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object FurnitureDataFactory : (DataLayer) -> FurnitureData
{
    /**
     * Method invokes and returns new instance of [FurnitureData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): FurnitureData =
        FurnitureData(dataLayer)
}
