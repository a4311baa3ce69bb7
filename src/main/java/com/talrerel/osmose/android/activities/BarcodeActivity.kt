/*
 * Hosts the barcode-scanner fragment in an activity with back enabled, adding BARCODES to the
 * parent's navigation entries; start launches it with a plain intent carrying no extras.
 */
package com.talrerel.osmose.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.configurator.CatalogViewMode
import com.talrerel.osmose.android.activities.fragments.BarCodeFragment

/** Activity scanning a barcode with the camera. */
class BarcodeActivity : BaseActivity() {

    override val isBackEnabled: Boolean
        get() = true

    override val navigationEntries: ArrayList<CatalogViewMode>
        get() {
            val navigationEntries = super.navigationEntries
            navigationEntries.add(CatalogViewMode.BARCODES)
            return navigationEntries
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the activity is recreated (rotation, restore), the fragment manager already holds
        // the tagged fragment, so adding only when the tag is missing keeps a second scanner from
        // stacking over the first.
        if (supportFragmentManager.findFragmentByTag(BARCODE_FRAGMENT_TAG) == null) {
            addFragment(BarCodeFragment(), BARCODE_FRAGMENT_TAG)
        }
    }

    companion object {
        private const val BARCODE_FRAGMENT_TAG = "BarcodeFragmentTag"

        /** Opens the barcode scanner. */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BarcodeActivity::class.java))
        }
    }
}
