package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem

/**
 * The presenter's chooser controller: runs the choosers' requests and actions against the
 * presenter that owns it, and builds the placement of an accessory's shades.
 */
class AccessoryChooser(private val presenter: ConfiguratorPresenter) {
    /** Builds the shade placement of an accessory of a configuration. */
    val source = ShadeChooserFactory(0)

    /** Runs a request with the presenter and hands back what it built (a source, or null). */
    fun execute(request: (ConfiguratorPresenter) -> Any?): Any? = presenter.dispatch(request)

    /** Runs an action with the presenter, ignoring its result. */
    fun dispatch(action: (ConfiguratorPresenter) -> Any?) {
        presenter.dispatch(action)
    }

    /**
     * The shade items of the filter's configuration for the given part instances; none when the
     * configuration is gone.
     */
    @Suppress("UNCHECKED_CAST")
    fun shadeItems(filter: SearchFilter, history: List<*>): List<PartChooserItem> {
        val configuration = presenter.projectStateStore.configurationSelection.findConfiguration(filter.scope.id)
            ?: return emptyList()
        return ShadeSearchAction(configuration, this, filter).invoke(history.filterIsInstance<PartInstance>())
            as List<PartChooserItem>
    }
}
