package app.configurator3

import app.core.AppComponents
import android.content.res.Resources
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/**
 * Visibility of the recap button: gated on `R.bool.configurator_button_recap`, hidden for a
 * public app without preview and without direct send, otherwise placed by
 * `R.bool.configurator_menu_recap_in_more`.
 */
class RecapMenuVisible(
    private val expectedRecapMenu: Boolean,
) : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean {
        if (!ConfiguratorButtons.boolResource(res, R.bool.configurator_button_recap)) return false
        // Hidden only when all three hold; preview or direct send each keep the button.
        val precon = !AppComponents.instance.isPreviewModeEnabled() &&
            !ModelConfiguration.isDirectSendEnabled &&
            ModelConfiguration.isPublicApp
        if (precon) return false
        // Placement then follows the in-more flag, as in RecapButtonVisible.
        return ConfiguratorButtons.boolResource(res, R.bool.configurator_menu_recap_in_more) == expectedRecapMenu
    }
}
