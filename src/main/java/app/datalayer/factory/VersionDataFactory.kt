package app.datalayer.factory

import app.catalog2.IntroVideoInfo

/**
 * [VersionDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object VersionDataFactory : (DataLayer) -> IntroVideoInfo
{
    /**
     * Method invokes and returns new instance of [IntroVideoInfo].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): IntroVideoInfo =
        IntroVideoInfo(dataLayer)
}
