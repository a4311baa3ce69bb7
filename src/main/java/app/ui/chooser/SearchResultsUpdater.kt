/*
 * On each call, pops the current display mode with true; nothing happens when no mode is set.
 */
package app.ui.chooser

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base

class SearchResultsUpdater(private val navigation: ChooserNavigation_Base) : Function1<SearchPartViewHolder, Unit>{
        override fun invoke(p1: SearchPartViewHolder) {
            navigation.controllerState.currentMode?.pop(true)
        }
    }
