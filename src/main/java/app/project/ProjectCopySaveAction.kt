package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.analytics.ProjectCallback
import app.datalayer.factory.DataAccessors
import app.rx.IoScheduler
import app.rx.MainThreadScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class ProjectCopySaveAction(
    private val projectCopy: Project, private val onError: (Throwable) -> Unit,
    private val project: Project, private val callbacks: ProjectSaveController,
    private val isNewProject: Boolean
) : () -> Any {

    override fun invoke(): Any {
        return Flowable.create(
            ProjectCallback(DataAccessors.projectData, projectCopy.copy(), 1),
            BackpressureStrategy.BUFFER
        )
            .subscribeOn(IoScheduler).onBackpressureBuffer().observeOn(MainThreadScheduler)
            .subscribe(ProjectCopier(callbacks, project), FunctionConsumer(onError), ProjectSaveFinisher(isNewProject, callbacks))
    }

}
