/*
 * Subscribes to the filter that ProjectListTasks builds from the given projects, routing results
 * to onSuccess and errors to onError, and returns the subscription.
 */
package app.ui5

import app.core.AppComponents
import app.tasks.ProjectListTasks
import com.talrerel.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.disposables.Disposable

class ProjectObservableAction(
    private val capturesToUpdate: ArrayList<Project>, private val onError: (Throwable) -> Unit,
    private val onSuccess: (Any) -> Unit
) : () -> Disposable {

    override fun invoke(): Disposable {
        // Evaluated only for its null check, so this throws NullPointerException if app components
        // are not set.
        AppComponents.instance!!
        return ProjectListTasks.createFilter(capturesToUpdate)
            .subscribe(onSuccess, onError)
    }

}
