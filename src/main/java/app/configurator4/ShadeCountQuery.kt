package app.configurator4

import io.reactivex.rxjava3.core.Single

/** The number of shades the filter's search finds: the shade items of all its groups' instances. */
class ShadeCountQuery(private val filter: SearchFilter) : (ConfiguratorPresenter) -> Any? {
    override fun invoke(presenter: ConfiguratorPresenter): Any? =
        Single.fromCallable {
            presenter.chooserBuilder.shadeItems(filter, filter.tags.flatMap { it.instances }).size.toLong()
        }
}
