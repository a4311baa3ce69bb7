package com.talrerel.osmose.android.activities

import android.os.Bundle
import app.configurator.CatalogViewMode
import com.talrerel.osmose.android.activities.fragments.CartFragment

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
        if (supportFragmentManager.findFragmentByTag(CART_FRAGMENT_TAG) == null) {
            addFragment(CartFragment(), CART_FRAGMENT_TAG)
        }
    }

    companion object {
        private const val CART_FRAGMENT_TAG = "CartFragmentTag"
    }
}
