/*
 * On click, hands the project to the list controller's confirmDeleteProject, despite the class
 * name.
 */
package app.projects.ui

import android.view.View
import app.ui2.ProjectListController
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment
import com.talrerel.osmose.core.model.objects.runtime.Project

class ProjectDetailsSelectAction(
    private val fragment: ProjectDetailsFragment,
    private val project: Project,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The cast throws if the fragment's main screen is not a ProjectListController.
        val controller = fragment.mainScreen as ProjectListController
        controller.confirmDeleteProject(project)
    }
}
