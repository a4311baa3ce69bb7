/*
 * Shows the loading overlay when the chooser displays search results or the controller data is
 * dirty, and does nothing without a controller. Hiding is done in ChooserDataApplier and
 * ChooserItemsLoader.
 */
package app.ui.chooser2

import app.ui2.ChooserController
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

internal class LoadingStateUpdater(
    private val chooser: Chooser_Base
) : Function1<ChooserItemViewHolder, Unit> {
    override fun invoke(holder: ChooserItemViewHolder) {
        val controller = chooser.chooserController ?: return

        if (chooser.configuration.contentType.displaysSearchResults() ||
            (controller as ChooserController).chooserData.isDirty
        ) {
            holder.loadingView.show()
        }
    }
}
