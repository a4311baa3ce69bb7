/*
 * Marks every row of the chooser's adapter as changed so all bound items redraw. It does nothing
 * without an adapter, and the holder is unused.
 */
package chooser.lambdas

import app.ui.chooser2.ChooserItemViewHolder
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

class ItemsReloadAction(
    val base: Chooser_Base
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        val adapter = base.itemsAdapter ?: return
        adapter.notifyAllChanged()
    }
}
