package app.datalayer.factory

import app.catalog2.ShadeData

/**
 * [ShadeDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ShadeDataFactory : (DataLayer) -> ShadeData
{
    /**
     * Method invokes and returns new instance of [ShadeData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ShadeData =
        ShadeData(dataLayer)
}
