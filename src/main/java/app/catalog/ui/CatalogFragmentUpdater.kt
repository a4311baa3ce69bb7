/*
 * Exposes a CatalogFragment's content refresh as a no-argument callback, one refresh per call.
 */
package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment

internal class CatalogFragmentUpdater(
    private val fragment: CatalogFragment,
) : () -> Unit {
    override fun invoke() = fragment.refreshContent()
}
