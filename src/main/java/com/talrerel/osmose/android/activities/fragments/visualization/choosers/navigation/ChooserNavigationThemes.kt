/*
 * Declares the themes chooser's navigation fragment, keyed to CHOOSER_THEMES. It hosts its content
 * in the themes container, always targets section 0 and is never enabled.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation

import com.talrerel.osmose.android.monsieurmeuble.R
import app.configurator.CatalogViewMode

class ChooserNavigationThemes : ChooserNavigation_Base(chooserKey) {

    override val containerId: Int
        get() = R.id.chooser_container_themes

    override val targetedSection: Long
        get() = 0L

    override fun isEnabled(): Boolean =
        false

    companion object {
        val chooserKey: CatalogViewMode = CatalogViewMode.CHOOSER_THEMES
    }
}
