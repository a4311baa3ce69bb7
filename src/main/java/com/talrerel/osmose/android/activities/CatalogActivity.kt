/*
 * Opens the catalog in its own activity at the CatalogItem carried by its intent, or at the root
 * item when there is none. It adds both the catalog and the datasheet modes to its navigation
 * entries. createCatalogIntent puts the item under CATALOG_ITEM_KEY, and startCatalog launches
 * that intent.
 */
package com.talrerel.osmose.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.configurator.CatalogViewMode
import app.navigation.drawer.BundleArgs
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

/** Activity showing the catalog opened at the item of its intent. */
class CatalogActivity : BaseActivity() {

    override val isBackEnabled: Boolean
        get() = true

    override val navigationEntries: ArrayList<CatalogViewMode>
        get() {
            val navigationEntries = super.navigationEntries
            navigationEntries.add(CatalogViewMode.CATALOG_IN_ACTIVITY)
            navigationEntries.add(CatalogViewMode.DATASHEET_IN_ACTIVITY)
            return navigationEntries
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation: a recreated activity keeps its restored fragment and the
        // item that fragment opened at.
        if (supportFragmentManager.findFragmentByTag(CATALOG_FRAGMENT_TAG) == null) {
            // A null extra falls back to CatalogItem.rootItem(), so an intent without an item
            // opens the top level. A non-null extra of another type makes the cast fail.
            val item = BundleArgs.readCatalogItemExtra(intent) as CatalogItem? ?: CatalogItem.rootItem()
            // The fragment gets the same CATALOG_IN_ACTIVITY mode this activity adds to its
            // navigation entries.
            addFragment(
                CatalogFragment.newInstance(0, CatalogViewMode.CATALOG_IN_ACTIVITY, false, item),
                CATALOG_FRAGMENT_TAG
            )
        }
    }

    companion object {
        private const val CATALOG_FRAGMENT_TAG = "CatalogFragmentTag"

        /** The intent that opens the catalog at [item]. */
        @JvmStatic
        fun createCatalogIntent(context: Context, item: CatalogItem): Intent =
            Intent(context, CatalogActivity::class.java).putExtra("CATALOG_ITEM_KEY", item)

        /** Opens the catalog at [item]. */
        @JvmStatic
        fun startCatalog(context: Context, item: CatalogItem) {
            context.startActivity(createCatalogIntent(context, item))
        }
    }
}
