package app.projects.ui

import android.os.Bundle
import app.navigation3.ProjectNavigationType
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem

/**
 * Runs once the bottom bar is laid out. If the navigation stack's reset check passes, the project
 * list is displayed; otherwise the current item is notified again. The search field values are
 * then filled in.
 */
class AfterLayoutAction(
    private val fragment: ProjectFragment,
    private val bundle: Bundle?,
) : (ProjectBottomBarHolder) -> Unit {
    override operator fun invoke(bottomBar: ProjectBottomBarHolder) {
        // Throws if the controller or its stack is null; both must exist once laid out.
        val stack = fragment.projectController!!.projectData.currentMode!!
        // Passes whether saved state exists, so a restored screen may keep its stack instead of
        // resetting.
        if (stack.resetIfEmpty(null != bundle)) {
            fragment.projectController!!.projectData.currentMode
                ?.displayItem(ProjectNavigationItem(ProjectNavigationType.PROJECT_LIST))
        } else {
            with(fragment.projectController!!) {
                // Without a reset, the current item is notified again so the view redraws it.
                projectData.currentMode?.currentItem?.let { notifyItemChanged(it, null) }
            }
        }
        // Field values are filled on both paths, after navigation is settled.
        bottomBar.presenter.fillFieldValues()
    }
}
