package app.datalayer.factory

import app.catalog2.OptionData

/**
 * [OptionDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object OptionDataFactory : (DataLayer) -> OptionData
{
    /**
     * Method invokes and returns new instance of [OptionData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): OptionData =
        OptionData(dataLayer)
}
