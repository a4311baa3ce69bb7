package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Whether the in-app separated configuration is enabled. */
object SeparatedConfigFlag : (Resources) -> Boolean {
    /**
     * Same check as SeparatedConfigEnabled; the resources argument is unused here too.
     */
    override fun invoke(res: Resources): Boolean =
        ModelConfiguration.isConfiguratorInAppSeparatedConfigEnabled
}
