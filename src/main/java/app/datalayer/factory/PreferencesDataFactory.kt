package app.datalayer.factory

import app.analytics.PreferencesDataSource

/**
 * [PreferencesDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object PreferencesDataFactory : (DataLayer) -> PreferencesDataSource
{
    /**
     * Method invokes and returns new instance of [PreferencesDataSource].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): PreferencesDataSource =
        PreferencesDataSource(dataLayer)
}
