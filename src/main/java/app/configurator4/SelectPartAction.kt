package app.configurator4

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode

/** Applies the item picked in a chooser to the filter's configuration, with the given auto-apply mode. */
class SelectPartAction(
    private val filter: SearchFilter,
    private val autoApplyMode: AutoApplyMode,
    private val item: PartChooserItem,
    private val chooser: AccessoryChooser,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        presenter.applyPartItem(filter.placement.id, item, emptyList<Any>(), emptyList<Any>(), autoApplyMode)
    }
}
