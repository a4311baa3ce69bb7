/*
 * Declares the accessories chooser's navigation fragment. It is keyed to CHOOSER_ACCESSORIES,
 * shows its content in the accessories container, and reports itself as never enabled.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation

import com.talrerel.osmose.android.monsieurmeuble.R
import app.configurator.CatalogViewMode

class ChooserNavigationAccessories : ChooserNavigation_Base(chooserKey) {
    override val containerId: Int
        get() = R.id.chooser_container_accessories
    /**
     * Read from the fragment arguments. requireArguments throws when no arguments were set, and
     * getLong gives 0 when the key is missing.
     */
    override val targetedSection: Long
        get() = requireArguments().getLong("TargetedSection")
    override fun isEnabled(): Boolean =
        false

    companion object {
        val chooserKey: CatalogViewMode = CatalogViewMode.CHOOSER_ACCESSORIES
    }
}
