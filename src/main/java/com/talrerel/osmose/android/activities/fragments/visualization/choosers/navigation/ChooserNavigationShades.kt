/*
 * Declares the shade chooser's navigation fragment. It is keyed to CHOOSER_SHADES and shows its
 * content in the shades container. It is enabled only while ModelConfiguration's shade springboard
 * flag is set, so that flag is re-read on every check.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import app.configurator.CatalogViewMode

class ChooserNavigationShades : ChooserNavigation_Base(chooserKey) {
    override val containerId: Int
        get() = R.id.chooser_container_shades
    /**
     * Same source as the other choosers: requireArguments throws without arguments, and a missing
     * key yields 0.
     */
    override val targetedSection: Long
        get() = requireArguments().getLong("TargetedSection")
    override fun isEnabled(): Boolean =
        ModelConfiguration.isShadeSpringboardEnabled

    companion object {
        val chooserKey: CatalogViewMode = CatalogViewMode.CHOOSER_SHADES
    }
}
