package app.datalayer.factory

import app.catalog2.FurnitureDynamicFieldLoader

/**
 * [FurnitureDynamicFieldLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a
 * lambda to create a [CachedData] instance.
 */
internal object FurnitureDynamicFieldLoaderFactory : (DataLayer) -> FurnitureDynamicFieldLoader
{
    /**
     * Method invokes and returns new instance of [FurnitureDynamicFieldLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): FurnitureDynamicFieldLoader =
        FurnitureDynamicFieldLoader(dataLayer)
}
