/*
 * Declares the targets chooser's navigation fragment, keyed to CHOOSER_TARGETS. Unlike the other
 * choosers it does not manage its content; instead it supplies a default selection built lazily by
 * ConfigurableTargetsProvider. It always targets section 0 and is never enabled.
 */
package com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation

import com.talrerel.osmose.android.monsieurmeuble.R
import app.configurator.CatalogViewMode
import app.ui.chooser.ConfigurableTargetsProvider
import app.navigation2.IndexedSelection

class ChooserNavigationTargets : ChooserNavigation_Base(chooserKey) {
    /**
     * Built on the first read of manageContentDefault and reused for the rest of this fragment
     * instance's life.
     */
    private val contentLazy: IndexedSelection by lazy(ConfigurableTargetsProvider(this))

    override val containerId: Int
        get() = R.id.chooser_container_targets
    override val isManageContent: Boolean
        get() = false
    override val manageContentDefault: IndexedSelection
        get() = contentLazy

    override val targetedSection: Long
        get() = 0L

    override fun isEnabled(): Boolean =
        false
    companion object {
        val chooserKey: CatalogViewMode = CatalogViewMode.CHOOSER_TARGETS
    }
}
