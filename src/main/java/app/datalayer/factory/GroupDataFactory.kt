package app.datalayer.factory

import app.catalog2.GroupData

/**
 * [GroupDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object GroupDataFactory : (DataLayer) -> GroupData
{
    /**
     * Method invokes and returns new instance of [GroupData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): GroupData =
        GroupData(dataLayer)
}
