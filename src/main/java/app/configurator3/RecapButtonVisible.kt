package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/**
 * Visibility of the recap button: hidden with automatic project saving, otherwise gated on
 * `R.bool.configurator_button_recap` and on `R.bool.configurator_menu_recap_in_more` matching the expected menu.
 */
class RecapButtonVisible(
    private val expectedMenuRecap: Boolean,
) : (Resources) -> Boolean {
    /**
     * Automatic project saving hides the button before any resource flag is read.
     */
    override fun invoke(res: Resources): Boolean {
        // The result is discarded; only the call itself runs here.
        if (ModelConfiguration.isProjectSavingAutomaticEnabled) return false
        if (!ConfiguratorButtons.boolResource(res, R.bool.configurator_button_recap)) return false
        // Exactly one instance, root or more menu, shows the button, chosen by the in-more flag.
        return ConfiguratorButtons.boolResource(res, R.bool.configurator_menu_recap_in_more) == expectedMenuRecap
    }
}
