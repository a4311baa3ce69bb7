package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.analytics.ProjectRunnable
import app.callbacks.Callback1
import app.datalayer.factory.DataAccessors
import app.rx.IoScheduler
import app.rx.MainThreadScheduler
import io.reactivex.Completable

class ProjectFetchAction(
    private val project: Project, private val listener: Callback1
) : () -> Any {

    @Override
    override fun invoke(): Any {
        // The fetch runs on io; the failure reporter or the saved callback then runs on the main
        // thread.
        return Completable.fromAction(ProjectRunnable(DataAccessors.projectData, project, 1))
            .subscribeOn(IoScheduler).observeOn(MainThreadScheduler).subscribe(
                ProjectFailureReporter(project),
                ProjectSavedRunnable(listener, project, 1)
            )
    }
}
