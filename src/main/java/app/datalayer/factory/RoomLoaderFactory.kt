package app.datalayer.factory

import app.catalog2.RoomLoader

/**
 * [RoomLoaderFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object RoomLoaderFactory : (DataLayer) -> RoomLoader
{
    /**
     * Method invokes and returns new instance of [RoomLoader].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): RoomLoader =
        RoomLoader(dataLayer)
}
