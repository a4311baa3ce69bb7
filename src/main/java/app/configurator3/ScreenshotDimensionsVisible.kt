/*
 * Shows the screenshot dimensions button only in the slot whose main flag matches, and only for
 * screenshot generators or versions displaying POII.
 */
package app.configurator3

import app.config.getCurrentVersion
import android.content.res.Resources
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Visibility of the screenshot dimensions button. */
class ScreenshotDimensionsVisible(
    private val expectedMain: Boolean,
) : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean {
        // Example: expectedMain false with the resource true returns false at once.
        if (ConfiguratorButtons.boolResource(res, R.bool.configurator_button_dimensions_is_main) != expectedMain) return false
        return ModelConfiguration.isScreenshotGenerator || getCurrentVersion(DataLayer).displayPoii
    }
}
