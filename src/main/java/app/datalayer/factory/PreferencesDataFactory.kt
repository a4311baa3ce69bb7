package app.datalayer.factory

import app.analytics.PreferencesData

/**
 * [PreferencesDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object PreferencesDataFactory : (DataLayer) -> PreferencesData
{
    /**
     * Method invokes and returns new instance of [PreferencesData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): PreferencesData =
        PreferencesData(dataLayer)
}
