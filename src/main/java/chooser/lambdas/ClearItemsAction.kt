/*
 * Empties the chooser's item list by posting an empty list to its adapter, and re-enables
 * scroll-to-selection first.
 */
package chooser.lambdas

import app.ui.chooser2.ChooserItemViewHolder
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

class ClearItemsAction(
    val base: Chooser_Base
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        // With no adapter the call does nothing, not even the flag change, and the holder argument
        // is unused.
        val adapter = base.itemsAdapter ?: return
        base.allowScrollToSelection = true
        adapter.postItems(emptyList<Any>())
    }
}
