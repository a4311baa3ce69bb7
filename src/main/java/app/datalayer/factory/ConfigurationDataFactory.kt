package app.datalayer.factory

import app.analytics.ConfigurationLoader

/**
 * [ConfigurationDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object ConfigurationDataFactory : (DataLayer) -> ConfigurationLoader
{
    /**
     * Method invokes and returns new instance of [ConfigurationLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): ConfigurationLoader =
        ConfigurationLoader(dataLayer)
}
