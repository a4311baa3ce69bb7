/*
 * Redraws the DETAILS tab of a datasheet without rebuilding the list. For each DETAILS tab in the
 * furniture state it builds a DescriptionTabItem, asks the adapter for that item's global position
 * and notifies the recycler view's adapter of a change there. It does nothing when the adapter or
 * the datasheet controller is missing, or when the state has no configuration.
 */
package app.datasheet.ui

import app.ui2.FurnitureDatasheetFragment
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import com.talrerel.osmose.android.adapters.DescriptionTab
import com.talrerel.osmose.android.adapters.DescriptionTabItem
import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs

class DatasheetDetailsRefresher(
    private val fragment: DatasheetFragment,
) : (DescriptionViewHolder2) -> Unit {
    override operator fun invoke(holder: DescriptionViewHolder2) {
        with(holder) {
            val albumController = fragment.datasheetController
            val adapter = fragment.adapter
            if (adapter == null || albumController == null) {
                return
            }
            with(albumController as FurnitureDatasheetFragment) {
                furnitureState?.takeIf { it.configuration != null }?.let { state ->
                    for (tab in state.items as List<DescriptionTab>) {
                        if (tab.type == FurnitureDescTabs.DETAILS) {
                            val i = DescriptionTabItem(adapter, tab)
                            // The lookup relies on the fresh item matching the one already in the
                            // adapter.
                            val posIdx = adapter.getGlobalPositionOf(i)
                            // A negative position means no match, and that tab is skipped.
                            if (posIdx >= 0) {
                                recyclerView.adapter?.notifyItemChanged(posIdx)
                            }
                        }
                    }
                }
            }
        }
    }
}
