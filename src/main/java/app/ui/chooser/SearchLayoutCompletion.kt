/*
 * Runs once the navigation view has been laid out. It marks the selection state as set. If the
 * chooser controller is ready, it flags the chooser data dirty and then either reloads the data or
 * clears the navigation content, depending on needsRefresh.
 */
package app.ui.chooser

import app.ui2.ChooserController
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base

class SearchLayoutCompletion(private val navigation: ChooserNavigation_Base): Function1<SearchPartViewHolder, Unit>{
        override fun invoke(p1: SearchPartViewHolder) {
            navigation.setSelectionState(true)
            (navigation.controller12 as ChooserController).let {
                if (it.ready) {
                    it.chooserData.isDirty = true
                    if (it.needsRefresh) {
                        it.refreshData()
                    } else {
                        it.clearNavigationContent()
                    }
                }
            }
        }
    }
