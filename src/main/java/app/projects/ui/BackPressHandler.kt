package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch

class BackPressHandler(
    private val fragment: ProjectFragment,
) : (ProjectBottomBarHolder, () -> Unit) -> Boolean {
    override operator fun invoke(
        bottomBar: ProjectBottomBarHolder,
        action: () -> Unit,
    ): Boolean =
        if (
            bottomBar.presenter.isShown &&
            (fragment.projectController!!.projectData.search!! as ProjectSearch).isActivated
        ) {
            fragment.updateSearchVisibility(false)
            true
        } else {
            // Otherwise back pops the stack; a missing stack reports the press as not handled.
            fragment.projectController!!.projectData.stack?.pop(false) ?: false
        }
}
