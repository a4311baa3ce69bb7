package app.datalayer.factory

import app.catalog2.DressingThemeData

/**
 * [DressingThemeDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object DressingThemeDataFactory : (DataLayer) -> DressingThemeData
{
    /**
     * Method invokes and returns new instance of [DressingThemeData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): DressingThemeData =
        DressingThemeData(dataLayer)
}
