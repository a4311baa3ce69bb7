/*
 * Resets the project search held by the fragment's controller, then refills the bottom bar
 * presenter's field values; the controller and its search must be non-null.
 */
package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch

internal class ResetSearchAction(
    private val fragment: ProjectFragment,
    private val bottomBar: ProjectBottomBarHolder
) : () -> Unit {
    override fun invoke() {
        (this.fragment.projectController!!.projectData.search!! as ProjectSearch).reset()
        this.bottomBar.presenter.fillFieldValues()
    }
}
