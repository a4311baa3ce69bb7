/*
 * Binds the given project into a details holder by passing both to the fragment's bindDetails, so
 * the work is deferred until a holder exists.
 */
package app.projects.ui

import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment
import com.talrerel.osmose.core.model.objects.runtime.Project

class ProjectDetailsBinder(
    private val fragment: ProjectDetailsFragment,
    private val project: Project,
) : (ProjectDetailsHolder) -> Unit {
    override fun invoke(holder: ProjectDetailsHolder) = fragment.bindDetails(holder, project)
}
