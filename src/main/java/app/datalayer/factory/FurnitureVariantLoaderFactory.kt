package app.datalayer.factory

import app.catalog2.FurnitureVariantLoader

/**
 * [FurnitureVariantLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a
 * lambda to create a [CachedData] instance.
 */
internal object FurnitureVariantLoaderFactory : (DataLayer) -> FurnitureVariantLoader
{
    /**
     * Method invokes and returns new instance of [FurnitureVariantLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): FurnitureVariantLoader =
        FurnitureVariantLoader(dataLayer)
}
