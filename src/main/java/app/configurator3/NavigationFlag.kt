/*
 * Returns the same model configuration navigation flag as NavigationEnabled, so both always agree.
 */
package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Whether configurator navigation is enabled. */
object NavigationFlag : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean = ModelConfiguration.isConfiguratorNavigationEnabled
}
