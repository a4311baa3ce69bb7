/*
 * Forwards a list of projects to the repository's fillProject, cast to a mutable list of non-null
 * projects.
 */
package app.analytics

import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectListReference(val receiver: ProjectLocalData) : (List<Project?>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(list: List<Project?>) = receiver.fillProject(list as MutableList<Project>)
}
