/*
 * Handles the buttons of the project delete confirmation. The negative button clears the pending
 * projectDataSource pair. The positive button, when a pair is pending, moves every basic
 * configuration out of its project and passes them to saveChanges as configurations to delete,
 * with both other lists empty. Success refreshes the projects screen only if the pair's flag is
 * set, and errors go to ProjectErrorConsumer2. Any other button is only logged.
 */
package app.ui2

import android.content.DialogInterface
import android.util.Log
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import app.callbacks.Callback1
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.project.ProjectSaveController
import navigation.NavigationScreen

class ProjectDeleteDialogListener2(private val controller: ProjectListController) : (DialogInterface, Int) -> Unit {
    override fun invoke(dlg: DialogInterface, choice: Int) {
        val controller = controller
        when (choice) {
            DialogInterface.BUTTON_NEGATIVE -> controller.projectDataSource = null
            DialogInterface.BUTTON_POSITIVE -> {
                if (controller.projectDataSource != null) {
                    val saver = ProjectSaveController(AppContext.presenter<ConfiguratorPresenter>())
                    val project: Project = controller.projectDataSource!!.first
                    // The pair's second value alone decides whether a successful save refreshes
                    // the projects screen.
                    val shouldNotifyListener: Boolean = controller.projectDataSource!!.second
                    val saveController = saver as ProjectSaveController
                    // Detach the basic configurations and hand them over for deletion.
                    val configurationToDelete = ArrayList<Configuration>()
                    for (configuration in project.basicConfigurations()) {
                        configurationToDelete.add(configuration!!)
                        // Removing by instance id means the saved project no longer holds the
                        // configurations listed for deletion.
                        project.removeConfiguration(configuration.instanceId())
                    }
                    saveController.saveChanges(
                        project, emptyList(), emptyList(),
                        configurationToDelete,
                        Callback1 { if (shouldNotifyListener) controller.activity?.refreshViews(NavigationScreen.PROJECTS) },
                        ProjectErrorConsumer2(controller)
                    )
                }
            }
            else -> {
                Log.i("ProjectController", "Empty dialog button not handled.")
            }
        }
    }
}
