/*
 * Copies the edited name, customer and login from the holder's cached fields into the fragment's
 * project, then dispatches a SAVE_PROJECT_INFO action carrying that project.
 */
package app.projects.ui

import android.widget.EditText
import app.project.ProjectAction
import app.project.ProjectCopyFetchAction
import app.project.ProjectSaveController
import app.ui5.FormField
import app.ui5.ProjectInputFields
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment
import app.context.AppContext

class ProjectInfoSaveAction(
    private val fragment: ProjectDetailsFragment,
) : (ProjectDetailsHolder) -> Unit {
    override fun invoke(holder: ProjectDetailsHolder) {
        holder.run {
            val project = fragment.project
            // With no project loaded, nothing is read or dispatched.
            project?.let { entity ->
                (viewCache[FormField.NAME] as EditText?)?.also { editText ->
                    entity.setName(editText.text.toString())
                }
                ProjectInputFields.saveInputField(viewCache, FormField.CUSTOMER, entity)
                ProjectInputFields.saveInputField(viewCache, FormField.LOGIN, entity)
                // This throws if the fragment has no controller, which happens before the
                // dispatch, so no save is sent.
                fragment.controller!!
                // The fields are written into the entity before this dispatch, so the action
                // carries the edited values.
                ProjectSaveController(AppContext.presenter()).run {
                    view.dispatch(
                        ProjectAction.SAVE_PROJECT_INFO,
                        ProjectCopyFetchAction(this, entity),
                    )
                }
            }
        }
    }
}
