package app.datalayer.factory

import app.catalog2.StructureData

/**
 * [StructureDataFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object StructureDataFactory : (DataLayer) -> StructureData
{
    /**
     * Method invokes and returns new instance of [StructureData].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): StructureData =
        StructureData(dataLayer)
}
