package app.ui2

import android.content.DialogInterface
import android.util.Log

/**
 * Handles the project dialog's buttons: positive removes the project waiting for deletion and
 * negative forgets it.
 */
class ProjectDialogClickListener(val projectController: ProjectListController) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        when (which) {
            // With no current project the removal is skipped.
            DialogInterface.BUTTON_POSITIVE -> projectController.subscriptions.replace(ProjectDialogType.DELETE_SINGLE, ProjectRemoveAction(projectController, projectController.projectToBeDeleted ?: return))
            DialogInterface.BUTTON_NEGATIVE -> projectController.projectToBeDeleted = null
            else -> Log.i("ProjectController", "Empty dialog button not handled.")
        }
    }
}
