package app.buttonlayout

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout

/** Whether the configurator menu has borders, read from the [layout]'s resources. */
class ConfiguratorBordersProvider(private val layout: TalrerelButtonLayout) : () -> Boolean {
    /**
     * Read from resources on each call, so the value follows the current configuration.
     */
    override fun invoke(): Boolean =
        layout.resources.getBoolean(R.bool.configurator_menu_borders)
}
