package navigation

import app.configurator.CatalogViewMode
import app.ui2.ConfigurableFragment

/** The screen controllers of an activity by drawer item, kept in the order they were created. */
class ToolboxMode {
    val controllers: MutableMap<CatalogViewMode, ConfigurableFragment> = LinkedHashMap()
}
