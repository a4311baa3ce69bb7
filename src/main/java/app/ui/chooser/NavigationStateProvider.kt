/*
 * Returns, on every call, the negation of the navigation's selection flag state.
 */
package app.ui.chooser

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base

class NavigationStateProvider(private val navigation: ChooserNavigation_Base): Function0<Boolean> {
        override fun invoke(): Boolean {
            return !navigation.selectionFlagState
        }
    }
