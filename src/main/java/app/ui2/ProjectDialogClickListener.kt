package app.ui2

import android.content.DialogInterface
import android.util.Log
import projectops.ProjectOperation

/**
 * Handles the project dialog's buttons: positive removes the project and negative clears the list.
 */
class ProjectDialogClickListener(val projectController: ProjectListController) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        when (which) {
            // With no current project the removal is skipped.
            DialogInterface.BUTTON_POSITIVE -> projectController.operationRunner.perform(ProjectOperation.REMOVE, ProjectRemoveAction(projectController, projectController.project ?: return))
            DialogInterface.BUTTON_NEGATIVE -> projectController.projects = null
            else -> Log.i("ProjectController", "Empty dialog button not handled.")
        }
    }
}
