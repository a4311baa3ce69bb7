package chooser.lambdas

import app.chooser.viewholder.ChooserItemViewHolder
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItems_Base

/**
 * Forces every row to rebind without changing the item list.
 */
class ItemsReloadAction(
    val base: ChooserItems_Base
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        // Does nothing if no adapter is attached yet.
        val adapter = base.adapter ?: return
        adapter.notifyAllChanged()
    }
}
