/*
 * Runs a ProjectRunnable over the given project itself, not a copy, on the io scheduler, then on
 * the main thread calls a ProjectSavedRunnable for listener on completion or a
 * ProjectFailureReporter on error.
 */
package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.analytics.ProjectRunnable
import app.callbacks.Callback1
import app.datalayer.factory.DataLayer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

class ProjectFetchAction(
    private val project: Project, private val listener: Callback1
) : () -> Any {

    @Override
    override fun invoke(): Any {
        return Completable.fromAction(ProjectRunnable(DataLayer.projectData, project, 1))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ProjectSavedRunnable(listener, project, 1),
                ProjectFailureReporter(project)
            )
    }
}
