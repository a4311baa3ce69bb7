package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.analytics.ProjectRunnable
import app.datalayer.factory.DataAccessors
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui2.MultiCaseRunnable
import io.reactivex.Completable

/**
 * Fetch a copy of a [Project] in a background thread.
 */
class ProjectCopyFetchAction(
    private val callbacks: ProjectSaveController, private val project: Project
) : () -> Any {
    override fun invoke(): Any {
        // The copy is fetched in the background, so the given project is not touched off the main
        // thread.
        return Completable.fromAction(ProjectRunnable(DataAccessors.projectData, project.copy(), 0))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ProjectErrorNotifier(project),
                MultiCaseRunnable(callbacks, project, 8)
            )
    }
}
