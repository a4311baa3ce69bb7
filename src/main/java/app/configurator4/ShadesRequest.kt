package app.configurator4

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.math.BigDecimal

/**
 * The shades chooser's result: one section group per tag of the filter, holding the shade items of
 * that group's part instances, and those instances. Null when the filter's configuration is gone.
 */
class ShadesRequest(
    private val filter: SearchFilter,
    private val forceSearch: Boolean,
    private val chooser: AccessoryChooser,
    private val priceFilter: BigDecimal?,
) : (ConfiguratorPresenter) -> Any? {
    override fun invoke(presenter: ConfiguratorPresenter): Any? {
        presenter.projectStateStore.configurationSelection.findConfiguration(filter.placement.id) ?: return null
        return Single.fromCallable {
            filter.tags.map { group ->
                ChooserSectionGroup(filter, group, PartChooserCategory().also {
                    it.items.addAll(chooser.shadeItems(filter, group.instances))
                })
            }
        }.subscribeOn(Schedulers.io()).map(PartItemsResult)
    }
}
