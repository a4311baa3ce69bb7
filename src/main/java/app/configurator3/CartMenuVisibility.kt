package app.configurator3

import app.config.getCurrentVersion
import android.content.res.Resources
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Visibility of the cart button, gated on
 * `R.bool.configurator_menu_cart_in_more` and `R.bool.configurator_menu_cart_in_root`.
 */
class CartMenuVisibility(
    private val inMoreMenu: Boolean,
    private val inRootMenu: Boolean,
) : (Resources) -> Boolean {
    /**
     * Returns false whenever the data accessors report disabled, before any resource is read, so
     * neither placement flag matters then.
     */
    override fun invoke(res: Resources): Boolean {
        if (!getCurrentVersion(DataLayer).displayCart) return false
        val cartInMore = ConfiguratorButtons.boolResource(res, R.bool.configurator_menu_cart_in_more)
        return when {
            inMoreMenu -> cartInMore
            // A cart placed in the more menu is never shown in the root menu, whatever the root
            // flag says.
            cartInMore -> false
            // With inRootMenu set, the result is the negation of the root flag.
            else -> ConfiguratorButtons.boolResource(res, R.bool.configurator_menu_cart_in_root) != inRootMenu
        }
    }
}
