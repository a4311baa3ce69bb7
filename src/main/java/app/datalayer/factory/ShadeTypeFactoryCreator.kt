package app.datalayer.factory

import app.types.ShadeTypeFactory

/**
 * [ShadeTypeFactoryCreator] object extends the Kotlin [Function1] interface, invoking as a lambda to
 * create a type of [CachedData] instance. Object is used for creating cached [ShadeTypeFactory]
 * data instances.
 */
internal object ShadeTypeFactoryCreator : (DataLayer) -> ShadeTypeFactory
{
    /**
     * Method invokes and returns new instance of [ShadeTypeFactory].
     *
     * @param dataLayer The [DataLayer] reference.
     *
     * @return Newly created [ShadeTypeFactory] instance.
     */
    override fun invoke(dataLayer: DataLayer): ShadeTypeFactory =
        ShadeTypeFactory(dataLayer)
}
