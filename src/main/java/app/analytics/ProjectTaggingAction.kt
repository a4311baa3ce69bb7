/*
 * Invoked with no arguments, it stores the project and then runs a TagLinkSync transaction on the
 * database session reached through the data layer's transactions object.
 */
package app.analytics

import com.talrerel.osmose.core.model.objects.runtime.Project

/**
 * Saves the project, then submits a task that tags it.
 */
internal class ProjectTaggingAction(private val projectLocalData: ProjectLocalData, private val project: Project) :
    Function0<Unit> {
    override fun invoke() {
        projectLocalData.getProjectRepository().saveProject(project)
        // The same transactions object supplies the session and is handed to TagLinkSync.
        val tagging = projectLocalData.dataLayer.transactions
        tagging.dataLayer
            .database
            .session
            .transaction(TagLinkSync(project, tagging))
    }
}
