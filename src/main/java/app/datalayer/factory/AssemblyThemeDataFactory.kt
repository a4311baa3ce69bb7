package app.datalayer.factory

import app.catalog2.AssemblyThemeData

/**
 * [AssemblyThemeDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object AssemblyThemeDataFactory : (DataLayer) -> AssemblyThemeData
{
    /**
     * Method invokes and returns new instance of [AssemblyThemeData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): AssemblyThemeData =
        AssemblyThemeData(dataLayer)
}
