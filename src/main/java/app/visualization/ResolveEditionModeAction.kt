/*
 * Decides whether the recap works on a new project or edits a saved one, and for edits which
 * environment it uses.
 */
package app.visualization

import app.ui2.ProjectRecapFragment
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.Project

class ResolveEditionModeAction(
    private val recap: ToolRecap
) : () -> ProjectEditionMode {
    override fun invoke(): ProjectEditionMode {
        val referenceView = recap.presenter
        // With no presenter there is no project; a presenter whose state is null throws on the !!
        // instead.
        val project: Project? = if (referenceView != null) {
            (referenceView as ProjectRecapFragment).state!!.project
        } else {
            null
        }
        // Example: a project saved for the user with a WHITEPAGE environment gives
        // EDITION_WHITEPAGE, a saved project of any type other than CAPTURE or WHITEPAGE gives
        // EDITION_ROOM, and an unsaved one gives CREATION.
        return if (project != null) {
            if (project.isSavedForUser()) {
                when (project.environment().type()) {
                    EnvironmentType.CAPTURE -> ProjectEditionMode.EDITION_CAPTURE
                    EnvironmentType.WHITEPAGE -> ProjectEditionMode.EDITION_WHITEPAGE
                    else -> ProjectEditionMode.EDITION_ROOM
                }
            } else {
                ProjectEditionMode.CREATION
            }
        } else {
            ProjectEditionMode.CREATION
        }
    }
}
