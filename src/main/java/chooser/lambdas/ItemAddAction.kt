/*
 * Refreshes a single chooser row. It rebuilds the binder for one item and filter, swaps it into
 * the adapter and notifies only that row's position.
 */
package chooser.lambdas

import app.chooser.sections.PartChooserAdapterItem
import app.chooser.sections.PartChooserBinder
import app.ui.chooser2.ChooserItemViewHolder
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem

class ItemAddAction(
    val base: Chooser_Base,
    val item: PartChooserItem,
    val filter: PartChooserAdapterItem
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        // With no adapter nothing is updated, and the holder passed in is not used.
        val adapter = base.itemsAdapter ?: return
        // The rebuilt row replaces the equal one; its position is the row to refresh.
        val row = PartChooserBinder(adapter, item, filter)
        adapter.updateItem(row)
        // The position is looked up after updateItem, so it belongs to the row that is now in the
        // adapter.
        val index = adapter.getGlobalPositionOf(row)
        // A one-element list makes notifyChanges refresh just this row and not the whole list.
        val changes = ArrayList<Int>()
        changes.add(index)
        adapter.notifyChanges(changes)
    }
}
