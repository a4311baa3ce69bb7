/*
 * Removes the fragment from the controller's listeners, undoing the registration
 * CatalogArgumentsRestorer makes.
 */
package app.catalog.ui

import app.ui2.CatalogTabController
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment

class ListenerRemover(
    private val fragment: MultiCatalogFragment,
) : (CatalogTabController) -> Unit {
    override fun invoke(controller: CatalogTabController) {
        controller.listeners.remove(fragment)
    }
}
