/*
 * Shows or hides the search area with animation and keeps the bottom menu buttons in step. While
 * search is shown, each bottom menu button type is forced off; when it is hidden, those forced
 * states are cleared.
 */
package app.projects.ui

import app.configurator.ListAction
import app.ui2.BaseNavigation
import app.ui2.ProjectListController
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment

class ProjectSearchToggleAction(
    private val fragment: ProjectFragment,
    private val visible: Boolean,
) : (ProjectBottomBarHolder) -> Unit {
    override fun invoke(holder: ProjectBottomBarHolder) {
        val controller = fragment.projectController as ProjectListController
        // If search is disabled for the controller, neither the search area nor any button state
        // changes.
        if (!controller.isButtonEnabled(ListAction.SEARCH)) return
        holder.presenter.setSearchVisible(ScrollMode.ANIMATE, visible)
        // Forcing off and clearing go through the same type list, so hiding undoes what showing
        // applied.
        for (type in ProjectFragment.bottomMenuButtonTypes) {
            if (visible) {
                (fragment.projectController as BaseNavigation).forceButtonOff(type)
            } else {
                (fragment.projectController as BaseNavigation).clearForcedState(type)
            }
        }
    }
}
