/*
 * Saves the project with createLocal set to true and reports no result to anyone.
 */
package app.analytics

import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectUpdateAction(
    private val repository: ProjectLocalData,
    private val project: Project,
) : () -> Unit {
    override operator fun invoke() {
        repository.saveProject(project = project, createLocal = true)
    }
}
