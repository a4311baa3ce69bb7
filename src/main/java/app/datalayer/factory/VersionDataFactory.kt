package app.datalayer.factory

import app.catalog2.VersionData

/**
 * [VersionDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object VersionDataFactory : (DataLayer) -> VersionData
{
    /**
     * Method invokes and returns new instance of [VersionData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): VersionData =
        VersionData(dataLayer)
}
