/*
 * Returns true after refreshing the selection while the saved search panel is open. Otherwise it
 * returns the result of popping the current mode, or false when no mode is set. The function
 * argument is ignored.
 */
package app.ui.chooser

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base

class SearchStateChecker(private val navigation: ChooserNavigation_Base): Function2<SearchPartViewHolder, Function0<Boolean>, Boolean> {
        override fun invoke(p1: SearchPartViewHolder, p2: Function0<Boolean>): Boolean {
            if (navigation.controllerState.savedState.isSearchOpen) {
                navigation.refreshSelection(false, false)
                return true
            } else {
                return navigation.controllerState.currentMode?.pop(false) ?: false
            }
        }
    }
