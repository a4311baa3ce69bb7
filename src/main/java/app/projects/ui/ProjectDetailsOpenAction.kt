/*
 * Opens a project from the details screen by preparing the fragment, then asking
 * ConfigurationLoader to create the project under the list controller's subscriptions.
 */
package app.projects.ui

import android.view.View
import app.export.ConfigurationLoader
import app.ui2.ProjectListController
import app.ui2.SwitchedErrorConsumer
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment
import com.talrerel.osmose.core.model.objects.runtime.Project

class ProjectDetailsOpenAction(
    private val fragment: ProjectDetailsFragment,
    private val project: Project,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // prepareOpen runs before the cast below, so it still runs even if the cast then fails.
        fragment.prepareOpen()
        // Throws ClassCastException if the main screen is not a ProjectListController.
        val controller = fragment.mainScreen as ProjectListController
        ConfigurationLoader.createProject(controller.subscriptions, SwitchedErrorConsumer(controller, project, 0), project)
    }
}
