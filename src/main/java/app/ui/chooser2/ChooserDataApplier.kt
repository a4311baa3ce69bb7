/*
 * Applies loaded items once the chooser's view holder is available. It stores them as the selected
 * items, runs the completion callback, and then schedules the loading view to hide.
 */
package app.ui.chooser2

import app.ui2.ChooserController
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.core.model.interfaces.Optionable

internal class ChooserDataApplier(
    private val chooser: Chooser_Base,
    private val items: List<Optionable>,
    private val onComplete: () -> Unit
) : Function1<ChooserItemViewHolder, Unit> {
    override fun invoke(holder: ChooserItemViewHolder) {
        // A controller of another type makes this cast throw; a null controller skips the storing
        // step but still runs the callback and the hide.
        val chooserData = (chooser.chooserController as ChooserController?)?.chooserData

        chooserData?.selectedItems = items

        onComplete()

        holder.loadingView.scheduleHide()
    }
}
