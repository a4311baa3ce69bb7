package app.datalayer.factory

import app.catalog2.UserInfosData

/**
 * [UserInfosDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object UserInfosDataFactory : (DataLayer) -> UserInfosData
{
    /**
     * Method invokes and returns new instance of [UserInfosData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): UserInfosData =
        UserInfosData(dataLayer)
}
