package app.datalayer.factory

import app.capture.CaptureData

/**
 * [CaptureDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object CaptureDataFactory : (DataLayer) -> CaptureData
{
    /**
     * Method invokes and returns new instance of [CaptureData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): CaptureData =
        CaptureData(dataLayer)
}
