/*
 * Wires the bottom bar's delete button to a click listener bound to the fragment. Only when the
 * fragment was opened in drawer mode does it also set the title to the projects string and switch
 * the navigation icon to back.
 */
package app.projects.ui

import app.configurator.ListAction.DELETE
import app.navigation.drawer.NavigationIcon.BACK
import app.screen.DrawerMode.DRAWER
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

class DeleteClickBinder(
    private val fragment: ProjectFragment,
): (ProjectBottomBarHolder) -> Unit {
    override operator fun invoke(bottomBar: ProjectBottomBarHolder) {
        bottomBar.getButtonView(DELETE).setOnClickListener(app.ui.TargetClickListener(fragment, 11))
        if (fragment.openingMode == DRAWER) {
            fragment.updateTitle(
                SupportHelpers.stringFromView(bottomBar, R.string.projects)
            )
            fragment.applyBehavior(BACK)
        }
    }
}
