/*
 * Saves the project with overwrite on and createLocal off, then emits the project's id and
 * completes unless cancelled.
 */
package app.analytics

import io.reactivex.rxjava3.core.FlowableEmitter
import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectSaveAction(
    private val repository: ProjectLocalData,
    private val project: Project,
    private val emitter: FlowableEmitter<Any>,
) : () -> Unit {
    override operator fun invoke() {
        repository.saveProject(project = project, createLocal = false, overwrite = true)

        // The save still happens when cancelled, and only the emission is skipped.
        if (emitter.isCancelled) return

        emitter.onNext(project.id())
        emitter.onComplete()
    }
}
