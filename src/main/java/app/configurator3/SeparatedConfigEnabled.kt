package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Whether the in-app separated configuration is enabled. */
object SeparatedConfigEnabled : (Resources) -> Boolean {
    /**
     * Ignores the resources; reads the configuration flag on every call, so changes take effect
     * immediately.
     */
    override fun invoke(res: Resources): Boolean = ModelConfiguration.isConfiguratorInAppSeparatedConfigEnabled
}
