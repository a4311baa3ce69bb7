/*
 * Binds a search holder's buttons and can refresh the selection at once. Nothing happens while the
 * navigation fragment is not added.
 */
package app.ui.chooser

import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base

class SearchButtonsBinder(
        private val navigation: ChooserNavigation_Base,
        private val instant: Boolean
    ): Function1<SearchPartViewHolder, Unit> {
        override fun invoke(p1: SearchPartViewHolder) {
            if (navigation.isAdded) {
                if (navigation.controllerState.savedState.isInSearchMode) {
                    // Listeners are bound only in search mode: index 0 goes to the apply button
                    // and 1 to reset.
                    p1.applyButton.setOnClickListener(ChooserNavigationClickListener(navigation, 0))
                    p1.resetButton.setOnClickListener(ChooserNavigationClickListener(navigation, 1))
                }

                // In instant mode the selection is refreshed and navigation snaps into place
                // without animation.
                if (instant) {
                    navigation.refreshSelection(false, true)
                    p1.animateNavigation(ScrollMode.INSTANT, true)
                }
            }
        }
    }
