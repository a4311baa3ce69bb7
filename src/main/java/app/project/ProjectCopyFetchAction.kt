/*
 * Runs a ProjectRunnable over a copy of the project on the io scheduler, then switches to the main
 * thread to hand completion to a MultiCaseRunnable and errors to a ProjectErrorNotifier, both
 * holding the original project.
 */
package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.analytics.ProjectRunnable
import app.datalayer.factory.DataLayer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui2.MultiCaseRunnable
import io.reactivex.rxjava3.core.Completable

/**
 * Fetch a copy of a [Project] in a background thread.
 */
class ProjectCopyFetchAction(
    private val callbacks: ProjectSaveController, private val project: Project
) : () -> Any {
    override fun invoke(): Any {
        return Completable.fromAction(ProjectRunnable(DataLayer.projectData, project.copy(), 0))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                MultiCaseRunnable(callbacks, project, 8),
                ProjectErrorNotifier(project)
            )
    }
}
