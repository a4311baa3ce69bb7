/*
 * Answers whether configurator navigation is on by reading the model configuration flag at each
 * call.
 */
package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Whether configurator navigation is enabled. */
object NavigationEnabled : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean = ModelConfiguration.isConfiguratorNavigationEnabled
}
