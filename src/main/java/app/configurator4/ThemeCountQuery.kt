package app.configurator4

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import io.reactivex.rxjava3.core.Single

/** The number of theme items the filter's groups offer, counted as the themes chooser lists them. */
class ThemeCountQuery(private val filter: SearchFilter) : (ConfiguratorPresenter) -> Any? {
    override fun invoke(presenter: ConfiguratorPresenter): Any? =
        Single.fromCallable {
            val items = ArrayList<PartChooserItem>()
            ThemeItemsAction(presenter.chooserBuilder, filter.tags.flatMap { it.instances }, items).invoke(presenter)
            items.size.toLong()
        }
}
