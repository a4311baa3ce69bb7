/*
 * Handles back on the projects screen: with the search panel shown and the project search active,
 * it leaves search mode and returns true; otherwise it returns the result of popping the current
 * navigation mode, or false when there is no mode.
 */
package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch

class BackPressHandler(
    private val fragment: ProjectFragment,
) : (ProjectBottomBarHolder, () -> Boolean) -> Boolean {
    override operator fun invoke(
        bottomBar: ProjectBottomBarHolder,
        action: () -> Boolean,
    ): Boolean =
        if (
            bottomBar.presenter.isShown &&
            (fragment.projectController!!.projectData.search!! as ProjectSearch).isActivated
        ) {
            fragment.updateSearchMode(false)
            true
        } else {
            fragment.projectController!!.projectData.currentMode?.pop(false) ?: false
        }
}
