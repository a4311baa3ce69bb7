/*
 * Decides POIC button visibility by checking version data and three configuration flags in turn,
 * stopping at the first that hides it.
 */
package app.configurator3

import android.content.res.Resources
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Visibility of the POIC button. */
object PoicButtonVisible : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean {
        if (!getCurrentVersion(DataLayer).displayPoic) return false
        if (!ModelConfiguration.isPOICButtonEnabled) return false
        // An enabled recap banner hides the button, as does separated config below.
        if (ModelConfiguration.isConfiguratorBannerRecapEnabled) return false
        return !ModelConfiguration.isConfiguratorInAppSeparatedConfigEnabled
    }
}
