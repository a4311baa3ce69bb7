/*
 * Hosts the cart fragment under a toolbar menu. Choosing the empty-cart item asks the controller
 * of CART_IN_ACTIVITY, the mode this activity adds to its entries, to show its empty-cart dialog;
 * any other item goes to the parent's handler.
 */
package com.talrerel.osmose.android.activities

import android.os.Bundle
import android.view.MenuItem
import app.ui2.CartController
import app.configurator.CatalogViewMode
import com.talrerel.osmose.android.activities.fragments.CartFragment
import com.talrerel.osmose.android.monsieurmeuble.R

/** Activity showing the cart. */
class CartActivity : BaseActivity() {

    override val isBackEnabled: Boolean
        get() = true

    override val navigationEntries: ArrayList<CatalogViewMode>
        get() {
            val navigationEntries = super.navigationEntries
            navigationEntries.add(CatalogViewMode.CART_IN_ACTIVITY)
            return navigationEntries
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar's "Empty the cart" (CartFragment enables it while the cart holds lines).
        showMenuToolbar(R.menu.cart)
        // Added only when the tag is missing, so a recreated activity keeps its restored cart
        // fragment rather than stacking another.
        if (supportFragmentManager.findFragmentByTag(CART_FRAGMENT_TAG) == null) {
            addFragment(CartFragment(), CART_FRAGMENT_TAG)
        }
    }

    /**
     * The cast takes the controller for CART_IN_ACTIVITY to be a CartController; any other type
     * fails here.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean =
        if (item.itemId == R.id.menu_empty_cart) {
            (getController(CatalogViewMode.CART_IN_ACTIVITY) as CartController).showEmptyCartDialog()
            // Returning true marks the click as handled, so the parent handler does not see it.
            true
        } else {
            super.onMenuItemClick(item)
        }

    companion object {
        private const val CART_FRAGMENT_TAG = "CartFragmentTag"
    }
}
