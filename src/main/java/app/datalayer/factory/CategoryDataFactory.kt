package app.datalayer.factory

import app.catalog2.CategoryData

/**
 * [CategoryDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object CategoryDataFactory : (DataLayer) -> CategoryData
{
    /**
     * Method invokes and returns new instance of [CategoryData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): CategoryData =
        CategoryData(dataLayer)
}
