/*
 * Looks up the price toggle flag in the given Android resources via the shared ConfiguratorButtons
 * helper, per call.
 */
package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.android.monsieurmeuble.R

/** Visibility of the price toggle, from `R.bool.enable_configurator_price_toggle`. */
object PriceToggleEnabled : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean =
        ConfiguratorButtons.boolResource(res, R.bool.enable_configurator_price_toggle)
}
