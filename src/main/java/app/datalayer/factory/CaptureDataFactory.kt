package app.datalayer.factory

import app.capture.EnvironmentData

/**
 * [CaptureDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object CaptureDataFactory : (DataLayer) -> EnvironmentData
{
    /**
     * Method invokes and returns new instance of [EnvironmentData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): EnvironmentData =
        EnvironmentData(dataLayer)
}
