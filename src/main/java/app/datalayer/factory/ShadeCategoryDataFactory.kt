package app.datalayer.factory

import app.shade.ShadeCategoryData

/**
 * [ShadeCategoryDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ShadeCategoryDataFactory : (DataLayer) -> ShadeCategoryData
{
    /**
     * Method invokes and returns new instance of [ShadeCategoryData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ShadeCategoryData =
        ShadeCategoryData(dataLayer)
}
