/*
 * Marks as activated the cached item-count button whose count matches the controller's current
 * item count.
 */
package app.catalog.ui

import app.catalog.ParametricItemParameter
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountFragment

internal class ItemCountButtonsUpdater(
    private val fragment: CatalogParametricItemCountFragment,
) : (CatalogPanelHolder) -> Unit {
    override fun invoke(host: CatalogPanelHolder) {
        // Falls back to the fragment's default count when the loader has no ITEM_COUNT value.
        val itemCount = fragment.parametricController!!
            .parametricState
            .loader
            .getItem(ParametricItemParameter.ITEM_COUNT)
            ?: CatalogParametricItemCountFragment.defaultCount()
        // With itemCount 4, only the button keyed 4 is activated; all others, including any null
        // key, are cleared.
        host.cache.forEach { (count, button) ->
            button.isActivated = count != null && count == itemCount
        }
    }
}
