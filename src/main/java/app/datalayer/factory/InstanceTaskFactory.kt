package app.datalayer.factory

import app.catalog2.InstanceTask

/**
 * [InstanceTaskFactory] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a [CachedData] instance.
 */
internal object InstanceTaskFactory : (DataLayer) -> InstanceTask
{
    /**
     * Method invokes and returns new instance of [InstanceTask].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [CachedData] instance.
     */
    override fun invoke(dataLayer: DataLayer): InstanceTask =
        InstanceTask(dataLayer)
}
